package com.zennolor.ACCsmart.ui.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import theme.ThemeManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for displaying a grid of calendar days.
 * Supports day and week view, disables out-of-range dates, and highlights selected dates.
 */
class CalendarDayAdapter extends BaseAdapter {

    /** Display mode: 0 day view, 1 week view. */
    private final int mode;

    /** Context used for inflating views and fetching resources. */
    private final Context context;

    /** Labels for the days of the week (e.g., Mon, Tue...). */
    private String[] weekLabels;

    /** List of {@link CalendarDay} items for the current month(s). */
    private final List items;

    /** The currently displayed date. */
    private Calendar currentDate;

    /**
     * The earliest selectable date.
     * Format: yyyyMMdd (e.g., 20190203).
     * Dates before this limit and future dates are disabled.
     */
    private String limitDate;

    /** Listener interface to handle click events on calendar days. */
    private OnDayClickListener clickListener;

    /** Stores which date is currently highlighted. */
    private Calendar highlightDate;

    /** Indicates if special week label format (e.g., for Ventilator) is used. */
    private final boolean alternateLabels;

    /**
     * Constructs a new CalendarDayAdapter.
     *
     * @param context          the context
     * @param items            the list of {@link CalendarDay} objects
     * @param currentDate      the currently selected date
     * @param mode             the view mode: 0 day or 1 week
     * @param limitDate        earliest selectable date (format: yyyyMMdd)
     * @param alternateLabels  true if using custom week labels (e.g. ventilator label)
     */
    CalendarDayAdapter(Context context, List items, Calendar currentDate, int mode, String limitDate, boolean alternateLabels) {
        // items is kept by reference. The view clears and refills it on navigation, and the
        // adapter's counts follow it.
        this.items = items;
        this.context = context;
        // This is the view's own Calendar object, and tapping a day rewrites it in place.
        this.currentDate = currentDate;
        this.mode = mode;
        this.limitDate = limitDate;
        this.alternateLabels = alternateLabels;
        init();
    }

    /**
     * Initializes week labels and highlights the current date.
     */
    private void init() {
        // The highlight starts on the day of the date passed in.
        updateHighlight(currentDate.get(Calendar.DAY_OF_MONTH));

        // The labels come from a comma-separated string. getCount, getItem and getView all index
        // past weekLabels, so the string must be non-empty.
        String labels = LanguageManager.getInstance().formatString("C1001");

        if (alternateLabels) {
            labels = LanguageManager.getInstance().formatString("C1401");
        }

        if (!TextUtils.isEmpty(labels)) {
            weekLabels = labels.split(",");
        }
    }

    /**
     * Returns the item at a given position.
     * The first positions hold the week labels, the rest the day numbers.
     *
     * @param position the position of the item
     * @return weekday label or formatted day string
     */
    @Override
    public String getItem(int position) {
        // The first weekLabels.length positions are header cells. With 7 labels, position 7 is the
        // first day item.
        if (position < weekLabels.length) {
            return weekLabels[position];
        }

        // With 7 labels, position 10 maps to items[3].
        CalendarDay day = (CalendarDay) items.get(position -  weekLabels.length);
        return String.valueOf(day.getDay());
    }

    /**
     * Returns the number of week labels plus the number of days.
     *
     * @return the total item count
     */
    @Override
    public int getCount() {
        // For example, 35 day items plus 7 labels give 42 cells.
        return (items.size() + weekLabels.length);
    }

    /**
     * Returns item id (unused).
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Renders and binds data to a single calendar day view item.
     *
     * @param position     the position of the item
     * @param convertView  the recycled view
     * @param parent       the parent ViewGroup
     * @return             the view for the given position
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        // Recycled cells keep the colors and click listener from their last use, so each branch
        // below sets its own.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_calendar_adapter, parent, false);

            CommonUtils.applyTypefaceRecursively(
                    (ViewGroup) convertView,
                    ThemeManager.getInstance(context).getTypeface()
            );

            holder = new DayViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        // Header cells return before any click listener is set on them.
        if (position < weekLabels.length) {
            holder.dayLayout.setBackgroundResource(R.color.base_color);
            holder.dayText.setText(getItem(position));
            return convertView;
        }

        // Set default background color
        holder.dayLayout.setBackgroundColor(Color.WHITE);

        final CalendarDay day = (CalendarDay) items.get(position - weekLabels.length);

        // Padding cells from other months are shown blank and are never highlighted.
        if (day.isInMonth()) {
            if (isDateSelectable(day)) {
                if (isInFocusRange(day)) {
                    holder.dayLayout.setBackgroundResource(R.color.calendar_focus);
                    holder.dayText.setTextColor(Color.WHITE);
                } else {
                    holder.dayLayout.setBackgroundResource(R.color.calendar_background_white);
                    holder.dayText.setTextColor(Color.BLACK);
                }
            } else {
                holder.dayLayout.setBackgroundResource(R.color.calendar_background_disable);
                holder.dayText.setTextColor(Color.BLACK);
            }
            holder.dayText.setText(getItem(position));
        } else {
            holder.dayText.setText("");
            holder.dayLayout.setBackgroundResource(R.color.calendar_background_white);
        }

        // Set click listener
        holder.dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same checks used for drawing, so disabled or blank cells ignore
                // taps.
                if (!day.isInMonth() || !isDateSelectable(day)) {
                    return;
                }
                // The highlight is taken from currentDate before it is rewritten below, so it
                // keeps the displayed month and year.
                updateHighlight(day.getDay());
                notifyDataSetChanged();
                if (clickListener != null) {
                    // The shared currentDate is rewritten to 00:00 on the tapped day, but only
                    // when a listener is set.
                    currentDate.clear();
                    currentDate.set(Calendar.DAY_OF_MONTH, day.getDay());
                    currentDate.set(Calendar.MONTH, day.getMonth());
                    currentDate.set(Calendar.YEAR, day.getYear());
                    // The position reported is an index into items, with the header cells already
                    // subtracted.
                    clickListener.onDayClick(position - weekLabels.length, day, currentDate);
                }
            }
        });

        return convertView;
    }

    /**
     * Sets the highlight date to the given day of the current month.
     *
     * @param day the day of month to select
     */
    private void updateHighlight(int day) {
        // This is a clone, so the highlight stays on the picked date when arrows change the month.
        // It only shows while that month is displayed.
        highlightDate = (Calendar) currentDate.clone();
        highlightDate.set(Calendar.DAY_OF_MONTH, day);
    }

