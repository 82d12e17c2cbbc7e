// Stand-in for MPAndroidChart's CombinedData: the bar data and line data one CombinedChart shows.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super();
    }

    /**
     * MPAndroidChart calls notifyDataChanged here; this stub only rebuilds the set list and leaves
     * each set's range as it was.
     */
    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    private void rebuild() {
        getDataSets().clear();
        if (barData != null) {
            getDataSets().addAll(barData.getDataSets());
        }
        if (lineData != null) {
            getDataSets().addAll(lineData.getDataSets());
        }
    }

    @Override
    public void notifyDataChanged() {
        rebuild();
        super.notifyDataChanged();
    }
}
