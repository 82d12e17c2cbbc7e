/*
 * Shows one row per NorriRiaZoneParameter with the zone name and a switch that mirrors the zone's
 * on/off value, and reports switch changes through ZoneSwitchListener. A row is inflated once and
 * keeps a ZoneItemHolder as its tag. Every bind enables the switch again, makes it visible and
 * tags both views with the current parameter, so the single handler per row reports whichever zone
 * the row shows now.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaZoneParameter;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

public class NorriRiaZoneAdapter extends BaseAdapter {

    /**
     * Package-visible raw list; getCount treats null as empty, but getItem and getView expect a
     * non-null list of NorriRiaZoneParameter.
     */
    List zoneParameters;
    private Context context;
    private ZoneSwitchListener listener;

    public NorriRiaZoneAdapter(Context context, List zoneParameters, ZoneSwitchListener listener) {
        this.zoneParameters = zoneParameters;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return zoneParameters != null ? zoneParameters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return zoneParameters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoneItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zone_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            final TextView zoneName = convertView.findViewById(R.id.zone_name);
            final CommonSwitchButton zoneSwitch = convertView.findViewById(R.id.zone_control_switch);
            holder = new ZoneItemHolder(zoneName, zoneSwitch);
            holder.zoneSwitch.setOnSwitchCheckChangeListener((CompoundButton pButtonView, boolean pIsChecked) -> {
                // Changes on a disabled switch are dropped; each bind enables the switch, so this
                // applies only while something else has disabled it.
                if (!pButtonView.isEnabled()) {
                    return;
                }
                // The handler casts the switch tag to NorriRiaZoneParameter, so the switch must be
                // tagged before a user change can reach it.
                listener.onZoneSwitchChanged((NorriRiaZoneParameter) pButtonView.getTag(), pIsChecked);
            });
            convertView.setTag(holder);
        } else {
            holder = (ZoneItemHolder) convertView.getTag();
        }
        NorriRiaZoneParameter entity = (NorriRiaZoneParameter) getItem(position);
        holder.zoneName.setText(entity.getZoneName());
        holder.zoneSwitch.setEnabled(true);
        // Only a zoneOnOff of 1 checks the switch; 0 or any other value leaves it off.
        holder.zoneSwitch.setChecked(1 == entity.getZoneOnOff());
        holder.zoneSwitch.setVisibility(View.VISIBLE);
        holder.zoneSwitch.setTag(entity);
        holder.zoneName.setTag(entity);
        return convertView;
    }

    public interface ZoneSwitchListener {
        void onZoneSwitchChanged(NorriRiaZoneParameter zoneParameter, boolean pChecked);
    }

    /**
     * Caches the name and switch views of one row and is stored as that row's tag.
     */
    static class ZoneItemHolder {
        TextView zoneName;
        CommonSwitchButton zoneSwitch;

        ZoneItemHolder(TextView _zoneName, CommonSwitchButton _zoneSwitch) {
            zoneName = _zoneName;
            zoneSwitch = _zoneSwitch;
        }
    }
}
