// Stand-in for MPAndroidChart 3.1.0's components.Description (com.github.PhilJay:MPAndroidChart,
// served by no registry here), written from the app's callers (it only hides it; no text is set).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
