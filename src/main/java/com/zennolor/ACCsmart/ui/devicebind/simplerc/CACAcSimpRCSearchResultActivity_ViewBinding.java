/*
 * Binds the search result screen into its activity: a content text, an unregistered label and a
 * registered label each with a ListView, a content layout, and cancel, register and retry buttons.
 * All three buttons call the activity's single onClick through their own debouncing listeners, so
 * the activity distinguishes them by view. The binding keeps the button views so it can strip
 * their listeners in unbind. Unbind first nulls every activity field and ends with the parent's
 * unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCSearchResultActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which checks it to reject a second call.
   */
  private CACAcSimpRCSearchResultActivity target;

  private View cancelButtonView;

  private View registerButtonView;

  private View retryButtonView;

  @UiThread
  public CACAcSimpRCSearchResultActivity_ViewBinding(CACAcSimpRCSearchResultActivity target,
      View source) {
    super(target, source);
    this.target = target;
    target.cacSearchResultContent = Utils.findRequiredViewAsType(source, 2131297496, "field 'cacSearchResultContent'", TextView.class);
    target.cacSearchResultUnRegText = Utils.findRequiredViewAsType(source, 2131297503, "field 'cacSearchResultUnRegText'", TextView.class);
    // The two ListViews are bound only as views. Nothing here sets their adapters or item
    // handlers.
    target.unRegListView = Utils.findRequiredViewAsType(source, 2131297502, "field 'unRegListView'", ListView.class);
    target.cacSearchResultRegText = Utils.findRequiredViewAsType(source, 2131297499, "field 'cacSearchResultRegText'", TextView.class);
    target.regListView = Utils.findRequiredViewAsType(source, 2131297498, "field 'regListView'", ListView.class);
    View view = Utils.findRequiredView(source, 2131297495, "field 'cacSearchResultCancelBtn' and method 'onClick'");
    target.cacSearchResultCancelBtn = Utils.castView(view, 2131297495, "field 'cacSearchResultCancelBtn'", AutoSizeTextView.class);
    cancelButtonView = view;
    // The listener captures the activity through the constructor parameter, not this.target. It
    // would still call the activity after unbind nulls the field, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297500, "field 'cacSearchResultRegisterBtn' and method 'onClick'");
    target.cacSearchResultRegisterBtn = Utils.castView(view, 2131297500, "field 'cacSearchResultRegisterBtn'", AutoSizeTextView.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297501, "field 'cacSearchResultRetryBtn' and method 'onClick'");
    target.cacSearchResultRetryBtn = Utils.castView(view, 2131297501, "field 'cacSearchResultRetryBtn'", AutoSizeTextView.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cacSearchResultContentLayout = Utils.findRequiredViewAsType(source, 2131297497, "field 'cacSearchResultContentLayout'", LinearLayout.class);
  }

  /**
   * Clears in a fixed order: activity fields, then button listeners, then the parent. It throws
   * IllegalStateException if the binding is already cleared.
   */
  @Override
  public void unbind() {
    CACAcSimpRCSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;

    super.unbind();
  }
}
