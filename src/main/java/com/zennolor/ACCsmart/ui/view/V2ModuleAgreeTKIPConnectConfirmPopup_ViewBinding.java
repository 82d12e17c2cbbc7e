/*
 * Assigns seven AutoSizeTextView fields of a V2ModuleAgreeTKIPConnectConfirmPopup from the
 * inflated layout and nulls them in unbind. The fields are the two titles, three message lines and
 * the change and connect views. No click listeners are registered here, so any click handling for
 * the change and connect views lies outside this binding.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2ModuleAgreeTKIPConnectConfirmPopup_ViewBinding implements Unbinder {
  private V2ModuleAgreeTKIPConnectConfirmPopup target;

  @UiThread
  public V2ModuleAgreeTKIPConnectConfirmPopup_ViewBinding(
      V2ModuleAgreeTKIPConnectConfirmPopup target, View source) {
    this.target = target;

    // Every lookup casts to AutoSizeTextView and throws IllegalStateException, naming the quoted
    // field, if the id is missing or the type differs, so all seven fields are non-null after
    // construction.
    target.v2ModuleTkipConnectAgreeConfirmTitle = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmTitle, "field 'v2ModuleTkipConnectAgreeConfirmTitle'", AutoSizeTextView.class);
    target.v2ModuleTkipConnectAgreeConfirmSecTitle = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmSecTitle, "field 'v2ModuleTkipConnectAgreeConfirmSecTitle'", AutoSizeTextView.class);
    // The spelling MessageFist is shared by the layout id and the popup field, so the two must
    // change together.
    target.v2ModuleTkipConnectAgreeConfirmMessageFist = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmMessageFist, "field 'v2ModuleTkipConnectAgreeConfirmMessageFist'", AutoSizeTextView.class);
    target.v2ModuleTkipConnectAgreeConfirmMessageSecond = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmMessageSecond, "field 'v2ModuleTkipConnectAgreeConfirmMessageSecond'", AutoSizeTextView.class);
    target.v2ModuleTkipConnectAgreeConfirmMessageLast = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmMessageLast, "field 'v2ModuleTkipConnectAgreeConfirmMessageLast'", AutoSizeTextView.class);
    target.v2ModuleTkipConnectAgreeConfirmChangeBt = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmChangeBt, "field 'v2ModuleTkipConnectAgreeConfirmChangeBt'", AutoSizeTextView.class);
    target.v2ModuleTkipConnectAgreeConfirmConnectBt = Utils.findRequiredViewAsType(source, R.id.v2ModuleTkipConnectAgreeConfirmConnectBt, "field 'v2ModuleTkipConnectAgreeConfirmConnectBt'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleAgreeTKIPConnectConfirmPopup target = this.target;
    // Throws if unbind runs a second time, since the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleTkipConnectAgreeConfirmTitle = null;
    target.v2ModuleTkipConnectAgreeConfirmSecTitle = null;
    target.v2ModuleTkipConnectAgreeConfirmMessageFist = null;
    target.v2ModuleTkipConnectAgreeConfirmMessageSecond = null;
    target.v2ModuleTkipConnectAgreeConfirmMessageLast = null;
    target.v2ModuleTkipConnectAgreeConfirmChangeBt = null;
    target.v2ModuleTkipConnectAgreeConfirmConnectBt = null;
  }
}
