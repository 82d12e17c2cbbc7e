/*
 * Adds bar border styling, bar highlighting and a stack size to the scatter data set contract.
 */
package chart.dataset;

import android.graphics.drawable.Drawable;

public interface BarDataSet extends ScatterDataSet
{
    int getBarBorderColor();
    boolean isHighlightEnabledBar();
    Drawable getHighlightDrawable();
    float getBarBorderWidth();
    int getStackSize();
}
