/*
 * Renders one row per pattern in a schedule list. Each row shows a 1-based position label, a start
 * time, and either a mode icon with a fan-speed background or a localized text. Row views are
 * inflated, themed and given a holder once, then reused through the view tag. The constructor
 * builds the fan-speed background table and loads the mode list, which getView indexes by each
 * pattern's operation mode. The context passed in must be a BaseActivity, because rows whose
 * operate value is not 1 take their text from its localized strings.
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
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.CommonUtils;


import java.util.List;

import theme.ThemeManager;

public class VentilatorNorriRiaPatternListAdapter extends BaseAdapter {
    private final List<VentilatorNorriRiaPattern> patterns;
    private final Context context;
    /**
     * Indexed by fan speed from 0 through 5; index 0 is also used for operation modes 0 and 2.
     */
    private int[] fanSpeedBackgrounds;
    private VentilatorWeekly weekly;
    /**
     * getView indexes this directly by operation mode, so every mode value a pattern carries must
     * be below this list's size.
     */
    private final List<ModeEntity> modes;


    VentilatorNorriRiaPatternListAdapter(Context context, List<VentilatorNorriRiaPattern> patterns, VentilatorWeekly weekly) {
        this.patterns = patterns;
        this.context = context;
        this.weekly = weekly;
        fanSpeedBackgrounds = new int[]{
                R.drawable.ventilator_weekly_timer_fan_off,
                R.drawable.ventilator_weekly_timer_fan_level1_bg,
                R.drawable.ventilator_weekly_timer_fan_level2_bg,
                R.drawable.ventilator_weekly_timer_fan_level3_bg,
                R.drawable.ventilator_weekly_timer_fan_level4_bg,
                R.drawable.ventilator_weekly_timer_fan_level5_bg,
        };
        modes = CommonUtils.getVentilatorModes(3);
    }

    @Override
    public VentilatorNorriRiaPattern getItem(int i) {
        return patterns.get(i);
    }

    @Override
    public int getCount() {
        return patterns.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ventilator_weekly_timer_pattern_list_list, viewGroup, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(context).getTypeface());
            viewHolder = new VentilatorNorriRiaPatternListAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (VentilatorNorriRiaPatternListAdapter.ViewHolder) view.getTag();
        }
        VentilatorNorriRiaPattern pattern = getItem(i);
        // The position is zero-based, so the first row reads "1." and the tenth reads "10.".
        viewHolder.mNo.setText((i + 1) + ".");
        // An empty or null start time marks an unused slot: both texts become dashes, the
        // background is removed, and the mode icon is hidden but still takes its space.
        if (TextUtils.isEmpty(pattern.getStartTime())) {
            viewHolder.mTime.setText("-");
            viewHolder.mFanSpeed.setText("-");
            viewHolder.mFanSpeed.setBackground(null);
            viewHolder.mFanSpeed.setVisibility(View.VISIBLE);
            viewHolder.mMode.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mFanSpeed.setVisibility(View.VISIBLE);
            viewHolder.mMode.setVisibility(View.VISIBLE);
            viewHolder.mTime.setText(pattern.getStartTime());
            // Operate value 1 clears the text and shows the mode icon with a background. Mode 1
            // picks the background by fan speed, so fan speed 3 gives the drawable at index 3; the
            // fan speed must stay within 0 to 5 to index the table.
            if (pattern.getOperate() == 1) {
                viewHolder.mFanSpeed.setText("");
                viewHolder.mMode.setImageResource(modes.get(pattern.getOperationMode()).getModeDrawable());
                if (pattern.getOperationMode() == 0 || pattern.getOperationMode() == 2) {
                    viewHolder.mFanSpeed.setBackgroundResource(fanSpeedBackgrounds[0]);
                }
                if (pattern.getOperationMode() == 1) {
                    viewHolder.mFanSpeed.setBackgroundResource(fanSpeedBackgrounds[pattern.getFanSpeed()]);
                }
            } else {
                // Any other operate value shows the localized text where the fan speed would be,
                // and hides the mode icon.
                viewHolder.mFanSpeed.setText(((BaseActivity)context).getLocalizedString("P1315"));
                viewHolder.mFanSpeed.setBackground(null);
                viewHolder.mMode.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.no)
        TextView mNo;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.mode)
        ImageView mMode;
        @BindView(R.id.fan_speed)
        TextView mFanSpeed;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
