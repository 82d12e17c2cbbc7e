/*
 * Fills the four view fields of one Wi-Fi list row's holder from the row view: the SSID text, the
 * signal icon, the lock icon and the divider line. unbind nulls them again and is allowed only
 * once per binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CACAcApSetupWifiSelectedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CACAcApSetupWifiSelectedAdapter.ViewHolder target;

  @UiThread
  public CACAcApSetupWifiSelectedAdapter$ViewHolder_ViewBinding(
      CACAcApSetupWifiSelectedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCacWifiChooseItemSsId = Utils.findRequiredViewAsType(source, R.id.cac_wifi_choose_item_ssid, "field 'mCacWifiChooseItemSsId'", TextView.class);
    // The signal icon is looked up by an id whose name differs from the field name. Any error
    // message quotes the field description given here.
    target.mWifiChooseItemRss = Utils.findRequiredViewAsType(source, R.id.cac_wifi_choose_item_iv_LOOK, "field 'mWifiChooseItemRss'", ImageView.class);
    target.mWifiChooseItemCert = Utils.findRequiredViewAsType(source, R.id.cac_wifi_choose_item_lock, "field 'mWifiChooseItemCert'", ImageView.class);
    // findRequiredView returns a plain View with no type check. This matches the divider field,
    // which is only ever shown or hidden.
    target.mWifiChooseItemListLine = Utils.findRequiredView(source, R.id.cac_wifi_choose_item_line, "field 'mWifiChooseItemListLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CACAcApSetupWifiSelectedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a repeated unbind fails at the null check above
    // instead of nulling the fields twice.
    this.target = null;

    target.mCacWifiChooseItemSsId = null;
    target.mWifiChooseItemRss = null;
    target.mWifiChooseItemCert = null;
    target.mWifiChooseItemListLine = null;
  }
}
