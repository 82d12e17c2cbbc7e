/*
 * Binds the adapter-exchange activity. The constructor looks up five text views and two buttons by
 * id in source, assigns them to the activity's fields, and routes clicks on both buttons to the
 * activity's onClick. unbind may run only once; it nulls the fields, removes the two listeners and
 * drops its own references.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACSimpRCAdapterExchangeActivity_ViewBinding implements Unbinder {
  private CACSimpRCAdapterExchangeActivity target;

  /**
   * Kept so unbind can detach the button listeners after the activity's button fields are already
   * null.
   */
  private View cancelButton;

  private View startButton;

  @UiThread
  public CACSimpRCAdapterExchangeActivity_ViewBinding(final CACSimpRCAdapterExchangeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view has a different type. Binding therefore fails at once instead of leaving a null field
    // for setupViews.
    target.cacExchangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.cac_exchange_cur_grp_name, "field 'cacExchangeCurrentGrpNm'", TextView.class);
    target.cacExchangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.cac_exchange_cur_dev_name, "field 'cacExchangeCurrentDevNm'", TextView.class);
    target.cacExchangeModel = Utils.findRequiredViewAsType(source, R.id.cac_exchange_model, "field 'cacExchangeModel'", TextView.class);
    target.cacExchangeModelId = Utils.findRequiredViewAsType(source, R.id.cac_exchange_model_id, "field 'cacExchangeModelId'", TextView.class);
    target.cacExchangeContent = Utils.findRequiredViewAsType(source, R.id.cac_exchange_cntnt, "field 'cacExchangeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cac_exchange_cancel, "field 'cacExchangeCancelBtn' and method 'onClick'");
    target.cacExchangeCancelBtn = Utils.castView(view, R.id.cac_exchange_cancel, "field 'cacExchangeCancelBtn'", AutoSizeTextView.class);
    cancelButton = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread. It then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_exchange_start, "field 'cacExchangeStartBtn' and method 'onClick'");
    target.cacExchangeStartBtn = Utils.castView(view, R.id.cac_exchange_start, "field 'cacExchangeStartBtn'", AutoSizeTextView.class);
    startButton = view;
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
    CACSimpRCAdapterExchangeActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared, so a repeated
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacExchangeCurrentGrpNm = null;
    target.cacExchangeCurrentDevNm = null;
    target.cacExchangeModel = null;
    target.cacExchangeModelId = null;
    target.cacExchangeContent = null;
    target.cacExchangeCancelBtn = null;
    target.cacExchangeStartBtn = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
