/*
 * Backs a list of devices with one row per entry, each showing the device name above its module
 * number and reporting taps through OnDeviceClickListener. getView inflates and styles a row only
 * when it is given no recycled view, and caches the row's text view in a ViewHolder stored as the
 * row's tag. Every bind then rewrites the text and stores the current DeviceEntity as the text
 * view's tag, which the one click listener reads back.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

import theme.ThemeManager;

/**
 * 设备列表适配器，每行显示设备名称和模块号，点击时回调对应设备。
 */
class PcbRepairingRegAdapter extends BaseAdapter {
    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceEntity device);
    }

    private final List<DeviceEntity> devices;
    private final Context context;
    private final OnDeviceClickListener listener;
    /**
     * Applied only when a row is first inflated, so a call to setTypeface after rows exist affects
     * only rows inflated later.
     */
    private Typeface typeface;

    PcbRepairingRegAdapter(Context context, List<DeviceEntity> devices, OnDeviceClickListener listener) {
        this.devices = devices;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceEntity getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id is not tied to a particular device if the list
        // contents change.
        return position;
    }

    static class ViewHolder {
        TextView nameText;

        ViewHolder(View view) {
            nameText = view.findViewById(R.id.item_builtin_pcb_repairing_reg_tv);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_v2_pcb_repairing_reg_list_adapter, parent, false);
            CommonUtils.applyStyle(
                    (ViewGroup) convertView, ThemeManager.getInstance(context).getStyle());
            holder = new ViewHolder(convertView);
            holder.nameText.setTypeface(typeface);
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the device from the view tag instead of capturing a position, so a
                    // recycled row reports whichever device it was last bound to.
                    listener.onDeviceClick((DeviceEntity) v.getTag());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceEntity device = getItem(position);
        holder.nameText.setText(String.format("%s\n%s", device.getDeviceName(),
                device.getDeviceModuleNumber()));
        holder.nameText.setTag(device);
        return convertView;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
