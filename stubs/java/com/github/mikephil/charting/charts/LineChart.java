// Stand-in for MPAndroidChart's LineChart: a chart of line sets (LineData).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Collections;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    BarData barDataToDraw() {
        return null;
    }

    @Override
    List<LineDataSet> lineSetsToDraw() {
        return getData() == null ? Collections.emptyList() : getData().getDataSets();
    }
}
