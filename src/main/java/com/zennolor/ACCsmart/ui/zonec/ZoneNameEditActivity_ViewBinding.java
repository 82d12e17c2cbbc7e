/*
 * Wires a ZoneNameEditActivity's title text, name input and confirm button to views found under a
 * source view, and sends debounced confirm clicks to the activity's onClick; unbind later clears
 * those fields and detaches the listener.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class ZoneNameEditActivity_ViewBinding implements Unbinder {
  private ZoneNameEditActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's own field is cleared.
   */
  private View confirmView;

  @UiThread
  public ZoneNameEditActivity_ViewBinding(final ZoneNameEditActivity target, View source) {
    this.target = target;

    View view;
    target.mZoneNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_zone_name_title, "field 'mZoneNameTitle'", TextView.class);
    target.mZoneName = Utils.findRequiredViewAsType(source, R.id.et_zone_name, "field 'mZoneName'", DeleteIconEditText.class);
    // Fetched untyped first because this one view backs both the field and the click handler, and
    // the description names both for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.asv_zone_name_confirm, "field 'mZoneNameConfirm' and method 'onClick'");
    target.mZoneNameConfirm = Utils.castView(view, R.id.asv_zone_name_confirm, "field 'mZoneNameConfirm'", AutoSizeTextView.class);
    confirmView = view;
    // Debouncing means rapid repeated taps trigger onClick only once.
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
    ZoneNameEditActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneNameTitle = null;
    target.mZoneName = null;
    target.mZoneNameConfirm = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
