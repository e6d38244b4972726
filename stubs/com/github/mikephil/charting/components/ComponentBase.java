// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): ComponentBase, a chart part
// that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
