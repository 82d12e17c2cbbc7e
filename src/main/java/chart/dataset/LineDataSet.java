/*
 * Extends the bar data set contract with line drawing options: mode, dashed line effect, width,
 * fill formatter, circle and circle-hole styling, and cubic curve intensity.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

public interface LineDataSet extends BarDataSet
{
    H.e_2 getMode();

    DashPathEffect getDashPathEffectLine();

    float getLineWidthValue();

    G.o_2.a_2 getFillFormatter();

    int getColorIndex(int index);

    boolean isDrawFilled();

    boolean isDrawCircles();

    boolean isDrawCircleHole();

    int getCircleHoleColor();

    float getCircleHoleRadius();

    boolean isCubic();

    float getCubicIntensity();

    int getCircleColorCount();
}
