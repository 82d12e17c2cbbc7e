/*
 * Connects a V2ModuleChooseRouterSSIDDialog to its layout. The title, MAC text and SSID
 * RecyclerView go into the dialog's fields, and the close button gets a debounced listener that
 * forwards to the dialog's onClick. unbind may run once; it nulls the three fields and removes
 * that listener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class V2ModuleChooseRouterSSIDDialog_ViewBinding implements Unbinder {
  private V2ModuleChooseRouterSSIDDialog target;

  /**
   * The dialog has no field for the close button, so this reference is the only way unbind can
   * reach it.
   */
  private View viewV2ModuleRouterSsidChooseCloseBt;

  @UiThread
  public V2ModuleChooseRouterSSIDDialog_ViewBinding(final V2ModuleChooseRouterSSIDDialog target,
      View source) {
    this.target = target;

    View view;
    target.v2ModuleRouterSsidChooseTitle = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterSsidChooseTitle, "field 'v2ModuleRouterSsidChooseTitle'", AutoSizeTextView.class);
    target.v2ModuleRouterSsidChooseMac = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterSsidChooseMac, "field 'v2ModuleRouterSsidChooseMac'", AutoSizeTextView.class);
    // The RecyclerView is bound as a field only; this binding sets no adapter or layout manager.
    target.v2ModuleRouterSsidChooseSsidList = Utils.findRequiredViewAsType(source, R.id.v2ModuleRouterSsidChooseSsidList, "field 'v2ModuleRouterSsidChooseSsidList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.v2ModuleRouterSsidChooseCloseBt, "method 'onClick'");
    viewV2ModuleRouterSsidChooseCloseBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleChooseRouterSSIDDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleRouterSsidChooseTitle = null;
    target.v2ModuleRouterSsidChooseMac = null;
    target.v2ModuleRouterSsidChooseSsidList = null;

    // Removing the listener drops its captured dialog reference, so the close view cannot keep the
    // dialog reachable after unbind.
    viewV2ModuleRouterSsidChooseCloseBt.setOnClickListener(null);
    viewV2ModuleRouterSsidChooseCloseBt = null;
  }
}
