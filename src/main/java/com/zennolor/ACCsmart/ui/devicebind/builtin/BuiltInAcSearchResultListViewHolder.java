/*
 * Holds the checkbox, text and container of one search-result row, filled by ButterKnife.bind from
 * the row view. The fields are public so the code that builds the rows can set state and text on
 * them directly.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;

public class BuiltInAcSearchResultListViewHolder {
  @BindView(R.id.item_builtin_search_result_selected)
  public CheckBox itemBuiltinSearchResultSelected;

  @BindView(R.id.item_builtin_search_result_tv)
  public TextView itemBuiltinSearchResultTv;

  @BindView(R.id.item_builtin_search_result_item)
  public RelativeLayout itemBuiltinSearchResultItem;

  /**
   * Binding throws if the row lacks any of the three ids or a view has the wrong class.
   */
  public BuiltInAcSearchResultListViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
