/*
 * Shows a device's history of temperatures and power consumption as a chart for one day, week,
 * month or year. It works in a normal mode with one period or a compare mode that sets a second
 * period beside the first. The chart's period tabs, the date arrows and the calendar dialog change
 * the shared state: dataMode, compareMode, normalCalendar and compareCalendar. After each change,
 * shiftNormalDate or shiftCompareDate updates the date labels and arrow states, bounded by
 * hasPreviousPeriod and hasNextPeriod. A request then fetches the data, and each response passes
 * through buildStatistics, which clamps and converts values, sends an analytics event and drops
 * future entries before the chart draws it. onCreate only binds views and shows an empty chart;
 * the first fetch starts in onResume, and the fetched registration date later narrows the earliest
 * selectable date.
 */
package com.zennolor.ACCsmart.ui.statistics;

import callback.RequestCallback;
import callback.ResponseCallback;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceHistoryRequest;
import com.zennolor.ACCsmart.comm.request.body.StatisticsHistory;
import com.zennolor.ACCsmart.comm.request.body.StatisticsHistoryRef;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.StatisticsEntity;
import com.zennolor.ACCsmart.comm.request.entity.StatisticsHistoryEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.calendar.CalendarDialog;
import com.zennolor.ACCsmart.ui.view.calendar.CalendarUtils;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * Helpers used here but not declared here, such as showProgressDialog, dismissProgressDialog,
 * getLocalizedString, logSystemError, handleServerErrorMessage and the progressDialog and app
 * fields, come from the superclass chain.
 */
public class StatisticActivity extends BaseActivity {
    /**
     * Used as the log tag, as the source passed to ErrorMessageBuilder for every E03 error
     * message, and in the label given to app.lockAction on each click.
     */
    private static final String tag = "StatisticActivity";
    // Sentinel value for an unset temperature
    private static final float CONSTS_UNKNOWN_TEMP = -255.0F;
    // ---- Data references ----
    private GroupEntity groupEntity;
    /**
     * Every request method checks this for null first and does nothing without it, not even
     * showing a progress dialog. normalizeEntity also reads its device type string to pick the
     * clamp limits.
     */
    private DeviceIdEntity deviceEntity;
    /**
     * A yyyyMMdd string set in loadEntities. It is the floor for the earliest selectable date. The
     * dates are always compared as strings, which orders correctly only because each one has the
     * same eight digits.
     */
    private String defaultStartDate;
    /**
     * Filled from each successful normal-mode response. It stays null until then, so
     * getEffectiveMinDate uses defaultStartDate as the lower bound until the first response
     * arrives.
     */
    private String registerTime;

    // ---- State ----
    private int dataMode = 0;           // 0=day, 1=week, 2=month, 3=year
    /**
     * Toggled from the compare button's selected state in onClick. It is cleared again when the
     * type-3 calendar dialog is cancelled. It decides which layout updateMode shows and which
     * calendar onConfirm writes to.
     */
    private boolean compareMode;        // true = side-by-side comparison view
    /**
     * Cleared by the first normal-mode response, whether it succeeds or fails. While it is true, a
     * success keeps the progress dialog up for at least one second and a failure closes the screen
     * after the error dialog. onResume re-reads the entities from AppState only once it is false.
     */
    private boolean firstLoad = true;
    private long loadStartTime = 0L;    // Keeps the progress dialog up for at least one second on the first load


    // ---- Date ----
    private Calendar normalCalendar;        // Current (normal) date
    /**
     * Null until the compare button is pressed, which clones it from normalCalendar, or until a
     * period is chosen in compare mode, which resets it to now.
     */
    private Calendar compareCalendar;       // Date used in compare mode
    /**
     * Replaced with a new list on each requestComparison call. The second listener's onResult adds
     * only successful results, and onFinish then reads them back as StatisticsHistoryRef.
     */
    private List comparisonList;            // List of fetched results
    /**
     * buildStatistics creates a new builder for each response and appends the data number of each
     * entry that holds data, followed by "_". sendHistoryEvent consumes it and sets it back to
     * null.
     */
    private StringBuilder eventBuilder;     // Collects data numbers for analytics events


    // ---- Views: shared header ----
    private TextView groupNameText;
    private TextView deviceNameText;
    /**
     * Shows normalCalendar's period inside the normal layout.
     */
    private TextView normalDateText;
    /**
     * Shows normalCalendar's period inside the compare layout, beside compareDateText.
     */
    private TextView currentDateText;

    // ---- Views: normal mode ----
    private RelativeLayout normalLayout;

    /**
     * Enabled only while hasPreviousPeriod finds that an earlier period is still within the
     * allowed range. A disabled view does not deliver clicks, so onClick never moves below the
     * minimum.
     */
    private ImageView normalLeftArrow;
    /**
     * Enabled only while hasNextPeriod finds that the next period does not lie after today.
     */
    private ImageView normalRightArrow;

    private TextView normalConsumptionLabel;
    // ---- Views: current consumption panel ----
    private ImageView currentConsumptionImage;
    /**
     * The current consumption panel belongs to the compare layout. onValuesChanged fills it with
     * normal-period values only when compare values are also present.
     */
    private TextView currentConsumptionLabel;
    private TextView currentConsumptionUnit;
    private TextView currentConsumptionValue;

    private ImageView normalConsumptionImage;
    private TextView normalConsumptionValue;
    private TextView normalConsumptionUnit;

    // ---- Views: compare mode ----
    private LinearLayout compareLayout;

    /**
     * Its selected state is the one onClick reads and inverts to decide whether compare mode is
     * switched on or off.
     */
    private AutoSizeTextView compareButton;


    /**
     * Label for compareCalendar's period, set in shiftCompareDate using the date field that
     * matches dataMode.
     */
    private TextView compareDateText;
    private TextView compareConsumptionValue;
    private ImageView compareConsumptionImage;
    private TextView compareConsumptionLabel;
    private TextView compareConsumptionUnit;



    /**
     * Enabled or disabled by shiftCompareDate through the same range checks that the normal arrows
     * use, but applied to compareCalendar.
     */
    private ImageView compareLeftArrow;
    private ImageView compareRightArrow;



    /**
     * Receives data through setCurrentData, setCompareData and setDataAndCompare, and calls back
     * into chartListener when the user picks a period or when the shown totals and averages
     * change.
     */
    private StatisticsChartView chartView;

