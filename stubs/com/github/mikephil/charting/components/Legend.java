/*
 * Stand-in for MPAndroidChart's Legend (see charts/LineChart.java): while enabled, the chart draws
 * each data set's form and label under the lines.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
