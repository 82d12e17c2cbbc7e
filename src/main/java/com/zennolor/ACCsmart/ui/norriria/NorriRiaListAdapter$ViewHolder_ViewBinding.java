/*
 * Puts the row views of one list entry into the NorriRia list adapter's ViewHolder fields by
 * looking each up by id in the row, and clears them again on unbind. The constructor fills six
 * fields from the row view and throws if a required view is missing or has the wrong type. unbind
 * works only once, because a second call finds target null and throws.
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

public class NorriRiaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NorriRiaListAdapter.ViewHolder target;

  @UiThread
  public NorriRiaListAdapter$ViewHolder_ViewBinding(NorriRiaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mNorriRiaErrorArea = Utils.findRequiredViewAsType(source, R.id.weekly_timer_error_area, "field 'mNorriRiaErrorArea'", RelativeLayout.class);
    target.mNorriRiaErrorImg = Utils.findRequiredViewAsType(source, R.id.weekly_timer_error_img, "field 'mNorriRiaErrorImg'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mNorriRiaEditArea = Utils.findRequiredViewAsType(source, R.id.weekly_timer_edit_area, "field 'mNorriRiaEditArea'", RelativeLayout.class);
    target.mNorriRiaSwitch = Utils.findRequiredViewAsType(source, R.id.weekly_timer_switch, "field 'mNorriRiaSwitch'", CommonSwitchButton.class);
    // The permission mask is looked up as a plain View with no cast, so any view type with this id
    // is accepted.
    target.mPermissionMask = Utils.findRequiredView(source, R.id.permission_mask, "field 'mPermissionMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NorriRiaListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields marks this binding as used up, which is what lets the
    // check above catch a repeated unbind.
    this.target = null;

    target.mNorriRiaErrorArea = null;
    target.mNorriRiaErrorImg = null;
    target.mDeviceName = null;
    target.mNorriRiaEditArea = null;
    target.mNorriRiaSwitch = null;
    target.mPermissionMask = null;
  }
}
