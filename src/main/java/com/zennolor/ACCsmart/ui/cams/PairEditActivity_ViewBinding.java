/*
 * Wires a PairEditActivity to its layout. It stores the group and pair names, the pair-name edit
 * field, and the rac and iaq name views on the activity. Two buttons, confirm and a
 * delete-confirm, are connected through debounced listeners to the shared click method. unbind
 * clears the fields, then removes both listeners, and it rejects a second call.
 */
package com.zennolor.ACCsmart.ui.cams;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class PairEditActivity_ViewBinding implements Unbinder {
  private PairEditActivity target;

  /**
   * viewConfirm and viewDeleteConfirm keep the clickable views for unbind, since the activity
   * fields for them are nulled before the listeners are removed.
   */
  private View viewConfirm;

  private View viewDeleteConfirm;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException if its id is
   * absent or the view has another type.
   */
  @UiThread
  public PairEditActivity_ViewBinding(final PairEditActivity target, View source) {
    this.target = target;

    View view;
    target.pairedEditGroupName = Utils.findRequiredViewAsType(source, R.id.paired_edit_group_name, "field 'pairedEditGroupName'", TextView.class);
    target.pairedEditPairName = Utils.findRequiredViewAsType(source, R.id.paired_edit_pair_name, "field 'pairedEditPairName'", TextView.class);
    // The editable pair name is a DeleteIconEditText. No listener is attached to it here.
    target.pairedEditPairNameEt = Utils.findRequiredViewAsType(source, R.id.paired_edit_pair_name_et, "field 'pairedEditPairNameEt'", DeleteIconEditText.class);
    // The rac and iaq each get a name TextView and a content TextView, all display-only.
    target.pairedEditRacNameContent = Utils.findRequiredViewAsType(source, R.id.paired_edit_rac_name_content, "field 'pairedEditRacNameContent'", TextView.class);
    target.pairedEditRacName = Utils.findRequiredViewAsType(source, R.id.paired_edit_rac_name, "field 'pairedEditRacName'", TextView.class);
    target.pairedEditIaqName = Utils.findRequiredViewAsType(source, R.id.paired_edit_iaq_name, "field 'pairedEditIaqName'", TextView.class);
    target.pairedEditIaqNameContent = Utils.findRequiredViewAsType(source, R.id.paired_edit_iaq_name_content, "field 'pairedEditIaqNameContent'", TextView.class);
    // Confirm goes to click, the same method as the delete button below, so click must branch on
    // the id of v.
    view = Utils.findRequiredView(source, R.id.paired_edit_confirm_bt, "field 'pairedEditConfirmBt' and method 'click'");
    target.pairedEditConfirmBt = Utils.castView(view, R.id.paired_edit_confirm_bt, "field 'pairedEditConfirmBt'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The id paired_delete_confirm_bt_edit is stored in pairedDeleteConfirmBtEdit. This button
    // also calls click.
    view = Utils.findRequiredView(source, R.id.paired_delete_confirm_bt_edit, "field 'pairedDeleteConfirmBtEdit' and method 'click'");
    target.pairedDeleteConfirmBtEdit = Utils.castView(view, R.id.paired_delete_confirm_bt_edit, "field 'pairedDeleteConfirmBtEdit'", Button.class);
    viewDeleteConfirm = view;
    // Debouncing drops a click that arrives while an earlier debounced click is pending, so a
    // quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind is stopped by the null check.
    this.target = null;

    target.pairedEditGroupName = null;
    target.pairedEditPairName = null;
    target.pairedEditPairNameEt = null;
    target.pairedEditRacNameContent = null;
    target.pairedEditRacName = null;
    target.pairedEditIaqName = null;
    target.pairedEditIaqNameContent = null;
    target.pairedEditConfirmBt = null;
    target.pairedDeleteConfirmBtEdit = null;

    // Listeners are removed last, through the kept View references, breaking each listener's hold
    // on the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewDeleteConfirm.setOnClickListener(null);
    viewDeleteConfirm = null;
  }
}