    // ================================================================
    // StatisticsChartView callback
    // ================================================================
    private final StatisticsChartView.StatisticsCallback chartListener = new StatisticsChartView.StatisticsCallback() {
        // Invoked by the chart when a period tab is picked. mode becomes dataMode, with 0 for day,
        // 1 for week, 2 for month and 3 for year.
        @Override
        public void onPeriodSelected(int mode) {
            // This is set before the calendars are reset and the requests run, because the label
            // format, the arrow checks and the request body all read dataMode.
            dataMode = mode;
            if (compareMode) {
                compareLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                // Switching the period always returns to the current date. In compare mode both
                // calendars are reset to now, so normal and compare show the same period until the
                // user moves one of them.
                normalCalendar = Calendar.getInstance(Locale.getDefault());
                normalCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                compareCalendar = Calendar.getInstance(Locale.getDefault());
                compareCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                // Here the labels are updated before the comparison request. The normal branch
                // below requests first, and its response calls shiftNormalDate(0) again after
                // registerTime is refreshed.
                shiftCompareDate(0); // Update labels and arrow state
                requestComparison();
            } else {
                compareLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                normalCalendar = Calendar.getInstance(Locale.getDefault());
                normalCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                // Only the normal series is requested. Its response updates registerTime, the
                // temperature unit and the chart.
                requestNormalPeriod();
                shiftNormalDate(0); // Update labels and arrow state
            }
        }

        // Fills the value panels from the chart. When a compare value comes with a value, both
        // compare-layout panels are set; otherwise only the normal panel is set. If average and
        // total both arrive in one call, the total branch runs second and overwrites the average
        // text.
        @Override
        public void onValuesChanged(Double avgValue, Double totalValue, Double avgCompareValue, Double totalCompareValue) {
            // An average uses label P1014 with unit P1017 and the consumption icon.
            if (avgValue != null) {
                if (avgCompareValue != null) {
                    currentConsumptionValue.setText(formatValue(avgValue));
                    compareConsumptionValue.setText(formatValue(avgCompareValue));
                    compareConsumptionImage.setImageResource(R.drawable.icon_power_consumption);
                    compareConsumptionLabel.setText(getLocalizedString("P1014"));
                    compareConsumptionUnit.setText(getLocalizedString("P1017"));
                    currentConsumptionImage.setImageResource(R.drawable.icon_power_consumption);
                    currentConsumptionLabel.setText(getLocalizedString("P1014"));
                    currentConsumptionUnit.setText(getLocalizedString("P1017"));
                } else {
                    normalConsumptionValue.setText(formatValue(avgValue));
                    normalConsumptionImage.setImageResource(R.drawable.icon_power_consumption);
                    normalConsumptionLabel.setText(getLocalizedString("P1014"));
                    normalConsumptionUnit.setText(getLocalizedString("P1017"));
                }
            }
            // A total uses label P1016 and the total-amount icon, and the unit text is cleared to
            // an empty string.
            if (totalValue != null) {
                if (totalCompareValue != null) {
                    currentConsumptionValue.setText(formatValue(totalValue));
                    compareConsumptionValue.setText(formatValue(totalCompareValue));
                    compareConsumptionImage.setImageResource(R.drawable.icon_totalamount);
                    currentConsumptionImage.setImageResource(R.drawable.icon_totalamount);
                    compareConsumptionLabel.setText(getLocalizedString("P1016"));
                    currentConsumptionLabel.setText(getLocalizedString("P1016"));
                    currentConsumptionUnit.setText("");
                    compareConsumptionUnit.setText("");
                } else {
                    normalConsumptionValue.setText(formatValue(totalValue));
                    normalConsumptionImage.setImageResource(R.drawable.icon_totalamount);
                    normalConsumptionLabel.setText(getLocalizedString("P1016"));
                    normalConsumptionUnit.setText("");
                }
            }

        }
    };

    // Receives the calendar dialog result.
    // type 3 is the dialog opened by the compare button; cancelling it leaves compare mode.
    private final CalendarDialog.CalendarDialogListener calendarListener = new CalendarDialog.CalendarDialogListener() {
        // Called when the calendar dialog is closed without a choice. Nothing is requested, so the
        // layout and chart shown before the click stay as they were.
        @Override
        public void onCancel(int type) {
            // Type 3 is the value onClick gives the dialog opened by the compare button.
            // Cancelling it undoes the toggle by deselecting the button and clearing compareMode.
            // Cancelling any other type changes nothing.
            if (3 == type) {
                compareButton.setSelected(false);
                compareMode = false;
            }
        }

        // The target calendar is chosen by compareMode, not by the dialog that was opened. A null
        // calendar keeps the current date but still refreshes the labels and requests data.
        @Override
        public void onConfirm(Calendar calendar) {
            if (compareMode) {
                if (calendar != null) {
                    compareCalendar.setTime(calendar.getTime());
                }
                shiftCompareDate(0); // Update labels and arrow state
                // In compare mode updateMode fetches only the compare series through
                // requestComparePeriod, so the normal series already in the chart stays.
                updateMode();
            } else {
                if (calendar != null) {
                    normalCalendar.setTime(calendar.getTime());
                }
                shiftNormalDate(0); // Update labels and arrow state
                updateMode();
            }
        }
    };

    // ================================================================
    // Date / Calendar helpers
    // ================================================================

    private boolean hasNextPeriod(Calendar nextNormalCal) {
        // Works on a clone, so the caller's calendar is not moved. For day, month and year mode it
        // advances one unit and asks CalendarUtils whether the result is not after today. Week
        // mode compares against the end of the current week instead.
        Calendar nextCal = (Calendar) nextNormalCal.clone();
        if (dataMode == 0) {
            nextCal.add(Calendar.DATE, 1);
        } else if (dataMode == 1) {
            nextCal.add(Calendar.WEEK_OF_YEAR, 1);
            Calendar todayCal = Calendar.getInstance(Locale.getDefault());
            todayCal.setFirstDayOfWeek(Calendar.MONDAY);
            // Move to the Sunday that ends the current week
            int diff = 7 - toIsoWeekday(todayCal.get(Calendar.DAY_OF_WEEK));
            todayCal.add(Calendar.DAY_OF_YEAR, diff);
            int toyear = todayCal.get(Calendar.YEAR);
            int tomonth = todayCal.get(Calendar.MONTH);
            int tode = todayCal.get(Calendar.DATE);
            int nextyear = nextCal.get(Calendar.YEAR);
            int nextmonth = nextCal.get(Calendar.MONTH);
            int nextde = nextCal.get(Calendar.DATE);
            // Year, month and day are compared in turn, and the time of day is ignored. A next
            // date that falls on the current week's Sunday still counts as available, because the
            // week is not yet over.
            if (nextyear < toyear) return true;
            if (nextyear == toyear) {
                if (nextmonth < tomonth) return true;
                if (nextmonth == tomonth) return nextde <= tode;
            }
            return false;
        } else if (dataMode == 2) {
            nextCal.add(Calendar.MONTH, 1);
        } else if (dataMode == 3) {
            nextCal.add(Calendar.YEAR, 1);
        }
        return CalendarUtils.isDateNotAfterToday(nextCal);
    }

