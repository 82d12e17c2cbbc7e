/*
 * Fills and later clears the view fields of a search result row holder. The constructor looks up
 * each id in the row view and assigns it to the holder, and unbind drops those references so the
 * row views are no longer held through the holder.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

/**
 * Cac ac search result list view holder view binding
 */
public class CACAcSearchResultListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
     */
    private CACAcSearchResultListViewHolder holder;

    /**
     * Constructor
     *
     * @param target : CACAcSearchResultListViewHolder
     * @param source : View
     */
    @UiThread
    public CACAcSearchResultListViewHolder_ViewBinding(CACAcSearchResultListViewHolder target, View source) {
        this.holder = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so a layout mismatch shows up at bind time.
        target.itemCacSearchResultTv = Utils.findRequiredViewAsType(source, R.id.item_cac_search_result_tv, "field 'itemCacSearchResultTv'", TextView.class);
        target.itemCacSearchResultSelected = Utils.findRequiredViewAsType(source, R.id.item_cac_search_result_selected, "field 'itemCacSearchResultSelected'", CheckBox.class);
        target.itemCacSearchResultItem = Utils.findRequiredViewAsType(source, R.id.item_cac_search_result_item, "field 'itemCacSearchResultItem'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CACAcSearchResultListViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any further call hits the check above.
        holder = null;

        target.itemCacSearchResultTv = null;
        target.itemCacSearchResultSelected = null;
        target.itemCacSearchResultItem = null;
    }
}
