// Stand-in for MPAndroidChart 3.1.0's components.XAxis (com.github.PhilJay:MPAndroidChart, served by
// no registry here), written from the app's callers.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
