/*
 * Binds the CAC exchange screen. Seven TextViews and a next Button are found in source and
 * assigned to the activity's fields, and the button's taps are forwarded to its onClick. unbind
 * nulls all eight fields, removes the listener, calls the base unbind, and throws if it is called
 * a second time.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcExchangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcExchangeActivity target;

  /**
   * Retains the button as a plain View so that its listener can be removed once
   * deviceChangeBtnNext is cleared.
   */
  private View viewBtnNext;

  @UiThread
  public CACAcExchangeActivity_ViewBinding(final CACAcExchangeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups run in order. If one id is missing, the IllegalStateException stops the constructor,
    // and the later fields and the button listener are never set.
    target.deviceMyHome = Utils.findRequiredViewAsType(source, R.id.device_my_home, "field 'deviceMyHome'", TextView.class);
    target.deviceLivingRoom = Utils.findRequiredViewAsType(source, R.id.device_living_room, "field 'deviceLivingRoom'", TextView.class);
    target.deviceChangeContent = Utils.findRequiredViewAsType(source, R.id.device_change_content, "field 'deviceChangeContent'", TextView.class);
    target.deviceChangeFrom = Utils.findRequiredViewAsType(source, R.id.device_change_from, "field 'deviceChangeFrom'", TextView.class);
    target.deviceChangeFromPartId = Utils.findRequiredViewAsType(source, R.id.device_change_from_part_id, "field 'deviceChangeFromPartId'", TextView.class);
    target.deviceChangeTo = Utils.findRequiredViewAsType(source, R.id.device_change_to, "field 'deviceChangeTo'", TextView.class);
    target.deviceChangeToPartId = Utils.findRequiredViewAsType(source, R.id.device_change_to_part_id, "field 'deviceChangeToPartId'", TextView.class);
    // Using findRequiredView and then castView, rather than one typed lookup, keeps the untyped
    // View for the listener and for unbind while the field gets the Button.
    view = Utils.findRequiredView(source, R.id.device_change_btn_next, "field 'deviceChangeBtnNext' and method 'onClick'");
    target.deviceChangeBtnNext = Utils.castView(view, R.id.device_change_btn_next, "field 'deviceChangeBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CACAcExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from here on the guard above rejects any further unbind.
    this.target = null;

    target.deviceMyHome = null;
    target.deviceLivingRoom = null;
    target.deviceChangeContent = null;
    target.deviceChangeFrom = null;
    target.deviceChangeFromPartId = null;
    target.deviceChangeTo = null;
    target.deviceChangeToPartId = null;
    target.deviceChangeBtnNext = null;

    // Without this line the listener, which holds the activity itself, would keep forwarding taps
    // after unbind.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    super.unbind();
  }
}
