/*
 * Binds the six child views of one device-timer row to the adapter's ViewHolder fields and clears
 * them again on unbind. Each lookup goes by layout id and throws if the row layout lacks that id.
 * The permission mask is kept as a plain View, while the others are cast to their concrete widget
 * types. No listeners are attached here; the adapter adds its own after creating the holder.
 */
package com.zennolor.ACCsmart.ui.norriria;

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

public class VentilatorNorriRiaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VentilatorNorriRiaListAdapter.ViewHolder target;

  @UiThread
  public VentilatorNorriRiaListAdapter$ViewHolder_ViewBinding(VentilatorNorriRiaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mNorriRiaErrorArea = Utils.findRequiredViewAsType(source, R.id.weekly_timer_error_area, "field 'mNorriRiaErrorArea'", RelativeLayout.class);
    target.mNorriRiaErrorImg = Utils.findRequiredViewAsType(source, R.id.weekly_timer_error_img, "field 'mNorriRiaErrorImg'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mNorriRiaEditArea = Utils.findRequiredViewAsType(source, R.id.weekly_timer_edit_area, "field 'mNorriRiaEditArea'", RelativeLayout.class);
    target.mNorriRiaSwitch = Utils.findRequiredViewAsType(source, R.id.weekly_timer_switch, "field 'mNorriRiaSwitch'", CommonSwitchButton.class);
    // Kept as a plain View because the adapter only toggles its visibility.
    target.mPermissionMask = Utils.findRequiredView(source, R.id.permission_mask, "field 'mPermissionMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VentilatorNorriRiaListAdapter.ViewHolder target = this.target;
    // Throws on a second unbind; the null target is the marker that the fields were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNorriRiaErrorArea = null;
    target.mNorriRiaErrorImg = null;
    target.mDeviceName = null;
    target.mNorriRiaEditArea = null;
    target.mNorriRiaSwitch = null;
    target.mPermissionMask = null;
  }
}
