/*
 * Connects the fragment's inflated layout to its fields and routes clicks on eighteen of those
 * views to the fragment's single onClick method. The constructor looks up every view by id, casts
 * it to the field's class, and for clickable views attaches a debounced listener while keeping the
 * view in a private field here. unbind reverses this: it nulls the 42 fragment fields, then uses
 * the kept views to detach each listener. Both run on the UI thread, the constructor once the
 * layout exists and unbind once, after which this object is spent.
 */
package com.zennolor.ACCsmart.ui.main;

import android.view.View;
import android.widget.ImageButton;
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
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.HorizontalRecyclerView;
import com.zennolor.ACCsmart.ui.view.TemperatureMainSettingView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; non-null from construction until the first unbind, which tests it to
     * detect a repeat call.
     */
    private MainFragment target;
    /**
     * Clickable views are kept here as well as in the fragment's fields because unbind nulls the
     * fragment's fields before it detaches the listeners and still needs these references to do
     * it.
     */
    private View viewStatisticsButton;
    private View viewWeeklyButton;
    private View viewPowerfulButton;
    private View viewQuietButton;
    private View viewNewNanoButton;
    private View viewCacNewNanoButton;
    private View viewConditionerTitle;
    private View viewInfoBtn;
    private View viewAdvanceBtn;
    private View viewPreviousBtn;
    private View viewNextBtn;
    private View viewEcoBt;
    private View viewZoneCButton;
    private View viewFanSpeedBt;
    private View viewSwingUpDownBt;
    private View viewSwingLeftRightBt;
    private View viewEconaviNanoeBt;
    private View viewNanoEInsideCleaning;

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException and stops the constructor there, leaving the fields and listeners set
     * so far in place and every later field unset.
     */
    @UiThread
    public MainFragment_ViewBinding(final MainFragment mainFragment, View view) {
        this.target = mainFragment;
        // Views bound with findRequiredViewAsType only get a field; this class attaches no
        // listener to them.
        mainFragment.mMainFragmentTempView = Utils.findRequiredViewAsType(view, R.id.main_fragment_tempView, "field 'mMainFragmentTempView'", TemperatureMainSettingView.class);
        mainFragment.mMainFragmentInfoLayout = Utils.findRequiredViewAsType(view, R.id.main_fragment_info_layout, "field 'mMainFragmentInfoLayout'", RelativeLayout.class);
        // Clickable views are first fetched untyped so the same reference serves the listener, the
        // typed field and the kept field; the description also names onClick, so a missing-view
        // error points at both the field and the handler.
        View findRequiredView = Utils.findRequiredView(view, R.id.main_fragment_statistics_btn, "field 'mMainStatisticsButton' and method 'onClick'");
        // castView checks the found view against TextView; if the layout element is changed to an
        // unrelated class, binding fails at this line instead of when the fragment later uses the
        // field.
        mainFragment.mMainStatisticsButton = Utils.castView(findRequiredView, R.id.main_fragment_statistics_btn, "field 'mMainStatisticsButton'", TextView.class);
        // Kept only so unbind can clear this listener.
        this.viewStatisticsButton = findRequiredView;
        // The debounced listener drops a click that arrives while an earlier debounced click is
        // still pending re-enable on the main thread; that flag is shared by all such listeners,
        // so a second button tapped in the same moment is dropped too.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // Every button in this class forwards to this same fragment method with the
                // clicked view as the only argument, so the method must tell the buttons apart
                // from that view.
                mainFragment.onClick(view2);
            }
        });
        // Weekly, powerful and quiet buttons repeat the statistics pattern: a TextView field, a
        // kept view for unbind and a debounced forward to onClick.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.main_fragment_weekly_btn, "field 'mMainWeeklyButton' and method 'onClick'");
        mainFragment.mMainWeeklyButton = Utils.castView(findRequiredView2, R.id.main_fragment_weekly_btn, "field 'mMainWeeklyButton'", TextView.class);
        this.viewWeeklyButton = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.main_fragment_powerful_btn, "field 'mMainPowerfulButton' and method 'onClick'");
        mainFragment.mMainPowerfulButton = Utils.castView(findRequiredView3, R.id.main_fragment_powerful_btn, "field 'mMainPowerfulButton'", TextView.class);
        this.viewPowerfulButton = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.main_fragment_quiet_btn, "field 'mMainQuietButton' and method 'onClick'");
        mainFragment.mMainQuietButton = Utils.castView(findRequiredView4, R.id.main_fragment_quiet_btn, "field 'mMainQuietButton'", TextView.class);
        this.viewQuietButton = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // The two nano buttons are cast to ImageView, not TextView, so their fragment fields must
        // be declared with a type that accepts an ImageView for this assignment to compile.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.main_fragment_new_nano_btn, "field 'mMainNewNanoButton' and method 'onClick'");
        mainFragment.mMainNewNanoButton = Utils.castView(findRequiredView5, R.id.main_fragment_new_nano_btn, "field 'mMainNewNanoButton'", ImageView.class);
        this.viewNewNanoButton = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.main_fragment_cac_new_nano_btn, "field 'mMainCacNewNanoButton' and method 'onClick'");
        mainFragment.mMainCacNewNanoButton = Utils.castView(findRequiredView6, R.id.main_fragment_cac_new_nano_btn, "field 'mMainCacNewNanoButton'", ImageView.class);
        this.viewCacNewNanoButton = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // The layouts that wrap the two nano buttons get fields but no listener, so only the
        // buttons inside them report clicks through this class.
        mainFragment.mainCacNewNanoButtonLay = Utils.findRequiredViewAsType(view, R.id.main_fragment_cac_new_nano_btn_lay, "field 'mainCacNewNanoButtonLay'", RelativeLayout.class);
        mainFragment.mainRacNewNanoButtonLay = Utils.findRequiredViewAsType(view, R.id.main_fragment_rac_new_nano_btn_lay, "field 'mainRacNewNanoButtonLay'", RelativeLayout.class);
        // The conditioner title is a TextView yet is also clickable, and its clicks reach the same
        // onClick as the buttons.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.main_fragment_conditioner_title, "field 'mMainFragmentConditionerTitle' and method 'onClick'");
        mainFragment.mMainFragmentConditionerTitle = Utils.castView(findRequiredView7, R.id.main_fragment_conditioner_title, "field 'mMainFragmentConditionerTitle'", TextView.class);
        this.viewConditionerTitle = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // Indoor and outdoor temperature and the date are bound as TextViews without listeners.
        mainFragment.mMainFragmentTemperatureInside = Utils.findRequiredViewAsType(view, R.id.main_fragment_temperature_inside, "field 'mMainFragmentTemperatureInside'", TextView.class);
        mainFragment.mMainFragmentTemperatureOutside = Utils.findRequiredViewAsType(view, R.id.main_fragment_temperature_outside, "field 'mMainFragmentTemperatureOutside'", TextView.class);
        mainFragment.mMainFragmentDate = Utils.findRequiredViewAsType(view, R.id.main_fragment_date, "field 'mMainFragmentDate'", TextView.class);
        // Info and advance are ImageView buttons; like the others, their clicks go through the
        // shared debounce before reaching onClick.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.main_fragment_info_btn, "field 'mMainFragmentInfoBtn' and method 'onClick'");
        mainFragment.mMainFragmentInfoBtn = Utils.castView(findRequiredView8, R.id.main_fragment_info_btn, "field 'mMainFragmentInfoBtn'", ImageView.class);
        this.viewInfoBtn = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.main_fragment_advance_btn, "field 'mMainFragmentAdvanceBtn' and method 'onClick'");
        mainFragment.mMainFragmentAdvanceBtn = Utils.castView(findRequiredView9, R.id.main_fragment_advance_btn, "field 'mMainFragmentAdvanceBtn'", ImageView.class);
        this.viewAdvanceBtn = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // The mode list is bound to the project's HorizontalRecyclerView class, and the footer is
        // bound as a LinearLayout; this class wires no clicks for either.
        mainFragment.mainFragmentModeRecycler = Utils.findRequiredViewAsType(view, R.id.main_fragment_mode_recycler, "field 'mainFragmentModeRecycler'", HorizontalRecyclerView.class);
        mainFragment.mMainFragmentFooter = Utils.findRequiredViewAsType(view, R.id.main_fragment_footer, "field 'mMainFragmentFooter'", LinearLayout.class);
        // Previous and next each get their own listener, but because the debounce flag is shared,
        // tapping next right after previous delivers only the previous click until the flag is
        // reset.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.main_fragment_previous_btn, "field 'mMainFragmentPreviousBtn' and method 'onClick'");
        mainFragment.mMainFragmentPreviousBtn = Utils.castView(findRequiredView10, R.id.main_fragment_previous_btn, "field 'mMainFragmentPreviousBtn'", ImageView.class);
        this.viewPreviousBtn = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.main_fragment_next_btn, "field 'mMainFragmentNextBtn' and method 'onClick'");
        mainFragment.mMainFragmentNextBtn = Utils.castView(findRequiredView11, R.id.main_fragment_next_btn, "field 'mMainFragmentNextBtn'", ImageView.class);
        this.viewNextBtn = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // The dust text is cast to the project's AutoSizeTextView, so the layout must use that
        // class or a subclass, or binding fails here.
        mainFragment.mMainFragmentPermissionTv = Utils.findRequiredViewAsType(view, R.id.main_fragment_permission_tv, "field 'mMainFragmentPermissionTv'", TextView.class);
        mainFragment.mMainFragmentDustSensorLayout = Utils.findRequiredViewAsType(view, R.id.main_fragment_dust_sensor_layout, "field 'mMainFragmentDustSensorLayout'", LinearLayout.class);
        mainFragment.mMainFragmentEcoLayout = Utils.findRequiredViewAsType(view, R.id.main_fragment_eco_layout, "field 'mMainFragmentEcoLayout'", LinearLayout.class);
        mainFragment.mMainFragmentDustSensorImg = Utils.findRequiredViewAsType(view, R.id.main_fragment_dust_sensor_img, "field 'mMainFragmentDustSensorImg'", ImageView.class);
        mainFragment.mMainFragmentDustSensorText = Utils.findRequiredViewAsType(view, R.id.main_fragment_dust_sensor_text, "field 'mMainFragmentDustSensorText'", AutoSizeTextView.class);
        // The eco button is an ImageView; the eco text beside it is bound just after with no
        // listener.
        View findRequiredView12 = Utils.findRequiredView(view, R.id.main_fragment_eco_bt, "field 'mainFragmentEcoBt' and method 'onClick'");
        mainFragment.mainFragmentEcoBt = Utils.castView(findRequiredView12, R.id.main_fragment_eco_bt, "field 'mainFragmentEcoBt'", ImageView.class);
        this.viewEcoBt = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        mainFragment.mainFragmentEcoTv = Utils.findRequiredViewAsType(view, R.id.main_fragment_eco_tv, "field 'mainFragmentEcoTv'", AutoSizeTextView.class);
        // The zone C button is a TextView with the same debounced forward as the other buttons.
        View findRequiredView13 = Utils.findRequiredView(view, R.id.main_fragment_zone_c_btn, "field 'mMainZoneCButton' and method 'onClick'");
        mainFragment.mMainZoneCButton = Utils.castView(findRequiredView13, R.id.main_fragment_zone_c_btn, "field 'mMainZoneCButton'", TextView.class);
        this.viewZoneCButton = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // Fan speed, both swing buttons and the econavi/nanoe button are cast to ImageButton, the
        // narrower class, so a plain ImageView in the layout would fail this cast.
        View findRequiredView14 = Utils.findRequiredView(view, R.id.main_fragment_fan_speed_bt, "field 'mMainFanSpeedImgBt' and method 'onClick'");
        mainFragment.mMainFanSpeedImgBt = Utils.castView(findRequiredView14, R.id.main_fragment_fan_speed_bt, "field 'mMainFanSpeedImgBt'", ImageButton.class);
        this.viewFanSpeedBt = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView15 = Utils.findRequiredView(view, R.id.main_fragment_swing_up_down_bt, "field 'mMainSwingUpDownBt' and method 'onClick'");
        mainFragment.mMainSwingUpDownBt = Utils.castView(findRequiredView15, R.id.main_fragment_swing_up_down_bt, "field 'mMainSwingUpDownBt'", ImageButton.class);
        this.viewSwingUpDownBt = findRequiredView15;
        findRequiredView15.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView16 = Utils.findRequiredView(view, R.id.main_fragment_swing_left_right_bt, "field 'mMainSwingLeftRightBt' and method 'onClick'");
        mainFragment.mMainSwingLeftRightBt = Utils.castView(findRequiredView16, R.id.main_fragment_swing_left_right_bt, "field 'mMainSwingLeftRightBt'", ImageButton.class);
        this.viewSwingLeftRightBt = findRequiredView16;
        findRequiredView16.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        View findRequiredView17 = Utils.findRequiredView(view, R.id.main_fragment_econavi_nanoe_bt, "field 'mMainEconaviNanoeBt' and method 'onClick'");
        mainFragment.mMainEconaviNanoeBt = Utils.castView(findRequiredView17, R.id.main_fragment_econavi_nanoe_bt, "field 'mMainEconaviNanoeBt'", ImageButton.class);
        this.viewEconaviNanoeBt = findRequiredView17;
        findRequiredView17.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // The three line views use findRequiredView with no class, so any View in the layout is
        // accepted and only a missing id fails.
        mainFragment.mMainFanSpeedLine = Utils.findRequiredView(view, R.id.main_fragment_fan_speed_line, "field 'mMainFanSpeedLine'");
        mainFragment.mMainSwingUpDownImgLine = Utils.findRequiredView(view, R.id.main_fragment_swing_up_down_img_line, "field 'mMainSwingUpDownImgLine'");
        mainFragment.mMainSwingLeftRightImgLine = Utils.findRequiredView(view, R.id.main_fragment_swing_left_right_img_line, "field 'mMainSwingLeftRightImgLine'");
        // The advance and cleaning layouts and the two mode indicators get fields but no listener.
        mainFragment.mMainAdvanceSettingLay = Utils.findRequiredViewAsType(view, R.id.main_fragment_advance_setting_lay, "field 'mMainAdvanceSettingLay'", LinearLayout.class);
        mainFragment.mainFragmentNanoEInsideCleaningLay = Utils.findRequiredViewAsType(view, R.id.main_fragment_nanoe_inside_cleaning_lay, "field 'mainFragmentNanoEInsideCleaningLay'", LinearLayout.class);
        mainFragment.mainFragmentModeIndicatorLeft = Utils.findRequiredViewAsType(view, R.id.main_fragment_mode_indicator_left, "field 'mainFragmentModeIndicatorLeft'", ImageView.class);
        mainFragment.mainFragmentModeIndicatorRight = Utils.findRequiredViewAsType(view, R.id.main_fragment_mode_indicator_right, "field 'mainFragmentModeIndicatorRight'", ImageView.class);
        // The inside-cleaning ImageButton is the last of the eighteen clickable views bound in
        // this constructor.
        View findRequiredView18 = Utils.findRequiredView(view, R.id.main_fragment_nanoe_inside_cleaning, "field 'mainFragmentNanoEInsideCleaning' and method 'onClick'");
        mainFragment.mainFragmentNanoEInsideCleaning = Utils.castView(findRequiredView18, R.id.main_fragment_nanoe_inside_cleaning, "field 'mainFragmentNanoEInsideCleaning'", ImageButton.class);
        this.viewNanoEInsideCleaning = findRequiredView18;
        findRequiredView18.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainFragment.onClick(view2);
            }
        });
        // The zone C dividers, like the lines above, are required but untyped.
        mainFragment.mainZoneCLeftDivider = Utils.findRequiredView(view, R.id.main_zone_c_left_divider, "field 'mainZoneCLeftDivider'");
        mainFragment.mainZoneCRightDivider = Utils.findRequiredView(view, R.id.main_zone_c_right_divider, "field 'mainZoneCRightDivider'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MainFragment mainFragment = this.target;
        // A repeat call finds target already null and throws instead of touching cleared fields.
        if (mainFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled first so that any later call takes the exception path above.
        this.target = null;
        // Each of the 42 fields set in the constructor is nulled here, so a field added there must
        // also be added here, or the fragment keeps a reference to an old view.
        mainFragment.mMainFragmentTempView = null;
        mainFragment.mMainFragmentInfoLayout = null;
        mainFragment.mMainStatisticsButton = null;
        mainFragment.mMainWeeklyButton = null;
        mainFragment.mMainPowerfulButton = null;
        mainFragment.mMainQuietButton = null;
        mainFragment.mMainNewNanoButton = null;
        mainFragment.mMainCacNewNanoButton = null;
        mainFragment.mainCacNewNanoButtonLay = null;
        mainFragment.mainRacNewNanoButtonLay = null;
        mainFragment.mMainFragmentConditionerTitle = null;
        mainFragment.mMainFragmentTemperatureInside = null;
        mainFragment.mMainFragmentTemperatureOutside = null;
        mainFragment.mMainFragmentDate = null;
        mainFragment.mMainFragmentInfoBtn = null;
        mainFragment.mMainFragmentAdvanceBtn = null;
        mainFragment.mainFragmentModeRecycler = null;
        mainFragment.mMainFragmentFooter = null;
        mainFragment.mMainFragmentPreviousBtn = null;
        mainFragment.mMainFragmentNextBtn = null;
        mainFragment.mMainFragmentPermissionTv = null;
        mainFragment.mMainFragmentDustSensorLayout = null;
        mainFragment.mMainFragmentEcoLayout = null;
        mainFragment.mMainFragmentDustSensorImg = null;
        mainFragment.mMainFragmentDustSensorText = null;
        mainFragment.mainFragmentEcoBt = null;
        mainFragment.mainFragmentEcoTv = null;
        mainFragment.mMainZoneCButton = null;
        mainFragment.mMainFanSpeedImgBt = null;
        mainFragment.mMainSwingUpDownBt = null;
        mainFragment.mMainSwingLeftRightBt = null;
        mainFragment.mMainEconaviNanoeBt = null;
        mainFragment.mMainFanSpeedLine = null;
        mainFragment.mMainSwingUpDownImgLine = null;
        mainFragment.mMainSwingLeftRightImgLine = null;
        mainFragment.mMainAdvanceSettingLay = null;
        mainFragment.mainFragmentNanoEInsideCleaningLay = null;
        mainFragment.mainFragmentModeIndicatorLeft = null;
        mainFragment.mainFragmentModeIndicatorRight = null;
        mainFragment.mainFragmentNanoEInsideCleaning = null;
        mainFragment.mainZoneCLeftDivider = null;
        mainFragment.mainZoneCRightDivider = null;
        // Each listener holds the fragment, so detaching it removes the link from the view back to
        // the fragment; the kept reference is nulled next, and these pairs cover the eighteen
        // listeners attached in the constructor.
        this.viewStatisticsButton.setOnClickListener(null);
        this.viewStatisticsButton = null;
        this.viewWeeklyButton.setOnClickListener(null);
        this.viewWeeklyButton = null;
        this.viewPowerfulButton.setOnClickListener(null);
        this.viewPowerfulButton = null;
        this.viewQuietButton.setOnClickListener(null);
        this.viewQuietButton = null;
        this.viewNewNanoButton.setOnClickListener(null);
        this.viewNewNanoButton = null;
        this.viewCacNewNanoButton.setOnClickListener(null);
        this.viewCacNewNanoButton = null;
        this.viewConditionerTitle.setOnClickListener(null);
        this.viewConditionerTitle = null;
        this.viewInfoBtn.setOnClickListener(null);
        this.viewInfoBtn = null;
        this.viewAdvanceBtn.setOnClickListener(null);
        this.viewAdvanceBtn = null;
        this.viewPreviousBtn.setOnClickListener(null);
        this.viewPreviousBtn = null;
        this.viewNextBtn.setOnClickListener(null);
        this.viewNextBtn = null;
        this.viewEcoBt.setOnClickListener(null);
        this.viewEcoBt = null;
        this.viewZoneCButton.setOnClickListener(null);
        this.viewZoneCButton = null;
        this.viewFanSpeedBt.setOnClickListener(null);
        this.viewFanSpeedBt = null;
        this.viewSwingUpDownBt.setOnClickListener(null);
        this.viewSwingUpDownBt = null;
        this.viewSwingLeftRightBt.setOnClickListener(null);
        this.viewSwingLeftRightBt = null;
        this.viewEconaviNanoeBt.setOnClickListener(null);
        this.viewEconaviNanoeBt = null;
        this.viewNanoEInsideCleaning.setOnClickListener(null);
        this.viewNanoEInsideCleaning = null;
    }
}
