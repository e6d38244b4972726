// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): ComponentBase, a chart part
// (nothing is drawn, so the on/off switch is ignored).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
