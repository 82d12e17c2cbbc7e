/*
 * Binds five text views and two buttons of the adapter exchange screen onto
 * GlobalAdapterExchangeActivity, and undoes that in unbind. The base GuidanceBaseActivity binding
 * runs first. Each view is then looked up by id in source. The cancel and start buttons are cast
 * to AutoSizeTextView and wired through debouncing listeners to the activity's onClick, which
 * receives the clicked view to tell the two apart.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalAdapterExchangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalAdapterExchangeActivity target;

  /**
   * Held only so unbind can clear the listener set on this view; startBtnView serves the same
   * purpose.
   */
  private View cancelBtnView;

  private View startBtnView;

  @UiThread
  public GlobalAdapterExchangeActivity_ViewBinding(final GlobalAdapterExchangeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, with the field named in
    // the message.
    target.globalExchangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.global_exchange_current_grp_nm, "field 'globalExchangeCurrentGrpNm'", TextView.class);
    target.globalExchangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.global_exchange_current_dev_nm, "field 'globalExchangeCurrentDevNm'", TextView.class);
    target.globalExchangeModel = Utils.findRequiredViewAsType(source, R.id.global_exchange_model, "field 'globalExchangeModel'", TextView.class);
    target.globalExchangeModelId = Utils.findRequiredViewAsType(source, R.id.global_exchange_model_id, "field 'globalExchangeModelId'", TextView.class);
    target.globalExchangeContent = Utils.findRequiredViewAsType(source, R.id.global_exchange_content, "field 'globalExchangeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_exchange_cancel_btn, "field 'globalExchangeCancelBtn' and method 'onClick'");
    target.globalExchangeCancelBtn = Utils.castView(view, R.id.global_exchange_cancel_btn, "field 'globalExchangeCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
    // Debouncing drops further clicks until the current one has been passed on and the main thread
    // has re-enabled clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_exchange_start_btn, "field 'globalExchangeStartBtn' and method 'onClick'");
    target.globalExchangeStartBtn = Utils.castView(view, R.id.global_exchange_start_btn, "field 'globalExchangeStartBtn'", AutoSizeTextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalAdapterExchangeActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalExchangeCurrentGrpNm = null;
    target.globalExchangeCurrentDevNm = null;
    target.globalExchangeModel = null;
    target.globalExchangeModelId = null;
    target.globalExchangeContent = null;
    target.globalExchangeCancelBtn = null;
    target.globalExchangeStartBtn = null;

    // Listeners are removed because each one holds a reference to the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;

    // The base class's fields are cleared after this class's own.
    super.unbind();
  }
}
