package com.zennolor.ACCsmart.ui.ventilator;

import callback.RequestCallback;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.VentilatorDeviceHistoryRequest;
import com.zennolor.ACCsmart.comm.request.body.StatisticsHistory;
import com.zennolor.ACCsmart.comm.request.body.VentilatorStatisticsHistoryRef;
import com.zennolor.ACCsmart.comm.request.entity.DeviceHistoryDataEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.HistoryDataListEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.calendar.CalendarDialog;
import com.zennolor.ACCsmart.ui.view.calendar.CalendarUtils;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.TemperatureIaqManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.network.ResultCode;

public class VentilatorStatisticsTopActivity extends BaseActivity {
    private static final String TAG = VentilatorStatisticsTopActivity.class.getSimpleName();
    VentilatorStatisticsTopView statisticsChart;
    TextView titleText;
    TextView deviceNameText;
    TextView compareToggle;
    ImageView leftArrow;
    ImageView rightArrow;
    TextView dateText;
    ImageView dateIcon;
    RelativeLayout normalLayout;
    ImageView compareLeftArrow;
    TextView compareDateText;
    ImageView compareRightArrow;
    ImageView compareDateIcon;
    TextView compareDateLabel;
    LinearLayout compareLayout;
    RelativeLayout checkDayLayout;
    private boolean compareMode = false; // Toggle: compare mode
    private int dataMode = 0; // 0:DAY, 1:WEEK, 2:MONTH, 3:YEAR
    private boolean firstLoad = true; // true until the first history response has been handled
    private long requestStartTime = 0; // timestamp of the last history request

    private Calendar calendar; // current date shown on the chart
    private Calendar compareCalendar; // compare date shown on the chart
    private DeviceIdEntity deviceInfo;
    private GroupEntity groupInfo;
    private String deviceRegisterDate; // device registration date
    private String earliestDate; // fallback earliest date
    private List compareHistoryList;
    private final CalendarDialog.CalendarDialogListener calendarListener = new CalendarDialog.CalendarDialogListener() {
        /**
         * Called when the calendar dialog is cancelled.
         *
         * @param mode the dialog mode.
         */
        @Override
        public void onCancel(int mode) {
            AppLogger.logWarn(TAG, "[Calendar]Cancel---> :" + mode);
            // Mode 3 is the picker opened by the compare toggle, so cancelling it turns compare
            // mode back off. Cancelling the date pickers (modes 0 and 1) leaves the state
            // unchanged.
            if (3 == mode) {
                compareToggle.setSelected(false);
                compareMode = false;
            }
        }

        /**
         * Called when the user confirms a date selection.
         *
         * @param selectedDates selected Calendar object; may be {@code null}.
         */
        @Override
        public void onConfirm(Calendar selectedDates) {
            // Opened before refreshMode so the request it sends reuses this dialog instead of
            // opening another.
            progressDialog = showProgressDialog();
            if (compareMode) {
                // A null selection keeps the current date but still reloads the data.
                if (selectedDates != null) {
                    compareCalendar.setTime(selectedDates.getTime());
                }
                refreshMode();
            } else {
                if (selectedDates != null) {
                    calendar.setTime(selectedDates.getTime());
                }
                refreshMode();
            }
        }
    };
    private final VentilatorStatisticsTopView.CompareListener compareListener = new VentilatorStatisticsTopView.CompareListener() {
        /**
         * Called when the compare toggle switch is flipped.
         *
         * @param isOn true if the comparison is now enabled.
         */
        @Override
        public void onCompareChanged(boolean isOn) {
            compareMode = isOn;
            compareToggle.setSelected(isOn);
        }
    };
    VentilatorStatisticsTopView.StatisticsCallback ventilatorCallback = new VentilatorStatisticsTopView.StatisticsCallback() {
        /**
         * Called when the user selects a new period tab and the chart switches to that period.
         *
         * @param mode the selected period (0: day, 1: week, 2: month, 3: year).
         */
        @Override
        public void onPeriodSelected(int mode) {
            dataMode = mode;
            if (compareMode) {
                compareLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                // Switching period resets the main date to today, and in compare mode also the
                // compare date.
                calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                compareCalendar = Calendar.getInstance(Locale.getDefault());
                compareCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                // shiftCompareDate(0) moves no date. It only refreshes the labels and arrow states
                // for the new period.
                shiftCompareDate(0);
                requestCompareData();
            } else {
                compareLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                requestNormalHistory();
                // A zero step only refreshes the date label and arrow states for the new period.
                shiftDate(0);
            }
        }

        /**
         * Not used on this screen.
         *
         * @param avg1 first statistic metric value.
         * @param avg2 second statistic metric value.
         * @param avg3 third statistic metric value.
         */
        @Override
        public void onSummaryChanged(Double avg1, Double avg2, Double avg3) {
            // Nothing to do
        }
    };

    /**
     * Tells whether one step forward in the current period stays within range. cal itself is not
     * changed. Modes other than week defer to CalendarUtils.isDateNotAfterToday.
     */
    private boolean isNextAllowed(Calendar cal) {
        Calendar newCal = (Calendar) cal.clone();
        if (dataMode == 0) {
            newCal.add(Calendar.DAY_OF_MONTH, 1);
        } else if (dataMode == 1) {
            newCal.add(Calendar.WEEK_OF_YEAR, 1);
            // Current week end (Sunday)
            Calendar today = Calendar.getInstance(Locale.getDefault());
            today.setFirstDayOfWeek(Calendar.MONDAY);
            // Moves today forward to the Sunday that ends the current Monday-based week. On a
            // Wednesday (index 3) it adds 4 days. A week step is allowed while the new date is on
            // or before that Sunday.
            today.add(Calendar.DAY_OF_YEAR, 7 - toMondayIndex(today.get(Calendar.DAY_OF_WEEK)));
            int maxYear = today.get(Calendar.YEAR);
            int maxMonth = today.get(Calendar.MONTH);
            int maxDay = today.get(Calendar.DAY_OF_MONTH);

            int curYear = newCal.get(Calendar.YEAR);
            int curMonth = newCal.get(Calendar.MONTH);
            int curDay = newCal.get(Calendar.DAY_OF_MONTH);
            // Year, month and day are compared field by field, so the time of day in either
            // calendar never affects the result.
            if (curYear < maxYear) {
                return true;
            } else if (curYear == maxYear && curMonth < maxMonth) {
                return true;
            } else if (curYear == maxYear && curMonth == maxMonth && curDay <= maxDay) {
                return true;
            } else {
                return false;
            }
        } else if (dataMode == 2) {
            newCal.add(Calendar.MONTH, 1);
        } else if (dataMode == 3) {
            newCal.add(Calendar.YEAR, 1);
        }
        return CalendarUtils.isDateNotAfterToday(newCal);
    }

