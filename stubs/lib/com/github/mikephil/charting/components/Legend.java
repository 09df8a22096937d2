// Stand-in for MPAndroidChart 3.1.0's components.Legend (com.github.PhilJay:MPAndroidChart, served
// by no registry here), written from the app's callers: when enabled, the chart lists each data
// set's colour and label below the plot.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
