/*
 * Lists VentilatorNorriRiaPattern entries as numbered rows showing a start time, a mode icon and a
 * fan-speed cell. A PatternItemHolder created on inflation caches the four views and is reused
 * through the row tag. Each bind picks one of three layouts: an empty slot when the start time is
 * empty, a mode icon with a fan-speed image when operate is 1, and a localized text otherwise. The
 * mode icons come from a list loaded once in the constructor, and the fan images come from a fixed
 * six-entry drawable array.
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

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

public class VentilatorNorriRiaPatternAdapter extends BaseAdapter {

    private final List patterns;
    private final Context context;
    private final List modes;
    private VentilatorWeekly ventilatorWeekly;
    /**
     * Fan-speed backgrounds: modes 0 and 2 always use index 0, while mode 1 uses the fan speed as
     * the index, so that fan speed must be 0 to 5.
     */
    private int[] drawableIds;

    VentilatorNorriRiaPatternAdapter(Context context, List patternList, VentilatorWeekly ventilatorWeekly) {
        this.patterns = patternList;
        this.context = context;
        this.ventilatorWeekly = ventilatorWeekly;
        this.drawableIds = new int[]{R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s,
                R.drawable.img_display_02_04_s,
                R.drawable.img_display_02_03_s,
                R.drawable.img_display_02_02_s,
                R.drawable.img_display_02_01_s};
        // Mode icons are looked up by operation mode as an index, so the operation mode must be
        // smaller than the size of the list CommonUtils returns.
        this.modes = CommonUtils.getVentilatorModes(3);
    }

    @Override
    public VentilatorNorriRiaPattern getItem(int position) {
        return (VentilatorNorriRiaPattern) patterns.get(position);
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
        PatternItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ventilator_norriria_pattern_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new PatternItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PatternItemHolder) convertView.getTag();
        }

        // set content
        VentilatorNorriRiaPattern item = getItem(position);
        StringBuilder builder = new StringBuilder();
        // Numbers rows from 1; position 0 shows "1.".
        builder.append(position + 1).append(".");
        holder.patternNo.setText(builder.toString());

        // An empty or null start time shows "-" for time and fan speed, clears the fan background
        // and hides the mode icon.
        if (TextUtils.isEmpty(item.getStartTime())) {
            holder.patternTime.setText("-");
            holder.fanSpeed.setText("-");
            holder.fanSpeed.setBackground(null);
            holder.fanSpeed.setVisibility(View.VISIBLE);
            holder.patternMode.setVisibility(View.INVISIBLE);
        } else {
            holder.fanSpeed.setVisibility(View.VISIBLE);
            holder.patternMode.setVisibility(View.VISIBLE);
            holder.patternTime.setText(item.getStartTime());
            // With operate 1 the fan text is cleared so only its background image shows, and the
            // mode icon comes from the mode list.
            if (item.getOperate() == 1) {
                holder.fanSpeed.setText("");
                holder.patternMode.setImageResource(((ModeEntity) modes.get(item.getOperationMode())).getModeDrawable());
                // Any operation mode other than 0, 1 or 2 sets no fan background, so the cell
                // keeps the reused row's image.
                if (item.getOperationMode() == 0||item.getOperationMode() == 2){
                    holder.fanSpeed.setBackgroundResource(drawableIds[0]);
                }

                if (item.getOperationMode() == 1) {
                    holder.fanSpeed.setBackgroundResource(drawableIds[item.getFanSpeed()]);
                }
            } else {
                // The text comes from the hosting activity, so the context passed in must be a
                // BaseActivity or the cast fails; the mode icon is hidden and the background
                // cleared.
                holder.fanSpeed.setText(((BaseActivity) context).getLocalizedString("P1315"));
                holder.fanSpeed.setBackground(null);
                holder.patternMode.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Looks up the four pattern views once per inflated row and is kept as that row's tag.
     */
    static class PatternItemHolder
    {
        TextView patternNo;
        TextView patternTime;
        ImageView patternMode;
        TextView fanSpeed;

        PatternItemHolder(View convertView) {
            patternNo = convertView.findViewById(R.id.ventilator_weekly_timer_pattern_no);
            patternTime = convertView.findViewById(R.id.ventilator_weekly_timer_pattern_time);
            patternMode = convertView.findViewById(R.id.ventilator_weekly_timer_pattern_mode);
            fanSpeed = convertView.findViewById(R.id.ventilator_weekly_timer_pattern_fanSpeed);
        }
    }
}
