// Stand-in for MPAndroidChart's LineDataSet.
// One line series with its width, circles at the points and drawing mode.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = Utils.convertDpToPixel(2.5f);
    private int fillColor = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private float circleRadius = Utils.convertDpToPixel(8f);
    private float circleHoleRadius = Utils.convertDpToPixel(4f);
    private boolean drawCircles = true;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Colour of the area under the line, which this stand-in does not fill. */
    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /** Radius in dp, at least 1. */
    public void setCircleRadius(float radius) {
        circleRadius = Utils.convertDpToPixel(Math.max(1f, radius));
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** Radius in dp, at least 0.5. */
    public void setCircleHoleRadius(float holeRadius) {
        circleHoleRadius = Utils.convertDpToPixel(Math.max(0.5f, holeRadius));
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public enum Mode {
        LINEAR
    }
}
