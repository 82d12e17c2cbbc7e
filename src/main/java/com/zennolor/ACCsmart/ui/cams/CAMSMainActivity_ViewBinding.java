/*
 * Wires a CAMSMainActivity to its layout. Display-only views are looked up by id and stored
 * straight into the activity's fields. Each clickable view is found untyped, cast into its field,
 * kept in a private View field, and given a debounced listener that calls the activity's single
 * click method. unbind reverses the process in order: it nulls the activity fields, then detaches
 * every listener through the kept View references. A second call to unbind throws.
 */
package com.zennolor.ACCsmart.ui.cams;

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
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.ui.view.ptr.PtrClassicFrameLayout;

public class CAMSMainActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the binding as already cleared. unbind sets it to null first and
   * checks it on every call.
   */
  private CAMSMainActivity target;

  /**
   * Each private View field below mirrors one clickable view. unbind needs these references to
   * remove listeners after the activity fields it nulls are gone.
   */
  private View viewHeader;

  private View viewInfoBtn;

  private View viewStatuesTemp;

  private View viewStatuesDry;

  private View viewStatuesPm25;

  private View viewStatuesCo2;

  private View viewStatuesNao;

  private View viewTempMinus;

  private View viewTempPlus;

  private View viewStatisticsButton;

  /**
   * The only reference to the header layout anywhere, because the activity has no field for that
   * view. Without it, unbind could not remove its listener.
   */
  private View viewHeaderLay;

  /**
   * Must run on the UI thread. Every lookup below throws IllegalStateException if its id is absent
   * from source or the view is of another type, so the layout must contain all of these views. The
   * quoted description strings appear in those error messages.
   */
  @UiThread
  public CAMSMainActivity_ViewBinding(final CAMSMainActivity target, View source) {
    this.target = target;

    View view;
    // The pull-to-refresh container is typed as PtrClassicFrameLayout and gets no listener here.
    target.camsMainActivityPullRefresh = Utils.findRequiredViewAsType(source, R.id.cams_main_activity_pull_refresh, "field 'camsMainActivityPullRefresh'", PtrClassicFrameLayout.class);
    // Clickable views are fetched untyped, cast for the field, then wired. The header and every
    // other clickable view in this file call the same click method, which has to tell them apart
    // by the id of v.
    view = Utils.findRequiredView(source, R.id.cams_main_header, "field 'camsMainHeader' and method 'click'");
    target.camsMainHeader = Utils.castView(view, R.id.cams_main_header, "field 'camsMainHeader'", ImageView.class);
    viewHeader = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still pending. Two quick taps on different icons therefore deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so this anonymous listener holds the activity
        // alive until unbind detaches it.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cams_main_info_btn, "field 'camsMainInfoBtn' and method 'click'");
    target.camsMainInfoBtn = Utils.castView(view, R.id.cams_main_info_btn, "field 'camsMainInfoBtn'", ImageView.class);
    viewInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Pair title and the status block views (layout, date, text, score) are display-only and get
    // no listeners.
    target.camsMainPairTitle = Utils.findRequiredViewAsType(source, R.id.cams_main_pair_title, "field 'camsMainPairTitle'", TextView.class);
    target.camsMainStatuesLay = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_lay, "field 'camsMainStatuesLay'", RelativeLayout.class);
    target.camsMainStatuesDate = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_date, "field 'camsMainStatuesDate'", TextView.class);
    target.camsMainStatuesText = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_text, "field 'camsMainStatuesText'", TextView.class);
    target.camsMainStatuesScore = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_score, "field 'camsMainStatuesScore'", TextView.class);
    // The temp, dry, pm25 and co2 groups each bind a clickable icon, then a tip ImageView and a
    // value TextView. The nao group binds a clickable icon and a single statue TextView instead.
    view = Utils.findRequiredView(source, R.id.cams_main_statues_temp, "field 'camsMainStatuesTemp' and method 'click'");
    target.camsMainStatuesTemp = Utils.castView(view, R.id.cams_main_statues_temp, "field 'camsMainStatuesTemp'", ImageView.class);
    viewStatuesTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.camsMainStatuesTempTip = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_temp_tip, "field 'camsMainStatuesTempTip'", ImageView.class);
    target.camsMainStatuesTempValue = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_temp_value, "field 'camsMainStatuesTempValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cams_main_statues_dry, "field 'camsMainStatuesDry' and method 'click'");
    target.camsMainStatuesDry = Utils.castView(view, R.id.cams_main_statues_dry, "field 'camsMainStatuesDry'", ImageView.class);
    viewStatuesDry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.camsMainStatuesDryTip = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_dry_tip, "field 'camsMainStatuesDryTip'", ImageView.class);
    target.camsMainStatuesDryValue = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_dry_value, "field 'camsMainStatuesDryValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cams_main_statues_pm25, "field 'camsMainStatuesPm25' and method 'click'");
    target.camsMainStatuesPm25 = Utils.castView(view, R.id.cams_main_statues_pm25, "field 'camsMainStatuesPm25'", ImageView.class);
    viewStatuesPm25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.camsMainStatuesPm25Tip = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_pm25_tip, "field 'camsMainStatuesPm25Tip'", ImageView.class);
    target.camsMainStatuesPm25Value = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_pm25_value, "field 'camsMainStatuesPm25Value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cams_main_statues_co2, "field 'camsMainStatuesCo2' and method 'click'");
    target.camsMainStatuesCo2 = Utils.castView(view, R.id.cams_main_statues_co2, "field 'camsMainStatuesCo2'", ImageView.class);
    viewStatuesCo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.camsMainStatuesCo2Tip = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_co2_tip, "field 'camsMainStatuesCo2Tip'", ImageView.class);
    target.camsMainStatuesCo2Value = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_co2_value, "field 'camsMainStatuesCo2Value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cams_main_statues_nao, "field 'camsMainStatuesNao' and method 'click'");
    target.camsMainStatuesNao = Utils.castView(view, R.id.cams_main_statues_nao, "field 'camsMainStatuesNao'", ImageView.class);
    viewStatuesNao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.camsMainStatuesNaoStatue = Utils.findRequiredViewAsType(source, R.id.cams_main_statues_nao_statue, "field 'camsMainStatuesNaoStatue'", TextView.class);
    // Minus and plus both reach the same click method, so the step direction can only come from
    // the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.cams_main_temp_minus, "field 'camsMainTempMinus' and method 'click'");
    target.camsMainTempMinus = Utils.castView(view, R.id.cams_main_temp_minus, "field 'camsMainTempMinus'", ImageView.class);
    viewTempMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cams_main_temp_plus, "field 'camsMainTempPlus' and method 'click'");
    target.camsMainTempPlus = Utils.castView(view, R.id.cams_main_temp_plus, "field 'camsMainTempPlus'", ImageView.class);
    viewTempPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The temperature reading is spread over three TextViews: integer part, decimal part and unit.
    // The unit field is spelled camsMainTempUit and bound to id cams_main_temp_unit.
    target.camsMainTempIntegerPart = Utils.findRequiredViewAsType(source, R.id.cams_main_temp_integer_part, "field 'camsMainTempIntegerPart'", TextView.class);
    target.camsMainTempDecimalPart = Utils.findRequiredViewAsType(source, R.id.cams_main_temp_decimal_part, "field 'camsMainTempDecimalPart'", TextView.class);
    target.camsMainTempUit = Utils.findRequiredViewAsType(source, R.id.cams_main_temp_unit, "field 'camsMainTempUit'", TextView.class);
    target.camsMainPairStatue = Utils.findRequiredViewAsType(source, R.id.cams_main_pair_statue, "field 'camsMainPairStatue'", TextView.class);
    // The switch is typed as CommonSwitchButton, and no listener is attached to it here.
    target.camsMainPairOperate = Utils.findRequiredViewAsType(source, R.id.cams_main_pair_operate, "field 'camsMainPairOperate'", CommonSwitchButton.class);
    // The statistics button is cast to AutoSizeTextView rather than a Button, so a layout view of
    // another type fails the cast with IllegalStateException.
    view = Utils.findRequiredView(source, R.id.cams_main_statistics_button, "field 'camsMainStatisticsButton' and method 'click'");
    target.camsMainStatisticsButton = Utils.castView(view, R.id.cams_main_statistics_button, "field 'camsMainStatisticsButton'", AutoSizeTextView.class);
    viewStatisticsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // A method-only binding: no activity field receives this view, and it is kept solely in
    // viewHeaderLay for unbind.
    view = Utils.findRequiredView(source, R.id.cams_main_header_lay, "method 'click'");
    viewHeaderLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CAMSMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a second call is rejected by the check above
    // even if this one later fails partway.
    this.target = null;

    // Nulls every field the constructor set, so activity code that runs after unbind sees null
    // instead of views from a discarded layout.
    target.camsMainActivityPullRefresh = null;
    target.camsMainHeader = null;
    target.camsMainInfoBtn = null;
    target.camsMainPairTitle = null;
    target.camsMainStatuesLay = null;
    target.camsMainStatuesDate = null;
    target.camsMainStatuesText = null;
    target.camsMainStatuesScore = null;
    target.camsMainStatuesTemp = null;
    target.camsMainStatuesTempTip = null;
    target.camsMainStatuesTempValue = null;
    target.camsMainStatuesDry = null;
    target.camsMainStatuesDryTip = null;
    target.camsMainStatuesDryValue = null;
    target.camsMainStatuesPm25 = null;
    target.camsMainStatuesPm25Tip = null;
    target.camsMainStatuesPm25Value = null;
    target.camsMainStatuesCo2 = null;
    target.camsMainStatuesCo2Tip = null;
    target.camsMainStatuesCo2Value = null;
    target.camsMainStatuesNao = null;
    target.camsMainStatuesNaoStatue = null;
    target.camsMainTempMinus = null;
    target.camsMainTempPlus = null;
    target.camsMainTempIntegerPart = null;
    target.camsMainTempDecimalPart = null;
    target.camsMainTempUit = null;
    target.camsMainPairStatue = null;
    target.camsMainPairOperate = null;
    target.camsMainStatisticsButton = null;

    // Removing each listener breaks the link from the view to its anonymous listener, and through
    // it to the activity captured as target.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewInfoBtn.setOnClickListener(null);
    viewInfoBtn = null;
    viewStatuesTemp.setOnClickListener(null);
    viewStatuesTemp = null;
    viewStatuesDry.setOnClickListener(null);
    viewStatuesDry = null;
    viewStatuesPm25.setOnClickListener(null);
    viewStatuesPm25 = null;
    viewStatuesCo2.setOnClickListener(null);
    viewStatuesCo2 = null;
    viewStatuesNao.setOnClickListener(null);
    viewStatuesNao = null;
    viewTempMinus.setOnClickListener(null);
    viewTempMinus = null;
    viewTempPlus.setOnClickListener(null);
    viewTempPlus = null;
    viewStatisticsButton.setOnClickListener(null);
    viewStatisticsButton = null;
    // The header layout is detached here even though no activity field was nulled for it above.
    viewHeaderLay.setOnClickListener(null);
    viewHeaderLay = null;
  }
}
