/*
 * Binds the exchange screen's labels into the activity: home, room, the change text, and the from
 * and to pairs with their part ids, plus a next button. Taps on the button reach the activity's
 * onClick through a debouncing listener, and the binding keeps a handle to that button. The parent
 * binding is set up first and torn down last, wrapping the work done here.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcSimpRCExchangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcSimpRCExchangeActivity target;

  /**
   * Held so unbind can detach the listener. The anonymous listener captures the activity, so
   * leaving it attached would keep the activity reachable from the view.
   */
  private View nextButtonView;

  @UiThread
  public CACAcSimpRCExchangeActivity_ViewBinding(CACAcSimpRCExchangeActivity target, View source) {
    super(target, source);
    this.target = target;
    target.deviceMyHome = Utils.findRequiredViewAsType(source, 2131297749, "field 'deviceMyHome'", TextView.class);
    target.deviceLivingRoom = Utils.findRequiredViewAsType(source, 2131297746, "field 'deviceLivingRoom'", TextView.class);
    target.deviceChangeContent = Utils.findRequiredViewAsType(source, 2131297726, "field 'deviceChangeContent'", TextView.class);
    target.deviceChangeFrom = Utils.findRequiredViewAsType(source, 2131297727, "field 'deviceChangeFrom'", TextView.class);
    target.deviceChangeFromPartId = Utils.findRequiredViewAsType(source, 2131297728, "field 'deviceChangeFromPartId'", TextView.class);
    target.deviceChangeTo = Utils.findRequiredViewAsType(source, 2131297729, "field 'deviceChangeTo'", TextView.class);
    target.deviceChangeToPartId = Utils.findRequiredViewAsType(source, 2131297730, "field 'deviceChangeToPartId'", TextView.class);
    View view = Utils.findRequiredView(source, 2131297725, "field 'deviceChangeBtnNext' and method 'onClick'");
    target.deviceChangeBtnNext = Utils.castView(view, 2131297725, "field 'deviceChangeBtnNext'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before it re-enables itself, so
    // a quick second tap does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CACAcSimpRCExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceMyHome = null;
    target.deviceLivingRoom = null;
    target.deviceChangeContent = null;
    target.deviceChangeFrom = null;
    target.deviceChangeFromPartId = null;
    target.deviceChangeTo = null;
    target.deviceChangeToPartId = null;
    target.deviceChangeBtnNext = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
