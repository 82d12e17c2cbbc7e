/*
 * Feeds a ListView with one row per zone parameter, each showing the zone name and an on/off
 * switch. getView inflates and themes a row only when no recycled view is offered, creating its
 * holder and a single switch listener, then on every call rebinds the name, checked state and tags
 * from the current position. The listener reads the zone from the switch tag at change time and
 * passes it, with the new state, to the ZoneSwitchListener given to the constructor.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaZoneParameter;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;


import java.util.List;

import theme.ThemeManager;

public class NorriRiaZoneListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Holds the list passed to the constructor and may be null, in which case getCount reports
     * zero rows.
     */
    List<NorriRiaZoneParameter> zones;

    private ZoneSwitchListener listener;

    public NorriRiaZoneListAdapter(Context context, List<NorriRiaZoneParameter> zones, ZoneSwitchListener listener) {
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
        // Expects a position below getCount; a null list yields zero rows, so no position is
        // requested.
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when zones are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_zone_item, parent, false);
            // Change layout theme
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());

            holder = new ViewHolder(convertView);
            holder.mZoneControlSwitch.setOnSwitchCheckChangeListener(new CommonSwitchButton.OnSwitchCheckChangeListener() {
                @Override
                public void onSwitchCheckChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Changes on a disabled switch are dropped without notifying the listener.
                    if (!compoundButton.isEnabled()) {
                        return;
                    }
                    // The tag is reset on every getView, so this yields the zone the recycled row
                    // currently shows, not the one present when this listener was created.
                    NorriRiaZoneParameter zone = (NorriRiaZoneParameter) compoundButton.getTag();
                    listener.onZoneSwitchChanged(zone, isChecked);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mZoneName.setText(((NorriRiaZoneParameter) getItem(position)).getZoneName());
        holder.mZoneControlSwitch.setEnabled(true);

        // Only a value of exactly 1 shows as on; 0 or 2, for example, both leave the switch off.
        holder.mZoneControlSwitch.setChecked(((NorriRiaZoneParameter) getItem(position)).getZoneOnOff() == 1);
        holder.mZoneControlSwitch.setVisibility(View.VISIBLE);
        holder.mZoneControlSwitch.setTag(getItem(position));
        holder.mZoneName.setTag(getItem(position));

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.txt_zone_name)
        TextView mZoneName;

        @BindView(R.id.zone_control_switch)
        CommonSwitchButton mZoneControlSwitch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ZoneSwitchListener {
        void onZoneSwitchChanged(NorriRiaZoneParameter timerZoneParameter, boolean isChecked);

    }
}
