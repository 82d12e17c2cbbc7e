/*
 * Wires a PairDeleteActivity to its layout. It stores the pair-name, device and rac/iaq name
 * TextViews on the activity and connects the confirm and cancel buttons, through debounced
 * listeners, to the shared click method. unbind nulls those fields and detaches both listeners,
 * and it throws if called a second time.
 */
package com.zennolor.ACCsmart.ui.cams;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class PairDeleteActivity_ViewBinding implements Unbinder {
  private PairDeleteActivity target;

  /**
   * These two fields hold the clickable views so their listeners can be removed once the activity
   * fields are cleared.
   */
  private View viewConfirm;

  private View viewCancel;

  /**
   * Must run on the UI thread. Any missing or wrongly typed view makes the lookup throw
   * IllegalStateException.
   */
  @UiThread
  public PairDeleteActivity_ViewBinding(final PairDeleteActivity target, View source) {
    this.target = target;

    View view;
    // The five TextViews are display-only and get no listeners.
    target.pairedDeletePairName = Utils.findRequiredViewAsType(source, R.id.paired_delete_pair_name, "field 'pairedDeletePairName'", TextView.class);
    target.pairedDeletePairNameContent = Utils.findRequiredViewAsType(source, R.id.paired_delete_pair_name_content, "field 'pairedDeletePairNameContent'", TextView.class);
    target.pairedDeleteDeviceContent = Utils.findRequiredViewAsType(source, R.id.paired_delete_device_content, "field 'pairedDeleteDeviceContent'", TextView.class);
    target.pairedDeleteRacName = Utils.findRequiredViewAsType(source, R.id.paired_delete_rac_name, "field 'pairedDeleteRacName'", TextView.class);
    target.pairedDeleteIaqName = Utils.findRequiredViewAsType(source, R.id.paired_delete_iaq_name, "field 'pairedDeleteIaqName'", TextView.class);
    // The buttons with ids paired_delete_confirm_bt and paired_delete_cancel_bt are stored in the
    // fields pairedEditConfirmBt and pairedEditCancelBt.
    view = Utils.findRequiredView(source, R.id.paired_delete_confirm_bt, "field 'pairedEditConfirmBt' and method 'click'");
    target.pairedEditConfirmBt = Utils.castView(view, R.id.paired_delete_confirm_bt, "field 'pairedEditConfirmBt'", Button.class);
    viewConfirm = view;
    // Confirm and cancel share click, so the handler distinguishes them by the id of v. Debouncing
    // lets one click through per pending cycle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paired_delete_cancel_bt, "field 'pairedEditCancelBt' and method 'click'");
    target.pairedEditCancelBt = Utils.castView(view, R.id.paired_delete_cancel_bt, "field 'pairedEditCancelBt'", Button.class);
    viewCancel = view;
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
    PairDeleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.pairedDeletePairName = null;
    target.pairedDeletePairNameContent = null;
    target.pairedDeleteDeviceContent = null;
    target.pairedDeleteRacName = null;
    target.pairedDeleteIaqName = null;
    target.pairedEditConfirmBt = null;
    target.pairedEditCancelBt = null;

    // Detaching the listeners drops their reference to the activity, which each anonymous listener
    // captured as target.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
