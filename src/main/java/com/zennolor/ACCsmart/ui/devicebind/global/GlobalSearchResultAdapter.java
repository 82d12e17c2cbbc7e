/*
 * Builds list rows that show device names from a list of DeviceEntity objects. Each row is
 * inflated once with the theme typeface and gets a holder kept in the view's tag. Later binds
 * reuse the holder and only update the text and tags. Taps on the select view go straight to the
 * shared click listener. The current DeviceEntity is stored as the tag on both the row and the
 * select view, so the listener gets the entry from the view it receives.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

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

class GlobalSearchResultAdapter extends BaseAdapter{
    private final List items;
    private final Context context;
    private final ItemClickListener clickListener;

    GlobalSearchResultAdapter(Context context, List items, ItemClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public DeviceEntity getItem(int position) {
        // Each list element is cast to DeviceEntity, so any other type in the list fails here at
        // bind time.
        return (DeviceEntity) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GlobalSearchResultListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_global_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup)convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new GlobalSearchResultListViewHolder(convertView);
            // The click handler is set only when the row is inflated, but the tag is refreshed on
            // every bind, so recycled rows report the right device.
            holder.itemGlobalSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickListener.onItemClick(v);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (GlobalSearchResultListViewHolder) convertView.getTag();
        }

        DeviceEntity deviceEntity = getItem(position);
        holder.itemGlobalSearchResultTv.setText(deviceEntity.getDeviceName());
        // The entity is put on both views so the listener can read the chosen device from its tag.
        holder.itemGlobalSearchResultItem.setTag(deviceEntity);
        holder.itemGlobalSearchResultSelected.setTag(deviceEntity);

        return convertView;
    }
}
