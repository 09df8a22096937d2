// Stand-in for MPAndroidChart 3.1.0's charts.LineChart (com.github.PhilJay:MPAndroidChart, served by
// no registry here), written from the app's callers: a view that draws its LineData with Canvas.
// Each data set becomes a line (straight, stepped or curved), optionally filled down to the lowest
// value, with circles and value labels at the points; the axes, grid, legend and border are drawn
// when enabled. With no entries it shows the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

public class LineChart extends ViewGroup {
    private static final int GRID_LINES = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is kept but onDraw never draws it, unlike MPAndroidChart, which draws an
     * enabled description's text in a corner of the chart.
     */
    private final Description description = new Description();
    private LineData data;
    private boolean drawBorders;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(10f * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(LineData data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Takes up changes of the data's value range (after ChartData.notifyDataChanged()). */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // no child views: everything is drawn in onDraw
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        if (xMax < xMin || yMax < yMin) {
            return; // range not computed yet
        }
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        if (yMax == yMin) {
            yMin -= 1f;
            yMax += 1f;
        }

        float textHeight = textPaint.descent() - textPaint.ascent();
        float gap = 4f * density;
        RectF content = new RectF(getPaddingLeft() + gap, getPaddingTop() + gap,
                getWidth() - getPaddingRight() - gap, getHeight() - getPaddingBottom() - gap);
        if (legend.isEnabled()) {
            content.bottom -= textHeight + gap;
            drawLegend(canvas, content.left, content.bottom + gap + textHeight);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            content.left += labelWidth(yMin, yMax) + gap;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            content.right -= labelWidth(yMin, yMax) + gap;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            content.bottom -= textHeight + gap;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        drawAxes(canvas, content, xMin, xMax, yMin, yMax, textHeight, gap);

        canvas.save();
        canvas.clipRect(content.left - 10f * density, content.top - 10f * density,
                content.right + 10f * density, content.bottom + 10f * density);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, set, content, xMin, xMax, yMin, yMax);
            }
        }
        canvas.restore();

        if (drawBorders) {
            gridPaint.setColor(Color.BLACK);
            canvas.drawRect(content, gridPaint);
        }
    }

    private static float px(float x, RectF c, float xMin, float xMax) {
        return c.left + (x - xMin) / (xMax - xMin) * c.width();
    }

    private static float py(float y, RectF c, float yMin, float yMax) {
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    private static String label(float value) {
        return String.format(Locale.US, value == Math.rint(value) ? "%.0f" : "%.1f", value);
    }

    private float labelWidth(float yMin, float yMax) {
        return Math.max(textPaint.measureText(label(yMin)), textPaint.measureText(label(yMax)));
    }

    private void drawAxes(Canvas canvas, RectF c, float xMin, float xMax, float yMin, float yMax,
            float textHeight, float gap) {
        gridPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.DKGRAY);
        boolean leftOn = axisLeft.isEnabled();
        boolean rightOn = axisRight.isEnabled();
        for (int i = 0; i <= GRID_LINES; i++) {
            // The data range is split evenly into GRID_LINES steps with no headroom. In
            // MPAndroidChart, the y axes add 10% of space above and below the data and round the
            // step to a neat interval.
            float value = yMin + (yMax - yMin) * i / GRID_LINES;
            float y = py(value, c, yMin, yMax);
            if ((leftOn && axisLeft.isDrawGridLinesEnabled()) || (rightOn && axisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(c.left, y, c.right, y, gridPaint);
            }
            if (leftOn && axisLeft.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(value), c.left - gap, y + textHeight / 3f, textPaint);
            }
            if (rightOn && axisRight.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label(value), c.right + gap, y + textHeight / 3f, textPaint);
            }
        }
        if (xAxis.isEnabled()) {
            for (int i = 0; i <= GRID_LINES; i++) {
                float value = xMin + (xMax - xMin) * i / GRID_LINES;
                float x = px(value, c, xMin, xMax);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // X labels always go below the content. In MPAndroidChart, the x axis defaults
                    // to the top position.
                    canvas.drawText(label(value), x, c.bottom + gap + textHeight, textPaint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(c.left, c.bottom, c.right, c.bottom, gridPaint);
            }
        }
        if (leftOn && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, gridPaint);
        }
        if (rightOn && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, gridPaint);
        }
    }

    private void drawLegend(Canvas canvas, float left, float baseline) {
        float box = textPaint.getTextSize() * 0.8f;
        float x = left;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, fillPaint);
            x += box + 4f * density;
            String text = set.getLabel() == null ? "" : set.getLabel();
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(text, x, baseline, textPaint);
            x += textPaint.measureText(text) + 12f * density;
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, RectF c,
            float xMin, float xMax, float yMin, float yMax) {
        int count = set.getEntryCount();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = px(e.getX(), c, xMin, xMax);
            ys[i] = py(e.getY(), c, yMin, yMax);
        }

        path.reset();
        path.moveTo(xs[0], ys[0]);
        LineDataSet.Mode mode = set.getMode() == null ? LineDataSet.Mode.LINEAR : set.getMode();
        for (int i = 1; i < count; i++) {
            switch (mode) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                    break;
                }
                case CUBIC_BEZIER: {
                    // control points follow the slope through the neighbouring points
                    float intensity = 0.2f;
                    int prev2 = Math.max(i - 2, 0);
                    int next = Math.min(i + 1, count - 1);
                    float c1x = xs[i - 1] + (xs[i] - xs[prev2]) * intensity;
                    float c1y = ys[i - 1] + (ys[i] - ys[prev2]) * intensity;
                    float c2x = xs[i] - (xs[next] - xs[i - 1]) * intensity;
                    float c2y = ys[i] - (ys[next] - ys[i - 1]) * intensity;
                    path.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                    break;
                }
                case LINEAR:
                default:
                    path.lineTo(xs[i], ys[i]);
                    break;
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], c.bottom);
            fill.lineTo(xs[0], c.bottom);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, fillPaint);
        }

        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth());
        if (count > 1) {
            canvas.drawPath(path, linePaint);
        }

        if (set.isDrawCirclesEnabled() || count == 1) {
            fillPaint.setColor(set.getColor());
            // Circles are solid and 4 dp in radius, and a single entry gets one even when circles
            // are off. MPAndroidChart's LineDataSet defaults to 8 dp circles with a 4 dp hole.
            float radius = 4f * density;
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], radius, fillPaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            textPaint.setColor(set.getColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                canvas.drawText(label(set.getEntryForIndex(i).getY()), xs[i], ys[i] - 6f * density, textPaint);
            }
        }
    }
}
