// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): LineDataSet, labelled entries
// (the chart stand-in draws nothing, so nothing is kept).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    public LineDataSet(List<Entry> values, String label) {
    }
}
