/*
 * Shows one of four pickers chosen by the type passed to setData: a day grid, a week grid, a month
 * grid, or a year picker. Inflation runs initViews, which creates currentDate and the days list,
 * so setData must come after it, and setVentilator must come before setData because the flag is
 * handed to the day adapter when it is built. Selections made in the adapters or the picker flow
 * back through listeners into currentDate and a cloned clickedDate, which getDateClickCalendar
 * returns. The arrows call shiftDate, which moves currentDate by one month or one year, refills
 * the grid, rewrites the header and then recomputes which arrows stay enabled.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.NumberPickerView;
import com.zennolor.ACCsmart.utils.CommonUtils;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A custom {@link LinearLayout} that displays a calendar view for selecting dates.
 * It supports day, week, month and year calendar modes.
 */
public class CalendarView extends LinearLayout {

    // UI components
    private GridView dayGrid;
    private TextView dateText;
    private TextView titleText;
    private GridView monthGrid;
    private NumberPickerView yearPicker;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private RelativeLayout titleLayout;

    // Date and grid data
    private List days;
    private Calendar currentDate;
    private Calendar clickedDate;

    // Adapters
    private CalendarDayAdapter dayAdapter;
    private MonthAdapter monthAdapter;

    // Navigation state
    private int monthOffset = 0;
    private String limitDate;
    private boolean ventilatorMode;

