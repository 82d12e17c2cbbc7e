package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds one row of the search result list.
 */
public class CACAcSimpRCSearchResultListViewHolder {

  @BindView(2131298546) public TextView itemCacSearchResultTv;
  @BindView(2131298545) public CheckBox itemCacSearchResultSelected;
  @BindView(2131298544) public RelativeLayout itemCacSearchResultItem;

  public CACAcSimpRCSearchResultListViewHolder(View view) {
    // ButterKnife finds the matching _ViewBinding class by this class's name, so a rename must
    // keep both names in step.
    ButterKnife.bind(this, view);
  }
}
