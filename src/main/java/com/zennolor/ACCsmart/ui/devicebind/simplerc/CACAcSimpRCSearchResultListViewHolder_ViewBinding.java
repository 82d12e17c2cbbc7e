/*
 * Fills the three row views of a search result list holder from the row's view and clears them on
 * unbind. Unlike the activity bindings beside it, it has no parent binding, implements Unbinder
 * directly, and handles no clicks.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CACAcSimpRCSearchResultListViewHolder_ViewBinding implements Unbinder {
  private CACAcSimpRCSearchResultListViewHolder target;

  @UiThread
  public CACAcSimpRCSearchResultListViewHolder_ViewBinding(
      CACAcSimpRCSearchResultListViewHolder target, View source) {
    this.target = target;

    // Ids come from R.id constants. Each lookup throws if the view is missing or of another type.
    target.itemCacSearchResultTv = Utils.findRequiredViewAsType(source, R.id.item_cac_simp_rc_search_result_tv, "field 'itemCacSearchResultTv'", TextView.class);
    target.itemCacSearchResultSelected = Utils.findRequiredViewAsType(source, R.id.item_cac_simp_rc_search_result_selectd, "field 'itemCacSearchResultSelected'", CheckBox.class);
    target.itemCacSearchResultItem = Utils.findRequiredViewAsType(source, R.id.item_cac_simp_rc_search_result_item, "field 'itemCacSearchResultItem'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CACAcSimpRCSearchResultListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCacSearchResultTv = null;
    target.itemCacSearchResultSelected = null;
    target.itemCacSearchResultItem = null;
  }
}
