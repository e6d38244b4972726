// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): AxisBase, an axis (nothing is
// drawn, so the grid-lines switch is ignored).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public void setDrawGridLines(boolean enabled) {
    }
}
