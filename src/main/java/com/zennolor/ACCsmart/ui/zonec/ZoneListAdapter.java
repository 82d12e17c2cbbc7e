/*
 * Binds a list of zone status entries to rows that show each zone's name, temperature, an on/off
 * switch, an error icon and a spill icon, and passes row taps to a Listener. At most eight entries
 * are shown. Each row is inflated once, gets its typeface, and gets listeners that read the zone
 * or result code from the tapped view's tag. Every getView call then rebinds the row and resets
 * those tags, because a recycled row may serve another position. The mode given to setMode,
 * together with each zone's communication status, decides whether a row is active; it is read on
 * the next getView.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.ZoneStatusEntity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.Constants;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import theme.ThemeManager;

import java.util.List;
import java.util.Locale;

import app.network.ResultCode;

public class ZoneListAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getItem casts to ZoneStatusEntity; getCount treats a null list as
     * empty.
     */
    private List zones;
    private Context context;
    private Listener listener;
    /**
     * Stays 0 until setMode is called; only the values 2 and 3 can make a row active.
     */
    private int mode;
    /**
     * getCount never reports more rows than this, however long the list is.
     */
    private final int maxZones = 8;
    /**
     * Bounds the raw temperature is clamped to before any unit conversion.
     */
    private final int maxTemp = 92;
    private final int minTemp = -35;
    private final String emptyText = "";

    /**
     * Callbacks fired from row views; the adapter calls them without a null check, so a listener
     * must be supplied.
     */
    public interface Listener {
        public void onDamperTap(ZoneStatusEntity zone);

        public void onSwitchChanged(ZoneStatusEntity zone, boolean isChecked);

        public void onErrorIconClick(ResultCode resultCode);

        public void onDisabledSwitchTap();
    }

    public ZoneListAdapter(ZoneListActivity context, List zones, Listener listener) {
        this.zones = zones;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example: with 10 zones this returns 8, so positions 8 and 9 are never bound.
        return (this.zones != null) ? Math.min(this.zones.size(), maxZones) : 0;
    }

    @Override
    public ZoneStatusEntity getItem(int position) {
        // A list element that is not a ZoneStatusEntity makes this cast throw ClassCastException.
        return (zones != null) ? (ZoneStatusEntity) zones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoneViewHolder holder = null;
        int temp;
        boolean isActive;
        ZoneStatusEntity item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_zone_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView,
                    ThemeManager.getInstance(context).getTypeface());
            holder = new ZoneViewHolder(convertView);
            holder.damperTapArea = convertView.findViewById(R.id.zone_damper_tap_area);
            holder.nameText = convertView.findViewById(R.id.zone_name);
            holder.controlSwitch = convertView.findViewById(R.id.zone_control_switch);
            holder.tempText = convertView.findViewById(R.id.zone_temp);
            holder.errorImage = convertView.findViewById(R.id.zone_control_error_img);
            holder.errorArea = convertView.findViewById(R.id.air_zone_error_area);
            holder.spillImage = convertView.findViewById(R.id.zone_control_spill_img);
            holder.spillArea = convertView.findViewById(R.id.air_zone_spill_area);

            holder.damperTapArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The zone comes from the tag set during binding, not from a captured
                    // position, so this one listener stays correct after the row is recycled.
                    ZoneStatusEntity zone = (ZoneStatusEntity) v.getTag();
                    listener.onDamperTap(zone);
                }
            });
            holder.controlSwitch.setOnSwitchCheckChangeListener(new CommonSwitchButton.OnSwitchCheckChangeListener() {
                @Override
                public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
                    ZoneStatusEntity zone = (ZoneStatusEntity) buttonView.getTag();
                    // A disabled switch, or a zone whose spill flag is 1, reports
                    // onDisabledSwitchTap instead of passing on the new state.
                    if (buttonView.isEnabled() && zone.getZoneSpill() != 1) {
                        listener.onSwitchChanged(zone, isChecked);
                    } else {
                        listener.onDisabledSwitchTap();
                    }
                }
            });
            holder.errorArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResultCode resultCode = (ResultCode) v.getTag();
                    listener.onErrorIconClick(resultCode);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ZoneViewHolder) convertView.getTag();
        }
        holder.nameText.setText(item.getZoneName());
        // The error area takes taps only on a communication failure, and its tag carries that
        // status for onErrorIconClick.
        holder.errorArea.setClickable(item.getCommStatus() != ResultCode.SUCCESS);
        holder.errorArea.setTag(item.getCommStatus());
        holder.errorImage.setVisibility(item.getCommStatus() != ResultCode.SUCCESS ? View.VISIBLE : View.GONE);

        holder.spillImage.setVisibility(item.getZoneSpill() == 1 ? View.VISIBLE : View.GONE);

        // Example: mode 2 with SUCCESS gives an active row; mode 2 with any other status, or mode
        // 0, gives an inactive one.
        isActive = (mode == 3 ||
                mode == 2)
                && item.getCommStatus() == ResultCode.SUCCESS;

        // disable damper tap while communication error
        holder.damperTapArea.setClickable(item.getCommStatus() == ResultCode.SUCCESS);
        // Inactive switches stay visible but are dimmed to 30% opacity.
        holder.controlSwitch.setEnabled(isActive);
        if (isActive) {
            holder.controlSwitch.setAlpha(new Float(1.0));
        } else {
            holder.controlSwitch.setAlpha(new Float(0.3));
        }
        holder.controlSwitch.setVisibility(View.VISIBLE);
        // A non-null operator value overrides the zone on/off flag for the switch state; either
        // one counts as on only when it equals 1.
        if (item.getOperator() != null) {
            holder.controlSwitch.setChecked(item.getOperator() == 1);
        } else {
            holder.controlSwitch.setChecked(item.getZoneOnOff() == 1);
        }
        // These tags must be refreshed on every bind because the click and switch listeners read
        // them.
        holder.controlSwitch.setTag(item);
        holder.damperTapArea.setTag(item);

        String format = "%d\u2103";
        temp = (int) item.getZoneTemperature();
        // -255 marks a zone without a temperature value
        if (temp != -255) {
            // Example: a reading of 100 is shown as 92, and a reading of -40 is shown as -35.
            if (temp < minTemp) {
                temp = minTemp;
            }
            if (temp > maxTemp) {
                temp = maxTemp;
            }
            // For Fahrenheit units the clamped value goes to the converter as a string, the result
            // is truncated to an int, and the Fahrenheit sign replaces the Celsius one.
            if (item.getTemperatureUnit() == Constants.TEMPERATURE_UNIT_FAHRENHEIT.intValue()) {
                temp = (int) TemperatureConverter.getInstance().getZoneSensorValue(Integer.toString(temp));
                format = "%d\u2109";
            }
        }
        // Locale.US makes the number format the same on every device locale.
        holder.tempText.setText(temp == -255 ? emptyText : String.format(Locale.US, format, temp));

        // The name and temperature text follow the same active state as the switch.
        holder.tempText.setEnabled(isActive);
        holder.nameText.setEnabled(isActive);
        return convertView;
    }

    /**
     * viewholder of listview
     */
    static class ZoneViewHolder {
        LinearLayout damperTapArea;
        TextView nameText;
        CommonSwitchButton controlSwitch;
        TextView tempText;
        ImageView errorImage;
        RelativeLayout errorArea;
        ImageView spillImage;
        RelativeLayout spillArea;

        /**
         * Finds each row view in the inflated layout by id.
         */
        ZoneViewHolder(View view) {
            damperTapArea = view.findViewById(R.id.zone_damper_tap_area);
            nameText = view.findViewById(R.id.zone_name);
            controlSwitch = view.findViewById(R.id.zone_control_switch);
            tempText = view.findViewById(R.id.zone_temp);
            errorImage = view.findViewById(R.id.zone_control_error_img);
            errorArea = view.findViewById(R.id.air_zone_error_area);
            spillImage = view.findViewById(R.id.zone_control_spill_img);
            spillArea = view.findViewById(R.id.air_zone_spill_area);
        }
    }
}
