/*
 * Fills a list-row view holder with views looked up by id in the row's source view: the name
 * label, the edit and delete icons, their tap areas and a delete-disabled view. unbind nulls the
 * same six fields. No listeners are attached here, so there is nothing to detach.
 */
package com.zennolor.ACCsmart.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupListAdapter.ViewHolder target;

  @UiThread
  public GroupListAdapter$ViewHolder_ViewBinding(GroupListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.groupListGroupName = Utils.findRequiredViewAsType(source, R.id.group_list_group_name, "field 'groupListGroupName'", TextView.class);
    target.groupListEdit = Utils.findRequiredViewAsType(source, R.id.group_list_edit, "field 'groupListEdit'", ImageView.class);
    target.groupListEditArea = Utils.findRequiredViewAsType(source, R.id.group_list_edit_area, "field 'groupListEditArea'", RelativeLayout.class);
    target.groupListDelete = Utils.findRequiredViewAsType(source, R.id.group_list_delete, "field 'groupListDelete'", ImageView.class);
    target.groupListDeleteArea = Utils.findRequiredViewAsType(source, R.id.group_list_delete_area, "field 'groupListDeleteArea'", RelativeLayout.class);
    // Unlike the others, this one is bound as a plain View with no type check, while the rest are
    // cast to their widget classes.
    target.mGroupListDeleteDisable = Utils.findRequiredView(source, R.id.group_list_delete_disable, "field 'mGroupListDeleteDisable'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind fails with this
    // exception instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListGroupName = null;
    target.groupListEdit = null;
    target.groupListEditArea = null;
    target.groupListDelete = null;
    target.groupListDeleteArea = null;
    target.mGroupListDeleteDisable = null;
  }
}
