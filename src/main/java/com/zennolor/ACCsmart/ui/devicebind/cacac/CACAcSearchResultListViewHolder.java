/*
 * Holds the three views of one search result row (a text label, a check box and the row layout) so
 * a list adapter can reach them without looking them up again.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;

/**
 * Cac ac search result list view holder
 */
public class CACAcSearchResultListViewHolder {
    /**
     * Text
     */
    @BindView(R.id.item_cac_search_result_tv)
    public TextView itemCacSearchResultTv;
    /**
     * Selection check box
     */
    @BindView(R.id.item_cac_search_result_selected)
    public CheckBox itemCacSearchResultSelected;
    /**
     * Item
     */
    @BindView(R.id.item_cac_search_result_item)
    public RelativeLayout itemCacSearchResultItem;

    /**
     * Constructor
     *
     * @param rootView : View
     */
    public CACAcSearchResultListViewHolder(View rootView) {
        // Runs the matching generated binding, which fills all three public fields from rootView
        // and fails if any of the ids is missing.
        ButterKnife.bind(this, rootView);
    }

}
