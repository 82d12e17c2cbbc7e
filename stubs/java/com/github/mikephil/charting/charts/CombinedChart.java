// Stand-in for MPAndroidChart's CombinedChart: bars and lines in one chart, drawn in the set order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Collections;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same as MPAndroidChart's CombinedChart here: a null or empty array is ignored and the
     * previous order stays.
     */
    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order;
        }
    }

    /**
     * This flag and the full-bar highlight flag below are stored but nothing in this stub reads
     * them, while MPAndroidChart's CombinedChart uses them when it draws and highlights bars.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    @Override
    BarData barDataToDraw() {
        return getData() == null ? null : getData().getBarData();
    }

    @Override
    List<LineDataSet> lineSetsToDraw() {
        if (getData() == null || getData().getLineData() == null) {
            return Collections.emptyList();
        }
        return getData().getLineData().getDataSets();
    }

    @Override
    boolean barsBeforeLines() {
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR) {
                return true;
            }
            if (order == DrawOrder.LINE) {
                return false;
            }
        }
        return true;
    }

    /**
     * This stub has only two orders; MPAndroidChart's enum also has BUBBLE, CANDLE and SCATTER.
     */
    public enum DrawOrder {
        BAR, LINE
    }
}
