/*
 * Connects the Wi-Fi result-check screen's three text views, its image and its three buttons to
 * the activity, and routes clicks on every button to one onClick method. After the base binding
 * runs, each view is found by id and checked against its expected class. Each button's view is
 * kept here as well, so unbind can remove its listener once the activity's fields are cleared;
 * unbind then passes control to the base class.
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

public class GlobalWIFIResultCheckActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind relies on that to reject a second call.
   */
  private GlobalWIFIResultCheckActivity target;

  private View btnNextView;

  private View btnConfirmView;

  private View btnCancelView;

  @UiThread
  public GlobalWIFIResultCheckActivity_ViewBinding(final GlobalWIFIResultCheckActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // If this id is missing or the view is not a TextView, IllegalStateException is thrown with
    // the quoted field name, and construction stops before any button gets a listener.
    target.globalResultCheckContent = Utils.findRequiredViewAsType(source, R.id.global_result_check_content, "field 'globalResultCheckContent'", TextView.class);
    target.globalResultDeviceStatueImg = Utils.findRequiredViewAsType(source, R.id.global_result_device_statue_img, "field 'globalResultDeviceStatueImg'", ImageView.class);
    target.globalResultCheckNextContent = Utils.findRequiredViewAsType(source, R.id.global_result_check_next_content, "field 'globalResultCheckNextContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_result_check_btn_next, "field 'globalResultCheckBtnNext' and method 'onClick'");
    target.globalResultCheckBtnNext = Utils.castView(view, R.id.global_result_check_btn_next, "field 'globalResultCheckBtnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener ignores a tap that lands while a previous tap is still being
    // handled, which stops one quick double tap from advancing two steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup is independent, so placing this text view between the two button lookups does
    // not change the result.
    target.globalResultCheckConfirmContent = Utils.findRequiredViewAsType(source, R.id.global_result_check_confirm_content, "field 'globalResultCheckConfirmContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_result_check_btn_confirm, "field 'globalResultCheckBtnConfirm' and method 'onClick'");
    target.globalResultCheckBtnConfirm = Utils.castView(view, R.id.global_result_check_btn_confirm, "field 'globalResultCheckBtnConfirm'", Button.class);
    btnConfirmView = view;
    // Confirm, next and cancel all share onClick; the handler has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_result_check_btn_cancel, "field 'globalResultCheckBtnCancel' and method 'onClick'");
    target.globalResultCheckBtnCancel = Utils.castView(view, R.id.global_result_check_btn_cancel, "field 'globalResultCheckBtnCancel'", Button.class);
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
    GlobalWIFIResultCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above, even though the rest
    // of this method continues.
    this.target = null;

    target.globalResultCheckContent = null;
    target.globalResultDeviceStatueImg = null;
    target.globalResultCheckNextContent = null;
    target.globalResultCheckBtnNext = null;
    target.globalResultCheckConfirmContent = null;
    target.globalResultCheckBtnConfirm = null;
    target.globalResultCheckBtnCancel = null;

    // Without removing these listeners the views would keep the activity reachable through the
    // listeners' captured target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
