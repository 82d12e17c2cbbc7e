/*
 * Shows device entities as list rows with each device's name, using the same row layout and view
 * holder as the part list. Rows are inflated once and recycled through the holder kept in the
 * view's tag. A tap on the selection view goes to the listener, with the bound DeviceEntity as
 * that view's tag.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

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

class SimpleRCSearchResultAdapter extends BaseAdapter {
    /**
     * Every element must be a DeviceEntity, because getItem casts it.
     */
    private final List devices;
    private final Context context;
    private final ItemClickListener listener;

    SimpleRCSearchResultAdapter(Context context, List devices, ItemClickListener listener) {
        this.devices = devices;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public DeviceEntity getItem(int position) {
        return (DeviceEntity)devices.get(position);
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
        CACAcSimpRCSearchResultListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cac_simp_rc_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup)convertView, ThemeManager.getInstance(context).getTypeface());

            holder = new CACAcSimpRCSearchResultListViewHolder(convertView);
            // Attached only when the row is inflated. The device reaches the listener through the
            // tag set on each bind below, so recycled rows report their current device.
            holder.itemCacSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (CACAcSimpRCSearchResultListViewHolder)convertView.getTag();
        }

        DeviceEntity device = getItem(position);
        holder.itemCacSearchResultTv.setText(device.getDeviceName());
        holder.itemCacSearchResultItem.setTag(device);
        holder.itemCacSearchResultSelected.setTag(device);

        return convertView;
    }
}
