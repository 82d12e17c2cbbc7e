/*
 * Binds the views of the status-confirmation screen to fields of its activity and wires its two
 * buttons to the activity's single onClick handler. The constructor first lets the base binding
 * attach its shared views, then looks up each view by id inside the source view, checks it against
 * the expected widget class, and keeps the two clickable views so their listeners can be removed
 * later. unbind reverses this: it clears the activity's fields, detaches the listeners, then hands
 * over to the base unbind. An instance supports one bind followed by at most one unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class GlobalStatusConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private GlobalStatusConfirmationActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view and remove its
   * listener after that field has been nulled.
   */
  private View btnNextView;

  private View btnCancelView;

  @UiThread
  public GlobalStatusConfirmationActivity_ViewBinding(final GlobalStatusConfirmationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field if the id is missing
    // from the layout or the view is not of the given class, so a layout mismatch fails here at
    // bind time instead of later as a null pointer.
    target.globalStatusConfirmContent = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_content, "field 'globalStatusConfirmContent'", TextView.class);
    target.globalStatusConfirmContentImg = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_content_img, "field 'globalStatusConfirmContentImg'", ImageView.class);
    target.globalStatusConfirmStep1 = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step1, "field 'globalStatusConfirmStep1'", TextView.class);
    target.globalStatusConfirmStep1Img = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step1_img, "field 'globalStatusConfirmStep1Img'", ImageView.class);
    target.globalStatusConfirmStep2 = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step2, "field 'globalStatusConfirmStep2'", TextView.class);
    target.globalStatusConfirmStep2Img = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step2_img, "field 'globalStatusConfirmStep2Img'", ImageView.class);
    target.globalStatusConfirmStep3 = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step3, "field 'globalStatusConfirmStep3'", TextView.class);
    target.globalStatusConfirmStep3Img = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step3_img, "field 'globalStatusConfirmStep3Img'", ImageView.class);
    target.globalStatusConfirmStep4 = Utils.findRequiredViewAsType(source, R.id.global_status_confirm_step4, "field 'globalStatusConfirmStep4'", TextView.class);
    // Fetched as a plain View first because it is both a field and a click target; the message
    // names both uses so a missing id is reported against each.
    view = Utils.findRequiredView(source, R.id.global_status_confirm_btn_next, "field 'globalStatusConfirmBtnNext' and method 'onClick'");
    target.globalStatusConfirmBtnNext = Utils.castView(view, R.id.global_status_confirm_btn_next, "field 'globalStatusConfirmBtnNext'", Button.class);
    btnNextView = view;
    // Both buttons call the same onClick, so the activity must tell them apart by the clicked
    // view's id; the debouncing listener ignores a repeat tap that arrives while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_status_confirm_btn_cancel, "field 'globalStatusConfirmBtnCancel' and method 'onClick'");
    target.globalStatusConfirmBtnCancel = Utils.castView(view, R.id.global_status_confirm_btn_cancel, "field 'globalStatusConfirmBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalStatusConfirmationActivity target = this.target;
    // A repeated unbind fails fast here rather than touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalStatusConfirmContent = null;
    target.globalStatusConfirmContentImg = null;
    target.globalStatusConfirmStep1 = null;
    target.globalStatusConfirmStep1Img = null;
    target.globalStatusConfirmStep2 = null;
    target.globalStatusConfirmStep2Img = null;
    target.globalStatusConfirmStep3 = null;
    target.globalStatusConfirmStep3Img = null;
    target.globalStatusConfirmStep4 = null;
    target.globalStatusConfirmBtnNext = null;
    target.globalStatusConfirmBtnCancel = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the activity, so the view tree no longer keeps the activity reachable.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // Base bindings are released last, the reverse of the constructor, where they were bound
    // first.
    super.unbind();
  }
}
