// Stand-in for MPAndroidChart's LimitLine: a line drawn across the chart at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = Utils.convertDpToPixel(2f);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** Width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width)));
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
