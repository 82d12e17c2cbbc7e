/*
 * Binds fifteen views of a layout into fields of V2ModuleChooseQRCodePosition1Activity and gives
 * four views a click listener that forwards to the activity's onClick. Three of the clickable
 * views are also stored in activity fields. The fourth exists only in this binding. The
 * constructor must run on the UI thread with the inflated root as source. unbind nulls every
 * activity field first and then detaches the four listeners through this class's own references.
 * It may be called once only.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class V2ModuleChooseQRCodePosition1Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Clearing it here is how a repeated unbind is
   * rejected.
   */
  private V2ModuleChooseQRCodePosition1Activity target;

  /**
   * Each of these four View fields mirrors a clickable view so its listener can be removed in
   * unbind. For three of them the activity's own field has already been nulled by that point.
   */
  private View firstLayView;

  private View noQrLayView;

  private View lastContentView;

  /**
   * The only clickable view that has no matching activity field, so this reference is the only way
   * unbind can reach it to detach its listener.
   */
  private View chooseIvView;

  @UiThread
  public V2ModuleChooseQRCodePosition1Activity_ViewBinding(
      final V2ModuleChooseQRCodePosition1Activity target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw, naming the quoted field, when the id is missing under source or the
    // view has a different class. Every view here is required.
    target.v2ModuleQrCodeLocationChooseContent = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_content, "field 'v2ModuleQrCodeLocationChooseContent'", AutoSizeTextView.class);
    target.v2ModuleQrCodeLocationChooseContentDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_content_desc, "field 'v2ModuleQrCodeLocationChooseContentDesc'", AutoSizeTextView.class);
    target.v2ModuleQrCodeLocationChoosePrepareWifi = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_prepare_wifi, "field 'v2ModuleQrCodeLocationChoosePrepareWifi'", AutoSizeTextView.class);
    target.v2ModuleQrCodeLocationChooseQrDisplay = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_qr_display, "field 'v2ModuleQrCodeLocationChooseQrDisplay'", ImageView.class);
    // Uses findRequiredView rather than the typed variant, so the field gets a plain View and no
    // class check is made.
    target.v2ModuleQrCodeLocationChooseSpaceTop2 = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_space_top2, "field 'v2ModuleQrCodeLocationChooseSpaceTop2'");
    target.v2ModuleQrCodeLocationChooseQr = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_qr, "field 'v2ModuleQrCodeLocationChooseQr'", ImageView.class);
    target.v2ModuleQrCodeLocationChooseQrDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_qr_desc, "field 'v2ModuleQrCodeLocationChooseQrDesc'", AutoSizeTextView.class);
    // The view is fetched untyped, then cast into the field as an ImageView, then given the
    // listener, so a wrong type throws before any listener is attached.
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_first_lay, "field 'v2ModuleQrCodeLocationChooseFirstLay' and method 'onClick'");
    target.v2ModuleQrCodeLocationChooseFirstLay = Utils.castView(view, R.id.v2_module_qr_code_location_choose_first_lay, "field 'v2ModuleQrCodeLocationChooseFirstLay'", ImageView.class);
    firstLayView = view;
    // Every listener in this class calls the same target.onClick, so the activity must branch on
    // the id of the view it is passed. Rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The class check is against androidx.legacy.widget.Space, so a framework Space at this id
    // would fail the cast.
    target.v2ModuleQrCodeLocationChooseSpace10 = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_space_10, "field 'v2ModuleQrCodeLocationChooseSpace10'", Space.class);
    target.v2ModuleQrCodeLocationChooseOneQrDisplay = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_one_qr_display, "field 'v2ModuleQrCodeLocationChooseOneQrDisplay'", ImageView.class);
    target.v2ModuleQrCodeLocationChooseOneQrDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_one_qr_desc, "field 'v2ModuleQrCodeLocationChooseOneQrDesc'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_no_qr_lay, "field 'v2ModuleQrCodeLocationChooseNoQrLay' and method 'onClick'");
    target.v2ModuleQrCodeLocationChooseNoQrLay = Utils.castView(view, R.id.v2_module_qr_code_location_choose_no_qr_lay, "field 'v2ModuleQrCodeLocationChooseNoQrLay'", ImageView.class);
    noQrLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v2ModuleQrCodeLocationChooseNoQr = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_no_qr, "field 'v2ModuleQrCodeLocationChooseNoQr'", ImageView.class);
    target.v2ModuleQrCodeLocationChooseNoQrDesc = Utils.findRequiredViewAsType(source, R.id.v2_module_qr_code_location_choose_no_qr_desc, "field 'v2ModuleQrCodeLocationChooseNoQrDesc'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_last_content, "field 'v2ModuleQrCodeLocationChooseLastContent' and method 'onClick'");
    target.v2ModuleQrCodeLocationChooseLastContent = Utils.castView(view, R.id.v2_module_qr_code_location_choose_last_content, "field 'v2ModuleQrCodeLocationChooseLastContent'", AutoSizeTextView.class);
    lastContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because no activity field receives this view. A
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.v2_module_qr_code_location_choose_iv, "method 'onClick'");
    chooseIvView = view;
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
    V2ModuleChooseQRCodePosition1Activity target = this.target;
    // The null check makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2ModuleQrCodeLocationChooseContent = null;
    target.v2ModuleQrCodeLocationChooseContentDesc = null;
    target.v2ModuleQrCodeLocationChoosePrepareWifi = null;
    target.v2ModuleQrCodeLocationChooseQrDisplay = null;
    target.v2ModuleQrCodeLocationChooseSpaceTop2 = null;
    target.v2ModuleQrCodeLocationChooseQr = null;
    target.v2ModuleQrCodeLocationChooseQrDesc = null;
    target.v2ModuleQrCodeLocationChooseFirstLay = null;
    target.v2ModuleQrCodeLocationChooseSpace10 = null;
    target.v2ModuleQrCodeLocationChooseOneQrDisplay = null;
    target.v2ModuleQrCodeLocationChooseOneQrDesc = null;
    target.v2ModuleQrCodeLocationChooseNoQrLay = null;
    target.v2ModuleQrCodeLocationChooseNoQr = null;
    target.v2ModuleQrCodeLocationChooseNoQrDesc = null;
    target.v2ModuleQrCodeLocationChooseLastContent = null;

    // Listener removal has to use the binding's own references. The activity fields are already
    // null, and chooseIvView never had one.
    firstLayView.setOnClickListener(null);
    firstLayView = null;
    noQrLayView.setOnClickListener(null);
    noQrLayView = null;
    lastContentView.setOnClickListener(null);
    lastContentView = null;
    chooseIvView.setOnClickListener(null);
    chooseIvView = null;
  }
}
