/*
 * Looks up the monitoring screen's views under source and stores them in the activity's fields. It
 * also sends clicks on the today and yesterday bars to the activity's onClick. The constructor
 * must run on the UI thread before the activity reads any of those fields. unbind reverses the
 * work by nulling every field and detaching both listeners. The activity is held in target until
 * unbind, which can succeed only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CAMSMonitoringActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, which also marks the
     * binding as already cleared.
     */
    private CAMSMonitoringActivity target;

    /**
     * These two bar views are kept only so unbind can remove their click listeners, because the
     * activity has no fields for them.
     */
    private View todayBarView;
    private View yestodayBarView;

    @UiThread
    public CAMSMonitoringActivity_ViewBinding(final CAMSMonitoringActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view is not of the given class. A layout missing one of these ids
        // therefore fails here instead of later with a null.
        target.mCAMSMonitorPairName = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_pair_name, "field 'mCAMSMonitorPairName'", AutoSizeTextView.class);
        target.mCAMSMonitorYestodayName = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_yestoday_dev_name, "field 'mCAMSMonitorYestodayName'", AutoSizeTextView.class);
        target.mCAMSMonitorYestodayImg = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_yestoday_dev_image, "field 'mCAMSMonitorYestodayImg'", ImageView.class);
        target.mCAMSMonitorTodayName = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_today_dev_name, "field 'mCAMSMonitorTodayName'", AutoSizeTextView.class);
        target.mCAMSMonitorTodayImg = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_today_dev_image, "field 'mCAMSMonitorTodayImg'", ImageView.class);
        target.mCAMSMonitorComfortTitle = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_comfort_title, "field 'mCAMSMonitorComfortTitle'", AutoSizeTextView.class);
        target.mCAMSMonitorPurityTitle = Utils.findRequiredViewAsType(source, R.id.cams_monitoring_purity_title, "field 'mCAMSMonitorPurityTitle'", AutoSizeTextView.class);
        // The two chart views are custom types from this package.
        // CAMSMonitoringComfortChartView_ViewBinding and
        // CAMSMonitoringPurityChartView_ViewBinding, when run on those views, fill their inner
        // chart fields.
        target.mCAMSMonitorComfortChartView = Utils.findRequiredViewAsType(source, R.id.cams_monitor_comfort_chart_view, "field 'mCAMSMonitorComfortChartView'", CAMSMonitoringComfortChartView.class);
        target.mCAMSMonitorPurityChartView = Utils.findRequiredViewAsType(source, R.id.cams_monitor_purity_chart_view, "field 'mCAMSMonitorPurityChartView'", CAMSMonitoringPurityChartView.class);
        target.mCAMSMonitorComfortStatus = Utils.findRequiredViewAsType(source, R.id.cams_monitor_comfort_status_bar, "field 'mCAMSMonitorComfortStatus'", RelativeLayout.class);
        target.mCAMSMonitorComfortLeftYTitle = Utils.findRequiredViewAsType(source, R.id.cams_monitor_comfort_status_title_left, "field 'mCAMSMonitorComfortLeftYTitle'", TextView.class);
        target.mCAMSMonitorComfortRightYTitle = Utils.findRequiredViewAsType(source, R.id.cams_monitor_comfort_status_title_right, "field 'mCAMSMonitorComfortRightYTitle'", TextView.class);
        target.mCAMSMonitorComfortText = Utils.findRequiredViewAsType(source, R.id.cams_monitor_comfort_status_data, "field 'mCAMSMonitorComfortText'", TextView.class);
        target.mCAMSMonitorPurityStatus = Utils.findRequiredViewAsType(source, R.id.cams_monitor_purity_status_bar, "field 'mCAMSMonitorPurityStatus'", RelativeLayout.class);
        target.mCAMSMonitorPurityLeftYTitle = Utils.findRequiredViewAsType(source, R.id.cams_monitor_purity_status_title_left, "field 'mCAMSMonitorPurityLeftYTitle'", TextView.class);
        target.mCAMSMonitorPurityRightYTitle = Utils.findRequiredViewAsType(source, R.id.cams_monitor_purity_status_title_right, "field 'mCAMSMonitorPurityRightYTitle'", TextView.class);
        target.mCAMSMonitorPurityText = Utils.findRequiredViewAsType(source, R.id.cams_monitor_purity_status_data, "field 'mCAMSMonitorPurityText'", TextView.class);
        // The today bar is bound only for clicks and gets no activity field. The quoted "method
        // 'onClick'" text only appears in the exception if the id is missing.
        view = Utils.findRequiredView(source, R.id.cams_monitoring_today_bar, "method 'onClick'");
        todayBarView = view;
        // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on
        // the main thread, so a fast double tap reaches onClick once. Both bars pass the tapped
        // view, so onClick must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The yesterday bar is wired the same way. Its clicks go to the same onClick with this
        // bar's view as the argument.
        view = Utils.findRequiredView(source, R.id.cams_monitoring_yestoday_bar, "method 'onClick'");
        yestodayBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fields can still
        // be nulled through it. Any later unbind then sees null and throws.
        CAMSMonitoringActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, activity code that reads these fields gets null instead of views from a
        // layout that is no longer bound.
        target.mCAMSMonitorPairName = null;
        target.mCAMSMonitorYestodayName = null;
        target.mCAMSMonitorYestodayImg = null;
        target.mCAMSMonitorTodayName = null;
        target.mCAMSMonitorTodayImg = null;
        target.mCAMSMonitorComfortTitle = null;
        target.mCAMSMonitorPurityTitle = null;
        target.mCAMSMonitorComfortChartView = null;
        target.mCAMSMonitorPurityChartView = null;
        target.mCAMSMonitorComfortStatus = null;
        target.mCAMSMonitorComfortLeftYTitle = null;
        target.mCAMSMonitorComfortRightYTitle = null;
        target.mCAMSMonitorComfortText = null;
        target.mCAMSMonitorPurityStatus = null;
        target.mCAMSMonitorPurityLeftYTitle = null;
        target.mCAMSMonitorPurityRightYTitle = null;
        target.mCAMSMonitorPurityText = null;

        // The anonymous listeners capture the final target, so removing them drops the views' last
        // link back to the activity.
        todayBarView.setOnClickListener(null);
        todayBarView = null;
        yestodayBarView.setOnClickListener(null);
        yestodayBarView = null;
    }
}
