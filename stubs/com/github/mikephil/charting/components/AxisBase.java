// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): AxisBase, an axis whose grid
// lines can be switched off.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

}
