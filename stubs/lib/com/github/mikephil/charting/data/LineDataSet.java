// Stand-in for MPAndroidChart 3.1.0's data.LineDataSet (com.github.PhilJay:MPAndroidChart, served by
// no registry here), written from the app's callers: a labelled list of entries and how its line is
// drawn. getValues() is the live list; after changing it call notifyDataSetChanged().
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private float lineWidthPx = dp(2.5f);
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private boolean drawFilled;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        calcMinMax();
    }

    private static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The entries, not a copy. */
    public List<Entry> getValues() {
        return values;
    }

    /** Recomputes the value range after the entries changed. */
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    /**
     * MPAndroidChart's DataSet.calcMinMax returns early on an empty list and keeps the previous
     * range. This stub always resets first, so after the entries are cleared and
     * notifyDataSetChanged() is called, xMin and yMin are Float.MAX_VALUE and xMax and yMax are
     * -Float.MAX_VALUE.
     */
    private void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            if (e == null) continue;
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Line width in dp, kept within 0.2 and 10. */
    public void setLineWidth(float width) {
        lineWidthPx = dp(Math.max(0.2f, Math.min(10f, width)));
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }
    @Override public float getXMin() { return xMin; }
    @Override public float getXMax() { return xMax; }
    @Override public float getYMin() { return yMin; }
    @Override public float getYMax() { return yMax; }
    @Override public Mode getMode() { return mode; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidthPx; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    @Override public int getFillColor() { return fillColor; }
    @Override public int getFillAlpha() { return fillAlpha; }
}
