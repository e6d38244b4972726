// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
