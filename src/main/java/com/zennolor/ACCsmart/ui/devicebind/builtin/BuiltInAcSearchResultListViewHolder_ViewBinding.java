/*
 * Wires three views of a search-result list row into fields of BuiltInAcSearchResultListViewHolder
 * and clears them again. The constructor looks up each view under the given root by its R.id and
 * stores it on the holder. unbind nulls those fields, and it can run only once per binding because
 * it drops its own reference to the holder first.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class BuiltInAcSearchResultListViewHolder_ViewBinding implements Unbinder {
    private BuiltInAcSearchResultListViewHolder target;

    @UiThread
    public BuiltInAcSearchResultListViewHolder_ViewBinding(BuiltInAcSearchResultListViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view found there is not the requested class.
        target.itemBuiltinSearchResultTv = Utils.findRequiredViewAsType(source, R.id.item_builtin_search_result_tv, "field 'itemBuiltinSearchResultTv'", TextView.class);
        target.itemBuiltinSearchResultSelected = Utils.findRequiredViewAsType(source, R.id.item_builtin_search_result_selected, "field 'itemBuiltinSearchResultSelected'", CheckBox.class);
        target.itemBuiltinSearchResultItem = Utils.findRequiredViewAsType(source, R.id.item_builtin_search_result_item, "field 'itemBuiltinSearchResultItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInAcSearchResultListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemBuiltinSearchResultTv = null;
        target.itemBuiltinSearchResultSelected = null;
        target.itemBuiltinSearchResultItem = null;
    }
}
