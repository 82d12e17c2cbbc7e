/*
 * Binds the search-result screen to BuiltInAcSearchResultActivity: headings and ListViews for
 * unregistered and registered devices, a content layout, and cancel, register and retry views. All
 * three clickable views send debounced clicks to the single target.onClick, which must branch on
 * the view it receives. unbind nulls the nine fields, detaches the three listeners and then calls
 * the base unbind. Binding throws if any view is missing or of the wrong class.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcSearchResultActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcSearchResultActivity target;

  /**
   * Each of these three references exists only so unbind can strip the listener from its view.
   */
  private View cancelButtonView;

  private View registerButtonView;

  private View retryButtonView;

  @UiThread
  public BuiltInAcSearchResultActivity_ViewBinding(final BuiltInAcSearchResultActivity target,
      View source) {
    // Base binding goes first with the same source.
    super(target, source);

    this.target = target;

    View view;
    // builtinSerachResultContent (a TextView) and builtinSearchResultContent (a LinearLayout,
    // bound at the end) are separate fields of different types, so they must not be confused when
    // editing.
    target.builtinSerachResultContent = Utils.findRequiredViewAsType(source, R.id.builtin_serach_result_content, "field 'builtinSerachResultContent'", TextView.class);
    target.builtinSerachResultUnregText = Utils.findRequiredViewAsType(source, R.id.builtin_serach_result_unreg_text, "field 'builtinSerachResultUnregText'", TextView.class);
    // Both ListViews are found by numeric id rather than an R constant, so the error message
    // relies on the quoted field text.
    target.unregListView = Utils.findRequiredViewAsType(source, 2131296930, "field 'unregListView'", ListView.class);
    target.builtinSerachResultRegText = Utils.findRequiredViewAsType(source, R.id.builtin_serach_result_reg_text, "field 'builtinSerachResultRegText'", TextView.class);
    target.regListView = Utils.findRequiredViewAsType(source, 2131296926, "field 'regListView'", ListView.class);
    // Cancel, register and retry are AutoSizeTextView views; castView fails if the layout uses
    // another class.
    view = Utils.findRequiredView(source, R.id.builtin_serach_result_cancel_btn, "field 'builtinSerachResultCancelBtn' and method 'onClick'");
    target.builtinSerachResultCancelBtn = Utils.castView(view, R.id.builtin_serach_result_cancel_btn, "field 'builtinSerachResultCancelBtn'", AutoSizeTextView.class);
    cancelButtonView = view;
    // The debounce covers taps across these views, so pressing cancel and retry in the same frame
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Reuses the local variable view; the cancel view is already saved in cancelButtonView.
    view = Utils.findRequiredView(source, R.id.builtin_serach_result_regist_btn, "field 'builtinSerachResultRegistBtn' and method 'onClick'");
    target.builtinSerachResultRegistBtn = Utils.castView(view, R.id.builtin_serach_result_regist_btn, "field 'builtinSerachResultRegistBtn'", AutoSizeTextView.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The retry view follows the same find, cast, save and listen sequence.
    view = Utils.findRequiredView(source, R.id.builtin_serach_result_retry_btn, "field 'builtinSerachResultRetryBtn' and method 'onClick'");
    target.builtinSerachResultRetryBtn = Utils.castView(view, R.id.builtin_serach_result_retry_btn, "field 'builtinSerachResultRetryBtn'", AutoSizeTextView.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the buttons; it has no listener, so unbind only nulls it.
    target.builtinSearchResultContent = Utils.findRequiredViewAsType(source, R.id.builtin_search_result_content, "field 'builtinSearchResultContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuiltInAcSearchResultActivity target = this.target;
    // Because target is cleared on the first call, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinSerachResultContent = null;
    target.builtinSerachResultUnregText = null;
    target.unregListView = null;
    target.builtinSerachResultRegText = null;
    target.regListView = null;
    target.builtinSerachResultCancelBtn = null;
    target.builtinSerachResultRegistBtn = null;
    target.builtinSerachResultRetryBtn = null;
    target.builtinSearchResultContent = null;

    // Detaches all three listeners so none of these views can call onClick on the unbound
    // activity.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;

    // The base class releases its views last.
    super.unbind();
  }
}