    /**
     * Tells whether one step back in the current period stays on or after the lower bound from
     * getLatestSelectableDate. cal is not changed. Any mode other than 0 to 2 is treated as year.
     */
    private boolean isPreviousAllowed(Calendar cal) {
        Calendar curCal = (Calendar) cal.clone();
        String earliest = getLatestSelectableDate(dataMode);
        int minYear = Integer.valueOf(earliest.substring(0, 4));
        // yyyyMMdd months are 1-based while Calendar.MONTH is 0-based, so "20180201" gives
        // minMonth 1 (February).
        int minMonth = Integer.valueOf(earliest.substring(4, 6)) - 1;
        int minDay = Integer.valueOf(earliest.substring(6, 8));
        if (dataMode == 0) {
            curCal.add(Calendar.DAY_OF_MONTH, -1);
            return CalendarUtils.isOnOrAfterDate(curCal, earliest);
        } else if (dataMode == 1) {
            curCal.add(Calendar.WEEK_OF_YEAR, -1);
            // Calc earliest week date
            Calendar earliestCal = Calendar.getInstance();
            earliestCal.set(minYear, minMonth, minDay);
            earliestCal.setFirstDayOfWeek(Calendar.MONDAY);
            // Moves the earliest date back to the Monday of its week, so a partial first week can
            // still be shown. A Thursday (index 4) goes back 3 days. Stepping back a week is
            // allowed while that Monday is on or before the new date.
            earliestCal.add(Calendar.DAY_OF_YEAR, 1 - toMondayIndex(earliestCal.get(Calendar.DAY_OF_WEEK)));
            minYear = earliestCal.get(Calendar.YEAR);
            minMonth = earliestCal.get(Calendar.MONTH);
            minDay = earliestCal.get(Calendar.DAY_OF_MONTH);
            int curYear = curCal.get(Calendar.YEAR);
            int curMonth = curCal.get(Calendar.MONTH);
            int curDay = curCal.get(Calendar.DAY_OF_MONTH);
            if (minYear < curYear) {
                return true;
            } else if (minYear == curYear && minMonth < curMonth) {
                return true;
            } else if (minYear == curYear && minMonth == curMonth && minDay <= curDay) {
                return true;
            } else {
                return false;
            }
        } else if (dataMode == 2) {
            // Month mode compares only year and month, so the earliest month is reachable whatever
            // its day.
            curCal.add(Calendar.MONTH, -1);
            int curYear = curCal.get(Calendar.YEAR);
            int curMonth = curCal.get(Calendar.MONTH);
            if (curYear > minYear) {
                return true;
            } else if (curYear == minYear && curMonth >= minMonth) {
                return true;
            } else {
                return false;
            }
        } else {
            // Year mode compares only the year.
            curCal.add(Calendar.YEAR, -1);
            if (curCal.get(Calendar.YEAR) >= minYear) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Clear the statistics chart.
     */
    private void initChart() {
        statisticsChart.clearData();
    }

    /**
     * Return the localised calendar-dialog title for the current compare mode and period.
     *
     * @param isCompareMode true when building the title for a compare date picker.
     * @return localised dialog title string, or an empty string for unrecognised modes.
     */
    private String getPeriodLabel(boolean isCompareMode) {
        switch (this.dataMode) {
            case 0:
                return isCompareMode ? getLocalizedString("P1113") : getLocalizedString("P1119");
            case 1:
                return isCompareMode ? getLocalizedString("P1114") : getLocalizedString("P1120");
            case 2:
                return isCompareMode ? getLocalizedString("P1115") : getLocalizedString("P1121");
            case 3:
                return isCompareMode ? getLocalizedString("P1116") : getLocalizedString("P1122");
            default:
                return "";
        }
    }

    /**
     * Return the earliest date that can still be displayed for the given chart period.
     *
     * @param dataMode period (0: day, 1: week, 2: month, 3: year).
     * @return date string in {@code yyyyMMdd} format.
     */
    private String getLatestSelectableDate(int dataMode) {
        // Returns the lower bound for navigation: the later of getEarliestDate() and the
        // two-years-ago limit for the period. Plain string comparison orders the dates correctly
        // only because both are fixed-width yyyyMMdd. Modes other than 0 to 3 return
        // getEarliestDate() unchanged.
        String defaultDate = getEarliestDate();
        switch (dataMode) {
            case 0:
                String twoYearDate = CalendarUtils.getTwoYearsAgoStart();
                if (twoYearDate.compareTo(defaultDate) > 0) {
                    defaultDate = twoYearDate;
                }
                break;
            case 1:
                twoYearDate = CalendarUtils.getTwoYearsAgoStartAlt();
                if (twoYearDate.compareTo(defaultDate) > 0) {
                    defaultDate = twoYearDate;
                }
                break;
            case 2:
                twoYearDate = CalendarUtils.getTwoYearsAgoStartAlt();
                if (twoYearDate.compareTo(defaultDate) > 0) {
                    defaultDate = twoYearDate;
                }
                break;
            case 3:
                twoYearDate = CalendarUtils.getTwoYearsAgoStartOther();
                if (twoYearDate.compareTo(defaultDate) > 0) {
                    defaultDate = twoYearDate;
                }
                break;
            default:
        }
        return defaultDate;
    }

    /**
     * Send history API request
     */
    private void requestCompareHistory() {
        // Only the compare series is fetched here. The main series already on the chart is kept.
        if (null != deviceInfo) {
            // An existing progress dialog, such as the one opened in onConfirm, is reused instead
            // of opening a second one.
            if (null == progressDialog) {
                progressDialog = showProgressDialog();
            }
            VentilatorDeviceHistoryRequest req = new VentilatorDeviceHistoryRequest(this);
            StatisticsHistory param = new StatisticsHistory();
            param.setDataMode(dataMode);
            param.setDeviceGuid(deviceInfo.getDeviceGuid());
            param.setDate(CalendarUtils.toCompactDate(compareCalendar.getTime()));
            param.setOsTimezone(CommonUtils.getTimeZoneOffsetString());

            req.enqueueHistory(param);
            req.setListener((status, dataRef) -> onCompareHistoryLoaded(status, (VentilatorStatisticsHistoryRef) dataRef));
            req.execute();
        }
    }

    /**
     * Load Session Data
     */
    private void loadSessionData() {
        // -- Load Group list from AppState
        groupInfo = AppState.getCurrentGroup();
        // -- Load Ventilator Device from App State
        deviceInfo = AppState.getCurrentRac();
        // Fallback lower bound in yyyyMMdd, used when the registration date is missing or earlier
        // than it.
        earliestDate = "20180201";
    }

    /**
     * Returns how many days of the current week have begun, which is today's Monday-based index (3
     * on a Wednesday). Returns 0, meaning no trimming, when the history date is on or before the
     * Sunday that ended the previous week. today is moved back in place, so callers must not read
     * it afterwards.
     */
    private int getWeekOffset(Calendar historyCal, Calendar today) {
        int dayTemp = toMondayIndex(today.get(Calendar.DAY_OF_WEEK));
        today.add(Calendar.DAY_OF_YEAR, dayTemp * (-1));
        if (historyCal.compareTo(today) <= 0) {
            return 0;
        } else {
            return dayTemp;
        }
    }

    private String getEarliestDate() {
        // Uses the registration date from the last history response, but never a date earlier than
        // the fallback set in loadSessionData. An empty registration date yields the fallback.
        // Both are compared as yyyyMMdd strings.
        String earlistDate = deviceRegisterDate;
        if (TextUtils.isEmpty(deviceRegisterDate)) {
            earlistDate = earliestDate;
        } else {
            if (deviceRegisterDate.compareTo(earliestDate) < 0) {
                earlistDate = earliestDate;
            }
        }
        return earlistDate;
    }

    /**
     * Request normal history.
     */
    private void requestHistory() {
        if (null != deviceInfo) {
            if (null == progressDialog) {
                progressDialog = showProgressDialog();
            }
            // Start time for the one-second minimum display on the first load.
            requestStartTime = System.currentTimeMillis();
            VentilatorDeviceHistoryRequest req = new VentilatorDeviceHistoryRequest(this);
            StatisticsHistory param = new StatisticsHistory();
            param.setDataMode(dataMode);
            param.setDeviceGuid(deviceInfo.getDeviceGuid());
            param.setDate(CalendarUtils.toCompactDate(calendar.getTime()));
            param.setOsTimezone(CommonUtils.getTimeZoneOffsetString());

            req.enqueueHistory(param);
            req.setListener((status, dataRef) -> onHistoryLoaded(status, (VentilatorStatisticsHistoryRef) dataRef));
            req.execute();
        }
    }

    /**
     * Send history requests for both the current and the compare date.
     */
    private void requestCompareData() {
        // Reset for each batch. handleResponse appends one entry per response, and onFinish reads
        // them all.
        compareHistoryList = new LinkedList();
        if (null != deviceInfo) {
            CommonDialog progressDialog = showProgressDialog();
            VentilatorDeviceHistoryRequest req = new VentilatorDeviceHistoryRequest(this);
            StatisticsHistory param = new StatisticsHistory();
            param.setDataMode(dataMode);
            param.setDeviceGuid(deviceInfo.getDeviceGuid());
            param.setDate(CalendarUtils.toCompactDate(calendar.getTime()));
            param.setOsTimezone(CommonUtils.getTimeZoneOffsetString());

            // The main date is queued with false and the compare date with true. onFinish tells
            // the two responses apart by isCompare().
            req.enqueueHistoryCompare(param, false);
            StatisticsHistory compareparam = new StatisticsHistory();
            compareparam.setDataMode(dataMode);
            compareparam.setDeviceGuid(deviceInfo.getDeviceGuid());
            compareparam.setDate(CalendarUtils.toCompactDate(compareCalendar.getTime()));
            compareparam.setOsTimezone(CommonUtils.getTimeZoneOffsetString());

            req.enqueueHistoryCompare(compareparam, true);
            req.setSecondListener(new RequestCallback() {
                @Override
                public void onResult(ResultCode status, Object dataRef) {
                    handleResponse(status, (VentilatorStatisticsHistoryRef) dataRef);
                }

                /**
                 * Store the response in the compare history list and update the chart axis on success.
                 *
                 * @param status ResultCode returned from the API.
                 * @param dataRef parsed response containing the history data entity.
                 */
                public void handleResponse(ResultCode status, VentilatorStatisticsHistoryRef dataRef) {
                    // A null response is neither stored nor reported, so onFinish sees only the
                    // responses that arrived.
                    if (null != dataRef) {
                        dataRef.setStatus(status);
                        // The axis range follows the temperature unit of each successful response.
                        if (status == ResultCode.SUCCESS) {
                            statisticsChart.setTemperatureUnit(dataRef.getDataEntity().getTemperatureUnit());
                            statisticsChart.refreshAxisRange();
                        }
                        compareHistoryList.add(dataRef);
                    }
                }

                /**
                 * Finalise the batch compare request: display chart on success or show error.
                 * Iterates over the compare history list, renders the comparison chart,
                 * and dismisses the progress dialog.
                 */
                @Override
                public void onFinish() {
                    DeviceHistoryDataEntity historyDataEntity = null;
                    DeviceHistoryDataEntity compareHistoryEntity = null;

                    for (VentilatorStatisticsHistoryRef item : (List<VentilatorStatisticsHistoryRef>) compareHistoryList) {
                        // The first failed entry shows the server error and ends the loop. The
                        // chart is redrawn only when both the main and the compare responses
                        // succeeded.
                        if (item.getStatus() != ResultCode.SUCCESS) {
                            // Error case
                            ErrorMessageBuilder builder = new ErrorMessageBuilder();
                            String error = builder.buildMessage(ErrorCodes.E03, TAG);
                            error = error + AppConstants.lastErrorCode;
                            logSystemError(error);
                            handleServerErrorAlt(item.getStatus(), error);
                            break;
                        } else {
                            // Success case
                            if (item.isCompare()) { // Compare History
                                compareHistoryEntity = buildHistoryData(item);
                            } else { // Top History
                                historyDataEntity = buildHistoryData(item);
                            }
                        }
                    }

                    if ((null != compareHistoryEntity) && (null != historyDataEntity)) {
                        statisticsChart.setBothData(compareHistoryEntity, historyDataEntity, dataMode);
                    }
                    progressDialog.dismiss();
                }
            });
            req.executeBatch();
        }
    }

    /**
     * Request history without comparing.
     */
    private void requestNormalHistory() {
        if (null != deviceInfo) {
            // Unlike requestHistory, this always opens a new progress dialog.
            progressDialog = showProgressDialog();
            requestStartTime = System.currentTimeMillis();
            StatisticsHistory param = new StatisticsHistory();
            param.setDataMode(dataMode);
            param.setDeviceGuid(deviceInfo.getDeviceGuid());
            param.setDate(CalendarUtils.toCompactDate(calendar.getTime()));
            param.setOsTimezone(CommonUtils.getTimeZoneOffsetString());
            VentilatorDeviceHistoryRequest req = new VentilatorDeviceHistoryRequest(this);
            req.enqueueHistory(param);
            req.setListener((status, dataRef) -> onNormalHistoryLoaded(status, (VentilatorStatisticsHistoryRef) dataRef));
            req.execute();
        }
    }

    /**
     * Maps Calendar day constants to a Monday-based index, Monday 1 through Sunday 7. Any other
     * value falls through the default into the Monday case and yields 1.
     */
    private int toMondayIndex(int day) {
        int i;
        switch (day) {
            case Calendar.SUNDAY: // 日曜はLASTになるから、
                i = 7;
                break;
            default: // 異常の場合、月曜固定
            case Calendar.MONDAY:
                i = 1;
                break;
            case Calendar.TUESDAY:
                i = 2;
                break;
            case Calendar.WEDNESDAY:
                i = 3;
                break;
            case Calendar.THURSDAY:
                i = 4;
                break;
            case Calendar.FRIDAY:
                i = 5;
                break;
            case Calendar.SATURDAY:
                i = 6;
                break;
        }
        return i;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -- Refresh screen titles
        refreshTitles();
        // -- Redirect user to Home screen
        if (null == AppState.getCurrentRac() || null == AppState.getCurrentGroup()) {
            // Without a current device and group the screen cannot load, so Home is opened
            // instead.
            openActivity(HomeActivity.class);
            return;
        }
        // -- Start all request API
        if (!firstLoad) {
            // On the first resume the data from onCreate is current. Later resumes reload it from
            // AppState.
            groupInfo = AppState.getCurrentGroup();
            deviceInfo = AppState.getCurrentRac();
        }
        // -- Start Historical data request
        if (compareMode) {
            requestCompareData();
        } else {
            requestNormalHistory();
        }
    }

    /**
     * Update all screen titles to the current UI language.
     * Sets header title, date label, and compare-toggle label.
     */
    private void refreshTitles() {
        setHeaderTitle(getLocalizedString("P1023"));
        dateText.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.DAY_OF_MONTH));
        compareToggle.setText(getLocalizedString("P1031"));
    }

