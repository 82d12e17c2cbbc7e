/*
 * Binds the CAC search result screen. Text views, two ListViews, a content LinearLayout, and
 * cancel, register and retry buttons are located in source and written into the activity's fields.
 * Each button gets a debouncing listener that calls the activity's onClick. unbind is single-use:
 * it nulls the nine activity fields, detaches the three listeners through the Views held here,
 * then runs the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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

public class CACAcSearchResultActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Null once unbind has run; the guard in unbind reads it to refuse a second call.
   */
  private CACAcSearchResultActivity target;

  private View viewCancelBtn;

  private View viewRegisterBtn;

  private View viewRetryBtn;

  @UiThread
  public CACAcSearchResultActivity_ViewBinding(final CACAcSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cacSearchResultContent = Utils.findRequiredViewAsType(source, R.id.cac_search_result_content, "field 'cacSearchResultContent'", TextView.class);
    target.cacSearchResultUnRegText = Utils.findRequiredViewAsType(source, R.id.cac_search_result_un_reg_text, "field 'cacSearchResultUnRegText'", TextView.class);
    // Only the ListView reference is bound here; this binding sets no adapter on it.
    target.unRegListView = Utils.findRequiredViewAsType(source, R.id.un_reg_list_view, "field 'unRegListView'", ListView.class);
    target.cacSearchResultRegText = Utils.findRequiredViewAsType(source, R.id.cac_search_result_reg_text, "field 'cacSearchResultRegText'", TextView.class);
    target.regListView = Utils.findRequiredViewAsType(source, R.id.reg_list_view, "field 'regListView'", ListView.class);
    // Fails with IllegalStateException if the id is missing, and castView fails the same way if
    // the view is not an AutoSizeTextView; the message carries the quoted field name.
    view = Utils.findRequiredView(source, R.id.cac_search_result_cancel_btn, "field 'cacSearchResultCancelBtn' and method 'onClick'");
    target.cacSearchResultCancelBtn = Utils.castView(view, R.id.cac_search_result_cancel_btn, "field 'cacSearchResultCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_search_result_register_btn, "field 'cacSearchResultRegisterBtn' and method 'onClick'");
    target.cacSearchResultRegisterBtn = Utils.castView(view, R.id.cac_search_result_register_btn, "field 'cacSearchResultRegisterBtn'", AutoSizeTextView.class);
    viewRegisterBtn = view;
    // The cancel, register and retry listeners are separate objects but forward to one onClick,
    // passing the tapped View as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cac_search_result_retry_btn, "field 'cacSearchResultRetryBtn' and method 'onClick'");
    target.cacSearchResultRetryBtn = Utils.castView(view, R.id.cac_search_result_retry_btn, "field 'cacSearchResultRetryBtn'", AutoSizeTextView.class);
    viewRetryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up last, so a missing content layout aborts construction with all three listeners
    // still attached to their views.
    target.cacSearchResultContentLayout = Utils.findRequiredViewAsType(source, R.id.cac_search_result_content_layout, "field 'cacSearchResultContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CACAcSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a repeated unbind hits the guard and throws IllegalStateException.
    this.target = null;

    target.cacSearchResultContent = null;
    target.cacSearchResultUnRegText = null;
    target.unRegListView = null;
    target.cacSearchResultRegText = null;
    target.regListView = null;
    target.cacSearchResultCancelBtn = null;
    target.cacSearchResultRegisterBtn = null;
    target.cacSearchResultRetryBtn = null;
    target.cacSearchResultContentLayout = null;

    // The listeners capture the activity directly, so removing them keeps later taps from calling
    // onClick on an activity whose fields are null.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewRetryBtn.setOnClickListener(null);
    viewRetryBtn = null;

    // Base cleanup runs last, reversing the constructor's order.
    super.unbind();
  }
}
