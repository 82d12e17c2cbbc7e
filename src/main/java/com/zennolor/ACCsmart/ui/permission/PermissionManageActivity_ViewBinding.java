/*
 * Looks up seven views in the layout under source and stores them in the fields of a
 * PermissionManageActivity, then sets those fields back to null when unbind is called. Each lookup
 * is required. When an id is missing or its view has another class, construction throws an
 * IllegalStateException that quotes the field description. No click listeners are attached, so
 * unbind has only references to drop.
 */
package com.zennolor.ACCsmart.ui.permission;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;

public class PermissionManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. A null value is how a second unbind is
   * detected.
   */
  private PermissionManageActivity target;

  @UiThread
  public PermissionManageActivity_ViewBinding(PermissionManageActivity target, View source) {
    this.target = target;

    // Each call throws an IllegalStateException if the id is absent or the view is not an instance
    // of the given class. Here mManageApprovalDevice must be a SpinnerPopupWindow.
    target.mManageApprovalGroup = Utils.findRequiredViewAsType(source, R.id.manage_approval_group, "field 'mManageApprovalGroup'", TextView.class);
    target.mManageApprovalDevice = Utils.findRequiredViewAsType(source, R.id.manage_approval_device, "field 'mManageApprovalDevice'", SpinnerPopupWindow.class);
    target.mManageApprovalNoteTitle = Utils.findRequiredViewAsType(source, R.id.manage_approval_note_title, "field 'mManageApprovalNoteTitle'", TextView.class);
    target.mManageApprovalEditTitle = Utils.findRequiredViewAsType(source, R.id.manage_approval_edit_title, "field 'mManageApprovalEditTitle'", TextView.class);
    target.mManageApprovalAllowControlTitle = Utils.findRequiredViewAsType(source, R.id.manage_approval_allow_control_title, "field 'mManageApprovalAllowControlTitle'", TextView.class);
    target.mManageApprovalDeleteTitle = Utils.findRequiredViewAsType(source, R.id.manage_approval_delete_title, "field 'mManageApprovalDeleteTitle'", TextView.class);
    target.mManageApprovalLv = Utils.findRequiredViewAsType(source, R.id.manage_approval_lv, "field 'mManageApprovalLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is nulled, so the fields below can still
    // be cleared. A repeated call finds null and throws.
    PermissionManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached in the constructor, so clearing the fields is all there is to
    // undo.
    target.mManageApprovalGroup = null;
    target.mManageApprovalDevice = null;
    target.mManageApprovalNoteTitle = null;
    target.mManageApprovalEditTitle = null;
    target.mManageApprovalAllowControlTitle = null;
    target.mManageApprovalDeleteTitle = null;
    target.mManageApprovalLv = null;
  }
}