    /**
     * Handle Ventilator Compare History Response.
     *
     * @param status API status code.
     * @param dataRef API data entity reference.
     */
    private void onCompareHistoryLoaded(ResultCode status, VentilatorStatisticsHistoryRef dataRef) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            DeviceHistoryDataEntity historyDataEntity = buildHistoryData(dataRef);
            statisticsChart.setCompareData(historyDataEntity, dataMode);
        } else {
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            String error = builder.buildMessage(ErrorCodes.E03, TAG);
            error = error + AppConstants.lastErrorCode;
            logSystemError(error);
            // Server error cases.
            handleServerErrorAlt(status, error);
        }
    }

    /**
     * Fill in group and device names, register the chart callbacks and reset the current date.
     */
    private void initViews() {
        if ((groupInfo != null) && !TextUtils.isEmpty(groupInfo.getGroupName())) {
            titleText.setText(groupInfo.getGroupName());
        }
        if ((deviceInfo != null) && !TextUtils.isEmpty(deviceInfo.getDeviceName())) {
            deviceNameText.setText(deviceInfo.getDeviceName());
            setCurrentMenuIndex(deviceInfo.getPermission());
        }
        if (null != deviceInfo) {
            statisticsChart.refreshAxisRange();
        }
        statisticsChart.setVentilatorStatisticsCallBack(ventilatorCallback);
        statisticsChart.setItemTurnCompareIf(compareListener);
        // Weeks start on Monday, matching toMondayIndex and the week clamping.
        calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    /**
     * Render delayed history data into the chart, then dismiss the progress dialog.
     *
     * @param dataModel deferred history response.
     */
    private void showCompareChart(VentilatorStatisticsHistoryRef dataModel) {
        dismissProgressDialog();
        DeviceHistoryDataEntity historyDataEntity = buildHistoryData(dataModel);
        statisticsChart.setData(historyDataEntity, dataMode);
    }

    /**
     * Called when normal history API call completes.

     * @param status    ResultCode returned from the API.
     * @param dataModel parsed response containing the history data entity.
     */
    private void onHistoryLoaded(ResultCode status, VentilatorStatisticsHistoryRef dataModel) {
        if (ResultCode.SUCCESS == status) {
            if (null == dataModel) {
                return;
            }
            statisticsChart.setTemperatureUnit(dataModel.getDataEntity().getTemperatureUnit());
            statisticsChart.refreshAxisRange();
            // The registration date feeds getEarliestDate, so the shiftDate(0) that follows
            // recomputes the arrow limits with it.
            deviceRegisterDate = dataModel.getDataEntity().getDeviceRegisterTime();
            shiftDate(0);
            // On the first load, the progress dialog stays up for at least one second from the
            // request. A response after 300 ms is drawn after a further 700 ms. Later loads are
            // drawn immediately.
            if (firstLoad) {
                // Cleared here so later responses skip the delay, and so the error callbacks stop
                // closing the screen.
                firstLoad = false;
                long elapsed = System.currentTimeMillis() - requestStartTime;
                long remaining = 1000 - elapsed;
                if (remaining > 0) {
                    new Handler().postDelayed(() -> showCompareChart(dataModel), remaining);
                    return;
                }
            }
            dismissProgressDialog();
            DeviceHistoryDataEntity historyDataEntity = buildHistoryData(dataModel);
            statisticsChart.setData(historyDataEntity, dataMode);
        } else {
            dismissProgressDialog();
            String errorMsg = (new ErrorMessageBuilder())
                .buildMessage(ErrorCodes.E03, TAG)
                + AppConstants.lastErrorCode;
            logSystemError(errorMsg);
            showServerErrorWithDialog(status, errorMsg, new ErrorDismissExitCallback(this));
        }
    }

    /**
     * Render history data into the chart after a short delay, then dismiss the progress dialog.
     *
     * @param dataModel deferred history response.
     */
    private void showChartDelayed(VentilatorStatisticsHistoryRef dataModel) {
        dismissProgressDialog();
        statisticsChart.setData(buildHistoryData(dataModel),
                dataMode);
    }

    /**
     * Called when the normal (non-compare) history API call completes.
     * Updates the chart and date label on success; shows an error on failure.
     *
     * @param status    ResultCode returned from the API.
     * @param dataModel parsed response containing the history data entity.
     */
    private void onNormalHistoryLoaded(ResultCode status, VentilatorStatisticsHistoryRef dataModel) {
        if (status == ResultCode.SUCCESS) {
            if (null != dataModel) {
                statisticsChart.setTemperatureUnit(dataModel.getDataEntity().getTemperatureUnit());
                statisticsChart.refreshAxisRange();
                // Stored before shiftDate(0) so the arrow limits use the new registration date.
                deviceRegisterDate = dataModel.getDataEntity().getDeviceRegisterTime();
                shiftDate(0);
                // Same one-second minimum display as onHistoryLoaded. A response after 300 ms is
                // drawn 700 ms later.
                if (firstLoad) {
                    firstLoad = false;
                    long elapsed = System.currentTimeMillis() - requestStartTime;
                    long remaining = 1000 - elapsed;
                    if (remaining > 0) {
                        new Handler().postDelayed(() -> showChartDelayed(dataModel), remaining);
                        return;
                    }
                }
                dismissProgressDialog();
                DeviceHistoryDataEntity historyDataEntity = buildHistoryData(dataModel);
                statisticsChart.setData(historyDataEntity, dataMode);
            }
        } else {
            dismissProgressDialog();
            String msg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
            logSystemError(msg);
            showServerErrorWithDialog(status, msg, new ErrorDismissFinishCallback(this));
        }
    }

    /**
     * Handle click of the compare toggle button.
     * Enables or disables compare mode and shows the compare date picker dialog when enabled.
     *
     * @param v the clicked view.
     */
    private void onCompareToggleClick(View v) {
        // The new state is the inverse of the toggle's current selection. The compare date starts
        // as a copy of the main date on every toggle.
        compareMode = !compareToggle.isSelected();
        compareToggle.setSelected(compareMode);
        compareCalendar = (Calendar) calendar.clone();
        if (compareMode) {
            String maxYmd = getLatestSelectableDate(dataMode);
            // Show calendar dialog for Compare mode
            String title = getPeriodLabel(compareMode);
            CalendarDialog dialog = DialogFactory.createVentilatorCalendarDialog(compareCalendar, dataMode, title, maxYmd, calendarListener);
            // Mode 3 lets onCancel turn compare mode off again if this picker is dismissed.
            dialog.setSelectedValue(3);
            dialog.show(getSupportFragmentManager(), CalendarDialog.TAG);
        } else {
            // Turning compare mode off reloads the plain history for the main date.
            refreshMode();
        }
    }

    /**
     * Handle click of the previous-date arrow in normal (non-compare) mode.
     *
     * @param v the clicked view.
     */
    private void onPreviousClick(View v) {
        // The date moves before the request so the request carries the new date.
        shiftDate(-1);
        requestHistory();
    }

    /**
     * Handle click of the next-date arrow in normal (non-compare) mode.
     *
     * @param v the clicked view.
     */
    private void onNextClick(View v) {
        shiftDate(1);
        requestHistory();
    }

    /**
     * Handle click of the previous-date arrow in compare mode.
     * Shifts the compare date back and requests compare history.
     *
     * @param v the clicked view.
     */
    private void onComparePreviousClick(View v) {
        shiftCompareDate(-1);
        requestCompareHistory();
    }

    /**
     * Handle click of the next-date arrow in compare mode.
     * Shifts the compare date forward and requests compare history.
     *
     * @param v the clicked view.
     */
    private void onCompareNextClick(View v) {
        shiftCompareDate(1);
        requestCompareHistory();
    }

    /**
     * Handle click of the date display in normal mode.
     * Opens the calendar dialog for the main date selection.
     *
     * @param v the clicked view.
     */
    private void onDateClick(View v) {
        String maxYmd = getLatestSelectableDate(dataMode);
        // Show calendar dialog
        String title = getPeriodLabel(compareMode);
        CalendarDialog dialog = DialogFactory.createVentilatorCalendarDialog(calendar, dataMode, title, maxYmd, calendarListener);
        dialog.setSelectedValue(0);
        dialog.show(getSupportFragmentManager(), CalendarDialog.TAG);
    }

    /**
     * Handle click of the date display in compare mode.
     * Opens the calendar dialog for the compare date selection.
     *
     * @param v the clicked view.
     */
    private void onCompareDateClick(View v) {
        String maxYmd = getLatestSelectableDate(dataMode);
        CalendarDialog dialog = DialogFactory.createVentilatorCalendarDialog(compareCalendar, dataMode, getPeriodLabel(compareMode), maxYmd, calendarListener);
        dialog.setSelectedValue(1);
        dialog.show(getSupportFragmentManager(), CalendarDialog.TAG);
    }

    /**
     * Prepares a response for the chart. Values are converted and capped when the device reports
     * the converted temperature unit, then buckets that lie in the future for the current period
     * are dropped. The returned object is the entity inside dataModel, with its list replaced.
     */
    private DeviceHistoryDataEntity buildHistoryData(VentilatorStatisticsHistoryRef dataModel) {
        DeviceHistoryDataEntity dataEntity = dataModel.getDataEntity();
        String date = dataModel.getDate();
        // History date
        int year = Integer.valueOf(date.substring(0, 4));
        int month = Integer.valueOf(date.substring(4, 6)) - 1;
        int day = Integer.valueOf(date.substring(6, 8));
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Current date
        final Calendar current = Calendar.getInstance(Locale.getDefault());

        List<HistoryDataListEntity> lists = new ArrayList<HistoryDataListEntity>();
        lists.clear();
        // Only responses in the converted unit pass through clampEntityValues. Other responses
        // keep the server values unchanged.
        if (dataModel.getDataEntity().getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
            // Convert the temperatures of this unit
            for (final HistoryDataListEntity dataListEntity : dataEntity.getHistoryDataList()) {
                lists.add(clampEntityValues(dataListEntity, true));
            }
        } else {
            lists.addAll(dataEntity.getHistoryDataList());
        }
        switch (dataMode) {
            case 0:
                String cur = CalendarUtils.toCompactDate(current.getTime());
                if (cur.equals(date)) {
                    // For today, keeps one entry per hour up to and including the current hour. At
                    // 14:30 that is 15 entries.
                    int max = current.get(Calendar.HOUR_OF_DAY) + 1;
                    while (lists.size() > max) {// Confirm max number of resource
                        lists.remove(lists.size() - 1);
                    }
                }
                break;
            case 1:
                // Keeps the days elapsed this week, for example 3 on a Wednesday. A past week
                // gives 0 and keeps every entry. current is changed by this call and is not read
                // again in this case.
                int maxSize = getWeekOffset(calendar, current);
                int allSize = lists.size();
                if ((maxSize > 0) && (allSize > maxSize)) {
                    lists.subList(maxSize, allSize).clear();
                }
                break;
            case 2:
                if ((current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                        && (current.get(Calendar.MONTH) == calendar.get(Calendar.MONTH))) {
                    // For the current month, keeps one entry per elapsed day. On the 10th that is
                    // 10 entries.
                    int max = current.get(Calendar.DAY_OF_MONTH);
                    while (lists.size() > max) {// Confirm max number of resource
                        lists.remove(lists.size() - 1);
                    }
                }
                break;
            case 3:
                if (current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    // For the current year, keeps one entry per elapsed month. In March (MONTH 2)
                    // that is 3 entries.
                    int max = current.get(Calendar.MONTH) + 1;
                    while (lists.size() > max) {// Confirm max number of resource
                        lists.remove(lists.size() - 1);
                    }
                }
                break;
        }
        dataEntity.setHistoryDataList(lists);
        return dataEntity;
    }

    /**
     * Clamp a calendar back to the current week when it is in the future.
     *
     * @param Date calendar to adjust in-place.
     */
    private void clampToCurrentWeek(Calendar Date) {
        final Calendar today = Calendar.getInstance(Locale.getDefault());
        today.setFirstDayOfWeek(Calendar.MONDAY);

        int diff = 0;
        int curYear = today.get(Calendar.YEAR);
        int newYear = Date.get(Calendar.YEAR);
        // In the same year, a date 1 to 6 days ahead of today is moved back to today. In a later
        // year, the date is replaced by today. A date 7 or more days ahead in the same year is
        // left as it is.
        if (curYear == newYear) {
            diff = Date.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        } else if (newYear > curYear) {
            // Truncating the millis to a multiple of 86400000 gives midnight UTC of today, not
            // local midnight.
            Date.setTimeInMillis((today.getTimeInMillis() / 86400000L) * (86400000L));
        }
        if ((diff > 0) && (diff < 7)) {
            Date.add(Calendar.DAY_OF_YEAR, diff * (-1));
        }
    }

    /**
     * Clamp a calendar forward to the earliest selectable week when it is too far back.
     *
     * @param Date calendar to adjust in-place.
     */
    private void clampToEarliestWeek(Calendar Date) {
        // The bound is the later of the earliest date and the two-year week limit, the same rule
        // getLatestSelectableDate uses for week mode.
        String ymd = getEarliestDate();
        String limit = CalendarUtils.getTwoYearsAgoStartAlt();
        if (limit.compareTo(ymd) > 0) {
            ymd = limit;
        }
        int minYear = Integer.valueOf(ymd.substring(0, 4));
        int minMonth = Integer.valueOf(ymd.substring(4, 6)) - 1;
        int minDay = Integer.valueOf(ymd.substring(6, 8));
        Calendar earliest = Calendar.getInstance(Locale.getDefault());
        earliest.setFirstDayOfWeek(Calendar.MONDAY);
        earliest.set(Calendar.YEAR, minYear);
        earliest.set(Calendar.MONTH, minMonth);
        earliest.set(Calendar.DAY_OF_MONTH, minDay);
        int diff = 0;
        int calYear = Date.get(Calendar.YEAR);
        // In the same year, a date 1 to 6 days before the bound moves forward to the bound. In an
        // earlier year, it becomes the bound's UTC midnight. A date 7 or more days before the
        // bound in the same year is left as it is.
        if (minYear == calYear) {
            diff = earliest.get(Calendar.DAY_OF_YEAR) - Date.get(Calendar.DAY_OF_YEAR);
        } else if (minYear > calYear) {
            Date.setTimeInMillis((earliest.getTimeInMillis() / 86400000L) * (86400000L));
        }
        if ((diff > 0) && (diff < 7)) { // within a week
            Date.add(Calendar.DAY_OF_MONTH, diff);
        }
    }

    // -255 is left untouched as a placeholder value
    private HistoryDataListEntity clampEntityValues(HistoryDataListEntity dataListEntity,boolean startMax) {
        // Temperature is capped at 40 before any conversion.
        if ((dataListEntity.getAvgTemperature() != -255.0F) && (dataListEntity.getAvgTemperature() > 40.0F)) {
            dataListEntity.setAvgTemperature(40.0F);
        }
        if (startMax) {
            // The temperature is rounded to a half-degree string before conversion. The -255
            // placeholder skips conversion.
            String strTemp = roundTemperature(Float.toString(dataListEntity.getAvgTemperature()));

            dataListEntity.setAvgTemperature(dataListEntity.getAvgTemperature() != -255.0F
                    ? TemperatureIaqManager.getInstance().getAverageConversion("101", strTemp, DeviceSettings.fahrenheitToCelsiusMode)
                    : dataListEntity.getAvgTemperature());
        }
        // Humidity is kept within 0 to 99.
        if (dataListEntity.getAvgHumidity() != -255.0F) {
            if (dataListEntity.getAvgHumidity() > 99.0F) {
                dataListEntity.setAvgHumidity(99);
            }
            if (dataListEntity.getAvgHumidity() < 0.0F) {
                dataListEntity.setAvgHumidity(0);
            }
        }
        // CO2
        if (dataListEntity.getAvgCO2Concentration() != -255.0F) {
            // Values in [1000, 1001) snap to 1000, values in [1500, 1501) snap to 1500, and values
            // of 2000 and above become 2000.
            if ((dataListEntity.getAvgCO2Concentration() < 1001.0F) && (dataListEntity.getAvgCO2Concentration() >= 0.0F)) {
                if (dataListEntity.getAvgCO2Concentration() >= 1000.0F) {
                    dataListEntity.setAvgCO2Concentration(1000.0F);
                }
            } else if ((dataListEntity.getAvgCO2Concentration() < 1501.0F) && (dataListEntity.getAvgCO2Concentration() >= 1001.0F)) {
                if (dataListEntity.getAvgCO2Concentration() >= 1500.0F) {
                    dataListEntity.setAvgCO2Concentration(1500.0F);
                }
            } else if (dataListEntity.getAvgCO2Concentration() >= 2000.0F) {
                dataListEntity.setAvgCO2Concentration(2000.0F);
            }
        }
        // PM2.5
        if (dataListEntity.getAvgPM25Concentration() != -255.0F) {
            // Same snapping for PM2.5: [200, 201) to 200, [500, 501) to 500, [1000, 1001) to 1000,
            // and 1500 or more to 1500.
            if ((dataListEntity.getAvgPM25Concentration() < 201.0F) && (dataListEntity.getAvgPM25Concentration() >= 0.0F)) {
                if (dataListEntity.getAvgPM25Concentration() >= 200.0F) {
                    dataListEntity.setAvgPM25Concentration(200.0F);
                }
            } else if ((dataListEntity.getAvgPM25Concentration() < 501.0F) && (dataListEntity.getAvgPM25Concentration() >= 201.0F)) {
                if (dataListEntity.getAvgPM25Concentration() >= 500.0F) {
                    dataListEntity.setAvgPM25Concentration(500.0F);
                }
            } else if ((dataListEntity.getAvgPM25Concentration() < 1001.0F) && (dataListEntity.getAvgPM25Concentration() >= 501.0F)) {
                if (dataListEntity.getAvgPM25Concentration() >= 1000.0F) {
                    dataListEntity.setAvgPM25Concentration(1000.0F);
                }
            } else if (dataListEntity.getAvgPM25Concentration() >= 1500.0F) {
                dataListEntity.setAvgPM25Concentration(1500.0F);
            }
        }
        return dataListEntity;
    }

    /**
     * Shift the compare date by the given number of units within the active period mode.
     *
     * @param Data positive to advance, negative to go back.
     */
    private void shiftCompareDate(int Data) {
        switch (dataMode) {
            case 0:
                compareCalendar.add(Calendar.DAY_OF_MONTH, Data);
                compareDateText.setText(CalendarUtils.formatDateLabelAlt(compareCalendar, Calendar.DAY_OF_MONTH));
                // compareDateLabel shows the main date beside the compare date.
                compareDateLabel.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.DAY_OF_MONTH));
                break;
            case 1:
                compareCalendar.add(Calendar.WEEK_OF_YEAR, Data);
                if (-1 == Data) {
                    clampToEarliestWeek(compareCalendar);
                }
                if (1 == Data) {
                    clampToCurrentWeek(compareCalendar);
                }
                compareDateText.setText(CalendarUtils.formatDateLabelAlt(compareCalendar, Calendar.DAY_OF_MONTH));
                compareDateLabel.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.DAY_OF_MONTH));
                break;
            case 2:
                compareCalendar.add(Calendar.MONTH, Data);
                compareDateText.setText(CalendarUtils.formatDateLabelAlt(compareCalendar, Calendar.MONTH));
                compareDateLabel.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.MONTH));
                break;
            case 3:
                compareCalendar.add(Calendar.YEAR, Data);
                compareDateText.setText(CalendarUtils.formatDateLabelAlt(compareCalendar, Calendar.YEAR));
                compareDateLabel.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.YEAR));
                break;
        }
        // The compare date is bounded by the same rules as the main date.
        boolean enabled = isPreviousAllowed(compareCalendar);
        if (enabled) {
            compareLeftArrow.setEnabled(true);
        } else {
            compareLeftArrow.setEnabled(false);
        }
        if (isNextAllowed(compareCalendar)) {
            compareRightArrow.setEnabled(true);
        } else {
            compareRightArrow.setEnabled(false);
        }
    }

    /**
     * Toggle between normal and compare layout based on the current compare mode.
     * Shows or hides the normal and compare layouts and triggers a history or compare request.
     */
    private void refreshMode() {
        // Each request is sent before the zero shift. That shift changes no date, so the request
        // already carries the final date.
        if (compareMode) {
            compareLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            requestCompareHistory();
            shiftCompareDate(0);
        } else {
            compareLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            requestHistory();
            shiftDate(0);
        }
    }

    /**
     * Splits at the last '.', which Float.toString output always contains. A first decimal digit
     * of 7 or more rounds up to the next whole degree ("23.8" gives "24.0"). A digit from 3 to 6
     * gives ".5" ("23.4" gives "23.5"). A value ending in ".0" is returned unchanged.
     */
    private String roundTemperature(String temp) {
        String integerPart = temp.substring(0, temp.lastIndexOf("."));
        String decimalPart = temp.substring(temp.lastIndexOf(".")).replace(".","");
        if (Integer.parseInt(decimalPart) <= 2 && Integer.parseInt(decimalPart) > 0) {
            return Integer.parseInt(integerPart) - 1 + ".0";
        } else if (Integer.parseInt(decimalPart) >= 7) {
            // The addition runs before the string concatenation, so 23 + 1 + ".0" gives "24.0",
            // not "231.0".
            return Integer.parseInt(integerPart) + 1 + ".0";
        } else if (Integer.parseInt(decimalPart) == 0) {
            return  integerPart + "." + decimalPart;
        }
        return  integerPart + ".5";
    }

    /**
     * Shift the displayed date by the specified number of units within the active period mode.
     * Moves the primary calendar forward or backward and updates the date label and arrow states.
     *
     * @param Data positive to advance, negative to go back.
     */
    private void shiftDate(int Data) {
        switch (dataMode) {
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, Data);
                dateText.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.DAY_OF_MONTH));
                break;
            case 1:
                calendar.add(Calendar.WEEK_OF_YEAR, Data);
                // Week clamping runs only for single steps. A zero step only refreshes the label
                // and arrows.
                if (-1 == Data) {
                    clampToEarliestWeek(calendar);
                }
                if (1 == Data) {
                    clampToCurrentWeek(calendar);
                }
                dateText.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.DAY_OF_MONTH));
                break;
            case 2:
                calendar.add(Calendar.MONTH, Data);
                dateText.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.MONTH));
                break;
            case 3:
                calendar.add(Calendar.YEAR, Data);
                dateText.setText(CalendarUtils.formatDateLabelAlt(calendar, Calendar.YEAR));
                break;
        }
        // Arrow states are recomputed after every move, so navigation stops at the allowed range.
        boolean enabled = isPreviousAllowed(calendar);
        if (enabled) {
            leftArrow.setEnabled(true);
        } else {
            leftArrow.setEnabled(false);
        }
        if (isNextAllowed(calendar)) {
            rightArrow.setEnabled(true);
        } else {
            rightArrow.setEnabled(false);
        }
    }

    /**
     * Bind all click listeners for buttons and date navigation controls.
     * Called once from {@link #onCreate(Bundle)}.
     */
    public void setClickListeners() {
        compareToggle.setOnClickListener(this::onCompareToggleClick);
        leftArrow.setOnClickListener(this::onPreviousClick);
        rightArrow.setOnClickListener(this::onNextClick);
        compareLeftArrow.setOnClickListener(this::onComparePreviousClick);
        compareRightArrow.setOnClickListener(this::onCompareNextClick);
        dateIcon.setOnClickListener(this::onDateClick);
        compareDateIcon.setOnClickListener(this::onCompareDateClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventilator_statistics_top);
        statisticsChart = findViewById(R.id.ventilator_statistic_char_view);
        titleText = findViewById(R.id.ventilator_statistics_top_title_tv);
        deviceNameText = findViewById(R.id.ventilator_statistics_top_dev_name_tv);
        compareToggle = findViewById(R.id.ventilator_statistic_compare_tv);
        leftArrow = findViewById(R.id.ventilator_statistic_left_iv);
        rightArrow = findViewById(R.id.ventilator_statistic_right_iv);
        dateText = findViewById(R.id.ventilator_statistic_date_tv);
        dateIcon = findViewById(R.id.ventilator_statistic_date_iv);
        normalLayout = findViewById(R.id.view_ventilator_statistics_normal);
        compareLeftArrow = findViewById(R.id.ventilator_statistic_compare_left_iv);
        compareDateText = findViewById(R.id.ventilator_statistic_com_date_tv);
        compareRightArrow = findViewById(R.id.ventilator_statistic_compare_right_iv);
        compareDateIcon = findViewById(R.id.ventilator_statistic_compare_date_iv);
        compareDateLabel = findViewById(R.id.ventilator_statistic_compare_date_tv);
        compareLayout = findViewById(R.id.view_ventilator_statistics_compare);
        checkDayLayout = findViewById(R.id.ventilator_view_check_day_layout);
        setClickListeners();
        // Session data must load before initViews, which reads groupInfo and deviceInfo. initViews
        // also creates the main calendar that refreshTitles reads in onResume.
        loadSessionData();
        initViews();
        initChart();
    }

    /**
     * Dismisses the error dialog and closes the activity after a failed first load.
     */
    private class ErrorDismissExitCallback extends CommonDialog.CommonDialogListenerAdapter {
        final VentilatorStatisticsTopActivity activity;

        ErrorDismissExitCallback(VentilatorStatisticsTopActivity activity) {
            this.activity = activity;
        }

        /**
         * Dismiss the error dialog and finish the activity if this was the first load.
         *
         * @param dialog the error dialog to dismiss.
         */
        @Override
        public void onOk(CommonDialog dialog) {
            dialog.dismiss();
            // Only a failure before any successful load closes the screen, because firstLoad is
            // cleared on the first successful response.
            if (this.activity.firstLoad) {
                this.activity.firstLoad = false;
                this.activity.finish();
            }
        }
    }

    /**
     * Dismisses the error dialog and finishes the activity after a failed first load.
     */
    private class ErrorDismissFinishCallback extends CommonDialog.CommonDialogListenerAdapter {
        final VentilatorStatisticsTopActivity activity;

        ErrorDismissFinishCallback(VentilatorStatisticsTopActivity activity) {
            this.activity = activity;
        }

        /**
         * Dismiss the error dialog and finish the activity if this was the first load.
         *
         * @param dialog the error dialog to dismiss.
         */
        @Override
        public void onOk(CommonDialog dialog) {
            dialog.dismiss();
            // Same rule as ErrorDismissExitCallback. A failure after a successful load only
            // dismisses the dialog.
            if (this.activity.firstLoad) {
                this.activity.firstLoad = false;
                this.activity.finish();
            }
        }
    }
}
