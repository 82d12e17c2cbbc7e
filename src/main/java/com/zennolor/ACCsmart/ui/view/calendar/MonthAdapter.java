package com.zennolor.ACCsmart.ui.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;
import theme.ThemeManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * <h1>MonthAdapter</h1>
 *
 * Provide date for {@link CalendarDialog} month select Grid View
 */
public class MonthAdapter extends BaseAdapter {
    /** The {@link Context} to use. */
    private final Context context;

    /** The {@link Calendar} instance to month layout. */
    private Calendar currentDate;

    /** A selectable date of month status consisting of year, month, day */
    private CalendarDay monthState;

    /**
     * The earliest selectable date.
     * The format is "yyyyMMdd".
     */
    private String limitDate;

    /** The {@link OnMonthClickListener} used for handling user interactions. */
    private OnMonthClickListener clickListener;

    /** Drawable ids for the 12 months: "Jan", ..., "Dec" */
    private final int[] monthIcons = {
            R.drawable.calendar_month_1, R.drawable.calendar_month_2,
            R.drawable.calendar_month_3, R.drawable.calendar_month_4,
            R.drawable.calendar_month_5, R.drawable.calendar_month_6,
            R.drawable.calendar_month_7, R.drawable.calendar_month_8,
            R.drawable.calendar_month_9, R.drawable.calendar_month_10,
            R.drawable.calendar_month_11, R.drawable.calendar_month_12
    };

    private final int[] focusedIcons = {
            R.drawable.calendar_month_1_focus, R.drawable.calendar_month_2_focus,
            R.drawable.calendar_month_3_focus, R.drawable.calendar_month_4_focus,
            R.drawable.calendar_month_5_focus, R.drawable.calendar_month_6_focus,
            R.drawable.calendar_month_7_focus, R.drawable.calendar_month_8_focus,
            R.drawable.calendar_month_9_focus, R.drawable.calendar_month_10_focus,
            R.drawable.calendar_month_11_focus, R.drawable.calendar_month_12_focus
    };

    /**  Constructs a new MonthAdapter.
     *
     * @param context the context
     * @param currentDate the currently displayed date
     * @param limitDate the earliest selectable date (yyyyMMdd)
     */
    public MonthAdapter(Context context, Calendar currentDate, String limitDate) {
        this.context = context;
        this.currentDate = currentDate;
        this.limitDate = limitDate;
        // monthState starts on the displayed month, so that month shows as focused when the grid
        // opens.
        updateMonthState(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH));
    }

    @Override
    public String getItem(int position) {
        // Positions are zero-based months, so position 0 returns "1".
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

    /**
     * Render the month item view.
     *
     * @param position position of item
     * @param convertView the recycled view
     * @param parent the parent view group
     * @return the month item view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MonthViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_calendar_month_adapter, parent, false);

            CommonUtils.applyTypefaceRecursively(
                    (ViewGroup) convertView,
                    ThemeManager.getInstance(context).getTypeface()
            );

            holder = new MonthViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }

        // A month shows as focused only when the displayed year matches monthState's year. After
        // an arrow moves to another year, no month is focused.
        if (isCurrentMonth(position)) {
            holder.monthImage.setImageResource(focusedIcons[position]);
        } else {
            holder.monthImage.setImageResource(monthIcons[position]);
        }

        MonthViewHolder monthHolder = holder;

        holder.monthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if select month is allowed
                if (!isMonthSelectable(position)) {
                    // isMonthSelectable parses limitDate without a length check, so it must be a
                    // full yyyyMMdd string.
                    return;
                }

                // Update icon
                monthHolder.monthImage.setImageResource(focusedIcons[position]);

                // Set current date month
                currentDate.set(Calendar.MONTH, position);
                // monthState is one reused object passed to the listener each time, so the
                // listener must copy what it needs. CalendarView copies it into currentDate.
                updateMonthState(currentDate.get(Calendar.YEAR), position);
                MonthAdapter.this.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onMonthClick(position, monthState);
                }
            }
        });

        return convertView;
    }

    /**
     * Updates current {@link #currentDate} and refresh grid.
     *
     * @param mCurrentDate date to be set
     */
    public void setCurrentDate(Calendar mCurrentDate) {
        currentDate = mCurrentDate;
        super.notifyDataSetChanged();
    }

    /**
     * Sets the listener to handle month click events.
     *
     * @param clickListener an {@link OnMonthClickListener} implementation
     */
    public void setClickListener(OnMonthClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Determines if the given month is selectable based on current date and limitDate.
     *
     * @param position the month of year
     * @return true if this month is selectable
     */
    private boolean isMonthSelectable(int position) {
        boolean valid = false;

        Calendar now = Calendar.getInstance(Locale.getDefault());
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);

        int limitYear = Integer.valueOf(limitDate.substring(0, 4));
        int limitMonth = Integer.valueOf(limitDate.substring(4, 6)) - 1;

        int currentYear = currentDate.get(Calendar.YEAR);

        // Every month of a past year is allowed. In the current year, only months up to and
        // including the current one are allowed; with nowMonth 5, positions 0 to 5.
        if ((currentYear == nowYear && position <= nowMonth) || (currentYear < nowYear)) {
            valid = true;
        }

        // The limit overrides the check above. With "20190203", January 2019 and all earlier years
        // are blocked, and February 2019 onward is allowed.
        if ((currentYear == limitYear && position < limitMonth) || (currentYear < limitYear)) {
            valid = false;
        }

        return valid;
    }

    /**
     * Updates monthState to the given year and month, on day 1.
     *
     * @param calendarYear Year
     * @param calendarMonth Month
     */
    private void updateMonthState(int calendarYear, int calendarMonth) {
        // The object is created once and then only updated, so every listener call gets the same
        // instance.
        if (monthState == null) {
            monthState = new CalendarDay();
        }

        monthState.setYear(calendarYear);
        monthState.setMonth(calendarMonth);
        monthState.setDay(1);
    }

    /**
     * Determines if the given month is the selected month.
     *
     * @param position the specific month to check
     * @return true if this month is selected
     */
    private boolean isCurrentMonth(int position) {
        // Compares against the year currently displayed, not the year the month was picked in.
        return (currentDate.get(Calendar.YEAR) == monthState.getYear() && position == monthState.getMonth());
    }

    /**
     * Interface for handling click events on calendar months.
     */
    public interface OnMonthClickListener {
        void onMonthClick(int position, CalendarDay day);
    }

    /**
     * ViewHolder pattern to cache views for each calendar cell to improve performance.
     */
    static class MonthViewHolder {
        ImageView monthImage;

        LinearLayout monthLayout;

        MonthViewHolder(View view) {
            monthImage = view.findViewById(R.id.view_calendar_img_layout);
            monthLayout = view.findViewById(R.id.view_calendar_month_layout);
        }
    }
}
