/*
 * Binds the period selectors, combined chart and indicator icons of VentilatorStatisticsTopView
 * into that view's fields. It also routes taps on six container layouts to the view's
 * onViewClicked. The containers are not stored on the view; only this binding keeps them, so that
 * unbind can reach them. The constructor runs once against the view's root. unbind then nulls the
 * fields and detaches the six listeners, and it throws if it is called again.
 */
package com.zennolor.ACCsmart.ui.ventilator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zennolor.ACCsmart.R;

public class VentilatorStatisticsTopView_ViewBinding implements Unbinder {

    /**
     * The custom view being bound. This is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private VentilatorStatisticsTopView target;

    /**
     * This field and the next three hold the day, week, month and year selector containers. The
     * matching name and icon views are bound as separate fields and get no listener here.
     */
    private View checkDayButton;

    private View checkWeekButton;

    private View checkMonthButton;

    private View checkYearButton;

    /**
     * Only the temperature and breath-line containers get listeners. The humidity, degree-line, PM
     * and oxygen icons are bound without one.
     */
    private View temperatureToggleView;

    private View breathLineToggleView;

    @UiThread
    public VentilatorStatisticsTopView_ViewBinding(VentilatorStatisticsTopView target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes these lookups throw
        // IllegalStateException naming the quoted field, so a layout change fails at bind time.
        target.mVentilatorViewCheckDayName = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_day_name, "field 'mVentilatorViewCheckDayName'", TextView.class);
        target.mVentilatorViewCheckDayImg = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_day_img, "field 'mVentilatorViewCheckDayImg'", ImageView.class);
        target.mVentilatorViewCheckWeekName = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_week_name, "field 'mVentilatorViewCheckWeekName'", TextView.class);
        target.mVentilatorViewCheckWeekImg = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_week_img, "field 'mVentilatorViewCheckWeekImg'", ImageView.class);
        target.mVentilatorViewCheckMonthName = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_month_name, "field 'mVentilatorViewCheckMonthName'", TextView.class);
        target.mVentilatorViewCheckMonthImg = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_month_img, "field 'mVentilatorViewCheckMonthImg'", ImageView.class);
        target.mVentilatorViewCheckYearName = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_year_name, "field 'mVentilatorViewCheckYearName'", TextView.class);
        target.mVentilatorViewCheckYearImg = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_year_img, "field 'mVentilatorViewCheckYearImg'", ImageView.class);
        // The view at this id must be an MPAndroidChart CombinedChart, or the cast fails naming
        // this field.
        target.mVentilatorViewTopChart = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_chart, "field 'mVentilatorViewTopChart'", CombinedChart.class);
        target.mVentilatorViewTopTemperatureIv = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_temperature_iv, "field 'mVentilatorViewTopTemperatureIv'", ImageView.class);
        target.mVentilatorViewTopHumidityIv = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_humidity_iv, "field 'mVentilatorViewTopHumidityIv'", ImageView.class);
        target.mVentilatorViewTopDegreeLineIv = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_degree_line_iv, "field 'mVentilatorViewTopDegreeLineIv'", ImageView.class);
        target.mVentilatorViewTopPmIv = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_pm_iv, "field 'mVentilatorViewTopPmIv'", ImageView.class);
        target.mVentilatorViewTopOxygenIv = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_oxygen_iv, "field 'mVentilatorViewTopOxygenIv'", ImageView.class);
        target.mVentilatorViewTopBreathLineIv = Utils.findRequiredViewAsType(source, R.id.ventilator_view_top_breath_line_iv, "field 'mVentilatorViewTopBreathLineIv'", ImageView.class);
        // view is reused for each container, so each one is copied into its own field before the
        // next lookup replaces it.
        View view;
        // The description names only the method because this container has no field on the target.
        // It appears only in the error thrown when the id is missing.
        // VentilatorStatisticsTopActivity_ViewBinding also looks up this same id as a field.
        view = Utils.findRequiredView(source, R.id.ventilator_view_check_day_layout, "method 'onViewClicked'");
        checkDayButton = view;
        // All six listeners call one onViewClicked, so the view must switch on the container it is
        // passed. The listeners capture the constructor parameter rather than the field, so
        // nulling the field in unbind does not cut them loose.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_view_check_week_layout, "method 'onViewClicked'");
        checkWeekButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_view_check_month_layout, "method 'onViewClicked'");
        checkMonthButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_view_check_year_layout, "method 'onViewClicked'");
        checkYearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_view_top_temperature_layout, "method 'onViewClicked'");
        temperatureToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_view_top_breath_line_layout, "method 'onViewClicked'");
        breathLineToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VentilatorStatisticsTopView frag = target;
        if (frag == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared before anything else, so a second unbind throws above.
        target = null;
        frag.mVentilatorViewCheckDayName = null;
        frag.mVentilatorViewCheckDayImg = null;
        frag.mVentilatorViewCheckWeekName = null;
        frag.mVentilatorViewCheckWeekImg = null;
        frag.mVentilatorViewCheckMonthName = null;
        frag.mVentilatorViewCheckMonthImg = null;
        frag.mVentilatorViewCheckYearName = null;
        frag.mVentilatorViewCheckYearImg = null;
        frag.mVentilatorViewTopChart = null;
        frag.mVentilatorViewTopTemperatureIv = null;
        frag.mVentilatorViewTopHumidityIv = null;
        frag.mVentilatorViewTopDegreeLineIv = null;
        frag.mVentilatorViewTopPmIv = null;
        frag.mVentilatorViewTopOxygenIv = null;
        frag.mVentilatorViewTopBreathLineIv = null;

        // Detaching is needed because each anonymous listener still holds the view. Without it, a
        // container kept elsewhere would keep the view alive and still forward taps to it.
        checkDayButton.setOnClickListener(null);
        checkDayButton = null;

        checkWeekButton.setOnClickListener(null);
        checkWeekButton = null;

        checkMonthButton.setOnClickListener(null);
        checkMonthButton = null;

        checkYearButton.setOnClickListener(null);
        checkYearButton = null;

        temperatureToggleView.setOnClickListener(null);
        temperatureToggleView = null;

        breathLineToggleView.setOnClickListener(null);
        breathLineToggleView = null;
    }
}
