/*
 * Feeds a ListView with one row per zone, each showing the zone name and an edit icon. getView
 * inflates and themes a row only when no recycled view is given, attaching one click listener to
 * the icon, and on every call retags the icon with the current zone and sets the name text. A tap
 * hands the tagged zone to the ZoneEditListener passed to the constructor.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.ZoneInfo;
import com.zennolor.ACCsmart.utils.CommonUtils;


import java.util.List;

import theme.ThemeManager;

public class ZoneListNameEditAdapter extends BaseAdapter {
    private Context context;

    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<ZoneInfo> zones;

    private ZoneEditListener listener;

    public ZoneListNameEditAdapter(Context context, List<ZoneInfo> zones, ZoneEditListener listener) {
        this.zones = zones;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (zones != null) {
            return zones.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zone_list_edit_item, parent, false);

            // Change layout theme
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());

            holder = new ViewHolder(convertView);
            holder.mZoneEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag at tap time, so a recycled row reports the zone it shows now,
                    // as set by the latest getView.
                    ZoneInfo zoneInfo = (ZoneInfo) v.getTag();
                    listener.onZoneEdit(zoneInfo);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run on every call, recycled rows included, or taps would report the row's former
        // zone.
        holder.mZoneEdit.setTag(zones.get(position));
        holder.mZoneName.setText(((ZoneInfo) getItem(position)).getZoneName());
        holder.mZoneName.setTag(getItem(position));
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.txt_zone_name)
        TextView mZoneName;

        @BindView(R.id.zone_edit)
        ImageView mZoneEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ZoneEditListener {
        void onZoneEdit(ZoneInfo zone);

    }
}
