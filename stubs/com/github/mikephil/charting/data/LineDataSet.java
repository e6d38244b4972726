// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): LineDataSet, labelled entries.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> values;
    private final String label;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

}
