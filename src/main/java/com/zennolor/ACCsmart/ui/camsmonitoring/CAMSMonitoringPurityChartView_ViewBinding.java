/*
 * Fills the purity chart view's mCAMSMonitorPurityChart with the CustomLineChartPurity found under
 * source, and unbind clears it. It works like the comfort chart binding: UI thread only, and one
 * unbind per binding.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CAMSMonitoringPurityChartView_ViewBinding implements Unbinder {
    private CAMSMonitoringPurityChartView target;

    @UiThread
    public CAMSMonitoringPurityChartView_ViewBinding(CAMSMonitoringPurityChartView target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing under source or the view is not a
        // CustomLineChartPurity.
        target.mCAMSMonitorPurityChart = Utils.findRequiredViewAsType(source, R.id.cams_monitor_purity_chart, "field 'mCAMSMonitorPurityChart'", CustomLineChartPurity.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CAMSMonitoringPurityChartView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.mCAMSMonitorPurityChart = null;
    }
}
