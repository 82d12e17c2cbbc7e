/*
 * Binds the model-number input screen to BuiltInAcInputModelNoActivity: three labels, a
 * DeleteIconEditText for the model number, and a next button whose debounced clicks go to the
 * activity's onClick. unbind nulls those five fields, detaches the button listener and then calls
 * the base unbind. The fields are usable only between construction and unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInAcInputModelNoActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcInputModelNoActivity target;

  /**
   * Saved for unbind so the listener holding the activity can be removed.
   */
  private View nextButtonView;

  @UiThread
  public BuiltInAcInputModelNoActivity_ViewBinding(final BuiltInAcInputModelNoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.builtinInputModelContent = Utils.findRequiredViewAsType(source, R.id.builtin_input_model_content, "field 'builtinInputModelContent'", TextView.class);
    target.builtinInputModelDevName = Utils.findRequiredViewAsType(source, R.id.builtin_input_model_dev_name, "field 'builtinInputModelDevName'", TextView.class);
    target.builtinInputModelLabel = Utils.findRequiredViewAsType(source, R.id.builtin_input_model_label, "field 'builtinInputModelLabel'", TextView.class);
    // The entry field must be a DeleteIconEditText in the layout; any other class under this id
    // makes binding throw IllegalStateException.
    target.builtinInputModelNo = Utils.findRequiredViewAsType(source, R.id.builtin_input_model_no, "field 'builtinInputModelNo'", DeleteIconEditText.class);
    // Looked up once and reused for both the field assignment and the listener, so the field and
    // the click source are the same view.
    view = Utils.findRequiredView(source, R.id.builtin_input_model_btn_next, "field 'builtinInputModelBtnNext' and method 'onClick'");
    target.builtinInputModelBtnNext = Utils.castView(view, R.id.builtin_input_model_btn_next, "field 'builtinInputModelBtnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAcInputModelNoActivity target = this.target;
    // A repeated unbind throws rather than acting on an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinInputModelContent = null;
    target.builtinInputModelDevName = null;
    target.builtinInputModelLabel = null;
    target.builtinInputModelNo = null;
    target.builtinInputModelBtnNext = null;

    // Detaching before dropping the reference stops the view from calling back into the unbound
    // activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
