/*
 * Connects the group-register activity's title, name input, register button and area layout to
 * views found by id, and forwards clicks on the register button to the activity's onClick. The
 * constructor does all the binding. unbind, allowed once, nulls those four fields and then
 * detaches the button listener.
 */
package com.zennolor.ACCsmart.ui.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class GroupRegisterActivity_ViewBinding implements Unbinder {
  private GroupRegisterActivity target;

  private View groupRegisterBtnView;

  @UiThread
  public GroupRegisterActivity_ViewBinding(final GroupRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupRegisterInputTitle = Utils.findRequiredViewAsType(source, R.id.group_register_input_title, "field 'mGroupRegisterInputTitle'", TextView.class);
    target.mGroupRegisterNameEdit = Utils.findRequiredViewAsType(source, R.id.group_register_name_edit, "field 'mGroupRegisterNameEdit'", DeleteIconEditText.class);
    // The button is found first as a plain view and then cast. If either step fails, binding stops
    // with an error that names the field.
    view = Utils.findRequiredView(source, R.id.group_register_btn, "field 'mGroupRegisterBtn' and method 'onClick'");
    target.mGroupRegisterBtn = Utils.castView(view, R.id.group_register_btn, "field 'mGroupRegisterBtn'", Button.class);
    groupRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAreaBtn = Utils.findRequiredViewAsType(source, R.id.area, "field 'mAreaBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupRegisterInputTitle = null;
    target.mGroupRegisterNameEdit = null;
    target.mGroupRegisterBtn = null;
    target.mAreaBtn = null;

    // The listener is removed through the saved view because target.mGroupRegisterBtn has already
    // been nulled above.
    groupRegisterBtnView.setOnClickListener(null);
    groupRegisterBtnView = null;
  }
}
