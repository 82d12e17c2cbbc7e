// Stand-in for MPAndroidChart's ChartData: the data sets one chart shows and their value range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<>();

    protected ChartData() {
    }

    protected ChartData(List<T> sets) {
        dataSets.addAll(sets);
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void addDataSet(T set) {
        if (set != null) {
            dataSets.add(set);
            set.calcMinMax();
        }
    }

    /** Recomputes every set's range after its entries changed. */
    public void notifyDataChanged() {
        for (T set : dataSets) {
            set.calcMinMax();
        }
    }

    /**
     * Highest y of the sets drawn against the axis; the other axis' sets when it has none, and
     * -Float.MAX_VALUE without data.
     */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        float otherMax = -Float.MAX_VALUE;
        boolean found = false;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (set.getAxisDependency() == axis) {
                found = true;
                max = Math.max(max, set.getYMax());
            } else {
                otherMax = Math.max(otherMax, set.getYMax());
            }
        }
        return found ? max : otherMax;
    }

    /** Lowest y of the sets drawn against the axis, like getYMax. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        float otherMin = Float.MAX_VALUE;
        boolean found = false;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (set.getAxisDependency() == axis) {
                found = true;
                min = Math.min(min, set.getYMin());
            } else {
                otherMin = Math.min(otherMin, set.getYMin());
            }
        }
        return found ? min : otherMin;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
