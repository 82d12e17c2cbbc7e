/*
 * Connects the search result activity to its layout: a content text, a heading and a ListView each
 * for unregistered and registered devices, a content layout, and cancel, register and retry
 * buttons. Each button forwards its view to target.onClick through a debounced listener. The lists
 * are bound only as views here; their rows are bound separately by
 * GlobalSearchResultListViewHolder. unbind clears everything once and then releases the base
 * bindings.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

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

public class GlobalSearchResultActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind, whose guard relies on it.
   */
  private GlobalSearchResultActivity target;

  /**
   * The three button views are stored so unbind can remove their listeners.
   */
  private View viewCancelBtn;

  private View viewRegistBtn;

  private View viewRetryBtn;

  @UiThread
  public GlobalSearchResultActivity_ViewBinding(final GlobalSearchResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.globalSearchResultContent = Utils.findRequiredViewAsType(source, R.id.global_search_result_content, "field 'globalSearchResultContent'", TextView.class);
    target.globalSearchResultUnregText = Utils.findRequiredViewAsType(source, R.id.global_search_result_unreg_text, "field 'globalSearchResultUnregText'", TextView.class);
    // Requires a ListView under this id; anything else throws IllegalStateException, naming
    // unregListView.
    target.unregListView = Utils.findRequiredViewAsType(source, R.id.global_search_result_unreg_devices, "field 'unregListView'", ListView.class);
    target.globalSearchResultRegText = Utils.findRequiredViewAsType(source, R.id.global_search_result_reg_text, "field 'globalSearchResultRegText'", TextView.class);
    // The registered-device list is bound separately from the unregistered one, so each can be
    // filled on its own.
    target.regListView = Utils.findRequiredViewAsType(source, R.id.global_search_result_reg_devices, "field 'regListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.global_search_result_cancel_btn, "field 'globalSearchResultCancelBtn' and method 'onClick'");
    target.globalSearchResultCancelBtn = Utils.castView(view, R.id.global_search_result_cancel_btn, "field 'globalSearchResultCancelBtn'", AutoSizeTextView.class);
    viewCancelBtn = view;
    // Shared debounce: one tap among cancel, register and retry is handled, and a
    // near-simultaneous second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons reach the same handler, which must branch on v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_search_result_regist_btn, "field 'globalSearchResultRegistBtn' and method 'onClick'");
    target.globalSearchResultRegistBtn = Utils.castView(view, R.id.global_search_result_regist_btn, "field 'globalSearchResultRegistBtn'", AutoSizeTextView.class);
    viewRegistBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_search_result_retry_btn, "field 'globalSearchResultRetryBtn' and method 'onClick'");
    target.globalSearchResultRetryBtn = Utils.castView(view, R.id.global_search_result_retry_btn, "field 'globalSearchResultRetryBtn'", AutoSizeTextView.class);
    viewRetryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Every lookup is independent, so binding the layout last has no effect on the others.
    target.globalSearchResultContentLay = Utils.findRequiredViewAsType(source, R.id.global_search_result_content_lay, "field 'globalSearchResultContentLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSearchResultActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalSearchResultContent = null;
    target.globalSearchResultUnregText = null;
    target.unregListView = null;
    target.globalSearchResultRegText = null;
    target.regListView = null;
    target.globalSearchResultCancelBtn = null;
    target.globalSearchResultRegistBtn = null;
    target.globalSearchResultRetryBtn = null;
    target.globalSearchResultContentLay = null;

    // Each listener captures target, so detaching it drops the view's reference to the activity.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewRegistBtn.setOnClickListener(null);
    viewRegistBtn = null;
    viewRetryBtn.setOnClickListener(null);
    viewRetryBtn = null;

    super.unbind();
  }
}
