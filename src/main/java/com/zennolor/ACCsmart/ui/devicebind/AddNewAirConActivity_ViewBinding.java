/*
 * Binds the add-new-air-conditioner screen on top of the shared guidance header bindings. The
 * parent constructor binds the header first; this one then binds a content area, a content text
 * and eight clickable TextViews. All eight forward their clicks to the activity's single onClick.
 * unbind clears this class's ten fields, detaches all eight listeners and finally calls the
 * parent's unbind, so the header is released last, mirroring the order of binding.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

/**
 * Extending the header binder lets one Unbinder cover both the shared header and this screen's
 * views, as long as the constructor calls super first and unbind calls super last.
 */
public class AddNewAirConActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Kept separate from the parent's private target, so each level checks and clears its own
   * reference.
   */
  private AddNewAirConActivity target;

  /**
   * Each view field below keeps one clickable view only so unbind can detach its listener. They
   * are nulled in unbind after the listener is removed.
   */
  private View viewImgWirelessRemo;

  private View viewTvWirelessRemo;

  private View viewImgWiredRemo;

  private View viewTvWiredRemo;

  private View viewImgExtAdapter;

  private View viewTvExtAdapter;

  private View viewImgWac;

  private View viewTvWac;

  @UiThread
  public AddNewAirConActivity_ViewBinding(final AddNewAirConActivity target, View source) {
    // Runs before any screen-specific lookup, so the header fields are set first; a missing header
    // view aborts binding here.
    super(target, source);

    this.target = target;

    View view;
    target.mAddNewAirConContentArea = Utils.findRequiredViewAsType(source, R.id.layout_add_new_air_con_content_area, "field 'mAddNewAirConContentArea'", ConstraintLayout.class);
    target.mAddNewAirConContent = Utils.findRequiredViewAsType(source, R.id.layout_add_new_air_con_content, "field 'mAddNewAirConContent'", TextView.class);
    // Each clickable follows the same steps: find it as a View, cast it into the activity's
    // TextView field, keep the View for unbind, and attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_wireless_remo, "field 'mImgWirelessRemo' and method 'onClick'");
    target.mImgWirelessRemo = Utils.castView(view, R.id.layout_add_new_air_con_btn_wireless_remo, "field 'mImgWirelessRemo'", TextView.class);
    viewImgWirelessRemo = view;
    // All eight listeners call the same onClick with the clicked view, so the activity has to
    // branch on that view's id to know which choice was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_wireless, "field 'mTvWirelessRemo' and method 'onClick'");
    target.mTvWirelessRemo = Utils.castView(view, R.id.layout_add_new_air_con_btn_wireless, "field 'mTvWirelessRemo'", TextView.class);
    viewTvWirelessRemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_wired_remo, "field 'mImgWiredRemo' and method 'onClick'");
    target.mImgWiredRemo = Utils.castView(view, R.id.layout_add_new_air_con_btn_wired_remo, "field 'mImgWiredRemo'", TextView.class);
    viewImgWiredRemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_wired, "field 'mTvWiredRemo' and method 'onClick'");
    target.mTvWiredRemo = Utils.castView(view, R.id.layout_add_new_air_con_btn_wired, "field 'mTvWiredRemo'", TextView.class);
    viewTvWiredRemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_ext_adapter, "field 'mImgExtAdapter' and method 'onClick'");
    target.mImgExtAdapter = Utils.castView(view, R.id.layout_add_new_air_con_btn_ext_adapter, "field 'mImgExtAdapter'", TextView.class);
    viewImgExtAdapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_ext, "field 'mTvExtAdapter' and method 'onClick'");
    target.mTvExtAdapter = Utils.castView(view, R.id.layout_add_new_air_con_btn_ext, "field 'mTvExtAdapter'", TextView.class);
    viewTvExtAdapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_wac, "field 'mImgWac' and method 'onClick'");
    target.mImgWac = Utils.castView(view, R.id.layout_add_new_air_con_btn_wac, "field 'mImgWac'", TextView.class);
    viewImgWac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_new_air_con_btn_wa, "field 'mTvWac' and method 'onClick'");
    target.mTvWac = Utils.castView(view, R.id.layout_add_new_air_con_btn_wa, "field 'mTvWac'", TextView.class);
    viewTvWac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewAirConActivity target = this.target;
    // A second unbind finds target already cleared and throws before any field or listener is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners are detached. Both steps use only
    // local references, so their order does not matter.
    target.mAddNewAirConContentArea = null;
    target.mAddNewAirConContent = null;
    target.mImgWirelessRemo = null;
    target.mTvWirelessRemo = null;
    target.mImgWiredRemo = null;
    target.mTvWiredRemo = null;
    target.mImgExtAdapter = null;
    target.mTvExtAdapter = null;
    target.mImgWac = null;
    target.mTvWac = null;

    // Detaching each listener removes the captured activity reference from the view; the field is
    // then nulled so this binder holds no views either.
    viewImgWirelessRemo.setOnClickListener(null);
    viewImgWirelessRemo = null;
    viewTvWirelessRemo.setOnClickListener(null);
    viewTvWirelessRemo = null;
    viewImgWiredRemo.setOnClickListener(null);
    viewImgWiredRemo = null;
    viewTvWiredRemo.setOnClickListener(null);
    viewTvWiredRemo = null;
    viewImgExtAdapter.setOnClickListener(null);
    viewImgExtAdapter = null;
    viewTvExtAdapter.setOnClickListener(null);
    viewTvExtAdapter = null;
    viewImgWac.setOnClickListener(null);
    viewImgWac = null;
    viewTvWac.setOnClickListener(null);
    viewTvWac = null;

    // The parent's unbind runs last to clear the header fields and its own target. Leaving it out
    // would keep the header views attached to the activity.
    super.unbind();
  }
}
