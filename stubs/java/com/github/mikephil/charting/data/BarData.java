// Stand-in for MPAndroidChart's BarData: the bar sets of a chart, their bar width and grouping.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /** Width of one bar in x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Puts the i-th entry of every set side by side in group i: group i starts at
     * fromX + i * groupWidth, where groupWidth = groupSpace + sets * (barWidth + barSpace); inside it
     * half the group space comes first, then each set's bar with half the bar space on each side.
     * The entries' x values are changed.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = getDataSets().size();
        if (sets <= 1) {
            return;
        }
        int groups = 0;
        for (BarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = groupSpace + sets * (barWidth + barSpace);
        for (int group = 0; group < groups; group++) {
            float x = fromX + group * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                float center = x + barSpace / 2f + barWidth / 2f;
                if (group < set.getEntryCount() && set.getEntries().get(group) != null) {
                    set.getEntries().get(group).setX(center);
                }
                x += barWidth + barSpace;
            }
        }
        notifyDataChanged();
    }
}
