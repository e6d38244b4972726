// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): Legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
