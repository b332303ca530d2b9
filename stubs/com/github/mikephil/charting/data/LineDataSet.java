/*
 * Stand-in for MPAndroidChart's LineDataSet (see charts/LineChart.java): the entries of one line
 * and how they are drawn. The stand-in chart has no highlighting and its entries no icons, so
 * those two settings are kept only as set.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private DashPathEffect dashPathEffect;
    private int circleColor = color;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private boolean drawFilled;
    private int fillColor = color;
    private Drawable fillDrawable;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawIcons = true;
    private float formLineWidth = 3f;
    private DashPathEffect formLineDashEffect;
    private float formSize = 8f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void disableDashedLine() {
        dashPathEffect = null;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public void setFormLineWidth(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public void setFormLineDashEffect(DashPathEffect formLineDashEffect) {
        this.formLineDashEffect = formLineDashEffect;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    /** Sizes are in dp; the entries are scaled from the chart's range into the area. */
    @Override
    public void draw(Canvas canvas, RectF area, float xMin, float xMax, float yMin, float yMax, float density) {
        if (values.isEmpty()) {
            return;
        }
        float[] xs = new float[values.size()];
        float[] ys = new float[values.size()];
        Path line = new Path();
        for (int i = 0; i < values.size(); i++) {
            xs[i] = area.left + (xMax > xMin ? (values.get(i).getX() - xMin) / (xMax - xMin) : 0.5f) * area.width();
            ys[i] = area.bottom - (yMax > yMin ? (values.get(i).getY() - yMin) / (yMax - yMin) : 0.5f) * area.height();
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else if (mode == Mode.LINEAR) {
                line.lineTo(xs[i], ys[i]);
            } else if (mode == Mode.STEPPED) {
                line.lineTo(xs[i], ys[i - 1]);
                line.lineTo(xs[i], ys[i]);
            } else {
                // CUBIC_BEZIER and HORIZONTAL_BEZIER both land here and get the same curve, with
                // both control points at the horizontal midpoint between the two entries.
                // MPAndroidChart draws HORIZONTAL_BEZIER that way, but for CUBIC_BEZIER it takes
                // the control points from the neighbouring entries and the set's cubic intensity.
                float middle = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(middle, ys[i - 1], middle, ys[i], xs[i], ys[i]);
            }
        }
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(xs[xs.length - 1], area.bottom);
            fill.lineTo(xs[0], area.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            if (fillDrawable != null) {
                fillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                fillDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.argb(85, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
            }
            canvas.restore();
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth * density);
        paint.setPathEffect(dashPathEffect);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xs.length; i++) {
            paint.setColor(circleColor);
            canvas.drawCircle(xs[i], ys[i], circleRadius * density, paint);
            if (drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], circleRadius * density / 2, paint);
            }
            if (drawValues) {
                paint.setColor(valueTextColor);
                canvas.drawText(String.valueOf(values.get(i).getY()), xs[i], ys[i] - (circleRadius + 3) * density, paint);
            }
        }
    }

    /** The form is a short line in the data set's colour, followed by the label. */
    @Override
    public void drawLegend(Canvas canvas, float x, float y, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(formLineWidth * density);
        paint.setPathEffect(formLineDashEffect);
        canvas.drawLine(x, y, x + formSize * density, y, paint);
        paint.setTextSize(valueTextSize * density);
        canvas.drawText(label, x + (formSize + 4) * density, y + valueTextSize * density / 3, paint);
    }
}
