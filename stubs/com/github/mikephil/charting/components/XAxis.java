/*
 * Stand-in for MPAndroidChart's XAxis (see components/AxisBase.java).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
