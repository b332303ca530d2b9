/*
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by any registry here): a
 * view that draws its data sets as lines over their x and y range, and the legend when it is
 * enabled. Only the members this app calls. It handles no touch, so it never drags or zooms and
 * those settings are kept as set without effect; so is the grid background, which it never draws.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private LineData data;
    /** xMin, xMax, yMin, yMax of the data as last notified. */
    private float[] range;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean dragDecelerationEnabled = true;
    private boolean drawGridBackground;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public LineData getData() {
        return data;
    }

    /** Like the library's, neither this nor notifyDataSetChanged redraws: callers invalidate. */
    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Takes the data's range, which the next draw scales the entries into. */
    public void notifyDataSetChanged() {
        range = new float[]{data.getXMin(), data.getXMax(), data.getYMin(), data.getYMax()};
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setDragDecelerationEnabled(boolean dragDecelerationEnabled) {
        this.dragDecelerationEnabled = dragDecelerationEnabled;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData lineData = data;
        if (lineData == null || lineData.getDataSetCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float legendHeight = legend.isEnabled() ? 16 * density : 0;
        RectF area = new RectF(getPaddingLeft() + 12 * density, getPaddingTop() + 16 * density,
                getWidth() - getPaddingRight() - 12 * density, getHeight() - getPaddingBottom() - 8 * density - legendHeight);
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            lineData.getDataSetByIndex(i).draw(canvas, area, range[0], range[1], range[2], range[3], density);
            if (legend.isEnabled()) {
                lineData.getDataSetByIndex(i).drawLegend(canvas, area.left + i * 80 * density,
                        getHeight() - getPaddingBottom() - legendHeight / 2, density);
            }
        }
    }
}
