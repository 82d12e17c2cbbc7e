/*
 * Lists devices in a list view, each row showing the device name above its module number, and
 * passes the tapped device to a click callback. New rows are inflated, themed, given the typeface
 * and a click listener once, and a holder is stored in the row's tag. Later calls reuse that
 * holder and only update the text and the item tag, which the listener reads back on a tap.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

import theme.ThemeManager;

class V2PCBRepairingRegListAdapter extends BaseAdapter {
    /**
     * Stored as passed, not copied here, so the count and items always reflect the caller's list.
     */
    private final List<DeviceEntity> devices;
    private final Context context;
    private final DeviceClickListener clickListener;
    /**
     * Null until setTypeface is called, and applied only when a row is first inflated; rows
     * already created keep their old typeface.
     */
    private Typeface typeface;

    public interface DeviceClickListener {
        void onDeviceClick(DeviceEntity deviceEntity);
    }

    V2PCBRepairingRegListAdapter(
            Context context,
            List<DeviceEntity> devices,
            DeviceClickListener clickListener
    ) {
        this.devices = devices;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public DeviceEntity getItem(int position) {
        return devices.get(position);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a device when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing to recycle, so the row is built from scratch; otherwise the
        // holder saved in its tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_builtin_pcb_repairing_reg, viewGroup, false);
            // The current theme is applied once per inflated row, so a recycled row keeps the
            // theme it was built with.
            CommonUtils.applyTheme((ViewGroup) view, ThemeManager.getInstance(context).getCurrentTheme());
            holder = new ViewHolder(view);
            holder.itemBuiltinPCBRepairingRegTv.setTypeface(this.typeface);
            // One listener per row view reads the device from the text view's tag at click time,
            // so a recycled row reports the item it currently shows.
            holder.itemBuiltinPCBRepairingRegTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDeviceClick((DeviceEntity) view.getTag());
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DeviceEntity item = getItem(position);
        // For a device named "Hall" with module number "M1", the text reads "Hall", a line break,
        // then "M1".
        holder.itemBuiltinPCBRepairingRegTv.setText(String.format("%s\n%s", item.getDeviceName(), item.getDeviceModuleNumber()));
        // Updated on every bind so the click listener above sees the current item rather than the
        // one the row first showed.
        holder.itemBuiltinPCBRepairingRegTv.setTag(item);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_builtin_pcb_repairing_reg_tv)
        TextView itemBuiltinPCBRepairingRegTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
