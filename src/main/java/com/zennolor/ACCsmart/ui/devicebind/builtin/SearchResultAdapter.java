/*
 * Shows a list of DeviceEntity objects by device name, using the same row layout and holder class
 * as the multi-unknown search list. getView reuses recycled rows through the holder kept in the
 * row tag, and it tags both the item view and the selection view with the current device. Taps on
 * the selection view reach the ItemClickListener as the view itself, and the receiver reads the
 * device from its tag.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import adapter.ItemClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must hold only DeviceEntity objects, since getItem casts each element.
     */
    private final List devices;
    private final ItemClickListener listener;

    /**
     * constructor
     *
     * @param context  context
     * @param devices  devices
     * @param listener device click listener
     */
    SearchResultAdapter(Context context, List devices, ItemClickListener listener) {
        this.devices = devices;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public DeviceEntity getItem(int position) {
        return (DeviceEntity) devices.get(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuiltInAcSearchResultListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_builtin_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new BuiltInAcSearchResultListViewHolder(convertView);
            // Set once at inflation. Because it hands over the view rather than a captured device,
            // the tags set on each bind below decide which device a recycled row reports.
            holder.itemBuiltinSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (BuiltInAcSearchResultListViewHolder) convertView.getTag();
        }
        DeviceEntity device = getItem(position);
        holder.itemBuiltinSearchResultTv.setText(device.getDeviceName());
        holder.itemBuiltinSearchResultItem.setTag(device);
        holder.itemBuiltinSearchResultSelected.setTag(device);
        return convertView;
    }

}
