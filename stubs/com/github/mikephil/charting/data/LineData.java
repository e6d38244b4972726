// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): LineData, the data sets a
// LineChart shows.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

}
