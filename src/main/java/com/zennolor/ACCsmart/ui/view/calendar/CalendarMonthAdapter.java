/*
 * Backs a twelve-cell month picker for the year held in currentDate. Each cell shows a month
 * image, highlighted when it matches currentItem, which records the last chosen year and month. A
 * tap is accepted only when the month lies between minDate's month and the present month. An
 * accepted tap writes the month into the shared currentDate, updates currentItem, redraws the grid
 * and notifies the listener.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

import java.util.Calendar;
import java.util.Locale;

public class CalendarMonthAdapter extends BaseAdapter {

    private final Context context;
    /**
     * One instance is reused for every selection, with the day fixed at 1, so the listener gets
     * the same object each time and later clicks change it.
     */
    private CalendarItem currentItem;
    private OnMonthSelectListener listener;
    /**
     * The caller's Calendar, held by reference. Month clicks set its MONTH field directly.
     */
    private Calendar currentDate;
    private String minDate;
    /**
     * Indexed by the zero-based month position, so both arrays must hold twelve entries in
     * January-to-December order.
     */
    private final int[] highlightedImages = {
            R.mipmap.profiling_month_jan_hand_on,
            R.mipmap.profiling_month_feb_hand_on,
            R.mipmap.profiling_month_mar_hand_on,
            R.mipmap.profiling_month_apr_hand_on,
            R.mipmap.profiling_month_may_hand_on,
            R.mipmap.profiling_month_jun_hand_on,
            R.mipmap.profiling_month_jul_hand_on,
            R.mipmap.profiling_month_aug_hand_on,
            R.mipmap.profiling_month_sep_hand_on,
            R.mipmap.profiling_month_oct_hand_on,
            R.mipmap.profiling_month_nov_hand_on,
            R.mipmap.profiling_month_dec_hand_on
    };
    private final int[] normalImages = {
            R.mipmap.profiling_month_jan_hand_off,
            R.mipmap.profiling_month_feb_hand_off,
            R.mipmap.profiling_month_mar_hand_off,
            R.mipmap.profiling_month_apr_hand_off,
            R.mipmap.profiling_month_may_hand_off,
            R.mipmap.profiling_month_jun_hand_off,
            R.mipmap.profiling_month_jul_hand_off,
            R.mipmap.profiling_month_aug_hand_off,
            R.mipmap.profiling_month_sep_hand_off,
            R.mipmap.profiling_month_oct_hand_off,
            R.mipmap.profiling_month_nov_hand_off,
            R.mipmap.profiling_month_dec_hand_off
    };

    public CalendarMonthAdapter(Context context, Calendar currentDate, String minDate) {
        this.context = context;
        this.currentDate = currentDate;
        this.minDate = minDate;
        updateItem(currentDate.get(Calendar.YEAR), this.currentDate.get(Calendar.MONTH));
    }

    /**
     * The year tested is currentDate's, not the present year. A month passes if that year is
     * before the present year, or equal to it with the month not past the present month. It must
     * also be after minDate's year, or equal to it with the month not before minDate's month. For
     * example, if the selected year is the present year and the present month index is 4,
     * positions 0 to 4 pass the upper bound.
     */
    private boolean isMonthInRange(int month) {
        Calendar current = Calendar.getInstance(Locale.getDefault());
        int yearCurrent = current.get(Calendar.YEAR);
        int monthCurrent = current.get(Calendar.MONTH);
        int yearMin = Integer.valueOf(minDate.substring(0, 4));
        // minDate's characters 4-5 hold a one-based month, shifted here to Calendar's zero-based
        // index. The day part of minDate is not used here.
        int monthMin = Integer.valueOf(minDate.substring(4, 6)) - 1;

        int selectedYear = currentDate.get(Calendar.YEAR);
        return (selectedYear == yearCurrent && month <= monthCurrent || selectedYear < yearCurrent)
                && (selectedYear == yearMin && month >= monthMin || selectedYear > yearMin);

    }

    private boolean isSelectedMonth(int month) {
        // After setCurrentDate moves to another year, no month is highlighted until one in that
        // year is chosen.
        return currentDate.get(Calendar.YEAR) == currentItem.getYear() && month == currentItem.getMonth();
    }

    private void updateItem(int year, int month) {
        if (currentItem == null) currentItem = new CalendarItem();
        currentItem.setYear(year);
        currentItem.setMonth(month);
        currentItem.setDay(1);
    }

    @Override
    public String getItem(int position) {
        // Returns the one-based month number, so position 0 gives "1".
        return String.valueOf(position + 1);
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_month, parent, false);
            CommonUtils.applyTheme((ViewGroup) convertView, ThemeManager.getInstance(context).getTheme());
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        // A final copy so the click listener can reach this holder.
        final ViewHolder clickHolder = holder;

        if (isSelectedMonth(position)) {
            holder.mViewCalendarImgLayout.setImageResource(highlightedImages[position]);
        } else {
            holder.mViewCalendarImgLayout.setImageResource(normalImages[position]);
        }

        holder.mViewCalendarImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMonthInRange(position)) {
                    // Highlights the tapped image at once; notifyDataSetChanged then redraws every
                    // cell from currentItem.
                    clickHolder.mViewCalendarImgLayout.setImageResource(highlightedImages[position]);
                    currentDate.set(Calendar.MONTH, position);
                    updateItem(currentDate.get(Calendar.YEAR), position);
                    notifyDataSetChanged();
                    if (listener != null) listener.onMonthSelected(position, currentItem);
                }
            }
        });

        return convertView;
    }

    public void setCurrentDate(Calendar date) {
        currentDate = date;
        super.notifyDataSetChanged();
    }

    public void setOnMonthSelectListener(OnMonthSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMonthSelectListener {
        void onMonthSelected(int position, CalendarItem item);
    }

    static class ViewHolder {

        @BindView(R.id.view_calendar_img_layout)
        ImageView mViewCalendarImgLayout;
        @BindView(R.id.view_calendar_month_layout)
        LinearLayout mViewCalendarMonthLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
