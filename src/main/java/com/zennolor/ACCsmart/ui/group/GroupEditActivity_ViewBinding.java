/*
 * Connects the group-edit activity's fields to views found by id in a source view and sends clicks
 * on the change button to the activity's onClick. The constructor does all the binding, and
 * unbind, allowed once, undoes it.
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

public class GroupEditActivity_ViewBinding implements Unbinder {
  private GroupEditActivity target;

  private View groupChangeBtnView;

  @UiThread
  public GroupEditActivity_ViewBinding(final GroupEditActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupChangeInputTitle = Utils.findRequiredViewAsType(source, R.id.group_change_input_title, "field 'mGroupChangeInputTitle'", TextView.class);
    target.mGroupChangeNameEdit = Utils.findRequiredViewAsType(source, R.id.group_change_name_edit, "field 'mGroupChangeNameEdit'", DeleteIconEditText.class);
    // Each required lookup fails at once if the id is missing or the view has another type, so a
    // layout without any of these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.group_change_btn, "field 'mGroupChangeBtn' and method 'onClick'");
    target.mGroupChangeBtn = Utils.castView(view, R.id.group_change_btn, "field 'mGroupChangeBtn'", Button.class);
    groupChangeBtnView = view;
    // The debouncing listener drops clicks that come too soon after an earlier one, so a quick
    // double tap calls onClick only once.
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
    GroupEditActivity target = this.target;
    // A second unbind throws, because target is set to null here before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupChangeInputTitle = null;
    target.mGroupChangeNameEdit = null;
    target.mGroupChangeBtn = null;
    target.mAreaBtn = null;

    groupChangeBtnView.setOnClickListener(null);
    groupChangeBtnView = null;
  }
}
