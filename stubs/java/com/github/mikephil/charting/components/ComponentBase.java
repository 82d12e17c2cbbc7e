// Stand-in for MPAndroidChart's ComponentBase.
// The shared settings of axes, legend and description (shown or not, text colour, size and
// typeface, offsets).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float xOffset = Utils.convertDpToPixel(5f);
    private float yOffset = Utils.convertDpToPixel(5f);
    private Typeface typeface;
    private float textSize = Utils.convertDpToPixel(10f);
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Size in dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    /** Size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTypeface(Typeface tf) {
        typeface = tf;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getXOffset() {
        return xOffset;
    }

    /** Offset in dp. */
    public void setYOffset(float yOffset) {
        this.yOffset = Utils.convertDpToPixel(yOffset);
    }

    public float getYOffset() {
        return yOffset;
    }
}
