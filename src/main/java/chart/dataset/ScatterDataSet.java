/*
 * Adds scatter shape drawing, size and hole settings to the indexed data set contract.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

public interface ScatterDataSet extends IndexedDataSet
{

    boolean isDrawShape();
    boolean isScatterShapeHole();
    float getScatterShapeSize();
    DashPathEffect getScatterShapeHoleDash();
}
