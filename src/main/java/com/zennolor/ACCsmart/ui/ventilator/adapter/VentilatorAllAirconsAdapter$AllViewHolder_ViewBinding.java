/*
 * Fills each view field of a list-row holder by looking up its id in the row view, and can later
 * clear those fields again. The constructor does the lookups once. `unbind` clears the fields and
 * allows only one call.
 */
package com.zennolor.ACCsmart.ui.ventilator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

/**
 * .ViewHolder缓存 绑定类.
 */
public class VentilatorAllAirconsAdapter$AllViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by `unbind`, which is how a second `unbind` call is
   * detected.
   */
  private VentilatorAllAirconsAdapter.AllViewHolder target;

  @UiThread
  public VentilatorAllAirconsAdapter$AllViewHolder_ViewBinding(VentilatorAllAirconsAdapter.AllViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails when the row layout lacks the id or the view has another
    // type. The quoted field name is used in that failure message.
    target.mItemVentilatorAllNameTv = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_name_tv, "field 'mItemVentilatorAllNameTv'", TextView.class);
    target.mItemVentilatorAllStatusTv = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_status_tv, "field 'mItemVentilatorAllStatusTv'", TextView.class);
    target.mItemVentilatorAllAutoIv = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_auto_iv, "field 'mItemVentilatorAllAutoIv'", ImageView.class);
    target.mItemVentilatorAllDisplayIv = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_display_iv, "field 'mItemVentilatorAllDisplayIv'", ImageView.class);
    target.mItemVentilatorAllSwitch = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_switch, "field 'mItemVentilatorAllSwitch'", CommonSwitchButton.class);
    target.mItemVentilatorAllLayout = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_layout, "field 'mItemVentilatorAllLayout'", RelativeLayout.class);
    target.mItemVentilatorAllErrorStatusIv = Utils.findRequiredViewAsType(source, R.id.item_ventilator_all_errorStatus_iv, "field 'mItemVentilatorAllErrorStatusIv'", ImageView.class);
    // Looked up without a cast, so any view type is accepted for this id.
    target.mVentilatorPermission = Utils.findRequiredView(source, R.id.item_ventilator_no_permission, "field 'mVentilatorPermission'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VentilatorAllAirconsAdapter.AllViewHolder target = this.target;
    // A second call to `unbind` throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the cleared state is recorded
    // even if clearing fails partway.
    this.target = null;

    target.mItemVentilatorAllNameTv = null;
    target.mItemVentilatorAllStatusTv = null;
    target.mItemVentilatorAllAutoIv = null;
    target.mItemVentilatorAllDisplayIv = null;
    target.mItemVentilatorAllSwitch = null;
    target.mItemVentilatorAllLayout = null;
    target.mItemVentilatorAllErrorStatusIv = null;
    target.mVentilatorPermission = null;
  }
}
