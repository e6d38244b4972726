// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): LineData, the data sets a
// LineChart shows (the stand-in draws nothing, so nothing is kept).
package com.github.mikephil.charting.data;

public class LineData {
    public LineData(LineDataSet... dataSets) {
    }
}
