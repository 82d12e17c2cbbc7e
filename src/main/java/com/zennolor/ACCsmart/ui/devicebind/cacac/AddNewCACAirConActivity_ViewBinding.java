/*
 * Binds the screen for adding a new CAC air conditioner. Two AutoSizeTextViews and a
 * ConstraintLayout go into the activity's fields, and two container views get click listeners that
 * call the activity's onClick. The containers are stored only in this binding, not on the
 * activity, because unbind needs them again to remove those listeners.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class AddNewCACAirConActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private AddNewCACAirConActivity target;

  /**
   * Both container views are held only here, since the activity has no fields for them, so unbind
   * relies on these references.
   */
  private View viewAirCacContainer;

  private View viewSimpleCacContainer;

  @UiThread
  public AddNewCACAirConActivity_ViewBinding(final AddNewCACAirConActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAddNewCacAirCACBtn = Utils.findRequiredViewAsType(source, R.id.add_new_cac_air_cac_btn, "field 'mAddNewCacAirCACBtn'", AutoSizeTextView.class);
    target.mAddNewCacAirConContentArea = Utils.findRequiredViewAsType(source, R.id.add_new_cac_air_con_content_area, "field 'mAddNewCacAirConContentArea'", ConstraintLayout.class);
    target.mAddNewCacSimpleRcAirCACBtn = Utils.findRequiredViewAsType(source, R.id.add_new_cac_simple_rc_air_cac_btn, "field 'mAddNewCacSimpleRcAirCACBtn'", AutoSizeTextView.class);
    // The description names only the method, because this view is wired for clicks but never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.add_new_cac_air_cac_container, "method 'onClick'");
    viewAirCacContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_cac_simple_cac_container, "method 'onClick'");
    viewSimpleCacContainer = view;
    // Both containers call the same onClick, so the view v passed in is the only way the activity
    // can tell which container was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewCACAirConActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddNewCacAirCACBtn = null;
    target.mAddNewCacAirConContentArea = null;
    target.mAddNewCacSimpleRcAirCACBtn = null;

    viewAirCacContainer.setOnClickListener(null);
    viewAirCacContainer = null;
    viewSimpleCacContainer.setOnClickListener(null);
    viewSimpleCacContainer = null;

    super.unbind();
  }
}