    /**
     * Works on a clone, going one period back from the given calendar and checking it against
     * getEffectiveDate for the current mode. The minimum is parsed as yyyyMMdd, with the month
     * converted to Calendar's 0-based form.
     */
    private boolean hasPreviousPeriod(Calendar currentNormalCal) {
        Calendar preCal = (Calendar) currentNormalCal.clone();
        String minDate = getEffectiveDate(dataMode);
        int minYear = Integer.valueOf(minDate.substring(0, 4));
        int minMonth = Integer.valueOf(minDate.substring(4, 6)) - 1;
        int minDate1 = Integer.valueOf(minDate.substring(6, 8));
        if (dataMode == 0) {
            preCal.add(Calendar.DATE, -1);
            // In day mode, the previous day must be on or after the minimum date itself.
            return CalendarUtils.isOnOrAfterDate(preCal, minDate);
        } else if (dataMode == 1) {
            preCal.add(Calendar.WEEK_OF_YEAR, -1);
            Calendar minCal = Calendar.getInstance();
            minCal.set(minYear, minMonth, minDate1);
            minCal.setFirstDayOfWeek(Calendar.MONDAY);
            // Move to the Monday that starts the minimum date's week
            int diff = 1 - toIsoWeekday(minCal.get(Calendar.DAY_OF_WEEK));
            minCal.add(Calendar.DAY_OF_YEAR, diff);
            int minyear = minCal.get(Calendar.YEAR);
            int minmonth = minCal.get(Calendar.MONTH);
            int mindate = minCal.get(Calendar.DATE);
            int preyear = preCal.get(Calendar.YEAR);
            int premonth = preCal.get(Calendar.MONTH);
            int predate = preCal.get(Calendar.DATE);
            // Year, month and day are compared in turn, and the previous date is allowed when it
            // is on or after that Monday.
            if (minyear < preyear) return true;
            if (minyear == preyear) {
                if (minmonth < premonth) return true;
                if (minmonth == premonth) return mindate <= predate;
            }
            return false;
        } else if (dataMode == 2) {
            preCal.add(Calendar.MONTH, -1);
            int year = preCal.get(Calendar.YEAR);
            int month = preCal.get(Calendar.MONTH);
            // In month mode only the year and month are compared, so the month that contains the
            // minimum date is still allowed. A year before minYear falls through to the final
            // false.
            if (year > minYear) return true;
            if (year == minYear) return month >= minMonth;
        } else {
            // In year mode this also handles any dataMode outside 0 to 2, and only the year is
            // compared.
            preCal.add(Calendar.YEAR, -1);
            int year = preCal.get(Calendar.YEAR);
            return year >= minYear;
        }
        return false;
    }

    private void refreshChart() {
        // Shows an empty chart until the first response arrives from onResume.
        chartView.loadEmptyChart();
    }

    // Format a consumption value, rounding large values to integer and small ones to 1 decimal place.
    private String formatValue(double value) {
        // new BigDecimal(double) takes the exact binary value, so each result is first rounded to
        // 5 places to remove binary noise. For example, 2.05 is stored as 2.04999..., which
        // becomes 2.05000 and then 2.1, not 2.0. A NaN or infinite value makes the constructor
        // throw NumberFormatException.
        BigDecimal bigValue = new BigDecimal(value);
        BigDecimal absValue = bigValue.abs();
        BigDecimal result;
        // Values of 10 or more in magnitude show no decimals. 12.5 gives 13 and -12.5 gives -13,
        // because HALF_UP rounds away from zero.
        if (absValue.compareTo(BigDecimal.TEN) >= 0) {
            result = bigValue.setScale(5, BigDecimal.ROUND_HALF_UP).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            result = new BigDecimal(value).setScale(5, BigDecimal.ROUND_HALF_UP).setScale(1, BigDecimal.ROUND_HALF_UP);
            // One-decimal rounding can reach 10, for example 9.96 becomes 10.0. In that case the
            // value is rounded again to an integer, so the text is 10, matching the large-value
            // format.
            if (result.abs().compareTo(BigDecimal.TEN) >= 0) {
                result = result.setScale(5, BigDecimal.ROUND_HALF_UP).setScale(0, BigDecimal.ROUND_HALF_UP);
            }
        }
        // The scale is 0 or 1 at this point, so the text is plain, such as 13 or 3.4. A small
        // value such as 0.04 gives 0.0.
        return result.toString();
    }

    // Return the header date-picker label for the current mode.
    private String getPeriodLabel(boolean isCompare) {
        // Picks the localized title key for the calendar dialog. The compare and normal dialogs
        // use different keys for each mode, and an unknown mode gives an empty title.
        switch (dataMode) {
            case 0:
                return isCompare ? getLocalizedString("P1101") : getLocalizedString("P1109");
            case 1:
                return isCompare ? getLocalizedString("P1102") : getLocalizedString("P1110");
            case 2:
                return isCompare ? getLocalizedString("P1103") : getLocalizedString("P1111");
            case 3:
                return isCompare ? getLocalizedString("P1104") : getLocalizedString("P1112");
            default:
                return "";
        }
    }

    // Return the effective minimum date for the given mode: the later of the
    // device minimum date and the mode's API minimum date.
    private String getEffectiveDate(int mode) {
        // The device minimum comes from getEffectiveMinDate. Each mode's API minimum comes from
        // CalendarUtils, with week and month sharing one. The later of the two yyyyMMdd strings
        // wins, and any other mode returns the device minimum alone.
        String deviceMin = getEffectiveMinDate();
        String apiMin;
        if (mode == 0) {
            apiMin = CalendarUtils.getTwoYearsAgoStart();
            // Return the later date (more restrictive)
            return apiMin.compareTo(deviceMin) > 0 ? apiMin : deviceMin;
        } else if (mode == 1) {
            apiMin = CalendarUtils.getTwoYearsAgoStartAlt();
            return apiMin.compareTo(deviceMin) > 0 ? apiMin : deviceMin;
        } else if (mode == 2) {
            apiMin = CalendarUtils.getTwoYearsAgoStartAlt();
            return apiMin.compareTo(deviceMin) > 0 ? apiMin : deviceMin;
        } else if (mode == 3) {
            apiMin = CalendarUtils.getTwoYearsAgoStartOther();
            return apiMin.compareTo(deviceMin) > 0 ? apiMin : deviceMin;
        }
        return deviceMin;
    }

    // ================================================================
    // Server communication
    // ================================================================

