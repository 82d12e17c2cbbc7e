/*
 * Holds one row of the search result lists: the row layout, its label and its selection checkbox,
 * filled in when it is constructed.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;

public class GlobalSearchResultListViewHolder {

    @BindView(R.id.item_global_search_result_item)
    public RelativeLayout itemGlobalSearchResultItem;
    @BindView(R.id.item_global_search_result_tv)
    public TextView itemGlobalSearchResultTv;
    @BindView(R.id.item_global_search_result_selected)
    public CheckBox itemGlobalSearchResultSelected;

    public GlobalSearchResultListViewHolder(View view) {
        // ButterKnife.bind finds and runs the matching binding class for this holder on view. The
        // returned Unbinder is discarded, so the fields stay set for the holder's lifetime.
        ButterKnife.bind(this, view);
    }
}
