/*
 * Fills the comfort chart view's mCAMSMonitorComfortChart with the CustomLineChartComfort found
 * under source, and unbind clears that field again. Binding must happen on the UI thread, and
 * unbind may be called once only because it throws when target is already null.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CAMSMonitoringComfortChartView_ViewBinding implements Unbinder {
    private CAMSMonitoringComfortChartView target;

    @UiThread
    public CAMSMonitoringComfortChartView_ViewBinding(CAMSMonitoringComfortChartView target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing under source or the view found is not
        // a CustomLineChartComfort.
        target.mCAMSMonitorComfortChart = Utils.findRequiredViewAsType(source, R.id.cams_monitor_comfort_chart, "field 'mCAMSMonitorComfortChart'", CustomLineChartComfort.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CAMSMonitoringComfortChartView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a repeated unbind fail at the null check above.
        this.target = null;

        target.mCAMSMonitorComfortChart = null;
    }
}
