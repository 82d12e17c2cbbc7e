/*
 * Shows the built-in AC status confirmation step and, when the next button is pressed, decides
 * whether a group capacity check must come before opening BuiltInAcStatusConfirmInProcessActivity.
 * onCreate inflates the layout, finds the views and wires the button, binds localized texts and
 * sizes the top area. It then reads the start page and registration device from the extras and
 * fires a group list request that stores the first returned group as current. A qualifying click
 * replaces that request with a new one that also counts the group's devices, and onPause cancels
 * whichever request the field holds together with the device API client.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import callback.ResponseCallback;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;
import app.network.DeviceApiClient;
import app.network.ResultCode;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

public class BuiltInAcStatusConfirmationActivity extends GuidanceBaseActivity
{
    /** Log tag */
    private static final String TAG = BuiltInAcStatusConfirmationActivity.class.getSimpleName();

    /**
     * Created in onCreate; in this class its only use is cancelAll in onPause.
     */
    private DeviceApiClient resourceHolder;

    /**
     * Simple class name of the screen that started this flow, read from the extras; it selects the
     * group-check branch on click and is forwarded to the in-process screen.
     */
    private String startPage;

    public final Object lock;

    /** register device */
    private DeviceEntity regDevice;

    private TextView contentText, step1Text3, step2Text3, step3Text3, step4Text, referManualText;
    private Button nextButton;
    private LinearLayout topArea;
    /**
     * Taken from AppState in onCreate and read only on click, for its PARTID entry.
     */
    private Map settingsMap;


    /**
     * Constructor
     */
    public BuiltInAcStatusConfirmationActivity()
    {
        lock = new Object();
    }

    private void setupNextButtonListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lockAction gates repeated taps; when it refuses, the click ends before any
                // dialog or request starts.
                boolean isValid = app.lockAction(BuiltInAcStatusConfirmationActivity.this, "button click @" + getLogTag());
                if (!isValid) {
                    return;
                }

                progressDialog = showProgressDialog();

                // Because && binds tighter than ||, the group check runs when there is no
                // registration device and either PARTID is non-empty, or the start page is
                // AddNewAirConActivity or BuiltInRouterChangeActivity with no selected device.
                // Example: regDevice null, PARTID empty, startPage AddNewAirConActivity and no
                // selected device lead to requestGroupList. Any non-null regDevice goes straight
                // to the in-process page.
                if (regDevice == null &&
                        (!TextUtils.isEmpty((CharSequence) settingsMap.get("PARTID")) ||
                                (AddNewAirConActivity.class.getSimpleName().equals(startPage) ||
                                        BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage)
                                ) && AppState.getSelectedDevice() == null)) {
                    requestGroupList();
                }else{
                    openInProcessPage();
                }
            }
        });
    }
    /**
     * Get log tag
     *
     * @return String
     */
    static String getLogTag()
    {
        return TAG;
    }

    /**
     * Replaced on each qualifying click, so onPause cancels whichever request was created last.
     */
    GroupListRequest groupListRequest;
    private void requestGroupList() {

        groupListRequest = new GroupListRequest(this);
        // Targets the current group id from AppState; the listener is attached next, before
        // execute at the end of the method.
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener(new ResponseCallback()
        {
            @Override
            public void onResult(ResultCode resultCode, Object objectResponse)
            {
                GroupListEntity groupListResponse = (GroupListEntity)objectResponse;
                handleResponse(resultCode, groupListResponse);
            }
            public void handleResponse(ResultCode resultCode, GroupListEntity groupListResponse)
            {

                if (ResultCode.SUCCESS == resultCode)
                {
                    GroupEntity selectedGroup = null;
                    if (groupListResponse.getGroupList().size() > 0)
                    {
                        // Only the first group in the response is used, and it is saved in
                        // preferences as the current group.
                        selectedGroup = groupListResponse.getGroupList().get(0);
                        PreferencesUtil.setCurrentGroup(BuiltInAcStatusConfirmationActivity.this, selectedGroup);
                    }

                    //add device and check the group device number
                    int devNum = selectedGroup != null ? selectedGroup.getDeviceList().size() + selectedGroup.getPairingList().size()*2 : 0;
                    // Each pairing counts as two slots. Example: 12 devices and 4 pairings give 12
                    // + 8 = 20, which reaches the limit and blocks the transition. An empty group
                    // list yields 0 and proceeds.
                    if (devNum >= 20)
                    {
                        //   Stop screen transition and display an error dialogue with a system error code.
                        dismissProgressDialog();

                        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                        // E01 with the fixed code 1506 reports the full-group case; the message is
                        // logged and shown in a close dialog titled with T3801.
                        String resultMsg = errorMessageBuilder.buildErrorMessage(ErrorCodes.E01, getLogTag(), 1506);
                        logSystemError(resultMsg);
                        showCloseDialog(getLocalizedString("T3801"), resultMsg, null);
                    }
                    else
                    {
                        dismissProgressDialog();
                        openInProcessPage();
                    }
                }
                else
                {
                    //   Display an error dialogue with a server error code.
                    dismissProgressDialog();

                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                    // E03 carries the last server error code recorded in AppConstants.
                    String resultMsg = errorMessageBuilder.buildErrorMessage(ErrorCodes.E03, getLogTag(), AppConstants.lastErrorCode);

                    // ERROR_KEY_PARAMETER_CHECK_FAILED
                    if(resultCode == ResultCode.DATA_CHECK_FAIL){

                        // For DATA_CHECK_FAIL the E03 message is discarded and rebuilt from the
                        // log-tag header plus the mapped ERROR_KEY_PARAMETER_CHECK_FAILED text.
                        resultMsg = new ErrorMessageBuilder().buildErrorHeader(getLogTag());
                        resultMsg += new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    }

                    logSystemError(resultMsg);
                    handleServerErrorMessage(resultCode, resultMsg);
                }
            }
        });
        groupListRequest.execute();
    }

    private void openInProcessPage(){

        // Forwards the start page and the possibly null registration device; request code 2025
        // identifies the result coming back from the in-process screen.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);

        startActivityForResultNoHistory(BuiltInAcStatusConfirmInProcessActivity.class, bundle, 2025);

    }

    /**
     * Bind text for each view
     */
    private void bindTexts()
    {
        setHeaderTitle(getLocalizedString("P7304"));

        // Uses topArea, so findViews must run first; onCreate keeps that order.
        adjustLayoutHeight();
        contentText.setText(getLocalizedString("P7301"));
        step1Text3.setText(getLocalizedString("P7302"));
        step2Text3.setText(getLocalizedString("P7303"));

        step3Text3.setText(getLocalizedString("P7306"));
        step4Text.setText(getLocalizedString("P7307"));

        nextButton.setText(getLocalizedString("P7308"));
        referManualText.setText(getLocalizedString("P7309"));

        showStep2();

        applyTypefaceForLanguage();

    }

    private void findViews() {
        contentText = findViewById(R.id.builtin_status_confirm_content);
        step1Text3 = findViewById(R.id.builtin_status_confirm_step1);
        step2Text3 = findViewById(R.id.builtin_status_confirm_step2);
        step3Text3 = findViewById(R.id.builtin_status_confirm_step3);
        step4Text = findViewById(R.id.builtin_status_confirm_step4);
        referManualText = findViewById(R.id.builtin_status_refer_manual);
        nextButton = findViewById(R.id.builtin_status_confirm_btn_next);
        topArea = findViewById(R.id.builtin_status_confirm_top_area);

        setupNextButtonListener();
    }
    /**
     * Gives topArea a minimum height of the real screen height minus an estimated status bar of
     * 3.75%, twice the header dimension, and a bottom block of two margins plus three button
     * heights. Example: on a 2000 px screen the estimate is (int)(2000*0.0375) = 75 px.
     */
    private void adjustLayoutHeight(){

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        final int screenHeight = point.y;
        final int statusBarHeight = (int)(screenHeight*0.0375);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height)*2;
        final int bottomItemHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) + getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) + getResources().getDimensionPixelSize(R.dimen.common_button_height)*3;

        final int allHeight = screenHeight - statusBarHeight - headerHeight - bottomItemHeight;
        topArea.setMinimumHeight(allHeight);

        // On the first layout, recompute the height from the visible display frame.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Old bounds of zero mean the root view had not been laid out before. That first
                // layout swaps the percentage estimate for the real top of the visible display
                // frame, and later layouts with non-zero old bounds leave the height alone.
                if(oldLeft == 0 && oldRight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    topArea.setMinimumHeight(screenHeight - r.top - headerHeight - bottomItemHeight);
                }
            }
        });

    }
    private void applyTypefaceForLanguage()
    {
        // Apply the regular font to text items for the "my" language
        if (PreferencesUtil.getLanguageName(this).equals("my"))
        {
            contentText.setTypeface(getRegularTypeface());
            step1Text3.setTypeface(getRegularTypeface());
            step2Text3.setTypeface(getRegularTypeface());
            step3Text3.setTypeface(getRegularTypeface());
            step4Text.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            referManualText.setTypeface(getRegularTypeface());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_status_confirm);

        // findViews also wires the next button, and bindTexts sizes topArea, so both need the
        // inflated layout.
        findViews();
        //  Bind text items
        bindTexts();

        //  setting some data
        settingsMap = AppState.getSettingsMap();


        // Extras are dereferenced directly, so this screen must be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        regDevice = bundle.getParcelable("BUNDLE_KEY_REG_DEV");

        resourceHolder = new DeviceApiClient(this);

        // This startup request only refreshes the stored current group; unlike the click path, it
        // counts no devices and opens no screen.
        groupListRequest = new GroupListRequest(this);
        groupListRequest.setListener(new ResponseCallback()
        {

            @Override
            public void onResult(ResultCode resultCode, Object objectResponse)
            {
                GroupListEntity groupListResponse = (GroupListEntity) objectResponse;
                handleResponse(resultCode, groupListResponse);
            }
            public void handleResponse(ResultCode resultCode, GroupListEntity groupListResponse)
            {
                if (ResultCode.SUCCESS == resultCode)
                {
                    if (groupListResponse.getGroupList().size() > 0)
                    {
                        GroupEntity selectedGroup = groupListResponse.getGroupList().get(0);
                        PreferencesUtil.setCurrentGroup(BuiltInAcStatusConfirmationActivity.this, selectedGroup);
                    }

                }
                else
                {
                    // Failures here report E03 with the last server code, without the
                    // DATA_CHECK_FAIL rewrite used on the click path.
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                    String resultMsg = errorMessageBuilder.buildErrorMessage(ErrorCodes.E03, getLogTag(), AppConstants.lastErrorCode);
                    logSystemError(resultMsg);
                    handleServerErrorMessage(resultCode, resultMsg);
                }
            }
        });

        groupListRequest.execute();


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the click request if one was made, otherwise the startup request, plus any
        // pending device API calls.
        groupListRequest.cancelRequests();
        resourceHolder.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
