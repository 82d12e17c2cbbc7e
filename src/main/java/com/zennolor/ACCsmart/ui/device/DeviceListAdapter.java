/*
 * Supplies the rows of a device list, where each row shows a name, an edit area and a delete area,
 * and forwards clicks to a DeviceActionListener. Rows are recycled through a ViewHolder kept in
 * the row view's tag, and the click listeners are attached only when a row is first inflated.
 * Those listeners read the device from the clicked view's tag, so getView re-tags both areas on
 * every call. That way a recycled row reports the device it currently shows, not the one it was
 * built for.
 */
package com.zennolor.ACCsmart.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.List;

 class DeviceListAdapter extends BaseAdapter {

    /**
     * Expected to hold DeviceIdEntity objects; getItem casts each element, so any other type
     * throws ClassCastException when its row is drawn.
     */
    private final List items;
    private final Context context;
    private final DeviceActionListener listener;

    /**
     * Both callbacks receive the entity tagged on the clicked area, not a list position.
     */
    public interface DeviceActionListener {
        void onEdit(DeviceIdEntity deviceId);

        void onDelete(DeviceIdEntity deviceId);
    }

    DeviceListAdapter(Context context, List deviceIds, DeviceActionListener listener) {
        this.items = deviceIds;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public DeviceIdEntity getItem(int position) {
        return (DeviceIdEntity) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with a device when the list changes.
        return (long) position;
    }


    /**
     * Caches a row's child views so recycled rows skip the lookups; it is stored as the row view's
     * tag.
     */
    static class ViewHolder {
        TextView nameText;
        RelativeLayout editArea;
        RelativeLayout deleteArea;
        ImageView editImage;

        ViewHolder(View aboutView) {
            this.nameText = aboutView.findViewById(R.id.device_name);
            this.editArea = aboutView.findViewById(R.id.device_edit_area);
            this.deleteArea = aboutView.findViewById(R.id.device_delete_area);
            this.editImage = aboutView.findViewById(R.id.device_img_edit);
        }

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder vh;

        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_device_adapter, parent, false);

            // The typeface is applied only at inflation; recycled rows keep the one they already
            // have.
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(this.context).getTypeface());
            vh = new ViewHolder(convertView);
            vh.nameText = convertView.findViewById(R.id.device_name);
            vh.editArea = convertView.findViewById(R.id.device_edit_area);
            vh.deleteArea = convertView.findViewById(R.id.device_delete_area);
            vh.editImage = convertView.findViewById(R.id.device_img_edit);
            // Registered once per inflated row; the tag set at the end of getView decides which
            // device a click reports.
            vh.editArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceListAdapter.this.listener.onEdit((DeviceIdEntity) v.getTag());
                }
            });
            vh.deleteArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceListAdapter.this.listener.onDelete((DeviceIdEntity) v.getTag());
                }
            });

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DeviceIdEntity deviceId = getItem(position);

        // Type "2" rows split on the guid prefix. An "a2w" guid shows the delete area, hides the
        // edit image and uses the localized text P2605 as the name. Any other type "2" guid hides
        // delete, shows the edit image and uses the stored name.
        if ("2".equals(deviceId.getDeviceType())) {
            boolean a2w = deviceId.getDeviceGuid().startsWith("a2w");
            vh.deleteArea.setVisibility(a2w ? View.VISIBLE : View.GONE);
            vh.editImage.setVisibility(a2w ? View.GONE : View.VISIBLE);
            String deviceName = a2w ? LanguageManager.getInstance().formatString("P2605") : deviceId.getDeviceName();
            vh.nameText.setText(deviceName);
        } else {
            // Both visibilities are set again because a recycled row may still carry GONE from a
            // type "2" device it showed before.
            vh.deleteArea.setVisibility(View.VISIBLE);
            vh.editImage.setVisibility(View.VISIBLE);
            vh.nameText.setText(deviceId.getDeviceName());
        }

        // Re-tagging on each bind keeps the click handlers pointed at this position's device.
        vh.editArea.setTag(deviceId);
        vh.deleteArea.setTag(deviceId);

        return convertView;
    }
}
