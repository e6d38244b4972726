// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): Entry, one (x, y) point with an
// optional icon; the chart stand-in draws nothing, so nothing is kept.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    public Entry(float x, float y) {
    }

    public void setIcon(Drawable icon) {
    }
}
