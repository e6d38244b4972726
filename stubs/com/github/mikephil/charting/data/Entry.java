// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): Entry, one (x, y) point with an
// optional icon.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private float x;
    private float y;
    private Drawable icon;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

}
