/*
 * Connects the group-list activity's title labels, header, list view, add button and bottom layout
 * to views found by id in a source view. Clicks on the add button go to the activity's onClick.
 * unbind reverses this by nulling every bound field and removing the button's listener, and it
 * refuses a second call.
 */
package com.zennolor.ACCsmart.ui.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  /**
   * This is held apart from the activity field so the listener can still be removed in unbind
   * after that field is nulled.
   */
  private View addNewGroupBtnView;

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupListNameTitle = Utils.findRequiredViewAsType(source, R.id.group_list_name_title, "field 'mGroupListNameTitle'", TextView.class);
    target.mGroupListChangeTitle = Utils.findRequiredViewAsType(source, R.id.group_list_change_title, "field 'mGroupListChangeTitle'", TextView.class);
    target.mGroupListDeleteTitle = Utils.findRequiredViewAsType(source, R.id.group_list_delete_title, "field 'mGroupListDeleteTitle'", TextView.class);
    target.mGroupListHeader = Utils.findRequiredViewAsType(source, R.id.group_list_header, "field 'mGroupListHeader'", LinearLayout.class);
    target.mGroupListLv = Utils.findRequiredViewAsType(source, R.id.group_list_lv, "field 'mGroupListLv'", ListView.class);
    // The lookup and the cast are split so the same view serves as the typed field, the stored
    // listener holder and the click source.
    view = Utils.findRequiredView(source, R.id.add_new_group_btn, "field 'mGroupListAddNewGroupBtn' and method 'onClick'");
    target.mGroupListAddNewGroupBtn = Utils.castView(view, R.id.add_new_group_btn, "field 'mGroupListAddNewGroupBtn'", Button.class);
    addNewGroupBtnView = view;
    // Clicks reach target.onClick through a debouncing wrapper, so rapid repeats collapse into one
    // call. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGroupListBottomLayout = Utils.findRequiredViewAsType(source, R.id.group_list_bottom_layout, "field 'mGroupListBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListNameTitle = null;
    target.mGroupListChangeTitle = null;
    target.mGroupListDeleteTitle = null;
    target.mGroupListHeader = null;
    target.mGroupListLv = null;
    target.mGroupListAddNewGroupBtn = null;
    target.mGroupListBottomLayout = null;

    addNewGroupBtnView.setOnClickListener(null);
    addNewGroupBtnView = null;
  }
}
