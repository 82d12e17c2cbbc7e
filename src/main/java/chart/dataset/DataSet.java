/*
 * Root contract for a chart data set: a label, legend form, visibility and per-index colors, the x
 * and y minimum and maximum bounds, value-drawing settings, and entry lookup by x value, by pixel
 * position or by index. getEntryIndexOf and getEntryForIndex let callers move between an entry and
 * its position, and setFormatter and getDefaultFormatter share one formatter type.
 */
package chart.dataset;

import F.e_2;
import F.i;
import G.l_2;
import G.m_2;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

public interface DataSet
{

    String getLabel();

    i.a_2 getLegendForm();

    DashPathEffect getDashPathEffect();

    boolean isVisible();

    int getColor(int index);

    int getCircleColor(int index);

    void calcMinMax(float min, float max);

    float getDataSum();

    boolean isHighlightEnabled();

    float getXMin();

    m_2 getEntryForXY(float xValue, float y);

    /**
     * Returns a raw List, so callers must cast each element themselves.
     */
    List getEntriesForXValue(float xValue);

    m_2 getEntryForPixels(float xPixel, float yPixel, l_2.a_2 rounding);

    m_2 getEntryForIndex(int index);

    boolean isDashed();

    int getEntryCount();

    N.c_2 getValueFormatter();

    boolean isDrawValues();

    e_2.c_2 getAxisDependency();

    float getYMax();

    float getXMax();

    boolean isStacked();

    int getEntryIndexOf(m_2 e);

    List getEntries();

    float getSize();

    float getYMin();

    Typeface getValueTypeface();

    float getValueTextSize();

    H.f_2 getDefaultFormatter();

    void setFormatter(H.f_2 formatter);

    int getIndexCount();
}
