/*
 * Connects the views of a BuiltInAcInitializationActivity to its fields and sends taps on the next
 * button to the activity's onClick; unbind undoes both. The constructor finds each view by id
 * inside source, so source must already hold the inflated layout. A missing id or a view of the
 * wrong class makes ButterKnife's Utils throw an IllegalStateException that names the field.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcInitializationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value is how a repeated unbind is detected.
   */
  private BuiltInAcInitializationActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the button after it nulls that
   * field.
   */
  private View nextBtnView;

  @UiThread
  public BuiltInAcInitializationActivity_ViewBinding(final BuiltInAcInitializationActivity target,
      View source) {
    this.target = target;

    View view;
    target.builtinInitIntroduce = Utils.findRequiredViewAsType(source, R.id.builtin_init_introduce, "field 'builtinInitIntroduce'", TextView.class);
    target.builtinInitStep1 = Utils.findRequiredViewAsType(source, R.id.builtin_init_step_1, "field 'builtinInitStep1'", TextView.class);
    target.builtinInitStep2 = Utils.findRequiredViewAsType(source, R.id.builtin_init_step_2, "field 'builtinInitStep2'", TextView.class);
    target.builtinInitStep3 = Utils.findRequiredViewAsType(source, R.id.builtin_init_step_3, "field 'builtinInitStep3'", TextView.class);
    target.builtinInitImage = Utils.findRequiredViewAsType(source, R.id.builtin_init_image, "field 'builtinInitImage'", ImageView.class);
    target.builtinInitButtonInfo = Utils.findRequiredViewAsType(source, R.id.builtin_init_button_info, "field 'builtinInitButtonInfo'", TextView.class);
    target.builtinInitReferManual = Utils.findRequiredViewAsType(source, R.id.builtin_init_refer_manual, "field 'builtinInitReferManual'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.builtin_init_next_btn, "field 'builtinInitNextBtn' and method 'onClick'");
    target.builtinInitNextBtn = Utils.castView(view, R.id.builtin_init_next_btn, "field 'builtinInitNextBtn'", AutoSizeTextView.class);
    nextBtnView = view;
    // The debouncing listener passes one tap to onClick and ignores further taps until it is
    // re-enabled on a later main-thread message, so a quick double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.builtinInitIntroducePart = Utils.findRequiredViewAsType(source, R.id.builtin_init_introduce_part, "field 'builtinInitIntroducePart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInAcInitializationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a second call throws instead of running again.
    this.target = null;

    target.builtinInitIntroduce = null;
    target.builtinInitStep1 = null;
    target.builtinInitStep2 = null;
    target.builtinInitStep3 = null;
    target.builtinInitImage = null;
    target.builtinInitButtonInfo = null;
    target.builtinInitReferManual = null;
    target.builtinInitNextBtn = null;
    target.builtinInitIntroducePart = null;

    // The anonymous listener captures the activity, so detaching it stops the button from keeping
    // the activity reachable.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
