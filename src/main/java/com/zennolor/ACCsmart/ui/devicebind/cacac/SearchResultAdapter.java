/*
 * Shows DeviceEntity search results by device name in a list view, using the same row layout and
 * view holder as the map-based adapter. Each row and its select control are tagged with their
 * entity, and select clicks pass the clicked view to the listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import adapter.ItemClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

import java.util.List;

class SearchResultAdapter extends BaseAdapter {

    private final List items;
    private final Context context;
    private final ItemClickListener listener;

    SearchResultAdapter(Context context, List items, ItemClickListener listener) {
        // The list is kept by reference. getItem casts every element to DeviceEntity, so the list
        // must hold only that type.
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public DeviceEntity getItem(int position) {
        return (DeviceEntity) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CACAcSearchResultListViewHolder viewHolder;

        // New rows are inflated, given the theme typeface on every child, and get the click
        // listener. Recycled rows keep their listener and recover their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cac_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());

            viewHolder = new CACAcSearchResultListViewHolder(convertView);
            viewHolder.itemCacSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CACAcSearchResultListViewHolder) convertView.getTag();
        }

        DeviceEntity item = getItem(position);
        viewHolder.itemCacSearchResultTv.setText(item.getDeviceName());
        // The tags are reset on every bind, so a click on a reused row reports the entity
        // currently shown in it.
        viewHolder.itemCacSearchResultItem.setTag(item);
        viewHolder.itemCacSearchResultSelected.setTag(item);

        return convertView;
    }
}
