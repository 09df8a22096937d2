// Stand-in for MPAndroidChart 3.1.0's components.ComponentBase (com.github.PhilJay:MPAndroidChart,
// served by no registry here), written from the app's callers: a chart part that can be hidden.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
