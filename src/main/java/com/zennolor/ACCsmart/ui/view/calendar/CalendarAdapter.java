/*
 * Feeds a one-month grid: the first cells show weekday labels read from a comma-separated language
 * string, and the remaining cells show the supplied CalendarItem days. Each in-month day is drawn
 * as selected, selectable or disabled. A day is selectable when it falls between minDate and
 * today, and selected when it is the same day (mode 0) or in the same week (mode 1) as
 * dayCalendar. Tapping a selectable in-month day moves dayCalendar and redraws the grid. When a
 * listener is set, the tap also rewrites the shared currentDate in place and passes it on.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class CalendarAdapter extends BaseAdapter {

    private final int mode;
    private final boolean useAlternateLabels;
    private final List<CalendarItem> days;
    private final Context context;
    /**
     * The caller's Calendar, held by reference. Day clicks overwrite its fields, so the caller
     * sees the change.
     */
    private Calendar currentDate;
    /**
     * A clone of currentDate set to the chosen day of month, used as the reference for
     * highlighting in isSelected.
     */
    private Calendar dayCalendar;
    /**
     * Expected as yyyyMMdd digits and parsed again on every isSelectable call.
     */
    private String minDate;
    /**
     * Left null when the language string is empty.
     */
    private String[] headerLabels;
    private OnDaySelectListener listener;

    CalendarAdapter(Context context, List<CalendarItem> days, Calendar currentDate, int mode, String minDate, boolean useAlternateLabels) {
        this.days = days;
        this.context = context;
        this.currentDate = currentDate;
        this.mode = mode;
        this.minDate = minDate;
        this.useAlternateLabels = useAlternateLabels;

        loadLabels();
    }

    /**
     * Puts today, the item's date and minDate on the same time of day, taken from today, so
     * comparing milliseconds amounts to comparing dates. Both ends are inclusive, so today and
     * minDate itself are selectable.
     */
    private boolean isSelectable(CalendarItem item) {
        Calendar today = Calendar.getInstance(Locale.getDefault());
        today.setFirstDayOfWeek(Calendar.MONDAY);
        long todayTimeStamp = today.getTimeInMillis();
        Calendar dayItem = ((Calendar) today.clone());
        dayItem.set(Calendar.YEAR, item.getYear());
        dayItem.set(Calendar.MONTH, item.getMonth());
        dayItem.set(Calendar.DAY_OF_MONTH, item.getDay());
        long dayCalendarTimeStamp = dayItem.getTimeInMillis();
        Calendar min = (Calendar) today.clone();
        // Characters 0-3 give the year. Characters 4-5 give a one-based month, turned into
        // Calendar's zero-based month (for example "07" becomes 6), and characters 6-7 give the
        // day. A shorter string, or one with non-digits, throws.
        int yearMin = Integer.valueOf(minDate.substring(0, 4));
        int monthMin = Integer.valueOf(minDate.substring(4, 6)) - 1;
        int dayMin = Integer.valueOf(minDate.substring(6, 8));
        min.set(Calendar.YEAR, yearMin);
        min.set(Calendar.MONTH, monthMin);
        min.set(Calendar.DAY_OF_MONTH, dayMin);
        long minTimeStamp = min.getTimeInMillis();
        return todayTimeStamp - dayCalendarTimeStamp >= 0 && dayCalendarTimeStamp - minTimeStamp >= 0;
    }

    private void loadLabels() {
        // Starts the selection on currentDate's own day, so that day is highlighted before any
        // click.
        updateSelectedDay(currentDate.get(Calendar.DAY_OF_MONTH));
        String abbr = LanguageManager.getInstance().getString("C1001");
        if (useAlternateLabels) {
            abbr = LanguageManager.getInstance().getString("C1401");
        }
        // The number of parts sets the number of header cells; for example, seven labels push the
        // first day to position 7.
        if (!TextUtils.isEmpty(abbr)) headerLabels = abbr.split(",");
    }

    private boolean isSameDay(Calendar item1, Calendar item2) {
        return (item1.get(Calendar.ERA) == item2.get(Calendar.ERA)) && (item1.get(Calendar.YEAR) == item2.get(Calendar.YEAR)) && (item1.get(Calendar.DAY_OF_YEAR) == item2.get(Calendar.DAY_OF_YEAR));
    }

    // mode 0 highlights a single day, mode 1 the whole week
    private boolean isSelected(CalendarItem item) {
        boolean result = false;
        // Built from currentDate's year and month with only the item's day, so the item's own
        // month and year are ignored. getView calls this only for in-month items.
        Calendar current = Calendar.getInstance();
        current.setFirstDayOfWeek(Calendar.MONDAY);
        current.setTime(currentDate.getTime());
        current.set(Calendar.DAY_OF_MONTH, item.getDay());

        // Any mode other than 0 or 1 leaves result false, so no cell is highlighted.
        if (0 == mode) result = isSameDay(dayCalendar, current);

        if (1 == mode) {
            return current.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR) && current.get(Calendar.WEEK_OF_YEAR) == dayCalendar.get(Calendar.WEEK_OF_YEAR);
        }

        return result;
    }

    private void updateSelectedDay(int dayOfMonth) {
        dayCalendar = ((Calendar) currentDate.clone());
        dayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @Override
    public String getItem(int position) {
        // Positions below the label count are header cells, and the rest are offset by that count.
        // With seven labels, position 9 returns the day of days.get(2).
        if (position < headerLabels.length) return headerLabels[position];
        return String.valueOf(days.get(position - headerLabels.length).getDay());
    }

    @Override
    public int getCount() {
        return days.size() + headerLabels.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            // The theme is applied only on fresh inflation, so recycled views keep the theme they
            // were first given.
            CommonUtils.applyTheme((ViewGroup) convertView, ThemeManager.getInstance(context).getTheme());
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < headerLabels.length) {
            holder.mViewCalendarDayLayout.setBackgroundResource(R.drawable.calendar_cell_without_border);
            holder.mViewCalendarDay.setText(getItem(position));
        } else {
            holder.mViewCalendarDayLayout.setBackgroundColor(Color.WHITE);
            final CalendarItem item = days.get(position - headerLabels.length);
            // Days outside the current month are shown blank on the plain bordered background and
            // are never treated as selected.
            if (item.isCurrentMonth()) {
                if (isSelectable(item)) {
                    if (isSelected(item)) {
                        holder.mViewCalendarDayLayout.setBackgroundResource(R.drawable.calendar_day_selected);
                        holder.mViewCalendarDay.setTextColor(Color.WHITE);
                    } else {
                        holder.mViewCalendarDayLayout.setBackgroundResource(R.drawable.calendar_cell_with_border_text_color);
                        holder.mViewCalendarDay.setTextColor(Color.BLACK);
                    }
                } else {
                    holder.mViewCalendarDayLayout.setBackgroundResource(R.drawable.calendar_day_disable);
                    holder.mViewCalendarDay.setTextColor(Color.BLACK);
                }
                holder.mViewCalendarDay.setText(getItem(position));
            } else {
                holder.mViewCalendarDay.setText("");
                holder.mViewCalendarDayLayout.setBackgroundResource(R.drawable.calendar_cell_with_border_text_color);
            }

            // Each bind sets a new listener in place of the old one, so a recycled day view always
            // acts for the item now at this position.
            holder.mViewCalendarDayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isCurrentMonth() && isSelectable(item)) {
                        updateSelectedDay(item.getDay());
                        notifyDataSetChanged();

                        if (listener != null) {
                            // clear() resets every field, including the time of day, before the
                            // day, month and year are set, so the listener receives midnight of
                            // the tapped date. The redraw above has already run, using
                            // dayCalendar.
                            currentDate.clear();
                            currentDate.set(Calendar.DAY_OF_MONTH, item.getDay());
                            currentDate.set(Calendar.MONTH, item.getMonth());
                            currentDate.set(Calendar.YEAR, item.getYear());
                            // The position passed on excludes the header cells.
                            listener.onDaySelected(position - headerLabels.length, item, currentDate);
                        }
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Only swaps the reference and redraws. dayCalendar is not recomputed, so highlighting still
     * compares against the last chosen day.
     */
    public void setCurrentDate(Calendar calendar) {
        currentDate = calendar;
        super.notifyDataSetChanged();
    }

    void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    public interface OnDaySelectListener {
        void onDaySelected(int position, CalendarItem item, Calendar date);
    }

    static class ViewHolder {
        @BindView(R.id.view_calendar_day)
        TextView mViewCalendarDay;
        @BindView(R.id.view_calendar_day_layout)
        LinearLayout mViewCalendarDayLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
