// Stand-in for MPAndroidChart's Description.
// The text the chart draws right-aligned at its position (by default at the bottom right of the
// content area).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Description extends ComponentBase {
    private String text = "";
    private boolean positionSet;
    private float positionX;
    private float positionY;

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Position in pixels of the right end of the text's baseline. */
    public void setPosition(float x, float y) {
        positionSet = true;
        positionX = x;
        positionY = y;
    }

    public boolean isPositionSet() {
        return positionSet;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }
}
