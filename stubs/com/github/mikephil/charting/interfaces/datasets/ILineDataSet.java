/*
 * Stand-in for MPAndroidChart's ILineDataSet (see charts/LineChart.java): what the chart needs of
 * a data set to draw it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    void draw(Canvas canvas, RectF area, float xMin, float xMax, float yMin, float yMax, float density);

    void drawLegend(Canvas canvas, float x, float y, float density);
}
