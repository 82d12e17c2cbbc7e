/*
 * Shows a list of DeviceEntity objects, each as a two-line label of device name and module number,
 * and reports taps through its own OnDeviceClickListener interface, passing the tapped entity.
 * getView reuses recycled rows through a holder stored in the row's tag. It links each label to
 * its current device by tagging the label with that device.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

class PcbRepairingDeviceAdapter extends BaseAdapter {

    private final Context context;
    private final List devices;
    private final PcbRepairingDeviceAdapter.OnDeviceClickListener listener;

    /**
     * constructor
     *
     * @param context  context
     * @param devices  devices
     * @param listener device click listener
     */
    PcbRepairingDeviceAdapter(Context context, List devices, PcbRepairingDeviceAdapter.OnDeviceClickListener listener) {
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
        PcbRepairingDeviceAdapter.DeviceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_builtin_pcb_repairing_reg_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new PcbRepairingDeviceAdapter.DeviceViewHolder();
            holder.label = convertView.findViewById(R.id.item_builtin_pcb_repairing_reg_tv);
            // Attached once per inflated row, this reads the device from the label's tag instead
            // of capturing one, so it stays correct when the row is recycled for another position.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick((DeviceEntity) v.getTag());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (PcbRepairingDeviceAdapter.DeviceViewHolder) convertView.getTag();
        }
        DeviceEntity device = getItem(position);
        // Name on the first line, module number on the second: a name of Living with a module of
        // 01 shows "Living" above "01".
        holder.label.setText(String.format("%s\n%s", device.getDeviceName(), device.getDeviceModuleNumber()));
        holder.label.setTag(device);
        return convertView;
    }

    /**
     * device view holder
     */
    static class DeviceViewHolder {
        TextView label;
    }


    /**
     * Callback that receives the DeviceEntity taken from the tapped label's tag.
     */
    public interface OnDeviceClickListener{
        void onItemClick(DeviceEntity device);
    }

}
