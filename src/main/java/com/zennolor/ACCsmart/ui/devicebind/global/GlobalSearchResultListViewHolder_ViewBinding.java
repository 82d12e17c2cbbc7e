/*
 * Fills in a GlobalSearchResultListViewHolder's three fields from a row view. It has no base
 * binding, so it implements Unbinder directly. unbind nulls the fields, and may be called only
 * once.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GlobalSearchResultListViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard checks.
   */
  private GlobalSearchResultListViewHolder target;

  @UiThread
  public GlobalSearchResultListViewHolder_ViewBinding(GlobalSearchResultListViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the row layout lacks this id or it has
    // another type.
    target.itemGlobalSearchResultTv = Utils.findRequiredViewAsType(source, R.id.item_global_search_result_tv, "field 'itemGlobalSearchResultTv'", TextView.class);
    target.itemGlobalSearchResultSelected = Utils.findRequiredViewAsType(source, R.id.item_global_search_result_selected, "field 'itemGlobalSearchResultSelected'", CheckBox.class);
    target.itemGlobalSearchResultItem = Utils.findRequiredViewAsType(source, R.id.item_global_search_result_item, "field 'itemGlobalSearchResultItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchResultListViewHolder target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGlobalSearchResultTv = null;
    target.itemGlobalSearchResultSelected = null;
    target.itemGlobalSearchResultItem = null;
  }
}
