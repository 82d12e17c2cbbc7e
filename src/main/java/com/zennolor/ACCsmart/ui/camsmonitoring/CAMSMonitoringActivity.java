/*
 * Shows one pairing's comfort and purity history for today or yesterday, and marks on both charts
 * the hour spans between start and end entries of its status list. A load starts from onResume or
 * a day tap and goes through requestHistory to the network callback. The callback fills both
 * charts from the history list, turns the status list into whole-hour points with
 * buildComfortStatuses, merges overlapping spans with buildPurityStatuses and passes the result to
 * drawStatusList. Markers are added as views, and their connecting lines are drawn later, in
 * posted runnables, onto bitmaps held in fields. selectedDay and currentHour decide where open
 * spans end.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import callback.ResponseCallback;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.CamsMonitorHistoryRequest;
import com.zennolor.ACCsmart.comm.request.body.CAMSMonitorHistory;
import com.zennolor.ACCsmart.comm.request.body.CAMSMonitorHistoryRef;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorEntity;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorHistoryEntity;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorStatusEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.calendar.CalendarUtils;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.network.ResultCode;

public class CAMSMonitoringActivity extends BaseActivity {
    private static final String TAG = "CAMSMonitoringActivity";
    private AutoSizeTextView pairNameView;
    private AutoSizeTextView yesterdayNameView;
    private ImageView yesterdayImageView;
    private AutoSizeTextView todayNameView;
    private ImageView todayImageView;
    private AutoSizeTextView comfortTitleView;
    private AutoSizeTextView purityTitleView;
    private CAMSMonitoringComfortChartView comfortChartView;
    private CAMSMonitoringPurityChartView purityChartView;
    private RelativeLayout comfortStatusLayout;
    private TextView comfortLeftYTitle;
    private TextView comfortRightYTitle;
    private TextView comfortText;
    private RelativeLayout purityStatusLayout;
    private TextView purityLeftYTitle;
    private TextView purityRightYTitle;
    private TextView purityText;
    private Bitmap comfortBitmap;
    private Canvas comfortCanvas;
    private Paint comfortPaint;
    private Bitmap purityBitmap;
    private Canvas purityCanvas;
    private Paint purityPaint;

    /**
     * Values stored in selectedDay; DAY_YESTERDAY makes buildComfortStatuses treat the whole day
     * as past by setting currentHour to 24.
     */
    private final int DAY_YESTERDAY = 0;
    private final int DAY_TODAY = 1;
    /**
     * One-shot flag. The first successful response clears it, so only the first render is held for
     * the minimum progress time. After that, OK in the error dialogs no longer finishes the
     * activity.
     */
    private boolean isReady = true;
    /**
     * Created once in initUi, so its time is the moment the screen was built; the today requests
     * in onResume and onClick format this instant rather than a fresh one.
     */
    private Calendar calendar;
    /**
     * Wall-clock millis of the latest request, used to keep the first progress dialog up for at
     * least one second.
     */
    private long lastRequestTime = 0;

    /**
     * Both default to empty strings and are overwritten from the launching intent's extras; pairId
     * is sent as the pairing id of every history request.
     */
    private String pairId = "";
    private String pairName = "";
    private int selectedDay = DAY_TODAY;
    /**
     * Hour slot, from 1 to 24, up to which open spans are drawn. It stays -1 until onResume sets
     * it, is 24 whenever yesterday is being built, and otherwise holds the value of
     * getCurrentHour.
     */
    private int currentHour = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cams_monitoring);
        // Order matters here: views are bound before initUi writes to them, extras are read before
        // initUi shows pairName, and initUi creates the calendar that onResume reads.
        bindViews();
        readIntentExtras();
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTexts();
        // On every resume the date held by calendar is requested again, and the labels are re-read
        // first.
        requestHistory(CalendarUtils.toCompactDate(calendar.getTime()));
        // getCurrentHour returns the hour of day plus one, so at 14:20 currentHour becomes 15.
        if (getCurrentHour() > 0) {
            currentHour = getCurrentHour();
        }
    }

    private void readIntentExtras() {
        android.os.Bundle extras = getIntent().getExtras();
        // An absent bundle or a missing key leaves the empty-string defaults in place.
        if (extras != null) {
            pairId = extras.getString("pair_id", "");
            pairName = extras.getString("pair_name", "");
        }
    }

    public void onClick(View aView) {
        // When app.lockAction returns false the tap is ignored entirely, so neither the day
        // selection nor a request happens.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        int id = aView.getId();
        if (id == R.id.cams_monitor_view_yestoday_layout) {
            selectedDay = DAY_YESTERDAY;
            updateDayButtons(DAY_YESTERDAY);
            // Yesterday is computed from the current time on each tap, minus one calendar day,
            // while today uses the instant kept in calendar.
            Calendar yesterdayCalendar = Calendar.getInstance();
            yesterdayCalendar.setTime(new Date());
            yesterdayCalendar.add(Calendar.DATE, -1);
            requestHistory(CalendarUtils.toCompactDate(yesterdayCalendar.getTime()));
        } else if (id == R.id.cams_monitor_view_today_layout) {
            selectedDay = DAY_TODAY;
            updateDayButtons(DAY_TODAY);
            requestHistory(CalendarUtils.toCompactDate(calendar.getTime()));
        }
    }

    /**
     * Shows a progress dialog, stamps lastRequestTime and sends one history request for pairId on
     * aDate, with the device's time-zone offset. The listener is attached after enqueueHistory and
     * before execute, and all drawing happens in its callback.
     */
    private void requestHistory(String aDate) {
        if (pairId != null) {
            progressDialog = showProgressDialog();
            lastRequestTime = System.currentTimeMillis();
            CamsMonitorHistoryRequest lRequest = new CamsMonitorHistoryRequest(this);
            CAMSMonitorHistory lHistory = new CAMSMonitorHistory();
            lHistory.setPairingId(pairId);
            lHistory.setDate(aDate);
            lHistory.setOsTimezone(CommonUtils.getTimeZoneOffsetString());
            lRequest.enqueueHistory(lHistory);
            lRequest.setListener(new ResponseCallback() {
                @Override
                public void onResult(ResultCode resultCode, Object result) {
                    handleHistoryResponse(resultCode,(CAMSMonitorHistoryRef) result);
                }

                public void handleHistoryResponse(ResultCode aCode, CAMSMonitorHistoryRef aResult) {
                    if (ResultCode.SUCCESS == aCode) {
                        analytics.setUserId(getAnalyticsUserId());
                        analytics.logEvent("CAMSHistoryData", null);
                        if (aResult != null) {
                            // Old markers and old line pixels are wiped before anything new is
                            // drawn; CLEAR mode sets every pixel of the canvas to transparent.
                            comfortStatusLayout.removeAllViews();
                            purityStatusLayout.removeAllViews();
                            if(comfortCanvas!=null){
                                Paint paint = new Paint();
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                comfortCanvas.drawPaint(paint);
                            }
                            if(purityCanvas!=null){
                                Paint paint = new Paint();
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                purityCanvas.drawPaint(paint);
                            }
                            // The temperature target and the purity right axis are set before
                            // either the delayed or the immediate render below.
                            comfortChartView.setTemperatureTarget(aResult.getCamsMonitorEntity().getTemperatureSet());
                            purityChartView.refreshRightAxis();
                            if(isReady){
                                isReady = false;
                                // Remaining time to reach one second since the request. A response
                                // after 300 ms waits 700 ms, while one after 1200 ms gives -200
                                // and renders at once.
                                long l = 1000-(System.currentTimeMillis() - lastRequestTime);
                                if(l>0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 设置chart value
                                            dismissProgressDialog();
                                            // filterHistoryForDate is called once per chart, and
                                            // each call rewrites the history list of the same
                                            // response entity.
                                            comfortChartView.updateChart(filterHistoryForDate(aResult), selectedDay);
                                            purityChartView.setMonitorData(filterHistoryForDate(aResult), selectedDay);
                                            // 画段
                                            List<CAMSMonitorStatusEntity> comfortCAMSMonitorStatusEntityList = buildComfortStatuses(aResult.getCamsMonitorEntity().getStatusList());
                                            // The purity builder takes the comfort output, not the
                                            // raw status list, and its merged result is what
                                            // drawStatusList draws on both charts.
                                            List<CAMSMonitorStatusEntity> purityCAMSMonitorStatusEntityList = buildPurityStatuses(comfortCAMSMonitorStatusEntityList);
                                            if (purityCAMSMonitorStatusEntityList != null) {
                                                drawStatusList(purityCAMSMonitorStatusEntityList);
                                            }
                                        }
                                    }, l);
                                }else{
                                    dismissProgressDialog();
                                    // 设置chart value
                                    comfortChartView.updateChart(filterHistoryForDate(aResult), selectedDay);
                                    purityChartView.setMonitorData(filterHistoryForDate(aResult), selectedDay);
                                    // 画段
                                    List<CAMSMonitorStatusEntity> comfortCAMSMonitorStatusEntityList = buildComfortStatuses(aResult.getCamsMonitorEntity().getStatusList());
                                    List<CAMSMonitorStatusEntity> purityCAMSMonitorStatusEntityList = buildPurityStatuses(comfortCAMSMonitorStatusEntityList);
                                    if (purityCAMSMonitorStatusEntityList != null) {
                                        drawStatusList(purityCAMSMonitorStatusEntityList);
                                    }
                                }
                            }else{
                                // Later responses render immediately, with no minimum display
                                // time.
                                dismissProgressDialog();
                                // 设置chart value
                                comfortChartView.updateChart(filterHistoryForDate(aResult), selectedDay);
                                purityChartView.setMonitorData(filterHistoryForDate(aResult), selectedDay);
                                // 画段
                                List<CAMSMonitorStatusEntity> comfortCAMSMonitorStatusEntityList = buildComfortStatuses(aResult.getCamsMonitorEntity().getStatusList());
                                List<CAMSMonitorStatusEntity> purityCAMSMonitorStatusEntityList = buildPurityStatuses(comfortCAMSMonitorStatusEntityList);
                                if (purityCAMSMonitorStatusEntityList != null) {
                                    drawStatusList(purityCAMSMonitorStatusEntityList);
                                }
                            }
                        }
                    } else{
                        dismissProgressDialog();
                        ErrorMessageBuilder lErrorMsgBuilder = new ErrorMessageBuilder();
                        // The message combines error code E03, this screen's tag and the last code
                        // stored in AppConstants, and it is logged before any dialog appears.
                        String lErrorMsg = lErrorMsgBuilder.buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
                        logSystemError(lErrorMsg);
                        // When the pairing was removed by another user, a localized explanation is
                        // appended and a titled one-button dialog is shown; every other failure
                        // uses the generic error dialog.
                        if (ResultCode.FAILURE_PAIR_REMOVE_BY_OTHER == aCode){
                            lErrorMsg += "\n\n" + getLocalizedString("E00109");
                            showDialogWithButton(
                                    getLocalizedString("P23701"),
                                    lErrorMsg,
                                    getLocalizedString("P23703"),
                                    new CommonDialog.CommonDialogListenerAdapter() {
                                        @Override
                                        public void onOk(CommonDialog aDialog) {
                                            aDialog.dismiss();
                                            // finish runs only while isReady is still true, that
                                            // is, before any successful response. The flag also
                                            // keeps a second OK from finishing again.
                                            if(isReady){
                                                isReady = false;
                                                finish();
                                            }
                                        }
                                    });
                        }else{
                            showErrorWithMessage(aCode, lErrorMsg, new CommonDialog.CommonDialogListenerAdapter(){
                                @Override
                                public void onOk(CommonDialog aDialog) {
                                    aDialog.dismiss();
                                    if( isReady ) {
                                        isReady = false;
                                        finish();
                                    }
                                }
                            } );
                        }
                    }
                }
            });
            lRequest.execute();
        }
    }

    /**
     * Fills the header, the day labels and both chart sections from LanguageManager keys; each
     * chart's labels are set only when that chart view was found.
     */
    private void refreshTexts() {
        setHeaderTitle(LanguageManager.getInstance().formatString("P22801"));
        yesterdayNameView.setText(LanguageManager.getInstance().formatString("P22802"));
        todayNameView.setText(LanguageManager.getInstance().formatString("P22803"));
        if (comfortChartView != null) {
            comfortTitleView.setText(LanguageManager.getInstance().formatString("P22804"));
            comfortLeftYTitle.setText(LanguageManager.getInstance().formatString("P22805"));
            comfortRightYTitle.setText(LanguageManager.getInstance().formatString("P22806"));
            comfortText.setText(LanguageManager.getInstance().formatString("P22807"));
        }
        if (purityChartView != null) {
            purityTitleView.setText(LanguageManager.getInstance().formatString("P22808"));
            purityLeftYTitle.setText(LanguageManager.getInstance().formatString("P22809"));
            purityRightYTitle.setText(LanguageManager.getInstance().formatString("P22810"));
            purityText.setText(LanguageManager.getInstance().formatString("P22811"));
        }
    }

    /**
     * Creates an ARGB bitmap the size of the status layout, with a 5-pixel line paint, but only
     * once the layout has a size. Before layout the fields keep their previous values, which may
     * be null, and the tail drawers then draw nothing.
     */
    private void initComfortCanvas(RelativeLayout aView){
        if( aView != null && aView.getWidth() > 0 && aView.getHeight() > 0 ) {
            comfortBitmap = Bitmap.createBitmap(aView.getWidth(),aView.getHeight(), Bitmap.Config.ARGB_8888);
            comfortPaint = new Paint();
            comfortPaint.setStrokeWidth(5);
            comfortPaint.setColor(getResources().getColor(R.color.cams_monitor_paint));
            comfortCanvas = new Canvas(comfortBitmap);
        }
    }

    /**
     * Same as initComfortCanvas, for the purity layout and the purity fields.
     */
    private void initPurityCanvas(RelativeLayout aView){
        if( aView != null  && aView.getWidth() > 0 && aView.getHeight() > 0 ) {
            purityBitmap = Bitmap.createBitmap(aView.getWidth(),aView.getHeight(), Bitmap.Config.ARGB_8888);
            purityPaint = new Paint();
            purityPaint.setStrokeWidth(5);
            purityPaint.setColor(getResources().getColor(R.color.cams_monitor_paint));
            purityCanvas = new Canvas(purityBitmap);
        }
    }

    private void initUi() {
        // A window flag applied for one specific device brand and model only.
        if (Build.BRAND.equals("HUAWEI") && Build.MODEL.equals("ALP-AL00")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        pairNameView.setText(pairName);
        // Today is the initial selection, matching the default of selectedDay.
        yesterdayImageView.setVisibility(View.INVISIBLE);
        todayImageView.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance(Locale.getDefault());
    }

    /**
     * Must run after setContentView; any id absent from the layout leaves its field null.
     */
    private void bindViews() {
        pairNameView = findViewById(R.id.cams_monitor_pair_name);
        yesterdayNameView = findViewById(R.id.cams_monitor_yestoday_name);
        yesterdayImageView = findViewById(R.id.cams_monitor_yestoday_img);
        todayNameView = findViewById(R.id.cams_monitor_today_name);
        todayImageView = findViewById(R.id.cams_monitor_today_img);
        comfortTitleView = findViewById(R.id.cams_monitor_comfort_title);
        purityTitleView = findViewById(R.id.cams_monitor_purity_title);
        comfortChartView = findViewById(R.id.cams_monitor_comfort_chart_view);
        purityChartView = findViewById(R.id.cams_monitor_purity_chart_view);
        comfortStatusLayout = findViewById(R.id.cams_monitor_comfort_status);
        comfortLeftYTitle = findViewById(R.id.cams_monitor_comfort_leftY_title);
        comfortRightYTitle = findViewById(R.id.cams_monitor_comfort_rightY_title);
        comfortText = findViewById(R.id.cams_monitor_comfort_text);
        purityStatusLayout = findViewById(R.id.cams_monitor_purity_status);
        purityLeftYTitle = findViewById(R.id.cams_monitor_purity_leftY_title);
        purityRightYTitle = findViewById(R.id.cams_monitor_purity_rightY_title);
        purityText = findViewById(R.id.cams_monitor_purity_text);
    }

    /**
     * Adds a start image (type 0) or end image (type 1) to aLayout, left-aligned and vertically
     * centred, with its left margin at aX pixels truncated to int. The id aTag lets the segment
     * drawers find the view again. Any other type adds an image with no drawable.
     */
    private void addMarker(int aTag, RelativeLayout aLayout, double aX, int type) {
        ImageView markerView = new ImageView(this);
        markerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if(type==0) {
            markerView.setImageResource(R.drawable.cams_monitor_start);
        }else if(type==1){
            markerView.setImageResource(R.drawable.cams_monitor_end);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = (int)(aX);
        markerView.setId(aTag);
        markerView.setLayoutParams(lp);
        aLayout.addView(markerView);
    }

    /**
     * Draws a horizontal line at the start marker's vertical centre, from four fifths across the
     * marker to aX, then sets the bitmap as the layout background. It needs the marker's laid-out
     * bounds, so callers post it on the marker. For a marker with right edge 150 and width 50, the
     * line starts at x 140.
     */
    private void drawComfortTail(View aStartView, double aX, RelativeLayout aLayout) {
        if( comfortCanvas != null
            && comfortBitmap != null
            && comfortPaint != null)
        {
            // set start and end point
            int startX = aStartView.getRight() - aStartView.getWidth()/5;
            float starY = aStartView.getTop() + aStartView.getHeight()/2f;
            float endX = (float) aX;
            float endY = starY;
            comfortCanvas.drawLine(startX, starY, endX, endY, comfortPaint);
            aLayout.setBackground( new BitmapDrawable(getResources(), comfortBitmap));
        }
    }

    /**
     * Purity counterpart of drawComfortTail, drawing on the purity bitmap.
     */
    private void drawPurityTail(View aStartView, double aX, RelativeLayout aLayout) {
        if( purityCanvas != null
                && purityBitmap != null
                && purityPaint != null)
        {
            // set start and end point
            int startX = aStartView.getRight() - aStartView.getWidth()/5;
            float starY = aStartView.getTop() + aStartView.getHeight()/2f;
            float endX = (float) aX;
            float endY = starY;
            purityCanvas.drawLine(startX, starY, endX, endY, purityPaint);
            aLayout.setBackground( new BitmapDrawable(getResources(), purityBitmap));
        }
    }

    /**
     * Builds an hour-only time with no zero padding, such as 7:00:00 for 7 or 24:00:00 for 24.
     * parseHour reads both back, the second through its 24-prefix check.
     */
    private String formatTime(int aHour) {
        return "" + aHour + ":00:00";
    }

    /**
     * Appends one entry to aList, which is changed in place and also returned.
     */
    private List<CAMSMonitorStatusEntity> addStatusEntity(List<CAMSMonitorStatusEntity> aList, int aHour, int aStatus, boolean aIsEnd) {
        CAMSMonitorStatusEntity lEntity = new CAMSMonitorStatusEntity();
        lEntity.setTime(formatTime(aHour));
        lEntity.setOperate(aStatus);
        lEntity.setEnd(aIsEnd);
        aList.add(lEntity);
        return aList;
    }

    /**
     * Turns the raw status list into whole-hour points, with operate 1 opening a span; a null list
     * gives null. Times up to currentHour become end-flagged points, and operate 0 times are
     * rounded up by parseHourForMode. A later 0 is clamped to currentHour without the flag, and a
     * later 1 stops the scan. Example at 14:20 (currentHour 15): entries 1 at 09:10, 0 at 11:30
     * and 1 at 13:00 give flagged 9, 12 and 13, then an unflagged 15.
     */
    private List<CAMSMonitorStatusEntity> buildComfortStatuses(List<CAMSMonitorStatusEntity> aSrcList){
        if (aSrcList != null) {
            List<CAMSMonitorStatusEntity> comfortDrawingList = new ArrayList<CAMSMonitorStatusEntity>();
            // The index is advanced inside the body, so the end-of-list check below sees the
            // position after this entry.
            for(int i=0; i<aSrcList.size(); ) {
                CAMSMonitorStatusEntity entity = aSrcList.get(i);
                // currentHour is recomputed for each entry: 24 for yesterday, otherwise the hour
                // slot now in progress.
                if(selectedDay == DAY_YESTERDAY){
                    currentHour = 24;
                }else{
                    if(getCurrentHour()>0){
                        currentHour = getCurrentHour();
                    }
                }
                if(parseHour(entity.getTime())>currentHour) {
                    if(entity.getOperate()==1) {
                        return comfortDrawingList;
                    }else{
                        addStatusEntity(comfortDrawingList, currentHour, entity.getOperate(), false);
                    }
                }else{
                    addStatusEntity(comfortDrawingList, parseHourForMode(entity.getTime(),entity.getOperate()), entity.getOperate(), true);
                }
                i++;
                // Runs only after the last entry, when that entry is a 1 and today is shown; the
                // added point copies that operate value.
                if(i==aSrcList.size() && aSrcList.get(aSrcList.size() -1).getOperate() == 1 && DAY_TODAY == selectedDay) {
                    addStatusEntity(comfortDrawingList, currentHour, entity.getOperate(), false);
                }
            }
            return comfortDrawingList;
        }
        return null;
    }
    /**
     * Walks the points in start-end pairs and merges spans that touch or overlap. The current span
     * is kept in lastStartTime and lastEndTime and written out only when a later pair starts after
     * its end or the list runs out. Written points take their operate and end flags from the
     * source entries at that position. Example: 9-12 then 11-14 become 9-14, and 9-12 then 12-14
     * also merge, while 9-12 then 13-15 stay two spans.
     */
    private List<CAMSMonitorStatusEntity> buildPurityStatuses(List<CAMSMonitorStatusEntity> aSrcList){
        if (aSrcList != null) {
            List<CAMSMonitorStatusEntity> purityDrawingList = new ArrayList<CAMSMonitorStatusEntity>();
            int lastStartTime = -1;
            int lastEndTime = -1;
            for(int i=0; i<aSrcList.size(); i=i+2) {
                AppLogger.logWarn("devuser",i+"回目：start->"+aSrcList.get(i).getTime());
                if(lastStartTime==-1 && lastEndTime==-1){
                    AppLogger.logWarn("devuser","一回目のデータとして処理");
                    lastStartTime = parseHour(aSrcList.get(i).getTime());
                    // A start with no partner gets 25, beyond any hour, as its provisional end; a
                    // pair inside one hour, such as 10 and 10, is widened to 10-11 so it has
                    // width.
                    lastEndTime = i+1<aSrcList.size()?parseHour(aSrcList.get(i+1).getTime()):25;
                    if(lastStartTime == lastEndTime){
                        lastEndTime++;
                    }
                    // When this first pair is also the last, it is written here; otherwise it
                    // waits in the span variables for merging.
                    if(i+2>aSrcList.size()) {
                        addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i).getOperate(), aSrcList.get(i).isEnd());
                    }else if(i+2==aSrcList.size()) {
                        addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i).getOperate(), aSrcList.get(i).isEnd());
                        addStatusEntity(purityDrawingList, lastEndTime, aSrcList.get(i+1).getOperate(), aSrcList.get(i+1).isEnd());
                    }
                }else {
                    if(i+1<aSrcList.size()) {
                        // A start after the current end opens a new span, so the finished span is
                        // written with the flags of the two entries before i.
                        if(parseHour(aSrcList.get(i).getTime())>lastEndTime) {
                            AppLogger.logWarn("devuser", "二回目のデータとして処理：新規一回目");
                            addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i - 2).getOperate(), aSrcList.get(i - 2).isEnd());
                            addStatusEntity(purityDrawingList, lastEndTime, aSrcList.get(i - 1).getOperate(), aSrcList.get(i - 1).isEnd());
                            lastStartTime = parseHour(aSrcList.get(i).getTime());
                            lastEndTime = i + 1 < aSrcList.size() ? parseHour(aSrcList.get(i + 1).getTime()) : 25;
                            if(lastStartTime == lastEndTime){
                                lastEndTime++;
                            }
                        }else if(parseHour(aSrcList.get(i + 1).getTime())>lastEndTime) {
                            AppLogger.logWarn("devuser", "二回目のデータとして処理：前回範囲以内");
                            lastEndTime = parseHour(aSrcList.get(i + 1).getTime());
                        }else {
                            AppLogger.logWarn("devuser", "二回目のデータとして処理：開始は前回範囲内、終了は前回範囲外");
                        }
                        if(i+2>aSrcList.size()) {
                            addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i).getOperate(), aSrcList.get(i).isEnd());
                        }else if(i+2==aSrcList.size()) {
                            addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i).getOperate(), aSrcList.get(i).isEnd());
                            addStatusEntity(purityDrawingList, lastEndTime, aSrcList.get(i + 1).getOperate(), aSrcList.get(i + 1).isEnd());
                        }

                    }else {
                        // Unpaired final start: if it lies past the current span, that span is
                        // written first and the start is taken as the new one. The start is then
                        // written alone at lastStartTime, so an overlapping span becomes one open
                        // span from its earlier start.
                        if(parseHour(aSrcList.get(i).getTime())>lastEndTime) {
                            AppLogger.logWarn("devuser", "二回目のデータとして処理：新規一回目");
                            addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i - 2).getOperate(), aSrcList.get(i - 2).isEnd());
                            addStatusEntity(purityDrawingList, lastEndTime, aSrcList.get(i - 1).getOperate(), aSrcList.get(i - 1).isEnd());
                            lastStartTime = parseHour(aSrcList.get(i).getTime());
                        }else {
                            AppLogger.logWarn("devuser", "二回目のデータとして処理：開始は前回範囲内、終了は前回範囲外");
                        }
                        addStatusEntity(purityDrawingList, lastStartTime, aSrcList.get(i).getOperate(), aSrcList.get(i).isEnd());
                        lastEndTime = 24;
                    }
                }
            }
            return purityDrawingList;
        }
        return null;
    }

    /**
     * Draws each start-end pair on both charts and stops at the first pair whose start entry is
     * not a 1 or has an empty or unparseable time, leaving earlier pairs drawn. A lone final start
     * gets a null end time. Marker ids are i+10000 for comfort and i+20000 for purity, with the
     * end marker one higher. Because i steps by 2, these ids never collide.
     */
    private void drawStatusList(List<CAMSMonitorStatusEntity> aEntityList){

        AppLogger.logWarn(TAG, "drawComfortStatus START" );
        if ( aEntityList == null ) {
            return;
        }


        // endHour is declared outside the loop, so a pair without an end keeps the previous pair's
        // value; the segment drawers ignore it when the end time is null.
        int endHour = -1;
        int startStatus;
        int endStatus = -1;

        for( int i = 0; i < aEntityList.size(); i+=2 ) {
            String startTime = aEntityList.get(i).getTime();
            int startHour = parseHour(startTime);
            String endTime;
            if(i+1<aEntityList.size()) {
                endTime = aEntityList.get(i + 1).getTime();
                endHour = parseHour(endTime);
            }
            else {
                endTime = null;
            }
            startStatus = aEntityList.get(i).getOperate();
            if(i+1<aEntityList.size()) {
                endStatus = aEntityList.get(i + 1).getOperate();
            }

            if( startStatus != 1 || startTime.isEmpty() || startHour == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + i + "is wrong: startStatus->" + startStatus + "  endStatus->" + endStatus + "  startTime->" + startTime);
                break;
            }
            //------------------  Comfort  --------------------//
            // Start x-position of drawing
            MPPointD startPoint = comfortChartView.chart.getPixelForValues( comfortChartView.chart.getXChartMin(),
                    0,
                    YAxis.AxisDependency.LEFT);
            // End x-position of drawing
            MPPointD endPoint = comfortChartView.chart.getPixelForValues( comfortChartView.chart.getXChartMax(),
                    0,
                    YAxis.AxisDependency.LEFT);
            // Calculate one x-position for one hour
            double deltaX = (endPoint.x - startPoint.x)/24;
            // Called for every pair, so the canvas fields are replaced each time; a line runnable
            // that runs after a later pair's call draws on the newer bitmap.
            initComfortCanvas(comfortStatusLayout);
            // The origin sits a third of an hour past the chart's left edge. If the x range maps
            // to 40 px and 1000 px, deltaX is 40 and the origin about 53.3. The end flag comes
            // from the next entry and is false for a lone start.
            drawComfortSegment( i + 10000,
                    comfortStatusLayout,
                    endTime,
                    startPoint.x + deltaX/3,
                    deltaX,
                    startHour,
                    endHour,
                    (i+1!=aEntityList.size() && aEntityList.get(i+1).isEnd()));
            //------------------  Purity  --------------------//
            // Start x-position of drawing
            MPPointD purityStartPoint = purityChartView.chart.getPixelForValues( purityChartView.chart.getXChartMin(),
                    0,
                    YAxis.AxisDependency.LEFT );
            // End x-position of drawing
            MPPointD purityEndPoint = purityChartView.chart.getPixelForValues( purityChartView.chart.getXChartMax(),
                    0,
                    YAxis.AxisDependency.LEFT );
            // Calculate one x-position for one hour
            double purityDeltaX = (purityEndPoint.x - purityStartPoint.x)/24;
            // Purity positions come from the purity chart's own axis rather than reusing the
            // comfort chart's pixels.
            initPurityCanvas(purityStatusLayout);
            drawPuritySegment( i + 20000,
                    purityStatusLayout,
                    endTime,
                    purityStartPoint.x + purityDeltaX/3,
                    purityDeltaX,
                    startHour,
                    endHour,
                    (i+1!=aEntityList.size() && aEntityList.get(i+1).isEnd()));
        }
    }
    /**
     * Places the markers for one span and draws its line, with hour h at aStartX + (h-1)*aDeltaX,
     * so origin 53.3 and deltaX 40 put hour 9 at 373.3. With no end time the line runs to the
     * position of hour 25. With an end flag, an end marker is added and the line joins the two
     * markers. Otherwise the line stops at currentHour.
     */
    private void drawComfortSegment(int aTag, RelativeLayout aLayout, String endTime, double aStartX, double aDeltaX, int aStartHour, int aEndHour, boolean aIsEnd) {
        if(endTime==null || endTime.isEmpty()) {
            double start = aStartX + (aStartHour-1) * aDeltaX;
            if( start == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + aTag + "is wrong: start = -1");
                return;
            }
            addMarker(aTag, aLayout, start, 0);

            double end = aStartX + (24) * aDeltaX;
            // The marker was just added under this id, so the window lookup finds it; the line
            // waits in a post until the marker has bounds.
            final View startView = getWindow().findViewById(aTag);
            startView.post( () -> drawComfortTail(startView, end, aLayout));

        }else{
            double start = aStartX + (aStartHour-1) * aDeltaX;
            if( start == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + aTag + "is wrong: start = -1");
                return;
            }
            addMarker(aTag, aLayout, start, 0);
            double end = aStartX + (aEndHour-1) * aDeltaX;
            if( end == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + aTag + "is wrong: start = -1");
                return;
            }
            if( aIsEnd ) {
                addMarker(aTag+1, aLayout, end, 1);
            }
            if( aIsEnd ) {
                // The runnables are nested so the line is drawn after both markers have been laid
                // out; it ends a tenth of the way into the end marker.
                final View startView = getWindow().findViewById(aTag);
                final View endView = getWindow().findViewById(aTag+1);
                startView.post( new Runnable() {
                    @Override
                    public void run() {
                        endView.post( () -> drawTail( startView, endView, aLayout ) );
                    }

                    private void drawTail( View aStartView, View aEndView, RelativeLayout aLayout ) {
                        if( comfortCanvas != null
                                && comfortBitmap != null
                                && comfortPaint != null)
                        {
                            // set start and end point
                            int startX = aStartView.getRight() - aStartView.getWidth()/5;
                            int entX = aEndView.getLeft() + aEndView.getWidth()/10;
                            float starY = aStartView.getTop() + aStartView.getHeight()/2f;
                            float endY = starY;
                            comfortCanvas.drawLine(startX, starY, entX, endY, comfortPaint);
                            aLayout.setBackground( new BitmapDrawable(getResources(), comfortBitmap));

                        }
                    }
                } );
            }else { // line extending up to the current hour
                // currentHour is read as last set by buildComfortStatuses or onResume.
                double currentEnd = aStartX + (currentHour-1) * aDeltaX;
                final View startView = getWindow().findViewById(aTag);
                // No line is drawn when the span starts in the current hour slot; only its start
                // marker shows.
                if(currentHour!=aStartHour) {
                    startView.post(new Runnable() {
                        @Override
                        public void run() {
                            // set start and end point
                            if (comfortCanvas != null && comfortBitmap != null && comfortPaint != null) {
                                int startX = startView.getRight() - startView.getWidth() / 5;
                                float startY = startView.getTop() + startView.getHeight() / 2f;
                                float endX = (float) currentEnd;
                                float endY = startY;
                                comfortCanvas.drawLine(startX, startY, endX, endY, comfortPaint);
                                BitmapDrawable background = new BitmapDrawable(getResources(), comfortBitmap);
                                aLayout.setBackground(background);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same placement and line rules as drawComfortSegment, applied to the purity layout and the
     * purity bitmap fields.
     */
    private void drawPuritySegment(int aTag, RelativeLayout aLayout, String endTime, double aStartX, double aDeltaX, int aStartHour, int aEndHour, boolean aIsEnd) {
        if(endTime==null || endTime.isEmpty()) {
            double start = aStartX + (aStartHour-1) * aDeltaX;
            if( start == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + aTag + "is wrong: start = -1");
                return;
            }
            addMarker(aTag, aLayout, start, 0);

            double end = aStartX + (24) * aDeltaX;
            final View startView = getWindow().findViewById(aTag);
            startView.post( () -> drawPurityTail(startView, end, aLayout));

        }else{
            double start = aStartX + (aStartHour-1) * aDeltaX;
            if( start == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + aTag + "is wrong: start = -1");
                return;
            }
            addMarker(aTag, aLayout, start, 0);
            double end = aStartX + (aEndHour-1) * aDeltaX;
            if( end == -1 ) {
                AppLogger.logInfo(TAG, "CAMS Monitor data of " + aTag + "is wrong: start = -1");
                return;
            }
            if( aIsEnd ) {
                addMarker(aTag+1, aLayout, end, 1);
            }
            if( aIsEnd ) {
                final View startView = getWindow().findViewById(aTag);
                final View endView = getWindow().findViewById(aTag+1);
                startView.post( new Runnable() {
                    @Override
                    public void run() {
                        endView.post( () -> drawTail( startView, endView, aLayout ) );
                    }

                    private void drawTail( View aStartView, View aEndView, RelativeLayout aLayout ) {
                        if( purityCanvas != null
                                && purityBitmap != null
                                && purityPaint != null)
                        {
                            // set start and end point
                            int startX = aStartView.getRight() - aStartView.getWidth()/5;
                            int entX = aEndView.getLeft() + aEndView.getWidth()/10;
                            float starY = aStartView.getTop() + aStartView.getHeight()/2f;
                            float endY = starY;
                            purityCanvas.drawLine(startX, starY, entX, endY, purityPaint);
                            aLayout.setBackground( new BitmapDrawable(getResources(), purityBitmap));

                        }
                    }
                } );
            }else {// line extending up to the current hour
                // Shares currentHour with the comfort drawing, so open spans on both charts end at
                // the same hour slot.
                double currentEnd = aStartX + (currentHour-1) * aDeltaX;
                final View startView = getWindow().findViewById(aTag);
                if(currentHour!=aStartHour) {
                    startView.post(new Runnable() {
                        @Override
                        public void run() {
                            // set start and end point
                            if (purityCanvas != null && purityBitmap != null && purityPaint != null) {
                                int startX = startView.getRight() - startView.getWidth() / 5;
                                float startY = startView.getTop() + startView.getHeight() / 2f;
                                float endX = (float) currentEnd;
                                float endY = startY;
                                purityCanvas.drawLine(startX, startY, endX, endY, purityPaint);
                                BitmapDrawable background = new BitmapDrawable(getResources(), purityBitmap);
                                aLayout.setBackground(background);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Hides both indicators, then shows only the selected one; an unknown value leaves both
     * hidden.
     */
    private void updateDayButtons(int aCurrentSelectedId) {
        yesterdayImageView.setVisibility(View.INVISIBLE);
        todayImageView.setVisibility(View.INVISIBLE);
        switch (aCurrentSelectedId) {
            case DAY_YESTERDAY:
                yesterdayImageView.setVisibility(View.VISIBLE);
                break;
            case DAY_TODAY:
                todayImageView.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Returns the hour of an HH:mm:ss or HH:mm time, -1 for empty or unparseable text and 24 for
     * anything starting with 24. For mode 0, any minutes or seconds round it up, so 11:30:00 gives
     * 12 and 23:30:00 gives 24 after the clamp; other modes keep the hour. p_time must not be
     * null, or isEmpty throws.
     */
    public static int parseHourForMode(String p_time, int p_mode) {
        if( p_time.isEmpty() ) {
            return -1;
        }
        int hour;
        Date date = null;
        if( p_time.startsWith("24") ) {
            return 24;
        }
        Calendar cal = null;
        String log_date = "";
        SimpleDateFormat standardDate = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        try {
            date = standardDate.parse(p_time);
        } catch (ParseException e1) {
            standardDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                date = standardDate.parse(p_time);
            } catch (ParseException e2) {
                AppLogger.logInfo(TAG, "[ Error ] >>> データエラー、解析できない");
                return -1;
            }
            AppLogger.logInfo(TAG, "[ Info ] >>> 時間フォーマットが間違い、フォーマット変換");
        }
        cal = Calendar.getInstance();
        cal.setTime(date);
        log_date = date.toString();
        if(p_mode == 0) {
            // round up to the next hour unless the time is exactly on the hour
            int startPosition = log_date.indexOf(":");
            String minute = log_date.substring(startPosition + 1, startPosition + 3);
            String second = log_date.substring(startPosition + 4, startPosition + 6);
            if (minute.equals("00") && second.equals("00")) {
                hour = cal.get(Calendar.HOUR_OF_DAY);
            } else {
                hour = cal.get(Calendar.HOUR_OF_DAY) + 1;
            }
        }else{
            hour = cal.get(Calendar.HOUR_OF_DAY);
        }
        return Math.min(hour, 24);
    }
    /**
     * Returns the hour slot in progress, from 1 to 24: 00:05 gives 1 and 23:59 gives 24.
     */
    public static int getCurrentHour() {
        long cu = System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(cu);
        return nowCal.get(Calendar.HOUR_OF_DAY) + 1;
    }
    /**
     * Same parsing as parseHourForMode without rounding: 0 to 23 from the text, 24 for a 24
     * prefix, and -1 for empty or unparseable text, so 11:30 gives 11.
     */
    public static int parseHour(String p_time) {
        if( p_time.isEmpty() ) {
            return -1;
        }
        int hour;
        Date date = null;
        if( p_time.startsWith("24") ) {
            return 24;
        }

        Calendar cal = null;
        SimpleDateFormat standardDate = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        try {
            date = standardDate.parse(p_time);
        } catch (ParseException e1) {
            standardDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                date = standardDate.parse(p_time);
            } catch (ParseException e2) {
                AppLogger.logInfo(TAG, "[ Error ] >>> データエラー、解析できない");
                return -1;
            }
            AppLogger.logInfo(TAG, "[ Info ] >>> 時間フォーマットが間違い、フォーマット変換");
        }
        cal = Calendar.getInstance();
        cal.setTime(date);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        return hour;

    }

    /**
     * Reads the response date as year, month and day digits at positions 0-4, 4-6 and 6-8. When
     * the date equals today in compact form, it trims the history to hour of day plus one entries,
     * so at 14:20 entries 0 to 14 remain. The copied list is stored back on the response's own
     * entity, which is returned. A date shorter than eight characters makes substring throw.
     */
    private CAMSMonitorEntity filterHistoryForDate(CAMSMonitorHistoryRef aSrcHistory) {
        CAMSMonitorEntity lResult = aSrcHistory.getCamsMonitorEntity();
        String lDate = aSrcHistory.getDate();
        int year = Integer.parseInt(lDate.substring(0,4));
        int month = Integer.parseInt(lDate.substring(4,6)) - 1;
        int day = Integer.parseInt(lDate.substring(6,8));
        Calendar lCalendar = Calendar.getInstance(Locale.getDefault());
        lCalendar.set(Calendar.YEAR, year);
        lCalendar.set(Calendar.MONTH, month);
        lCalendar.set(Calendar.DAY_OF_MONTH, day);
        // The calendar is replaced by a fresh one for the current moment, so the comparison and
        // the hour below use now rather than the parsed date.
        lCalendar = Calendar.getInstance(Locale.getDefault());
        List<CAMSMonitorHistoryEntity> lList = new ArrayList<CAMSMonitorHistoryEntity>();
        lList.clear();
        lList.addAll(lResult.getHistoryDataList());
        // for today, keep only the entries up to the current hour
        if (CalendarUtils.toCompactDate(lCalendar.getTime()).equals(lDate)) {
            int hour = lCalendar.get(Calendar.HOUR_OF_DAY);
            // Only trailing entries are dropped, and a list that is already short enough is left
            // alone.
            while (lList.size() > hour + 1) {
                lList.remove(lList.size() - 1);
            }
        }
        lResult.setHistoryDataList(lList);
        return lResult;
    }
}
