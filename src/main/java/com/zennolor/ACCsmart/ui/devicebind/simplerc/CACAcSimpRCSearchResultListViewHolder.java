/*
 * Row holder for the search result list. It keeps a row's text, check box and surrounding layout,
 * bound by ButterKnife when the holder is created.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;

public class CACAcSimpRCSearchResultListViewHolder {

  @BindView(R.id.item_cac_simp_rc_search_result_tv) public TextView itemCacSearchResultTv;
  @BindView(R.id.item_cac_simp_rc_search_result_selectd) public CheckBox itemCacSearchResultSelected;
  @BindView(R.id.item_cac_simp_rc_search_result_item) public RelativeLayout itemCacSearchResultItem;

  public CACAcSimpRCSearchResultListViewHolder(View view) {
    // The Unbinder returned by bind is not kept, so these fields stay set for the holder's life.
    ButterKnife.bind(this, view);
  }
}
