// Stand-in for MPAndroidChart's YAxis: a vertical axis on the left or right of the content.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency axisDependency;
    private float spacePercentTop = 10f;
    private float spacePercentBottom = 10f;

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Space above the highest value, in percent of the value range, when no maximum is set. */
    public void setSpaceTop(float percent) {
        spacePercentTop = percent;
    }

    public float getSpaceTop() {
        return spacePercentTop;
    }

    public float getSpaceBottom() {
        return spacePercentBottom;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
