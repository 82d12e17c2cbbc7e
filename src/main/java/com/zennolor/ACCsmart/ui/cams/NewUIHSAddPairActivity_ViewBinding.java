/*
 * Wires a NewUIHSAddPairActivity to its layout. It looks up the group name, the paired, rac and
 * iaq content texts, the pair-name edit field and the two pair pickers, and stores them on the
 * activity. The create and cancel buttons are wired with debounced listeners to the shared click
 * method. unbind nulls the fields, then detaches both listeners, and throws if called again.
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
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindowForePair;

public class NewUIHSAddPairActivity_ViewBinding implements Unbinder {
  private NewUIHSAddPairActivity target;

  /**
   * viewCreate and viewCancel keep the clickable views so unbind can remove their listeners after
   * the activity fields are nulled.
   */
  private View viewCreate;

  private View viewCancel;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException if its id is
   * missing from source or has the wrong type.
   */
  @UiThread
  public NewUIHSAddPairActivity_ViewBinding(final NewUIHSAddPairActivity target, View source) {
    this.target = target;

    View view;
    // The field newUiHSAddPairGroupName is filled from the view with id new_ui_hs_add_pair_title.
    target.newUiHSAddPairGroupName = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_title, "field 'newUiHSAddPairGroupName'", TextView.class);
    target.newUiHSAddPairPairedContent = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_paired_content, "field 'newUiHSAddPairPairedContent'", TextView.class);
    // The pair name is entered in a DeleteIconEditText. This binding attaches no text listener to
    // it.
    target.newUiHSAddPairEditPairedName = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_edit_paired_name, "field 'newUiHSAddPairEditPairedName'", DeleteIconEditText.class);
    target.newUiHSAddPairRacContent = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_rac_content, "field 'newUiHSAddPairRacContent'", TextView.class);
    // The rac and iaq pickers are both SpinnerPopupWindowForePair, each paired with a content
    // TextView. Neither gets a listener here.
    target.newUiHSAddPairRacSelected = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_rac_selected, "field 'newUiHSAddPairRacSelected'", SpinnerPopupWindowForePair.class);
    target.newUiHSAddPairIaqContent = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_iaq_content, "field 'newUiHSAddPairIaqContent'", TextView.class);
    target.newUiHSAddPairIaqSelected = Utils.findRequiredViewAsType(source, R.id.new_ui_hs_add_pair_iaq_selected, "field 'newUiHSAddPairIaqSelected'", SpinnerPopupWindowForePair.class);
    // Create and cancel both call click, which must branch on the id of v to tell them apart.
    view = Utils.findRequiredView(source, R.id.new_ui_hs_add_pair_create, "field 'newUiHSAddPairCreate' and method 'click'");
    target.newUiHSAddPairCreate = Utils.castView(view, R.id.new_ui_hs_add_pair_create, "field 'newUiHSAddPairCreate'", Button.class);
    viewCreate = view;
    // Debouncing drops a click that arrives while an earlier debounced click is pending, so a
    // double tap on create reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_ui_hs_add_pair_cancel, "field 'newUiHSAddPairCancel' and method 'click'");
    target.newUiHSAddPairCancel = Utils.castView(view, R.id.new_ui_hs_add_pair_cancel, "field 'newUiHSAddPairCancel'", Button.class);
    viewCancel = view;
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
    NewUIHSAddPairActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newUiHSAddPairGroupName = null;
    target.newUiHSAddPairPairedContent = null;
    target.newUiHSAddPairEditPairedName = null;
    target.newUiHSAddPairRacContent = null;
    target.newUiHSAddPairRacSelected = null;
    target.newUiHSAddPairIaqContent = null;
    target.newUiHSAddPairIaqSelected = null;
    target.newUiHSAddPairCreate = null;
    target.newUiHSAddPairCancel = null;

    // Listeners are removed last, through the kept View references, since the activity's button
    // fields were already nulled above.
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