    /**
     * Checks whether a given day is within the selectable date range.
     *
     * @param day the {@link CalendarDay} to check
     * @return true if the date is valid and selectable
     */
    private boolean isDateSelectable(CalendarDay day) {
        boolean valid = true;

        // The tested day and both bounds share now's time of day, so the comparison is by calendar
        // day. Today gives a difference of 0 and stays selectable.
        Calendar now = Calendar.getInstance(Locale.getDefault());
        now.setFirstDayOfWeek(Calendar.MONDAY);

        long currentMillis = now.getTimeInMillis();

        Calendar dateCalendar = (Calendar) now.clone();
        dateCalendar.set(Calendar.YEAR, day.getYear());
        dateCalendar.set(Calendar.MONTH, day.getMonth());
        dateCalendar.set(Calendar.DAY_OF_MONTH, day.getDay());
        long dateValue = dateCalendar.getTimeInMillis();

        Calendar limitDateCalendar = (Calendar) now.clone();
        // limitDate is parsed here without a length check, so it must be a full yyyyMMdd string.
        // "20190203" gives 2019, 1 and 3.
        int limitYear = Integer.valueOf(limitDate.substring(0, 4));
        int limitMonth = Integer.valueOf(limitDate.substring(4, 6)) - 1;
        int limitDay = Integer.valueOf(limitDate.substring(6, 8));

        limitDateCalendar.set(Calendar.YEAR, limitYear);
        limitDateCalendar.set(Calendar.MONTH,limitMonth);
        limitDateCalendar.set(Calendar.DAY_OF_MONTH, limitDay);
        long minValue = limitDateCalendar.getTimeInMillis();

        // Days after today are disabled.
        if ((currentMillis - dateValue) < 0) {
            valid = false;
        }

        // Days before the limit are disabled. The limit day itself is still selectable.
        if ((dateValue - minValue) < 0) {
            valid = false;
        }
        return valid;
    }

    /**
     * Checks if the given day should be highlighted (focused).
     *
     * @param day the day to check
     * @return true if this day should be highlighted
     */
    private boolean isInFocusRange(CalendarDay day) {
        // According to highlight range to set the background color
        Calendar currentShowCalendar = Calendar.getInstance();
        currentShowCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        currentShowCalendar.setTime(currentDate.getTime());
        // Only the day number comes from the cell; the year and month come from the displayed
        // currentDate.
        currentShowCalendar.set(Calendar.DAY_OF_MONTH, day.getDay());

        boolean isDay = false;
        if (0 == mode) {
            isDay = isSameDay(highlightDate, currentShowCalendar);
        }

        boolean isWeek = false;
        if (1 == mode) {
            // Week mode highlights every day in the same year and the same Monday-first
            // WEEK_OF_YEAR as the picked day.
            isWeek = currentShowCalendar.get(Calendar.YEAR) == highlightDate.get(Calendar.YEAR) && (currentShowCalendar.get(Calendar.WEEK_OF_YEAR) == highlightDate.get(Calendar.WEEK_OF_YEAR));
        }

        return isDay || isWeek;
    }

    /**
     * Returns true if two calendars are on the same day.
     *
     * @param cal1 first calendar
     * @param cal2 second calendar
     * @return true if two calendars are on the same day
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Comparing ERA, YEAR and DAY_OF_YEAR ignores the time of day.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Updates current {@link #currentDate} and refresh grid.
     *
     * @param mCurrentDate date to be set
     */
    public void setCurrentDate(Calendar mCurrentDate) {
        // Only the displayed date is replaced; the highlighted date is unchanged.
        currentDate = mCurrentDate;
        super.notifyDataSetChanged();
    }

    /**
     * Sets the listener to handle day click events.
     *
     * @param clickListener an {@link OnDayClickListener} implementation
     */
    void setClickListener(OnDayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback interface for handling day selection events.
     */
    public interface OnDayClickListener {
        /**
         * Called when a date cell is clicked.
         *
         * @param position index in the adapter
         * @param day      the {@link CalendarDay} object clicked
         * @param selectedDate the {@link Calendar} object selected
         */
        void onDayClick(int position, CalendarDay day, Calendar selectedDate);
    }

    /**
     * A ViewHolder for caching day view components to reduce findViewById calls.
     */
    static class DayViewHolder {
        TextView dayText;

        LinearLayout dayLayout;

        DayViewHolder(View view) {
            dayText = view.findViewById(R.id.view_calendar_day);
            dayLayout = view.findViewById(R.id.view_calendar_day_layout);
        }
    }
}
