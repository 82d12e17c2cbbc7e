/*
 * Connects the router change activity to its layout: texts for the current group name, device
 * name, model, model id and content, plus cancel and start buttons. Both buttons forward their
 * view to target.onClick, which must branch on its id. Each lookup needs the id to be present with
 * the stated type, or binding fails with IllegalStateException. unbind reverses the binding once
 * and then calls the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalRouterChangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Non-null means the bindings are live; unbind checks and clears it.
   */
  private GlobalRouterChangeActivity target;

  /**
   * Held only so that unbind can detach this button's listener.
   */
  private View viewCancelBtn;

  private View viewStartBtn;

  @UiThread
  public GlobalRouterChangeActivity_ViewBinding(final GlobalRouterChangeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // All five text lookups fail fast, naming the field, if the layout does not provide them as
    // TextViews.
    target.globalRouterChangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.global_router_change_current_grp_nm, "field 'globalRouterChangeCurrentGrpNm'", TextView.class);
    target.globalRouterChangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.global_router_change_current_dev_nm, "field 'globalRouterChangeCurrentDevNm'", TextView.class);
    target.globalRouterChangeModel = Utils.findRequiredViewAsType(source, R.id.global_router_change_model, "field 'globalRouterChangeModel'", TextView.class);
    target.globalRouterChangeModelId = Utils.findRequiredViewAsType(source, R.id.global_router_change_model_id, "field 'globalRouterChangeModelId'", TextView.class);
    target.globalRouterChangeContent = Utils.findRequiredViewAsType(source, R.id.global_router_change_content, "field 'globalRouterChangeContent'", TextView.class);
    // The plain View is used for the listener and kept; castView checks the AutoSizeTextView type
    // for the field.
    view = Utils.findRequiredView(source, R.id.global_router_change_cancel_btn, "field 'globalRouterChangeCancelBtn' and method 'onClick'");
    target.globalRouterChangeCancelBtn = Utils.castView(view, R.id.global_router_change_cancel_btn, "field 'globalRouterChangeCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    // The debounce flag is shared, so cancel and start tapped almost together produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_router_change_start_btn, "field 'globalRouterChangeStartBtn' and method 'onClick'");
    target.globalRouterChangeStartBtn = Utils.castView(view, R.id.global_router_change_start_btn, "field 'globalRouterChangeStartBtn'", AutoSizeTextView.class);
    viewStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalRouterChangeActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalRouterChangeCurrentGrpNm = null;
    target.globalRouterChangeCurrentDevNm = null;
    target.globalRouterChangeModel = null;
    target.globalRouterChangeModelId = null;
    target.globalRouterChangeContent = null;
    target.globalRouterChangeCancelBtn = null;
    target.globalRouterChangeStartBtn = null;

    // Listeners are removed because each holds target; the stored views are then nulled.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;

    // The superclass releases its own bindings last, mirroring the constructor, which bound them
    // first.
    super.unbind();
  }
}
