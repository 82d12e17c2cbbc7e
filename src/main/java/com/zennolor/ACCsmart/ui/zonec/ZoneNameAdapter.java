/*
 * Binds a list of ZoneInfo entries to rows that show each zone name with an edit icon, and reports
 * edit taps to an EditListener. Each row is inflated once, gets its typeface and gets its click
 * listener. Every getView call then puts the current ZoneInfo on the icon's tag, which the shared
 * listener reads to know which zone was tapped.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.ZoneInfo;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

import java.util.List;

public class ZoneNameAdapter extends BaseAdapter {
    /**
     * getView casts the elements to ZoneInfo; getCount treats a null list as empty.
     */
    private List zones;
    private Context context;
    private EditListener listener;

    public interface EditListener {
        public void onEditClick(ZoneInfo zone);
    }

    public ZoneNameAdapter(Context context, List zones, EditListener listener) {
        this.zones = zones;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (zones != null) ? zones.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow its entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoneNameViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_zone_name_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView,
                    ThemeManager.getInstance(this.context).getTypeface());
            holder = new ZoneNameViewHolder(convertView);
            holder.nameText = convertView.findViewById(R.id.zone_name);
            holder.editImage = convertView.findViewById(R.id.zone_img_edit);
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the zone from the tag, so a recycled row reports its current entry and
                    // not the one it was first built for.
                    ZoneInfo zone = (ZoneInfo) v.getTag();
                    listener.onEditClick(zone);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ZoneNameViewHolder) convertView.getTag();
        }

        // Set on each bind because the view may be a recycled row from another position.
        holder.editImage.setTag(zones.get(position));
        holder.nameText.setText(((ZoneInfo) getItem(position)).getZoneName());
        holder.nameText.setTag(getItem(position));
        return convertView;
    }

    /**
     * viewholder of listview
     */
    static class ZoneNameViewHolder {
        TextView nameText;
        ImageView editImage;

        /**
         * Finds both row views in the inflated layout by id.
         */
        ZoneNameViewHolder(View view) {
            this.nameText = view.findViewById(R.id.zone_name);
            this.editImage = view.findViewById(R.id.zone_img_edit);
        }
    }
}
