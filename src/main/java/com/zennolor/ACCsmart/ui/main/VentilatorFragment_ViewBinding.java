/*
 * Binds the ventilator screen's layout into VentilatorFragment. The constructor looks up each view
 * by resource id under the given root and stores it in one of the fragment's fields. Eight of
 * those views are wired to the fragment's single onClick through debouncing listeners, and each of
 * these eight is also kept in a private field here. That lets unbind still detach their listeners
 * after it has cleared every fragment field. Binding must run on the UI thread before the fragment
 * reads any of its view fields, and unbind may run only once, since a second call throws.
 */
package com.zennolor.ACCsmart.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.VentilatorMainSettingView;

/**
 * Implements Unbinder so that whoever holds this object can release every binding with one unbind
 * call.
 */
public class VentilatorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, which is how a repeated
   * unbind call is detected.
   */
  private VentilatorFragment target;

  /**
   * This and the seven View fields below keep each clickable view apart from the fragment's typed
   * fields, because unbind nulls those fields before it removes the listeners and still needs a
   * handle on each view.
   */
  private View infoButtonView;

  private View titleView;

  private View statisticsButtonView;

  private View weeklyButtonView;

  private View modeImageView;

  private View advanceButtonView;

  private View previousButtonView;

  private View nextButtonView;

  /**
   * Each required lookup throws if the id is missing under source, and each cast throws if the
   * view there has another class. The quoted text names the field, and the method for clickable
   * views, in that error message, so a layout that lacks one of these ids fails here and not later
   * on a null field.
   */
  @UiThread
  public VentilatorFragment_ViewBinding(final VentilatorFragment target, View source) {
    this.target = target;

    // A reused scratch variable. Each clickable view is first looked up untyped so that the same
    // instance can be cast into the fragment field, saved privately and given a listener.
    View view;
    // A plain required lookup with a cast, used for views that take no click handler.
    target.ventilatorMainFragmentTitleLayout = Utils.findRequiredViewAsType(source, R.id.ventilator_main_fragment_title_lay, "field 'ventilatorMainFragmentTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ventilator_main_fragment_info_btn, "field 'ventilatorMainFragmentInfoBtn' and method 'onClick'");
    target.ventilatorMainFragmentInfoBtn = Utils.castView(view, R.id.ventilator_main_fragment_info_btn, "field 'ventilatorMainFragmentInfoBtn'", ImageView.class);
    infoButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly before it reaches
    // doClick, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same onClick and passes itself as v, so v is the
        // fragment's only clue to which control fired.
        target.onClick(v);
      }
    });
    // The title text is clickable as well and is bound exactly like the info button.
    view = Utils.findRequiredView(source, R.id.main_fragment_ventilator_title, "field 'mainFragmentVentilatorTitle' and method 'onClick'");
    target.mainFragmentVentilatorTitle = Utils.castView(view, R.id.main_fragment_ventilator_title, "field 'mainFragmentVentilatorTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here through the date and status layout take no listener, so they are bound
    // with a typed lookup only.
    target.ventilatorMainFragmentInfoLayout = Utils.findRequiredViewAsType(source, R.id.ventilator_main_fragment_info_lay, "field 'ventilatorMainFragmentInfoLayout'", RelativeLayout.class);
    target.ventilatorMainFragmentDate = Utils.findRequiredViewAsType(source, R.id.ventilator_main_fragment_date, "field 'ventilatorMainFragmentDate'", TextView.class);
    target.ventilatorDisplayStatus = Utils.findRequiredViewAsType(source, R.id.ventilator_current_display_status, "field 'ventilatorDisplayStatus'", LinearLayout.class);
    // Temperature is shown with three separate ImageViews plus a unit image, and humidity with
    // two, each bound under its own id.
    target.ventilatorTemperatureNo1 = Utils.findRequiredViewAsType(source, R.id.ventilator_temperature_no_1, "field 'ventilatorTemperatureNo1'", ImageView.class);
    target.ventilatorTemperatureNo2 = Utils.findRequiredViewAsType(source, R.id.ventilator_temperature_no_2, "field 'ventilatorTemperatureNo2'", ImageView.class);
    target.ventilatorTemperatureNo3 = Utils.findRequiredViewAsType(source, R.id.ventilator_temperature_no_3, "field 'ventilatorTemperatureNo3'", ImageView.class);
    target.ventilatorTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.ventilator_temperature_unit, "field 'ventilatorTemperatureUnit'", ImageView.class);
    target.ventilatorHumidityNo1 = Utils.findRequiredViewAsType(source, R.id.ventilator_humidity_no_1, "field 'ventilatorHumidityNo1'", ImageView.class);
    target.ventilatorHumidityNo2 = Utils.findRequiredViewAsType(source, R.id.ventilator_humidity_no_2, "field 'ventilatorHumidityNo2'", ImageView.class);
    target.ventilatorPm25Level = Utils.findRequiredViewAsType(source, R.id.ventilator_pm2_5_level, "field 'ventilatorPm25Level'", ImageView.class);
    target.ventilatorCo2Level = Utils.findRequiredViewAsType(source, R.id.ventilator_co2_level, "field 'ventilatorCo2Level'", ImageView.class);
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.ventilatorMainDividerImg = Utils.findRequiredView(source, R.id.ventilator_main_divider_img, "field 'ventilatorMainDividerImg'");
    view = Utils.findRequiredView(source, R.id.ventilator_main_statistics_button, "field 'ventilatorMainStatisticsButton' and method 'onClick'");
    // AutoSizeTextView is the app's own view class, and the cast fails if the layout declares a
    // different class for this id.
    target.ventilatorMainStatisticsButton = Utils.castView(view, R.id.ventilator_main_statistics_button, "field 'ventilatorMainStatisticsButton'", AutoSizeTextView.class);
    statisticsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ventilator_main_weekly_button, "field 'ventilatorMainWeeklyButton' and method 'onClick'");
    target.ventilatorMainWeeklyButton = Utils.castView(view, R.id.ventilator_main_weekly_button, "field 'ventilatorMainWeeklyButton'", AutoSizeTextView.class);
    weeklyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ventilatorMainFragmentModeLayout = Utils.findRequiredViewAsType(source, R.id.ventilator_main_fragment_mode_lay, "field 'ventilatorMainFragmentModeLayout'", LinearLayout.class);
    // The mode image is clickable, while the mode layout above it and the mode text below it are
    // not.
    view = Utils.findRequiredView(source, R.id.ventilator_main_fragment_mode_img, "field 'ventilatorMainFragmentModeImg' and method 'onClick'");
    target.ventilatorMainFragmentModeImg = Utils.castView(view, R.id.ventilator_main_fragment_mode_img, "field 'ventilatorMainFragmentModeImg'", ImageView.class);
    modeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ventilatorMainFragmentModeTv = Utils.findRequiredViewAsType(source, R.id.ventilator_main_fragment_mode_tv, "field 'ventilatorMainFragmentModeTv'", AutoSizeTextView.class);
    // VentilatorMainSettingView is a custom view class, and the fragment receives it already
    // typed.
    target.ventilatorMainFragmentView = Utils.findRequiredViewAsType(source, R.id.ventilator_main_fragment_view, "field 'ventilatorMainFragmentView'", VentilatorMainSettingView.class);
    target.ventilatorMainFragmentPermissionTv = Utils.findRequiredViewAsType(source, R.id.ventilator_permission_text, "field 'ventilatorMainFragmentPermissionTv'", TextView.class);
    target.ventilatorMainPm25Img = Utils.findRequiredViewAsType(source, R.id.ventilator_main_pm25_img, "field 'ventilatorMainPm25Img'", ImageView.class);
    target.ventilatorMainCo2Img = Utils.findRequiredViewAsType(source, R.id.ventilator_main_co2_img, "field 'ventilatorMainCo2Img'", ImageView.class);
    target.ventilatorMainTemperatureImg = Utils.findRequiredViewAsType(source, R.id.ventilator_main_temperature_img, "field 'ventilatorMainTemperatureImg'", ImageView.class);
    target.ventilatorMainHumidityImg = Utils.findRequiredViewAsType(source, R.id.ventilator_main_humidity_img, "field 'ventilatorMainHumidityImg'", ImageView.class);
    target.ventilatorPercentImg = Utils.findRequiredViewAsType(source, R.id.ventilator_percent_image, "field 'ventilatorPercentImg'", ImageView.class);
    // The previous and next buttons both route to the same onClick, like every other clickable
    // view here.
    view = Utils.findRequiredView(source, R.id.ventilator_main_fragment_previous_btn, "field 'ventilatorMainFragmentPreviousBtn' and method 'onClick'");
    target.ventilatorMainFragmentPreviousBtn = Utils.castView(view, R.id.ventilator_main_fragment_previous_btn, "field 'ventilatorMainFragmentPreviousBtn'", ImageView.class);
    previousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ventilator_main_fragment_next_btn, "field 'ventilatorMainFragmentNextBtn' and method 'onClick'");
    target.ventilatorMainFragmentNextBtn = Utils.castView(view, R.id.ventilator_main_fragment_next_btn, "field 'ventilatorMainFragmentNextBtn'", ImageView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ventilatorMainTemperatureLay = Utils.findRequiredViewAsType(source, R.id.ventilator_main_temperature_lay, "field 'ventilatorMainTemperatureLay'", LinearLayout.class);
    target.ventilatorMainHumidityLay = Utils.findRequiredViewAsType(source, R.id.ventilator_main_humidity_lay, "field 'ventilatorMainHumidityLay'", LinearLayout.class);
    target.ventilatorMainPm25Lay = Utils.findRequiredViewAsType(source, R.id.ventilator_main_pm25_lay, "field 'ventilatorMainPm25Lay'", LinearLayout.class);
    target.ventilatorMainCo2Lay = Utils.findRequiredViewAsType(source, R.id.ventilator_main_co2_lay, "field 'ventilatorMainCo2Lay'", LinearLayout.class);
    // Bound as android.widget.Space, so the layout must declare that class, or a subclass of it,
    // at this id.
    target.ventilatorMainHumiditySpace = Utils.findRequiredViewAsType(source, R.id.ventilator_main_humidity_space, "field 'ventilatorMainHumiditySpace'", Space.class);
    // The advance button is bound last. Each lookup is independent, so the order of the steps does
    // not change the result.
    view = Utils.findRequiredView(source, R.id.ventilator_main_advance_btn, "field 'ventilatorMainAdvanceBtn' and method 'onClick'");
    target.ventilatorMainAdvanceBtn = Utils.castView(view, R.id.ventilator_main_advance_btn, "field 'ventilatorMainAdvanceBtn'", ImageView.class);
    advanceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every fragment field and detaches all eight listeners. After this the fragment holds no
   * views, and the views no longer hold the listeners that captured the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    VentilatorFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so this object counts as released even if a later step
    // throws.
    this.target = null;

    // Nulls the fields in the same order the constructor set them. The fragment must not read any
    // of them after this point.
    target.ventilatorMainFragmentTitleLayout = null;
    target.ventilatorMainFragmentInfoBtn = null;
    target.mainFragmentVentilatorTitle = null;
    target.ventilatorMainFragmentInfoLayout = null;
    target.ventilatorMainFragmentDate = null;
    target.ventilatorDisplayStatus = null;
    target.ventilatorTemperatureNo1 = null;
    target.ventilatorTemperatureNo2 = null;
    target.ventilatorTemperatureNo3 = null;
    target.ventilatorTemperatureUnit = null;
    target.ventilatorHumidityNo1 = null;
    target.ventilatorHumidityNo2 = null;
    target.ventilatorPm25Level = null;
    target.ventilatorCo2Level = null;
    target.ventilatorMainDividerImg = null;
    target.ventilatorMainStatisticsButton = null;
    target.ventilatorMainWeeklyButton = null;
    target.ventilatorMainFragmentModeLayout = null;
    target.ventilatorMainFragmentModeImg = null;
    target.ventilatorMainFragmentModeTv = null;
    target.ventilatorMainFragmentView = null;
    target.ventilatorMainFragmentPermissionTv = null;
    target.ventilatorMainPm25Img = null;
    target.ventilatorMainCo2Img = null;
    target.ventilatorMainTemperatureImg = null;
    target.ventilatorMainHumidityImg = null;
    target.ventilatorPercentImg = null;
    target.ventilatorMainFragmentPreviousBtn = null;
    target.ventilatorMainFragmentNextBtn = null;
    target.ventilatorMainTemperatureLay = null;
    target.ventilatorMainHumidityLay = null;
    target.ventilatorMainPm25Lay = null;
    target.ventilatorMainCo2Lay = null;
    target.ventilatorMainHumiditySpace = null;
    target.ventilatorMainAdvanceBtn = null;

    // Removing the listener drops the anonymous class, which captured target, from the view. The
    // private reference is then cleared as well.
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    statisticsButtonView.setOnClickListener(null);
    statisticsButtonView = null;
    weeklyButtonView.setOnClickListener(null);
    weeklyButtonView = null;
    modeImageView.setOnClickListener(null);
    modeImageView = null;
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    advanceButtonView.setOnClickListener(null);
    advanceButtonView = null;
  }
}
