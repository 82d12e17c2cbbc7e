/*
 * Binds the widgets of VentilatorStatisticsTopActivity's layout into the activity's fields,
 * including an embedded VentilatorStatisticsTopView. Taps on seven of these widgets go to a single
 * onViewClicked. The constructor finds every view by id under source and fails at once if one is
 * missing or has the wrong type. It keeps the clickable views in its own fields so that unbind can
 * detach their listeners. unbind clears the activity reference, nulls each bound field and removes
 * each listener, and calling it a second time throws.
 */
package com.zennolor.ACCsmart.ui.ventilator;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class VentilatorStatisticsTopActivity_ViewBinding implements Unbinder {

    /**
     * This is null after unbind, and unbind uses that to refuse a second call.
     */
    private VentilatorStatisticsTopActivity activity;

    /**
     * This field and the six below hold the compare, arrow and date-icon views that got click
     * listeners. unbind needs them to reach those views after the activity's fields are nulled.
     */
    private View compareView;

    private View leftView;

    private View rightView;

    private View dateView;

    private View compareLeftView;

    private View compareRightView;

    private View compareDateView;

    @UiThread
    public VentilatorStatisticsTopActivity_ViewBinding(VentilatorStatisticsTopActivity frag, View source) {
        this.activity = frag;
        // The view with this id has to be a VentilatorStatisticsTopView, which has its own binding
        // for its inner chart and selectors. Any other class makes the cast throw
        // IllegalStateException naming this field.
        frag.mStatisticsTopView = Utils.findRequiredViewAsType(source, R.id.ventilator_statistic_top_view, "field 'mStatisticsTopView'", VentilatorStatisticsTopView.class);
        frag.mVentilatorStatisticsTopTitleTv = Utils.findRequiredViewAsType(source, R.id.ventilator_statistics_top_title_tv, "field 'mVentilatorStatisticsTopTitleTv'", TextView.class);
        frag.mVentilatorStatisticsTopDevNameTv = Utils.findRequiredViewAsType(source, R.id.ventilator_statistics_top_dev_name_tv, "field 'mVentilatorStatisticsTopDevNameTv'", TextView.class);
        // The message names both the field and onViewClicked, because a missing view breaks both
        // the field and the click wiring.
        View view = Utils.findRequiredView(source, R.id.ventilator_statistic_compare_tv, "field 'mVentilatorStatisticCompareTv' and method 'onViewClicked'");
        frag.mVentilatorStatisticCompareTv = Utils.castView(view, R.id.ventilator_statistic_compare_tv, "field 'mVentilatorStatisticCompareTv'", TextView.class);
        compareView = view;
        // All seven listeners forward to the same onViewClicked, which must branch on the view it
        // is passed. The debouncing base class ignores a tap that comes before the previous tap's
        // re-enable has run, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_statistic_left_iv, "field 'mVentilatorStatisticLeftIv' and method 'onViewClicked'");
        frag.mVentilatorStatisticLeftIv = Utils.castView(view, R.id.ventilator_statistic_left_iv, "field 'mVentilatorStatisticLeftIv'", ImageView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_statistic_right_iv, "field 'mVentilatorStatisticRightIv' and method 'onViewClicked'");
        frag.mVentilatorStatisticRightIv = Utils.castView(view, R.id.ventilator_statistic_right_iv, "field 'mVentilatorStatisticRightIv'", ImageView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        // The date text view is bound as a field only; the date icon next to it is the one that
        // gets a listener.
        frag.mVentilatorStatisticDateTv = Utils.findRequiredViewAsType(source, R.id.ventilator_statistic_date_tv, "field 'mVentilatorStatisticDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ventilator_statistic_date_iv, "field 'mVentilatorStatisticDateIv' and method 'onViewClicked'");
        frag.mVentilatorStatisticDateIv = Utils.castView(view, R.id.ventilator_statistic_date_iv, "field 'mVentilatorStatisticDateIv'", ImageView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        // The calendar layouts and text views from here on are bound as fields only, without
        // listeners.
        frag.mVentilatorStatisticCalendarLayout = Utils.findRequiredViewAsType(source, R.id.ventilator_statistic_calendar_layout, "field 'mVentilatorStatisticCalendarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ventilator_statistic_compare_left_iv, "field 'mVentilatorStatisticCompareLeftIv' and method 'onViewClicked'");
        frag.mVentilatorStatisticCompareLeftIv = Utils.castView(view, R.id.ventilator_statistic_compare_left_iv, "field 'mVentilatorStatisticCompareLeftIv'", ImageView.class);
        compareLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        frag.mVentilatorStatisticCompareDateTv = Utils.findRequiredViewAsType(source, R.id.ventilator_statistic_compare_date_tv, "field 'mVentilatorStatisticCompareDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ventilator_statistic_compare_right_iv, "field 'mVentilatorStatisticCompareRightIv' and method 'onViewClicked'");
        frag.mVentilatorStatisticCompareRightIv = Utils.castView(view, R.id.ventilator_statistic_compare_right_iv, "field 'mVentilatorStatisticCompareRightIv'", ImageView.class);
        compareRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_statistic_compare_date_iv, "field 'mVentilatorStatisticCompareDateIv' and method 'onViewClicked'");
        frag.mVentilatorStatisticCompareDateIv = Utils.castView(view, R.id.ventilator_statistic_compare_date_iv, "field 'mVentilatorStatisticCompareDateIv'", ImageView.class);
        compareDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        frag.mVentilatorCompareDateTv = Utils.findRequiredViewAsType(source, R.id.ventilator_compare_date_tv, "field 'mVentilatorCompareDateTv'", TextView.class);
        frag.mVentilatorStatisticCompareCalendarLayout = Utils.findRequiredViewAsType(source, R.id.ventilator_statistic_compare_calendar_layout, "field 'mVentilatorStatisticCompareCalendarLayout'", LinearLayout.class);
        // This id is also a click target in VentilatorStatisticsTopView_ViewBinding. Searched from
        // the activity's root, the lookup returns the first view with this id that the search
        // reaches.
        frag.ventilatorViewCheckDayLayout = Utils.findRequiredViewAsType(source, R.id.ventilator_view_check_day_layout, "field 'ventilatorViewCheckDayLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VentilatorStatisticsTopActivity frag = activity;
        if (frag == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is nulled before the fields, so a later call reaches the exception instead of
        // nulling the fields twice.
        activity = null;
        frag.mStatisticsTopView = null;
        frag.mVentilatorStatisticsTopTitleTv = null;
        frag.mVentilatorStatisticsTopDevNameTv = null;
        frag.mVentilatorStatisticCompareTv = null;
        frag.mVentilatorStatisticLeftIv = null;
        frag.mVentilatorStatisticRightIv = null;
        frag.mVentilatorStatisticDateTv = null;
        frag.mVentilatorStatisticDateIv = null;
        frag.mVentilatorStatisticCalendarLayout = null;
        frag.mVentilatorStatisticCompareLeftIv = null;
        frag.mVentilatorStatisticCompareDateTv = null;
        frag.mVentilatorStatisticCompareRightIv = null;
        frag.mVentilatorStatisticCompareDateIv = null;
        frag.mVentilatorCompareDateTv = null;
        frag.mVentilatorStatisticCompareCalendarLayout = null;
        frag.ventilatorViewCheckDayLayout = null;

        // Each anonymous listener captures the activity. Removing it means a view that outlives
        // this binding no longer holds the activity or passes taps to it.
        compareView.setOnClickListener(null);
        compareView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        compareLeftView.setOnClickListener(null);
        compareLeftView = null;
        compareRightView.setOnClickListener(null);
        compareRightView = null;
        compareDateView.setOnClickListener(null);
        compareDateView = null;
    }
}
