/*
 * Binds the repair-confirm screen's progress view, content text, device list, scroll view and
 * confirm button onto the activity's fields, and forwards the button's clicks to the activity's
 * onClick. A missing or mistyped id throws at construction with the field named in the message.
 * unbind clears the same five fields and the listener, and throws on a second call.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

public class BuiltInV2ModulePCBChangeConfirmActivity_ViewBinding implements Unbinder {
  private BuiltInV2ModulePCBChangeConfirmActivity target;

  /**
   * Kept so unbind can remove the listener after mRegistBtn is nulled.
   */
  private View registBtnView;

  @UiThread
  public BuiltInV2ModulePCBChangeConfirmActivity_ViewBinding(
      final BuiltInV2ModulePCBChangeConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.builtinV2PcbStepProgressView = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_PCB_STEP_PROGRESS_VIEW, "field 'builtinV2PcbStepProgressView'", BuiltInV2StepProgressView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_AC_REPAIRING_CONF_CONTENT_TV, "field 'mContentTv'", TextView.class);
    target.mRegistLv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_AC_REPAIRING_CONF_LV, "field 'mRegistLv'", ListView.class);
    // Fetched once as a View, then cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN, "field 'mRegistBtn' and method 'onClick'");
    target.mRegistBtn = Utils.castView(view, R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN, "field 'mRegistBtn'", AutoSizeTextView.class);
    registBtnView = view;
    // Quick repeat clicks are filtered out before onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This must be bound before onCreate passes the scroll view to setupScrollView, which happens
    // right after binding.
    target.builtinV2PcbScroll = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_PCB_SCROLL, "field 'builtinV2PcbScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModulePCBChangeConfirmActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinV2PcbStepProgressView = null;
    target.mContentTv = null;
    target.mRegistLv = null;
    target.mRegistBtn = null;
    target.builtinV2PcbScroll = null;

    registBtnView.setOnClickListener(null);
    registBtnView = null;
  }
}