    /**
     * Constructs a CalendarView based on the specified context and attributes.
     *
     * @param context the application context
     * @param attrs   attribute set for the view
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so initViews runs here rather than in
        // the constructor.
        initViews();
    }

    /**
     * Initializes UI components from XML layout and sets up event listeners.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated layout's children to this LinearLayout,
        // so the findViewById calls below search this view's own subtree.
        View layout = inflater.inflate(R.layout.view_calendar, this);

        CommonUtils.applyTypefaceRecursively(
                (ViewGroup) layout,
                ThemeManager.getInstance(getContext()).getTypeface()
        );

        dayGrid = findViewById(R.id.calendar_grid);
        dateText = findViewById(R.id.statistic_normal_date_tv);
        titleText = findViewById(R.id.calendar_view_title);
        monthGrid = findViewById(R.id.calendar_grid_month);
        yearPicker = findViewById(R.id.calendar_pick_year);
        titleLayout = findViewById(R.id.calendar_view_title_layout);

        leftArrow = findViewById(R.id.statistic_normal_date_left_arrow);
        leftArrow.setOnClickListener(this::onClick);
        rightArrow = findViewById(R.id.statistic_normal_date_right_arrow);
        rightArrow.setOnClickListener(this::onClick);

        currentDate = Calendar.getInstance(Locale.getDefault());
        // The Monday week start is carried into clones of this Calendar, including the highlight
        // date the day adapter clones from it, whose week mode compares WEEK_OF_YEAR values.
        currentDate.setFirstDayOfWeek(Calendar.MONDAY);

        // One list is shared with the day adapter, and shiftDate clears and refills it in place so
        // the adapter shows a new month without being rebuilt.
        days = new ArrayList<>();
    }

    /**
     * Sets up the grid view for the day mode (adapter mode 0).
     */
    private void setupDayView() {
        dayGrid.setVisibility(View.VISIBLE);
        // addAll appends, so this relies on the list being empty, which holds when setData runs
        // once after inflation.
        days.addAll(CalendarUtils.buildMonthGrid(currentDate));
        // The adapter holds this same Calendar and, on a click, clears it and sets the clicked
        // day, month and year before calling the listener with it.
        dayAdapter = new CalendarDayAdapter(getContext(), days, currentDate, 0, limitDate, ventilatorMode);
        dayGrid.setAdapter(dayAdapter);
        dayAdapter.setClickListener(new CalendarDayAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int position, CalendarDay day, Calendar calendar) {
                currentDate = calendar;
                // The clone keeps the confirmed value fixed when the shared Calendar is later
                // changed by arrow moves or further clicks.
                clickedDate = (Calendar) currentDate.clone();
            }
        });
    }

    /**
     * Sets up the grid view for the week mode (adapter mode 1).
     */
    private void setupWeekView() {
        dayGrid.setVisibility(View.VISIBLE);
        days.addAll(CalendarUtils.buildMonthGrid(currentDate));
        // Mode 1 makes the adapter highlight every day in the clicked day's week instead of just
        // that day.
        dayAdapter = new CalendarDayAdapter(getContext(), days, currentDate, 1, limitDate, ventilatorMode);
        dayGrid.setAdapter(dayAdapter);
        dayAdapter.setClickListener(new CalendarDayAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int position, CalendarDay day, Calendar calendar) {
                currentDate = calendar;
                clickedDate = (Calendar) currentDate.clone();
            }
        });
    }

    /**
     * Sets up the month selection view.
     */
    private void setupMonthView() {
        monthGrid.setVisibility(View.VISIBLE);
        // The adapter receives the same Calendar object and sets its MONTH directly on a click
        // before this listener runs.
        monthAdapter = new MonthAdapter(getContext(), currentDate, limitDate);
        monthGrid.setAdapter(monthAdapter);
        monthAdapter.setClickListener(new MonthAdapter.OnMonthClickListener() {
            @Override
            public void onMonthClick(int position, CalendarDay day) {
                // Clearing first drops the time fields, so the result is midnight on day 1 of the
                // clicked month, because the adapter's month state always uses day 1; for example,
                // position 2 in 2023 gives 1 March 2023.
                currentDate.clear();
                currentDate.set(Calendar.DAY_OF_MONTH, day.getDay());
                currentDate.set(Calendar.MONTH, day.getMonth());
                currentDate.set(Calendar.YEAR, day.getYear());
                clickedDate = (Calendar) currentDate.clone();
            }
        });
    }

    /**
     * Sets up the year selection view.
     */
    private void setupYearView() {
        yearPicker.setVisibility(View.VISIBLE);
        // The header with its arrows and date text is hidden, and the year picker takes its place.
        titleLayout.setVisibility(View.GONE);
        // The upper bound comes from the device clock, so years after the current one are never
        // offered.
        int maxYear = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        Integer minYear;
        // A limit such as "20190203" in the year 2024 gives the range 2019 to 2024; without an
        // 8-character limit only the current year can be picked.
        if (limitDate != null && limitDate.length() == 8) {
            minYear = Integer.valueOf(limitDate.substring(0, 4));
            yearPicker.setRange(minYear, maxYear);
        } else {
            yearPicker.setRange(maxYear, maxYear);
        }
        yearPicker.setValue(currentDate.get(Calendar.YEAR));
        yearPicker.setListener(new NumberPickerView.ValueChangeListener() {
            @Override
            public void onValueChanged(int id, Object value) {
                // The picker delivers its value as an Object, so it is turned into text and
                // parsed.
                int changeYear = Integer.valueOf(value.toString());
                CalendarDay selectedDate = new CalendarDay();
                selectedDate.setYear(changeYear);
                selectedDate.setMonth(Calendar.JANUARY);
                selectedDate.setDay(1);
                // As in month mode, clearing first leaves midnight on 1 January of the chosen
                // year.
                currentDate.clear();
                currentDate.set(Calendar.DAY_OF_MONTH, selectedDate.getDay());
                currentDate.set(Calendar.MONTH, selectedDate.getMonth());
                currentDate.set(Calendar.YEAR, selectedDate.getYear());
                clickedDate = (Calendar) currentDate.clone();
            }
        });
    }

    /**
     * Updates the enabled state of the navigation arrows.
     */
    private void updateArrowState() {
        Calendar currentButtonDate = (Calendar) currentDate.clone();
        int year = currentButtonDate.get(Calendar.YEAR);
        int month = currentButtonDate.get(Calendar.MONTH);

        Calendar systemDate = Calendar.getInstance(Locale.getDefault());
        systemDate.setFirstDayOfWeek(Calendar.MONDAY);
        int nowYear = systemDate.get(Calendar.YEAR);
        int nowMonth = systemDate.get(Calendar.MONTH);

        // The right arrow is disabled on the current month in day and week modes and on the
        // current year in month mode, which stops navigation into the future; in year mode neither
        // adapter exists and the right arrow is left as it is.
        if (dayAdapter != null) {
            if (year == nowYear && month == nowMonth) {
                rightArrow.setEnabled(false);
            } else {
                rightArrow.setEnabled(true);
            }
        }

        if (monthAdapter != null) {
            if (year == nowYear) {
                rightArrow.setEnabled(false);
            } else {
                rightArrow.setEnabled(true);
            }
        }

        // Month indexes from limitDate are zero-based, so "20190203" gives limitYear 2019 and
        // limitMonth 1, which disables the left arrow while February 2019 is shown in day or week
        // mode.
        if (limitDate != null && limitDate.length() == 8) {
            int limitYear = Integer.valueOf(limitDate.substring(0, 4));
            int limitMonth = Integer.valueOf(limitDate.substring(4, 6)) - 1;

            if (dayAdapter != null) {
                if (year == limitYear && month == limitMonth) {
                    leftArrow.setEnabled(false);
                } else {
                    leftArrow.setEnabled(true);
                }
            }

            if (monthAdapter != null) {
                if (year == limitYear) {
                    leftArrow.setEnabled(false);
                } else {
                    leftArrow.setEnabled(true);
                }
            }
        } else {
            // Without a usable 8-character limit, backward navigation is always turned off.
            leftArrow.setEnabled(false);
        }
    }

    /**
     * Shifts currentDate by monthOffset months (day/week mode) or years (month mode).
     */
    private void shiftDate() {
        if (dayAdapter != null) {
            Calendar date = Calendar.getInstance(Locale.getDefault());
            if (currentDate != null) {
                date.setTime(currentDate.getTime());
            }
            // Calendar.add keeps the day inside the target month, so moving back one month from 31
            // March lands on the last day of February.
            date.add(Calendar.MONTH, monthOffset);
            date.setFirstDayOfWeek(Calendar.MONDAY);

            currentDate = date;
            // The shared list is refilled before setCurrentDate, whose notifyDataSetChanged makes
            // the grid redraw from it.
            days.clear();
            days.addAll(CalendarUtils.buildMonthGrid(date));

            dayAdapter.setCurrentDate(date);
            if (ventilatorMode) {
                dateText.setText(CalendarUtils.formatMonthYearAlt(date));
            } else {
                dateText.setText(CalendarUtils.formatMonthYear(date));
            }
        }

        if (monthAdapter != null) {
            Calendar date = Calendar.getInstance(Locale.getDefault());
            if (currentDate != null) {
                date.setTime(currentDate.getTime());
            }
            // In month mode the same offset counts years, since the grid already shows all twelve
            // months of one year.
            date.add(Calendar.YEAR, monthOffset);
            date.setFirstDayOfWeek(Calendar.MONDAY);

            currentDate = date;
            monthAdapter.setCurrentDate(date);
            dateText.setText(String.valueOf(date.get(Calendar.YEAR)));
        }

        // Arrow states are recomputed after every move, because a step can reach either the limit
        // month or year or the current month or year.
        updateArrowState();
    }

    public void setVentilator(boolean isVentilator) {
        this.ventilatorMode = isVentilator;
    }

    /**
     * Initializes the calendar view with data and display mode.
     *
     * @param date          the selected or default date
     * @param calendar_type 0 day, 1 week, 2 month, 3 year
     * @param title         the title to display on the calendar view
     * @param limitDate     earliest selectable date in format yyyyMMdd (e.g. 20190203)
     */
    public void setData(Calendar date, int calendar_type, String title, String limitDate) {
        // Only the instant is copied, so the caller's Calendar is not kept and currentDate keeps
        // its Monday week start.
        currentDate.setTime(date.getTime());
        this.limitDate = limitDate;

        switch (calendar_type) {
            case 0:
                setupDayView();
                if (ventilatorMode) {
                    dateText.setText(CalendarUtils.formatMonthYearAlt(currentDate));
                } else {
                    dateText.setText(CalendarUtils.formatMonthYear(currentDate));
                }
                break;

            case 1:
                setupWeekView();
                if (ventilatorMode) {
                    dateText.setText(CalendarUtils.formatMonthYearAlt(currentDate));
                } else {
                    dateText.setText(CalendarUtils.formatMonthYear(currentDate));
                }
                break;

            case 2:
                setupMonthView();
                dateText.setText(String.valueOf(currentDate.get(Calendar.YEAR)));
                break;

            case 3:
                setupYearView();
                break;

            default:
                break;
        }

        titleText.setText(title);
        updateArrowState();
    }

    /**
     * Returns the date last selected in the calendar.
     *
     * @return a Calendar instance representing the selected date
     */
    public Calendar getDateClickCalendar() {
        // Stays null until a day, month or year is picked, since arrow navigation alone never sets
        // it.
        return clickedDate;
    }

    /**
     * Handles navigation arrow click events to update the current date.
     *
     * @param v the clicked view
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.statistic_normal_date_left_arrow) {
            // The offset is set, not accumulated, so each press moves exactly one step from the
            // date now shown.
            monthOffset = -1;
        } else if (id == R.id.statistic_normal_date_right_arrow) {
            monthOffset = 1;
        }
        shiftDate();
    }

}