    // Fetch historical data for the period specified by compareCalendar.
    // The result is injected into the chart view as a compare series.
    private void requestComparePeriod() {
        // Fetches only the compare series, and only when a device is selected. The local progress
        // dialog is closed inside the listener on both success and failure.
        if (deviceEntity != null) {
            final CommonDialog dialog = showProgressDialog();
            DeviceHistoryRequest deviceHistoryRequest = new DeviceHistoryRequest(StatisticActivity.this);
            StatisticsHistory statisticsHistory = new StatisticsHistory();
            statisticsHistory.setDataMode(dataMode);
            statisticsHistory.setDeviceGuid(deviceEntity.getDeviceGuid());
            // The request date is compareCalendar in CalendarUtils' compact form, sent with the
            // data mode, device GUID and OS time-zone offset.
            statisticsHistory.setDate(CalendarUtils.toCompactDate(compareCalendar.getTime()));
            statisticsHistory.setOsTimezone(CommonUtils.getTimeZoneOffsetString());
            deviceHistoryRequest.postDeviceHistory(statisticsHistory);
            deviceHistoryRequest.setListener(new ResponseCallback<StatisticsHistoryRef>() {
                @Override
                public void onResult(ResultCode responseCode, StatisticsHistoryRef resultData) {
                    // On success the response goes through buildStatistics and becomes the chart's
                    // compare series. Unlike the other requests, this path does not update the
                    // chart's temperature unit or range.
                    if (ResultCode.SUCCESS == responseCode) {
                        StatisticsEntity statisticsEntity = buildStatistics(resultData);
                        chartView.setCompareData(statisticsEntity, dataMode);
                        dialog.dismiss();
                    } else {
                        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                        // The message is always built with E03 and the last error code stored in
                        // AppConstants. It is logged, and then handed to the inherited
                        // server-error handler together with the result code.
                        String errorMessage = errorMessageBuilder.buildErrorMessage(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                        logSystemError(errorMessage);
                        dialog.dismiss();
                        handleServerErrorMessage(responseCode, errorMessage);
                    }
                }
            });
            deviceHistoryRequest.execute();
        }
    }

    // Return the device registration date, but never earlier than the app default start date.
    private String getEffectiveMinDate() {
        // Start with device registration date as minimum
        String minDate = registerTime;
        // TextUtils.isEmpty treats both null and "" as missing. For example, registerTime
        // "20170510" sorts before "20180201", so the default start date is used instead.
        if (TextUtils.isEmpty(minDate)) {
            // No register time from server; fallback to app default
            minDate = defaultStartDate;
        } else if (minDate.compareTo(defaultStartDate) < 0) {
            // Device registered before app default, use app default as floor
            minDate = defaultStartDate;
        }
        return minDate;
    }

    // Initialise group/device entities and the default minimum date.
    private void loadEntities() {
        // Both entities are read from AppState. onResume re-reads them after the first load, so
        // this call covers the first pass only.
        groupEntity = AppState.getCurrentGroup();
        deviceEntity = AppState.getCurrentRac();
        // The app-wide earliest date, in the yyyyMMdd form that every min-date comparison expects.
        defaultStartDate = "20180201";
    }

    // Return today's weekday index (Monday = 1) when start lies within the current week, else 0.
    // Note: moves today back to the Sunday before the current week.
    private int daysSinceWeekStart(Calendar start, Calendar today) {
        // Moves today back to the Sunday before this week, which mutates the caller's calendar.
        // For example, on a Wednesday days is 3. A start on or before that Sunday gives 0, meaning
        // nothing is trimmed; otherwise it gives 3, meaning Monday to Wednesday are kept.
        int days = toIsoWeekday(today.get(Calendar.DAY_OF_WEEK));
        today.add(Calendar.DAY_OF_YEAR, -1 * days);
        boolean firsDate = start.compareTo(today) <= 0;
        return firsDate ? 0 : days;
    }

    // Compare the normal date and compare date simultaneously.
    // Two parallel requests are issued and both results are injected once both complete.
    private void requestComparison() {
        // Requests the normal and compare periods in one batch. The chart is redrawn only after
        // onFinish, and only when both series were built.
        if (deviceEntity != null) {
            final CommonDialog dialog = showProgressDialog();
            // A new list per call, so results from an earlier comparison are never mixed into this
            // one.
            comparisonList = new LinkedList<>();
            DeviceHistoryRequest request = new DeviceHistoryRequest(StatisticActivity.this);
            StatisticsHistory normalHistory = new StatisticsHistory();
            normalHistory.setDataMode(dataMode);
            normalHistory.setDeviceGuid(deviceEntity.getDeviceGuid());
            normalHistory.setDate(CalendarUtils.toCompactDate(normalCalendar.getTime()));
            normalHistory.setOsTimezone(CommonUtils.getTimeZoneOffsetString());
            // The boolean marks the second body, the compare date, as distinct from this
            // normal-date one. onFinish sorts the results by isCompare().
            request.postDeviceHistoryCompare(normalHistory, false);
            StatisticsHistory compareHistory = new StatisticsHistory();
            compareHistory.setDataMode(dataMode);
            compareHistory.setDeviceGuid(deviceEntity.getDeviceGuid());
            compareHistory.setDate(CalendarUtils.toCompactDate(compareCalendar.getTime()));
            compareHistory.setOsTimezone(CommonUtils.getTimeZoneOffsetString());

            request.postDeviceHistoryCompare(compareHistory, true);
            // onResult stores only successful results, stamping each with its status and updating
            // the chart's temperature unit and range. onFinish then splits the stored results into
            // normal and compare entities.
            request.setSecondListener(new RequestCallback<StatisticsHistoryRef>() {
                @Override
                public void onResult(ResultCode responseCode, StatisticsHistoryRef resultData) {
                    if (ResultCode.SUCCESS == responseCode) {
                        resultData.setStatus(responseCode);
                        chartView.setTemperateUnit(resultData.getStatisticsEntity().getTemperatureUnit());
                        chartView.updateTemperatureRange(deviceEntity.getDeviceType());
                        comparisonList.add(resultData);
                    }
                }

                @Override
                public void onFinish() {
                    StatisticsEntity normalStatisticsEntity = null;
                    StatisticsEntity compareStatisticsEntity = null;
                    for (StatisticsHistoryRef statisticsHistoryRef : (List<StatisticsHistoryRef>) comparisonList) {
                        dismissProgressDialog();
                        // A result without SUCCESS status shows the server error and stops the
                        // loop, so any remaining results are not built.
                        if (statisticsHistoryRef.getStatus() != ResultCode.SUCCESS) {
                            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                            String errorMessage = errorMessageBuilder.buildErrorMessage(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                            logSystemError(errorMessage);
                            handleServerErrorMessage(statisticsHistoryRef.getStatus(), errorMessage);
                            break;
                        }
                        if (statisticsHistoryRef.isCompare()) {
                            compareStatisticsEntity = buildStatistics(statisticsHistoryRef);
                        } else {
                            normalStatisticsEntity = buildStatistics(statisticsHistoryRef);
                        }
                    }
                    // When either series is missing, the chart keeps its previous data and only
                    // the progress dialog is closed.
                    if (normalStatisticsEntity != null && compareStatisticsEntity != null) {
                        chartView.setDataAndCompare(normalStatisticsEntity, compareStatisticsEntity, dataMode);
                    }
                    dialog.dismiss();
                }
            });
            request.executeBatch();
        }
    }

    // Fetch the data period specified by normalCalendar and redraw the chart.
    private void requestNormalPeriod() {
        // Uses the inherited progressDialog field instead of a local one, so that
        // dismissProgressDialog closes it, including from the delayed Runnable.
        if (deviceEntity != null) {
            progressDialog = showProgressDialog();
            // Recorded on every call but read only on the first load, to time the minimum display
            // of the dialog.
            loadStartTime = System.currentTimeMillis();
            DeviceHistoryRequest request = new DeviceHistoryRequest(this);
            StatisticsHistory statisticsHistory = new StatisticsHistory();
            statisticsHistory.setDataMode(dataMode);
            statisticsHistory.setDeviceGuid(deviceEntity.getDeviceGuid());
            statisticsHistory.setDate(CalendarUtils.toCompactDate(normalCalendar.getTime()));
            statisticsHistory.setOsTimezone(CommonUtils.getTimeZoneOffsetString());
            request.postDeviceHistory(statisticsHistory);
            request.setListener(new ResponseCallback<StatisticsHistoryRef>() {
                @Override
                public void onResult(ResultCode responseCode, final StatisticsHistoryRef resultData) {
                    if (ResultCode.SUCCESS == responseCode) {
                        if (resultData != null) {
                            // Read the temperature unit from the response and store it in the chart view.
                            chartView.setTemperateUnit(resultData.getStatisticsEntity().getTemperatureUnit());
                            chartView.updateTemperatureRange(deviceEntity.getDeviceType());
                            // The registration date from the response becomes the device's lower
                            // bound. shiftNormalDate(0) then re-checks the arrows with that bound,
                            // which can disable the left arrow that was enabled before the
                            // response.
                            registerTime = resultData.getStatisticsEntity().getDeviceRegisterTime();
                            shiftNormalDate(0);
                            // On the first load the progress dialog stays up for at least 1000 ms.
                            // For example, a response after 300 ms leaves 700 ms to wait, while
                            // one after 1200 ms is drawn at once.
                            if (firstLoad) {
                                firstLoad = false;
                                long elapsedTime = System.currentTimeMillis() - loadStartTime;
                                long remainingTime = 1000 - elapsedTime;
                                if (remainingTime > 0) {
                                    // new Handler() posts to the calling thread's Looper. The
                                    // chart is filled only when the dialog is dismissed, so both
                                    // happen together.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                            chartView.setCurrentData(buildStatistics(resultData), dataMode);
                                        }
                                    }, remainingTime);
                                } else {
                                    dismissProgressDialog();
                                    chartView.setCurrentData(buildStatistics(resultData), dataMode);
                                }
                            } else {
                                dismissProgressDialog();
                                chartView.setCurrentData(buildStatistics(resultData), dataMode);
                            }
                        }
                    } else {
                        // On failure the dialog is closed first, then an E03 error dialog is
                        // shown.
                        dismissProgressDialog();
                        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                        String errorMessage = errorMessageBuilder.buildErrorMessage(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
                        logSystemError(errorMessage);
                        StatisticActivity.this.showErrorWithMessage(responseCode, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                // If the very first load fails, confirming the error closes the
                                // whole screen. Later failures only close the dialog.
                                if (firstLoad){
                                    firstLoad = false;
                                    finish();
                                }
                            }
                        });
                    }
                }
            });
            request.execute();
        }
    }

    // ================================================================
    // Utilities
    // ================================================================

    // Convert a Calendar day of week (Sunday first) to a Monday-first index (Monday = 1, Sunday = 7).
    private int toIsoWeekday(int sundayBased) {
        // Maps Calendar's Sunday-first constants to 1 for Monday up to 7 for Sunday. Any other
        // input gives 1. All week arithmetic here relies on this numbering.
        switch (sundayBased) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            default:
                return 1;
        }
    }

    // Send analytics event with the history data list numbers based on the current mode
    private void sendHistoryEvent(int mode) {
        // don't send empty data
        if (TextUtils.isEmpty(eventBuilder)) {
            // Nothing is sent when no entry held data, which is also the case when the builder is
            // already null.
            return;
        }

        // Strip the trailing "_" before sending
        String dataNum = eventBuilder.substring(0, eventBuilder.lastIndexOf("_"));
        // The period name comes from the mode. For example, the builder "3_7_12_" in week mode is
        // sent as week:3_7_12. For an unknown mode nothing is sent, but the builder is still
        // cleared.
        switch (mode) {
            case 0:
                logEvent("day", dataNum);
                break;
            case 1:
                logEvent("week", dataNum);
                break;
            case 2:
                logEvent("month", dataNum);
                break;
            case 3:
                logEvent("year", dataNum);
                break;
        }
        // Cleared so the same numbers are not sent twice. buildStatistics always creates a new
        // builder before appending.
        eventBuilder = null;
    }

    private void refreshLabels() {
        // Runs on every resume so that the localized texts are reloaded. Every panel goes back to
        // the average label and unit until onValuesChanged overwrites them.
        setHeaderTitle(getLocalizedString("P1001"));
        compareButton.setText(getLocalizedString("P1012"));

        normalConsumptionLabel.setText(getLocalizedString("P1014"));
        normalConsumptionUnit.setText(getLocalizedString("P1017"));

        compareConsumptionLabel.setText(getLocalizedString("P1014"));
        compareConsumptionUnit.setText(getLocalizedString("P1017"));

        currentConsumptionLabel.setText(getLocalizedString("P1014"));
        currentConsumptionUnit.setText(getLocalizedString("P1017"));
        // The null check guards against the chart view not being bound.
        if (chartView != null) chartView.refreshTexts();
    }

    // ================================================================
    // UI setup
    // ================================================================
    private void setupViews() {
        // Translucent status bar on the HUAWEI ALP-AL00 only.
        if (Build.BRAND.equals("HUAWEI") && Build.MODEL.equals("ALP-AL00")) {
            // Applies only when both the brand and the model string match exactly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The name views are set only for non-empty names. Otherwise they keep the text from the
        // layout.
        if (groupEntity != null && !TextUtils.isEmpty(groupEntity.getGroupName())) {
            groupNameText.setText(groupEntity.getGroupName());
        }
        if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getDeviceName())) {
            deviceNameText.setText(deviceEntity.getDeviceName());
            // The device's permission value is passed to the inherited setCurrentMenuIndex, but
            // only when the device has a name.
            setCurrentMenuIndex(deviceEntity.getPermission());
        }
        if (deviceEntity != null) {
            // The chart's temperature range is set from the device type here, and set again after
            // each successful response.
            chartView.updateTemperatureRange(deviceEntity.getDeviceType());
        }
        chartView.setStatisticsCallBack(chartListener);
        // Weeks start on Monday, matching toIsoWeekday and the Monday and Sunday bounds in the
        // period checks.
        normalCalendar = Calendar.getInstance(Locale.getDefault());
        normalCalendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    // Returns true if the entity contains any meaningful value.
    // -255 is the unset sentinel; requires at least one real value.
    private boolean hasData(StatisticsHistoryEntity historyEntity) {
        // An entry counts as holding data if any of its three average temperatures or its
        // consumption differs from -255. For example, an entry with only a consumption value still
        // counts.
        return historyEntity.getAverageInsideTemp() != -255 ||
                historyEntity.getAverageSettingTemp() != -255 ||
                historyEntity.getAverageOutsideTemp() != -255 ||
                historyEntity.getConsumption() != -255;
    }


    /**
     * Mutates and returns the StatisticsEntity from the response. It clamps and converts each
     * history entry, sends the analytics event, and then drops entries that lie in the future for
     * the response's period.
     */
    private StatisticsEntity buildStatistics(StatisticsHistoryRef statisticsRef) {

        // A new builder for each response, so its numbers come only from this response.
        eventBuilder = new StringBuilder();

        StatisticsEntity rawEntity = statisticsRef.getStatisticsEntity();

        String date = statisticsRef.getDate(); // Format: yyyyMMdd
        // The response date is parsed as yyyyMMdd, with the month made 0-based. The calendar built
        // from it keeps the current time of day.
        int year = Integer.valueOf(date.substring(0, 4));
        int month = Integer.valueOf(date.substring(4, 6)) - 1;
        int day = Integer.valueOf(date.substring(6, 8));

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        Calendar nowCalendar = Calendar.getInstance(Locale.getDefault());

        List<StatisticsHistoryEntity> historyData = new ArrayList<StatisticsHistoryEntity>();
        historyData.clear();

        // Cap the temperatures and, for this temperature unit, convert them
        if (statisticsRef.getStatisticsEntity().getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
            for (StatisticsHistoryEntity historyEntity : rawEntity.getHistoryDataList()) {
                if (hasData(historyEntity)) {
                    // Data numbers are recorded before normalizeEntity runs, so the check sees the
                    // raw values from the response.
                    eventBuilder.append(historyEntity.getDataNumber()).append("_");
                }
                historyData.add(normalizeEntity(historyEntity, true));
            }
        } else {
            for (StatisticsHistoryEntity historyEntity : rawEntity.getHistoryDataList()) {
                if (hasData(historyEntity)) {
                    eventBuilder.append(historyEntity.getDataNumber()).append("_");
                }
                historyData.add(normalizeEntity(historyEntity, false));
            }
        }

        //sendEvent
        sendHistoryEvent(dataMode);

        // -----------------------------------------------
        // Drop entries that lie in the future
        // -----------------------------------------------
        switch (dataMode) {

            // -----------------------------------------------
            // DAY: slice historyData if the date is today
            // -----------------------------------------------
            case 0:
                String nowDateStr = CalendarUtils.toCompactDate(nowCalendar.getTime());
                // Only today's chart is trimmed. It keeps the entries for hours 0 to the current
                // hour, so at 14:xx it keeps 15 entries. Past days keep their full list.
                if (nowDateStr.equals(date)) {
                    int currentHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                    while(historyData.size() > currentHour + 1) {
                        historyData.remove(historyData.size() - 1);
                    }
                }
                break;

            // -----------------------------------------------
            // WEEK: trim future days within today's week from the end
            // -----------------------------------------------
            case 1:
                // Reads how many leading entries to keep, and nowCalendar is moved to last Sunday
                // as a side effect. For example, on a Wednesday 3 are kept. A past week gives 0,
                // so nothing is trimmed.
                int firstStart = daysSinceWeekStart(calendar, nowCalendar);
                int secondStart = historyData.size();
                if (firstStart > 0 && secondStart > firstStart) {
                    historyData.subList(firstStart, secondStart).clear();
                }
                break;

            // -----------------------------------------------
            // MONTH: remove all days after today
            // -----------------------------------------------
            case 2:
                int currentYear = nowCalendar.get(Calendar.YEAR);
                int currentMonth = nowCalendar.get(Calendar.MONTH);
                // Only the current month is trimmed. On the 9th it keeps 9 entries, one for each
                // day so far.
                if (currentYear == calendar.get(Calendar.YEAR) && currentMonth == calendar.get(Calendar.MONTH)) {
                    int count = nowCalendar.get(Calendar.DATE); // remove everything after the current day
                    while (historyData.size() > count) {
                        historyData.remove(historyData.size() - 1);
                    }
                }
                break;

            // -----------------------------------------------
            // YEAR: remove all months after the current one
            // -----------------------------------------------
            case 3:
                int thisYear = nowCalendar.get(Calendar.YEAR);
                if (thisYear == calendar.get(Calendar.YEAR)) {
                    // In the current year it keeps one entry per month so far. For example, in
                    // March, where MONTH is 2, it keeps 3.
                    int count = nowCalendar.get(Calendar.MONTH) + 1; // remove all months after the current one
                    while(historyData.size() > count) {
                        historyData.remove(historyData.size() - 1);
                    }
                }
                break;
        }

        // The trimmed, normalized list replaces the response's list in place, and the response's
        // own entity is returned.
        rawEntity.setHistoryDataList(historyData);
        return rawEntity;
    }



    // In week mode, clamp a calendar so it does not move past today.
    private void clampToLatestWeek(Calendar cal) {
        // Keeps a week step from passing today. Within the same year, a calendar 1 to 6 days after
        // today is pulled back to today; for example, day-of-year 102 with today at 100 moves back
        // 2 days. A calendar in an earlier year is left as it is.
        Calendar latestCal = Calendar.getInstance(Locale.getDefault());
        latestCal.setFirstDayOfWeek(Calendar.MONDAY);
        int currentYear = latestCal.get(Calendar.YEAR);
        int maxYear = cal.get(Calendar.YEAR);
        if (currentYear == maxYear) {
            int days = cal.get(Calendar.DAY_OF_YEAR) - latestCal.get(Calendar.DAY_OF_YEAR);
            if (days > 0 && days < 7) {
                cal.add(Calendar.DAY_OF_YEAR, days * -1);
            }
        } else if (maxYear > currentYear) {
            // When the step crossed into a later year, the calendar is set to today. 86,400,000 ms
            // per day fits in an int, and the division truncates to the start of the current UTC
            // day.
            long nowdate = (latestCal.getTimeInMillis() / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
            cal.setTimeInMillis(nowdate);
        }
    }

    // In week mode, clamp a calendar to the earliest available date.
    private void clampToMinWeek(Calendar cal) {
        // Uses the same minimum as getEffectiveDate gives for week mode: the later of the device
        // minimum and the week API minimum.
        String minDate = getEffectiveMinDate();
        String apiMin = CalendarUtils.getTwoYearsAgoStartAlt();
        if (apiMin.compareTo(minDate) > 0) minDate = apiMin;
        int minYear = Integer.valueOf(minDate.substring(0, 4));
        int minMonth = Integer.valueOf(minDate.substring(4, 6)) - 1; // Month 0-based
        int minDateStr = Integer.valueOf(minDate.substring(6, 8));
        Calendar latestCal = Calendar.getInstance(Locale.getDefault());
        latestCal.setFirstDayOfWeek(Calendar.MONDAY);
        // This calendar holds the minimum date, despite its name, and keeps the current time of
        // day.
        latestCal.set(Calendar.YEAR, minYear);
        latestCal.set(Calendar.MONTH, minMonth);
        latestCal.set(Calendar.DATE, minDateStr);
        int currentYear = cal.get(Calendar.YEAR);
        // Within the same year, a calendar 1 to 6 days before the minimum is moved forward to the
        // minimum. A gap of 7 days or more, or a calendar in a later year, is left unchanged.
        if (minYear == currentYear) {
            int days = latestCal.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
            if (days > 0 && days < 7) {
                cal.add(Calendar.DAY_OF_MONTH, days);
            }
        } else if (minYear > currentYear) {
            // When the minimum's year is later than the calendar's, the calendar jumps to the
            // minimum date, truncated to the start of its UTC day.
            long nowdate = (latestCal.getTimeInMillis() / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
            cal.setTimeInMillis(nowdate);
        }
    }

    // ================================================================
    // Analytics
    // ================================================================
    private void logEvent(String periodName, String dataNum) {
        AppLogger.logDebug(tag, "historyDataListNumber = " + dataNum);
        Bundle params = new Bundle();
        params.putString("eventName", "historyData");
        // The parameter joins the period name and the numbers, for example day:3_7_12.
        params.putString("historyDataListNumber", periodName + ":" + dataNum);
        logAnalyticsEvent(params);
    }

    // ================================================================
    // Domain logic
    // ================================================================

    // Cap out-of-range values (display-only) and convert units.
    private StatisticsHistoryEntity normalizeEntity(StatisticsHistoryEntity historyEntity, boolean isFahrenheit) {
        // Mutates the given entry in place and returns it. The listed device types allow outside
        // temperatures down to -35; all others stop at -25. Inside temperatures are held to
        // -15..45 and setting temperatures to 8..30 for every type.
        String type = deviceEntity.getDeviceType();
        if ("4".equals(type) || "8".equals(type) || "5".equals(type) || "9".equals(type) ||
                "3".equals(type) || "7".equals(type) || "6".equals(type) || "10".equals(type)) {

            // Each clamp is skipped for the -255 sentinel, which would otherwise be raised to the
            // lower limit and show as real data.
            if (historyEntity.getAverageInsideTemp() != CONSTS_UNKNOWN_TEMP) {
                if (historyEntity.getAverageInsideTemp() > 45) {
                    historyEntity.setAverageInsideTemp(45);
                }
                if (historyEntity.getAverageInsideTemp() < -15) {
                    historyEntity.setAverageInsideTemp(-15);
                }
            }

            if (historyEntity.getAverageOutsideTemp() != CONSTS_UNKNOWN_TEMP) {
                if (historyEntity.getAverageOutsideTemp() > 45) {
                    historyEntity.setAverageOutsideTemp(45);
                }
                if (historyEntity.getAverageOutsideTemp() < -35) {
                    historyEntity.setAverageOutsideTemp(-35);
                }
            }

            if (historyEntity.getAverageSettingTemp() != CONSTS_UNKNOWN_TEMP) {
                if (historyEntity.getAverageSettingTemp() > 30) {
                    historyEntity.setAverageSettingTemp(30);
                }
                if (historyEntity.getAverageSettingTemp() < 8) {
                    historyEntity.setAverageSettingTemp(8);
                }
            }
        } else {

            if (historyEntity.getAverageInsideTemp() != CONSTS_UNKNOWN_TEMP) {
                if (historyEntity.getAverageInsideTemp() > 45) {
                    historyEntity.setAverageInsideTemp(45);
                }
                if (historyEntity.getAverageInsideTemp() < -15) {
                    historyEntity.setAverageInsideTemp(-15);
                }
            }

            if (historyEntity.getAverageOutsideTemp() != CONSTS_UNKNOWN_TEMP) {
                if (historyEntity.getAverageOutsideTemp() > 45) {
                    historyEntity.setAverageOutsideTemp(45);
                }
                if (historyEntity.getAverageOutsideTemp() < -25) {
                    historyEntity.setAverageOutsideTemp(-25);
                }
            }

            if (historyEntity.getAverageSettingTemp() != CONSTS_UNKNOWN_TEMP) {
                if (historyEntity.getAverageSettingTemp() > 30) {
                    historyEntity.setAverageSettingTemp(30);
                }
                if (historyEntity.getAverageSettingTemp() < 8) {
                    historyEntity.setAverageSettingTemp(8);
                }
            }
        }

        // Clamping happens before conversion, so the limits apply to the raw values. Each known
        // value is rounded as text by roundTemperature and then converted by TemperatureConverter
        // using the device type. Sentinels keep -255; roundTemperature still runs on them but
        // turns "-255.0" back into "-255.0", and that result is discarded.
        if (isFahrenheit) {
            float setting_temp = historyEntity.getAverageSettingTemp();
            float out_temp = historyEntity.getAverageOutsideTemp();
            float in_temp = historyEntity.getAverageInsideTemp();
            String setting_tmp = roundTemperature(Float.toString(historyEntity.getAverageSettingTemp()));
            String out_tmp = roundTemperature(Float.toString(historyEntity.getAverageOutsideTemp()));
            String in_tmp = roundTemperature(Float.toString(historyEntity.getAverageInsideTemp()));
            if (historyEntity.getAverageSettingTemp() != CONSTS_UNKNOWN_TEMP) {
                setting_temp = TemperatureConverter.getInstance().getTemperature(type, setting_tmp, DeviceSettings.fahrenheitToCelsiusMode.intValue());
            }
            if (historyEntity.getAverageOutsideTemp() != CONSTS_UNKNOWN_TEMP) {
                out_temp = TemperatureConverter.getInstance().getTemperature(type, out_tmp, DeviceSettings.fahrenheitToCelsiusMode.intValue());
            }
            if (historyEntity.getAverageInsideTemp() != CONSTS_UNKNOWN_TEMP) {
                in_temp = TemperatureConverter.getInstance().getTemperature(type, in_tmp, DeviceSettings.fahrenheitToCelsiusMode.intValue());
            }

            historyEntity.setAverageSettingTemp(setting_temp);
            historyEntity.setAverageInsideTemp(in_temp);
            historyEntity.setAverageOutsideTemp(out_temp);
        }
        return historyEntity;
    }


    // Shift the normal display date by the given offset (-1, 0 or 1), and update the labels and arrow buttons accordingly.
    private void shiftNormalDate(int offset) {
        switch (dataMode) {
            case 0:
                normalCalendar.add(Calendar.DATE, offset);
                normalDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.DATE));
                break;
            case 1:
                normalCalendar.add(Calendar.WEEK_OF_YEAR, offset);
                if (-1 == offset) {
                    clampToMinWeek(normalCalendar);
                }
                if (1 == offset) {
                    clampToLatestWeek(normalCalendar);
                }
                normalDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.DATE));
                break;
            case 2:
                normalCalendar.add(Calendar.MONTH, offset);
                normalDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.MONTH));
                break;
            case 3:
                normalCalendar.add(Calendar.YEAR, offset);
                normalDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.YEAR));
                break;
        }
        // Enable or disable the left arrow.
        if (hasPreviousPeriod(normalCalendar)) {
            normalLeftArrow.setEnabled(true);
        } else {
            normalLeftArrow.setEnabled(false);
        }
        // Enable or disable the right arrow.
        if (hasNextPeriod(normalCalendar)) {
            normalRightArrow.setEnabled(true);
        } else {
            normalRightArrow.setEnabled(false);
        }
    }

    // Shift the compare display date by the given offset (-1, 0 or 1), update the labels
    // and the arrow buttons accordingly.
    private void shiftCompareDate(int offset) {

        switch (dataMode) {
            case 0:
                compareCalendar.add(Calendar.DATE, offset);
                compareDateText.setText(CalendarUtils.formatDateLabel(compareCalendar, Calendar.DATE));
                currentDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.DATE));
                break;
            case 1:
                compareCalendar.add(Calendar.WEEK_OF_YEAR, offset);
                if (-1 == offset) clampToMinWeek(compareCalendar);
                if (1 == offset) clampToLatestWeek(compareCalendar);
                compareDateText.setText(CalendarUtils.formatDateLabel(compareCalendar, Calendar.DATE));
                currentDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.DATE));
                break;
            case 2:
                compareCalendar.add(Calendar.MONTH, offset);
                compareDateText.setText(CalendarUtils.formatDateLabel(compareCalendar, Calendar.MONTH));
                currentDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.MONTH));
                break;
            case 3:
                compareCalendar.add(Calendar.YEAR, offset);
                compareDateText.setText(CalendarUtils.formatDateLabel(compareCalendar, Calendar.YEAR));
                currentDateText.setText(CalendarUtils.formatDateLabel(normalCalendar, Calendar.YEAR));
                break;
        }
        // Enable or disable the left arrow.
        if (hasPreviousPeriod(compareCalendar)) {
            compareLeftArrow.setEnabled(true);
        } else {
            compareLeftArrow.setEnabled(false);
        }

        // Enable or disable the right arrow.
        if (hasNextPeriod(compareCalendar)) {
            compareRightArrow.setEnabled(true);
        } else {
            compareRightArrow.setEnabled(false);
        }
    }

    // Show the layout for the current mode, refresh its date labels and request its data.
    private void updateMode() {
        if (compareMode) {
            compareLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            shiftCompareDate(0); // Update labels and arrow state
            requestComparePeriod();
        } else {
            compareLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            requestNormalPeriod();
            shiftNormalDate(0); // Update labels and arrow state
        }
    }


    // Round a temperature string by its fraction digits: 1-2 give the integer part minus one with ".0",
    // 7 and above the integer part plus one with ".0", 0 stays, anything else becomes ".5".
    private String roundTemperature(String temperate) {
        // Splits the text at the last point into an integer part and fraction digits, and reads
        // the fraction as one integer. For example, "23.1" gives "22.0", "23.8" gives "24.0",
        // "23.4" and "23.5" give "23.5", "23.0" stays, and "23.25" reads 25 and gives "24.0".
        String yyy = temperate.substring(0, temperate.lastIndexOf("."));
        String xxx = temperate.substring(temperate.lastIndexOf(".")).replace(".", "");
        if (Integer.parseInt(xxx) <= 2 && Integer.parseInt(xxx) > 0) {
            // The integer part is parsed as a signed number, so "-3.1" gives -4 and returns
            // "-4.0".
            xxx = Integer.parseInt(yyy) - 1 + ".0";
        } else if (Integer.parseInt(xxx) >= 7) {
            xxx = Integer.parseInt(yyy) + 1 + ".0";
        } else if (Integer.parseInt(xxx) == 0) {
            xxx = yyy + "." + xxx;
        } else {
            xxx = yyy + ".5";
        }
        return xxx;
    }

    // ================================================================
    // Click handler
    // ================================================================
    public void onClick(View view) {
        // When app.lockAction refuses, the click is dropped before any state changes.
        if (!app.lockAction(this, "button click @" + tag)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.statistic_compare_button) {
            // Compare mode becomes the inverse of the button's current selected state, and the
            // button is updated to match.
            compareMode = !compareButton.isSelected();
            compareButton.setSelected(compareMode);
            // Every toggle starts the compare date from the normal date, so the dialog opens on
            // the period already shown.
            compareCalendar = (Calendar) normalCalendar.clone();
            if(compareMode) {
                String effectiveretDate = getEffectiveDate(dataMode);
                CalendarDialog dialog = DialogFactory.createCalendarDialog(compareCalendar, dataMode, getPeriodLabel(compareMode), effectiveretDate, calendarListener);
                // This is the same value 3 that calendarListener.onCancel checks for to leave
                // compare mode. No data is requested until the user confirms a date.
                dialog.setSelectedValue(3);
                dialog.show(getSupportFragmentManager(), CalendarDialog.TAG);
            } else {
                // On close: rebuild the normal graph directly (no date re-selection needed)
                updateMode();
            }

        } else if (id == R.id.statistic_normal_date_calendar) {
            String effectiveretDate = getEffectiveDate(dataMode);
            // The dialog is limited by getEffectiveDate for the current mode, matching the
            // left-arrow checks.
            CalendarDialog dialog = DialogFactory.createCalendarDialog(normalCalendar, dataMode, getPeriodLabel(compareMode), effectiveretDate, calendarListener);
            dialog.setSelectedValue(0);
            dialog.show(getSupportFragmentManager(), CalendarDialog.TAG);
        } else if (id == R.id.statistic_compare_date_calendar) {
            String effectiveretDate = getEffectiveDate(dataMode);
            CalendarDialog dialog = DialogFactory.createCalendarDialog(compareCalendar, dataMode, getPeriodLabel(compareMode), effectiveretDate, calendarListener);
            dialog.setSelectedValue(1);
            dialog.show(getSupportFragmentManager(), CalendarDialog.TAG);
        } else if (id == R.id.statistic_normal_date_left_arrow) {
            // The date is shifted first, so the request sends the new date and the arrows reflect
            // it. Each arrow is enabled only when its move stays in range.
            shiftNormalDate(-1);
            requestNormalPeriod();
        } else if (id == R.id.statistic_normal_date_right_arrow) {
            shiftNormalDate(1);
            requestNormalPeriod();
        } else if (id == R.id.statistic_compare_date_left_arrow) {
            // Compare arrows refetch only the compare series. The normal series in the chart is
            // left untouched.
            shiftCompareDate(-1);
            requestComparePeriod();
        } else if (id == R.id.statistic_compare_date_right_arrow) {
            shiftCompareDate(1);
            requestComparePeriod();
        }
    }

    // ================================================================
    // Activity lifecycle
    // ================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before loadEntities and setupViews, because setupViews writes names and
        // the callback into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        groupNameText = findViewById(R.id.statistic_group_name);
        deviceNameText = findViewById(R.id.statistic_device_name);
        compareLayout = findViewById(R.id.view_statistics_compare);
        normalLayout = findViewById(R.id.view_statistics_normal);
        compareButton =  findViewById(R.id.statistic_compare_button);
        compareButton.setOnClickListener(this::onClick);
        compareDateText = findViewById(R.id.statistic_compare_date_tv);
        compareConsumptionImage = findViewById(R.id.statistic_compare_consumption_img);
        compareConsumptionLabel = findViewById(R.id.statistic_compare_consumption_tv);
        currentConsumptionImage = findViewById(R.id.statistic_current_consumption_img);
        currentConsumptionLabel = findViewById(R.id.statistic_current_consumption_tv);
        normalDateText = findViewById(R.id.statistic_normal_date_tv);
        normalConsumptionImage = findViewById(R.id.statistic_normal_consumption_img);
        normalConsumptionLabel = findViewById(R.id.statistic_normal_consumption_tv);
        normalConsumptionUnit = findViewById(R.id.statistic_normal_unit);
        currentDateText = findViewById(R.id.statistic_current_date);
        compareConsumptionUnit = findViewById(R.id.statistic_compare_unit);
        currentConsumptionUnit = findViewById(R.id.statistic_current_unit);
        compareConsumptionValue = findViewById(R.id.statistic_compare_consumption_value);
        currentConsumptionValue = findViewById(R.id.statistic_current_consumption_value);
        normalConsumptionValue = findViewById(R.id.statistic_normal_consumption_value);
        compareLeftArrow =findViewById(R.id.statistic_compare_date_left_arrow);
        compareLeftArrow.setOnClickListener(this::onClick);
        compareRightArrow = findViewById(R.id.statistic_compare_date_right_arrow);
        compareRightArrow.setOnClickListener(this::onClick);
        normalLeftArrow = findViewById(R.id.statistic_normal_date_left_arrow);
        normalLeftArrow.setOnClickListener(this::onClick);
        normalRightArrow = findViewById(R.id.statistic_normal_date_right_arrow);
        normalRightArrow.setOnClickListener(this::onClick);
        ImageView normalDateCalendar = findViewById(R.id.statistic_normal_date_calendar);
        normalDateCalendar.setOnClickListener(this::onClick);
        ImageView compareDateCalendar = findViewById(R.id.statistic_compare_date_calendar);
        compareDateCalendar.setOnClickListener(this::onClick);
        chartView = findViewById(R.id.statistics_chart_view);
        loadEntities();
        setupViews();
        // Only an empty chart is shown here. The first fetch happens in onResume, which always
        // runs after onCreate.
        refreshChart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts are reloaded on each resume, before any request starts.
        refreshLabels();
        // Both a current device and a current group are required. Without them the screen hands
        // off to HomeActivity instead of requesting data.
        if (null != AppState.getCurrentRac() && null != AppState.getCurrentGroup()) {
            // After the first load the entities are re-read, so a device or group selected
            // elsewhere is used by the next request. The header names set in setupViews are not
            // updated here.
            if (!firstLoad) {
                groupEntity = AppState.getCurrentGroup();
                deviceEntity = AppState.getCurrentRac();
            }
            // Compare mode re-requests both series in one batch. Normal mode fetches one period.
            if (compareMode) {
                requestComparison();
            } else {
                requestNormalPeriod();
            }
        }else{
            startActivityClearTopSimple(HomeActivity.class);
        }
    }
}
