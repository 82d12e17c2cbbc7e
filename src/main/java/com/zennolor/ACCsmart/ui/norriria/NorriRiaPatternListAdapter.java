/*
 * Supplies a list view with one row per timer pattern, showing its 1-based number, its start time,
 * a mode icon and a temperature split into a whole part and a fractional part with a unit. The
 * constructor keeps the caller's pattern list and timer as given and loads the mode table once.
 * getView reuses rows through a ViewHolder kept as the row's tag, then fills it from the pattern
 * at that position. Rows with no start time show dashes, switched-off rows show a localized off
 * text, and three modes show a fixed string in place of the number.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.List;
import java.util.Locale;

import theme.ThemeManager;

public class NorriRiaPatternListAdapter extends BaseAdapter {

    private final List<NorriRiaPattern> patterns;

    private final Context context;

    /**
     * The timer's temperature unit decides the conversion and the unit label, and its device type
     * is passed to the converter.
     */
    private DevNorriRia timer;

    private final List<ModeEntity> modes;


    /**
     * @param patterns activity 传来的实体数据
     */
    public NorriRiaPatternListAdapter(Context context, List<NorriRiaPattern> patterns, DevNorriRia timer) {
        this.patterns = patterns;
        this.context = context;
        this.timer = timer;
        // getView indexes this list directly by a pattern's mode number, so a mode outside its
        // range makes get throw.
        modes = CommonUtils.getModeEntities(3);
    }

    @Override
    public NorriRiaPattern getItem(int position) {
        return patterns.get(position);
    }

    @Override
    public int getCount() {
        return patterns.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given the theme typeface only when no recycled view is offered. A
        // recycled row already carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weekly_timer_pattern, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NorriRiaPattern item = getItem(position);
        // Numbering starts at 1, so position 0 shows "1.".
        String no = (position + 1) + ".";
        holder.mNo.setText(no);

        if (TextUtils.isEmpty(item.getStartTime())) {
            holder.mTime.setText("-");//空代表无模式
            holder.mTemp.setText("-");//空代表无模式
            holder.mTemp.setVisibility(View.VISIBLE);
            holder.mTemp2.setVisibility(View.INVISIBLE);
            holder.mMode.setVisibility(View.INVISIBLE);
        } else {
            holder.mTime.setText(item.getStartTime());
            if (item.getOnOff() == 1) {
                // Locale.US keeps the decimal separator a dot, which the split at index below
                // relies on. For example, 22.5 becomes "22.5".
                String temp = String.format(Locale.US, "%.1f", item.getTemperature());
                // In Fahrenheit mode, the formatted string goes through the converter with the
                // device type and is replaced by Float.toString of the result. That result may
                // carry more than one decimal digit.
                if (timer.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {

                    temp = Float.toString(TemperatureConverter.getInstance().getConvertedValue(timer.getDeviceType(), temp, DeviceSettings.fahrenheitToCelsiusMode));
                }
                // Splits at the dot so that mTemp gets the whole part and mTemp2 gets the dot, the
                // decimals and the unit. For "22.5", mTemp shows "22" and mTemp2 shows ".5ºC ".
                int index = temp.indexOf(".");
                holder.mMode.setVisibility(View.VISIBLE);
                holder.mMode.setImageResource(modes.get(item.getMode()).getModeDrawable());

                // Modes 4, 8 and 10 show a fixed string resource in place of the temperature, and
                // mTemp2 holds only the unit.
                if (item.getMode() == 4 || item.getMode() == 8 || item.getMode() == 10) {
                    holder.mTemp.setText(R.string.X1036);
                    holder.mTemp.setVisibility(View.VISIBLE);
                    if (timer.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode))
                        holder.mTemp2.setText("ºF");
                    else
                        holder.mTemp2.setText("ºC");
                } else {
                    holder.mTemp.setText(temp.substring(0, index));
                    if (timer.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode))
                        holder.mTemp2.setText(String.format("%sºF ", temp.substring(index)));
                    else
                        holder.mTemp2.setText(String.format("%sºC ", temp.substring(index)));
                    holder.mTemp.setVisibility(View.VISIBLE);
                }
                // Both switched-on branches end with the unit view visible, undoing the INVISIBLE
                // set by off or empty rows on a recycled view.
                holder.mTemp2.setVisibility(View.VISIBLE);

            } else {
                // The off text is looked up by key through the hosting activity, so context has to
                // be a BaseActivity or this cast throws.
                holder.mTemp.setText(((BaseActivity) context).getLocalizedString("P1308"));//off
                holder.mMode.setVisibility(View.INVISIBLE);
                holder.mTemp.setVisibility(View.VISIBLE);
                holder.mTemp2.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.number)
        TextView mNo;
        @BindView(R.id.timer_time)
        TextView mTime;
        @BindView(R.id.timer_spot)
        ImageView mMode;
        @BindView(R.id.timer_num_temp)
        TextView mTemp;
        @BindView(R.id.timer_num_temp_2)
        TextView mTemp2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
