/*
 * Stand-in for MPAndroidChart's ComponentBase (see charts/LineChart.java): a part of the chart
 * that can be switched off.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
