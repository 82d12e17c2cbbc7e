/*
 * Fills BuiltInRouterChangeActivity's fields with views from its layout and forwards taps on the
 * cancel and start buttons to the activity's onClick, beyond the views
 * GuidanceBaseActivity_ViewBinding handles. The constructor must run on the UI thread with the
 * full layout in source; unbind later releases every field and listener before calling the
 * parent's unbind. One onClick serves both buttons, so it distinguishes them by the View passed
 * in.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInRouterChangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInRouterChangeActivity target;

  private View cancelBtnView;

  private View startBtnView;

  @UiThread
  public BuiltInRouterChangeActivity_ViewBinding(final BuiltInRouterChangeActivity target,
      View source) {
    // The parent binds its own fields from the same source before this class adds the
    // router-change views.
    super(target, source);

    this.target = target;

    View view;
    target.builtinRouterChangeCurrentGrpNm = Utils.findRequiredViewAsType(source, 2131296918, "field 'builtinRouterChangeCurrentGrpNm'", TextView.class);
    target.builtinRouterChangeCurrentDevNm = Utils.findRequiredViewAsType(source, 2131296917, "field 'builtinRouterChangeCurrentDevNm'", TextView.class);
    target.builtinRouterChangeModel = Utils.findRequiredViewAsType(source, 2131296919, "field 'builtinRouterChangeModel'", TextView.class);
    target.builtinRouterChangeModelId = Utils.findRequiredViewAsType(source, 2131296920, "field 'builtinRouterChangeModelId'", TextView.class);
    target.builtinRouterChangeContent = Utils.findRequiredViewAsType(source, 2131296916, "field 'builtinRouterChangeContent'", TextView.class);
    // The button is looked up once as a plain View, then cast to AutoSizeTextView for the field
    // while the same View is kept to detach its listener later.
    view = Utils.findRequiredView(source, 2131296915, "field 'builtinRouterChangeCancelBtn' and method 'onClick'");
    target.builtinRouterChangeCancelBtn = Utils.castView(view, 2131296915, "field 'builtinRouterChangeCancelBtn'", AutoSizeTextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296921, "field 'builtinRouterChangeStartBtn' and method 'onClick'");
    target.builtinRouterChangeStartBtn = Utils.castView(view, 2131296921, "field 'builtinRouterChangeStartBtn'", AutoSizeTextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInRouterChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind twice throws instead of nulling
    // again.
    this.target = null;

    target.builtinRouterChangeCurrentGrpNm = null;
    target.builtinRouterChangeCurrentDevNm = null;
    target.builtinRouterChangeModel = null;
    target.builtinRouterChangeModelId = null;
    target.builtinRouterChangeContent = null;
    target.builtinRouterChangeCancelBtn = null;
    target.builtinRouterChangeStartBtn = null;

    // Removing the listener drops the view's reference to the activity held by the captured
    // target.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;

    super.unbind();
  }
}
