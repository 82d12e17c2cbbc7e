/*
 * Drives the family sharing step of device binding: it shows localized guidance, keeps the next
 * button tied to whether overflowing content was scrolled through, then checks camera permission
 * and launches a QR scanner under request code 1001. A valid scan is decrypted and split into five
 * fields, and after a 500 ms delay the current group's list is fetched. If the counted devices
 * stay under 20 the device is registered, and register mode "2" also refreshes the group list
 * before opening the device screen. Failures show dialogs, several of whose listeners return home
 * through navigateHome. The three request fields are cancelled in onPause.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import app.errorcode.ErrorCodes;

import listener.ConnectionListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.QrCodeRegisterRequest;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * Overrides onScrollableChanged and onScrolledToBottom and also calls them itself from its scroll
 * and layout listeners.
 */
public class FamilySharingActivity extends GuidanceBaseActivity implements ConnectionListener {

    private static final String TAG = FamilySharingActivity.class.getSimpleName();


    /**
     * 内容文字
     */
    AutoSizeTextView contentText;
    /**
     * 子内容文字
     */
    AutoSizeTextView subContentText;
    /**
     * step1_文字
     */
    AutoSizeTextView step1Title;
    /**
     * step2_文字
     */
    AutoSizeTextView step2Title;
    /**
     * step3_文字
     */
    AutoSizeTextView step3Title;
    /**
     * step4_文字
     */
    AutoSizeTextView step4Title;
    /**
     * faqリンク文字
     */
    AutoSizeTextView faqLink;

    Button nextButton;

    /**
     * Latches to true once the bottom is reached; nothing in this class sets it back to false.
     */
    private boolean reachedBottom = false;
    /**
     * Recomputed on every global layout pass by checkScrollOverflow; true when the scroll view's
     * first child is measured taller than the scroll view.
     */
    public boolean contentOverflows;

    /**
     * Read once in initView from AppState's current group and sent both with the registration
     * request and in the analytics event.
     */
    private Integer groupId;

    /**
     * The request objects are kept in fields so onPause can cancel any that are in flight; each
     * step creates a fresh instance, and each stays null until its step first runs.
     */
    QrCodeRegisterRequest registerRequest;
    GroupListRequest groupListRequest;
    GroupListRequest groupRefreshRequest;
    /**
     * Set only by scheduleGroupListFetch; onDestroy clears its pending callbacks so the delayed
     * group fetch does not run after the activity is destroyed.
     */
    private Handler delayHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_sharing);

        contentText = findViewById(R.id.family_sharing_content);
        subContentText = findViewById(R.id.family_sharing_sub_content);
        step1Title = findViewById(R.id.family_sharing_step_1_title);
        step2Title = findViewById(R.id.family_sharing_step_2_title);
        step3Title = findViewById(R.id.family_sharing_step_3_title);
        step4Title = findViewById(R.id.family_sharing_step_4_title);
        faqLink = findViewById(R.id.family_sharing_faq_link);
        // Both clickable views share onClick, which dispatches on the view id.
        faqLink.setOnClickListener(this::onClick);
        nextButton = findViewById(R.id.family_sharing_next_btn);
        nextButton.setOnClickListener(this::onClick);
        // initView writes text into the views, so they must be bound first.
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (groupListRequest != null) {
            groupListRequest.cancelRequests();
        }
        if (registerRequest != null) {
            registerRequest.cancelRequests();
        }
        if (groupRefreshRequest != null) {
            groupRefreshRequest.cancelRequests();
        }
    }

    @Override
    public void onScrollableChanged() {
        // Enables the button when the content fits or the bottom was already reached; content
        // measured at 800 px in a 1000 px view gives contentOverflows false, so the button is
        // enabled.
        setNextButtonEnabled(!contentOverflows || reachedBottom);
    }

    /**
     * Expects the five-field array filled by parseQrContent; the second field must be a decimal
     * integer or Integer.parseInt throws NumberFormatException.
     */
    private void registerDevice(final String[] qrParams) {
        final String deviceGuid = qrParams[0];
        final int permission = Integer.parseInt(qrParams[1]);
        final String registerMode = qrParams[2];
        final String haierId = qrParams[3];
        final String deviceHashGuid = qrParams[4];

        registerRequest = new QrCodeRegisterRequest(this);
        // The listener captures guid, permission and mode so the result handler still has them
        // when the asynchronous response arrives; it is attached before execute.
        registerRequest.setListener((resultCode, requestTypes) -> {
            CommonResultEntity result = (CommonResultEntity) requestTypes;
            onQrRegisterResult(deviceGuid, permission, registerMode, resultCode, result);

        });

        registerRequest.registerQrCode(deviceGuid, groupId, permission,
                haierId, deviceHashGuid);
        registerRequest.execute();
    }

    /**
     * Static package-level entry point so the dialog listener classes in this package can reach
     * the private returnToHome.
     */
    static void navigateHome(FamilySharingActivity activity) {
        activity.returnToHome();
    }

    /**
     * Finishes this screen, resets the stored review operation count to 0 and opens HomeActivity
     * with jump flag 100 in the bundle.
     */
    private void returnToHome() {
        finish();
        PreferencesUtil.setReviewOperateOnCount(this, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 100);
        startActivityWithBundle(HomeActivity.class, bundle);
    }

    private void initView() {
        // Assumes AppState already holds a current group when the screen is created.
        groupId = AppState.getCurrentGroup().getGroupId();
        setHeaderTitle(getLocalizedString("P51001"));
        contentText.setText(getLocalizedString("P51002"));
        subContentText.setText(getLocalizedString("P51003"));
        step1Title.setText(getLocalizedString("P51004"));
        step2Title.setText(getLocalizedString("P51005"));
        step3Title.setText(getLocalizedString("P51006"));
        step4Title.setText(getLocalizedString("P51007"));
        faqLink.setText(getLocalizedString("P51009"));
        nextButton.setText(getLocalizedString("P51008"));

        faqLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        applyLightHeaderStyle();

        NestedScrollView scrollView = findViewById(R.id.family_sharing_scroll_content);
        scrollView.canScrollVertically(2);
        scrollView.setFillViewport(true);  // 自动填充视口

        // Every scroll position change re-tests whether the bottom is visible; the cast selects
        // the NestedScrollView listener type for the lambda.
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
        );

        // Setting text and fonts changes the content height after layout, so overflow is
        // re-measured on each global layout and the button state updated through
        // onScrollableChanged.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            checkScrollOverflow(scrollView);
        });
        // Runs before the first layout callback, while both flags still hold their default false,
        // so the button starts disabled.
        setNextButtonEnabled(contentOverflows || reachedBottom);
        hideMenuImage();
        //ミャンマー言語を設定すると、フォントタイプをNotoSansMyanmarに設定する
        if ((PreferencesUtil.getLanguageName(this)).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            subContentText.setTypeface(getRegularTypeface());
            step1Title.setTypeface(getRegularTypeface());
            step2Title.setTypeface(getRegularTypeface());
            step3Title.setTypeface(getRegularTypeface());
            step4Title.setTypeface(getRegularTypeface());
            faqLink.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Reads the view's current values rather than the callback arguments; the bottom counts as
     * reached when content height is at most scrollY plus visible height, so 1500 px of content in
     * a 1000 px view reaches it at scrollY 500. The local flag shadows the field, which
     * onScrolledToBottom updates.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View content = v.getChildAt(0);
        int visibleHeight = v.getHeight();
        int scrollAmount = v.getScrollY();
        int contentHeight = content.getHeight();
        boolean reachedBottom = (contentHeight <= scrollAmount + visibleHeight);
        onScrolledToBottom(reachedBottom);
    }

    private void checkScrollOverflow(NestedScrollView scrollView) {
        contentOverflows = isContentOverflowing(scrollView);
        onScrollableChanged();
    }

    /**
     * Returns false when the scroll view has no child; compares the child's measured height with
     * the scroll view's laid-out height.
     */
    private boolean isContentOverflowing(NestedScrollView sv) {
        return sv.getChildAt(0) != null
                && sv.getChildAt(0).getMeasuredHeight() > sv.getHeight();
    }


    /**
     * On success it saves the current device entity, or a new one when none is set, with the
     * scanned guid and a cleared hash guid, and logs a QrCodeRegister analytics event before
     * branching on the register mode.
     */
    private void onQrRegisterResult(String deviceGuid, int permission, String registerMode, ResultCode resultCode, CommonResultEntity data) {
        if (ResultCode.SUCCESS == resultCode) {
            DeviceIdEntity racInfo = AppState.getCurrentRac() == null ?
                    new DeviceIdEntity() : AppState.getCurrentRac();
            racInfo.setDeviceGuid(deviceGuid);
            racInfo.setDeviceHashGuid(null);
            PreferencesUtil.setCurrentRac(this, racInfo);
            Bundle parameters = new Bundle();
            parameters.putString("eventName", "QrCodeRegister");
            parameters.putString("deviceId", deviceGuid);
            parameters.putInt("groupId", groupId);
            parameters.putInt("permission", permission);
            logAnalyticsEvent(parameters);
            // Mode "2" needs its A2w result checked and the group list refreshed before the device
            // screen opens; any other mode goes straight to gotoDeviceMain.
            if (registerMode.equals("2")) {
                // A null A2w code counts as success; a non-null one must parse as an integer, so
                // "200" continues while "500" shows the error dialog.
                if (data.getA2wErrorCode() != null && Integer.parseInt(data.getA2wErrorCode()) != 200) {
                    dismissProgressDialog();
                    // 失敗
                    showErrorDialogFromResponse(false, data.getA2wErrorCode(), TAG,
                            new DeviceErrorDialogListener(FamilySharingActivity.this));
                } else {
                    // The progress dialog stays up here; onGroupRegisterResult dismisses it once
                    // the refresh answers.
                    groupRefreshRequest = new GroupListRequest(this);
                    groupRefreshRequest.requestGroupList();
                    groupRefreshRequest.execute();
                    groupRefreshRequest.setListener((resultCode1, requestTypes) -> {
                        onGroupRegisterResult(deviceGuid, resultCode1, (GroupListEntity) requestTypes);
                    });
                }
            } else {
                dismissProgressDialog();
                gotoDeviceMain(deviceGuid);
            }

        } else {
            // 登録失敗
            dismissProgressDialog();
            // A failed registration reports E03 with the last error code recorded in AppConstants,
            // and its dialog returns home on confirm or cancel.
            String messageA = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(messageA);
            showErrorDialogWithTag(false, messageA, resultCode, new PermissionErrorDialogListener(this), "https://service.example/auth/qrcode/register");
        }
    }

    /**
     * Makes the first returned group the current group, then counts each pairing entry twice plus
     * each device in the group: 3 pairings and 10 devices give 16, below 20, so registration
     * proceeds, while 5 pairings and 10 devices give 20 and show the limit message. An empty group
     * list leaves the count at 0, so registration still goes ahead.
     */
    private void onGroupListLoaded(String[] qrParams, ResultCode resultCode, GroupListEntity data) {
        if (ResultCode.SUCCESS == resultCode) {
            GroupEntity group = null;
            if (data.getGroupList().size() > 0) {
                group = data.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(this, group);
            }
            // 現在選択中のグループに登録済み台数取得
            int count = 0;
            if (group != null) {
                // Pairings come from AppState's current group, while devices come from the group
                // in this response.
                count = AppState.getCurrentGroup().getPairingList().size() * 2;
                if (group.getDeviceList() != null) {
                    count += group.getDeviceList().size();
                }
            }
            if (count < 20) {
                registerDevice(qrParams);
            } else {
                // The limit message uses HomeDialogListener, whose confirm opens HomeActivity and
                // whose cancel leaves the user on this screen.
                String message = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, TAG, 1506);
                logSystemError(message);
                dismissProgressDialog();
                showMessage(message, getLocalizedString("T3801"),
                        new HomeDialogListener(this));
            }


        } else {
            dismissProgressDialog();
            String message = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            // DATA_CHECK_FAIL replaces the E03 message with the error prefix plus the custom
            // parameter-check error.
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                message = new ErrorMessageBuilder().buildErrorPrefix(TAG) +
                        new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }

            logSystemError(message);
            showErrorDialog(false, message, resultCode);

        }
    }


    /**
     * Dismisses the progress dialog first. A success whose A2w status is non-null, not 200 and has
     * a non-empty code shows the error dialog; a null status, status 200 or an empty code all open
     * the device main screen with flag true.
     */
    private void onGroupRegisterResult(String deviceGuid, ResultCode resultCode, GroupListEntity data) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            if (data.getA2wStatus() != null &&
                    data.getA2wStatus().getStatusCode() != 200 &&
                    !TextUtils.isEmpty(data.getA2wStatus().getCode())) {
                showErrorDialogFromResponse(false, data.getA2wStatus().getCode(), TAG,
                        new RegisterErrorDialogListener(FamilySharingActivity.this));

            } else {
                // 成功モードの場合の登録後処理
                gotoDeviceMainScreen(deviceGuid, true);
            }

        } else {
            // 失敗モードの場合
            String messageA = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(messageA);
            showServerErrorDialog(false, messageA, resultCode, new GroupErrorDialogListener(FamilySharingActivity.this));
        }
    }


    /**
     * Sets the stored Bluetooth-permission-shown flag when any entry is BLUETOOTH_SCAN or
     * BLUETOOTH_CONNECT, whether granted or not; the loop runs over grantResults, so permissions
     * must be at least as long.
     */
    public void handleBluetoothPermissions(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.BLUETOOTH_SCAN)
                    || permission.equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                PreferencesUtil.setPermissionBlueShow(this, true);
            }
        }
    }

    void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * Only a true value acts; false leaves both the latched flag and the button unchanged.
     */
    @Override
    public void onScrolledToBottom(boolean atBottom) {
        if (atBottom) {
            reachedBottom = true;
            setNextButtonEnabled(contentOverflows);
        }
    }

    /**
     * Shows the unreadable-QR message with ErrorDialogListener, which returns home on OK or close.
     */
    private void showErrorDialog(String errorCode, String message) {
        showMessage(errorCode, message, new ErrorDialogListener(FamilySharingActivity.this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleQrScanResult(requestCode, resultCode, data);
    }


    /**
     * Acts only on request code 1001 with RESULT_OK, matching openQrScanner; a null intent passes
     * an empty string to decryptPsec. Null decrypted content or failed parsing posts an E01 error
     * dialog to the main looper, while valid content schedules the group fetch.
     */
    public void handleQrScanResult(int requestCode, int resultCode, final Intent intent) {
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                final String psecContent = (intent != null) ? intent.getStringExtra("QR_CODE_RESULT_BUNDLE_KEY") : "";
                String contents = SecureSettingsCrypto.decryptPsec(this, psecContent);
                AppLogger.logDebug(TAG, "QRCode Contents read");
                // parseQrContent fills exactly five slots.
                String[] qrParams = new String[5];
                if (contents != null && parseQrContent(contents, qrParams)) {
                    scheduleGroupListFetch(qrParams);
                } else {
                    String errorCode = new ErrorMessageBuilder()
                            .buildErrorCodeWithDetail(ErrorCodes.E01, TAG, "1520");
                    final String errorMsg = LanguageManager.getInstance()
                            .formatString("P51401");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        showErrorDialog(errorCode, errorMsg);
                    });
                }
            }
        }
    }

    private void startGroupListFetch(final String[] qrParams) {
        requestGroupList(qrParams);
    }

    private void scheduleGroupListFetch(final String[] qrParams) {
        // The delayed fetch runs on the main thread, so the request and its progress dialog start
        // on the UI thread.
        delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.postDelayed(
                () -> startGroupListFetch(qrParams),
                500  // 500 ミリ秒遅延
        );
    }

    public void openQrScanner() {
        // Request code 1001 must match the check in handleQrScanResult.
        startActivityForResultWithBundle(ReadingQRCodeCommonActivity.class,null,1001);
    }

    /**
     * Logs an E01 camera-permission error and shows a two-button dialog; the left button only
     * dismisses, and the right one dismisses and opens this app's details page in system settings.
     */
    private void showCameraPermissionDialog() {
        String messageA = new ErrorMessageBuilder().buildErrorCodeByKey(ErrorCodes.E01, this.getClass().getSimpleName(), "ERROR_KEY_PERMISSION_CAMARA");
        logSystemError(messageA);
        String headLabelID = "P30701";
        String messageID = "P32102";
        String cancelID = "P32402";
        String okID = "P32403";
        // isStateHphw switches to a different set of title, message and button labels.
        if (DeviceState.getInstance().isStateHphw()) {
            headLabelID = "P30703";
            messageID = "P34002";
            cancelID = "P32405";
            okID = "P32406";
        }
        showCommonDialog(messageA,
                getLocalizedString(headLabelID),
                getLocalizedString(messageID),
                getLocalizedString(cancelID),
                getLocalizedString(okID),
                new V2ModuleCommonDialog.ButtonClickListener() {
                    @Override
                    public void onLeftClick(V2ModuleCommonDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRightClick(V2ModuleCommonDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Shows the camera permission dialog when the system reports a rationale should be shown, or
     * when the stored camera-shown flag is set and the camera permission is denied; otherwise it
     * opens the scanner.
     */
    public void onNextClicked() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showCameraPermissionDialog();
        } else if (PreferencesUtil.getPermissionCameraShow(this)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            showCameraPermissionDialog();
        } else {
            openQrScanner();
        }
    }

    /**
     * Attaches the listener before execute, keeps the progress dialog in progressDialog, and
     * requests the group id read from AppState at call time.
     */
    private void requestGroupList(final String[] qrParams) {
        groupListRequest = new GroupListRequest(this);
        groupListRequest.setListener((resultCode, requestTypes) -> {
            onGroupListLoaded(qrParams, resultCode, (GroupListEntity) requestTypes);
        });
        progressDialog = showProgressDialog();
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.execute();
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 98 is handled here; other codes reach only the superclass.
        if (requestCode == 98) {
            handleBluetoothPermissions(permissions, grantResults);
        }
    }

    /**
     * Expects "d=...&a=...&b=...&n=...&r=..." with the markers in that order, writing the five
     * values into qrParams, which needs at least five slots. "d=X&a=1&b=2&n=Y&r=Z" fills X, 1, 2,
     * Y, Z and returns true; a missing marker, markers out of order or any empty field returns
     * false.
     */
    public static boolean parseQrContent(String qrCodeContents, String[] qrParams) {
        if (qrCodeContents.startsWith("d=") && qrCodeContents.contains("&a=") &&
                qrCodeContents.contains("&b=") && qrCodeContents.contains("&n=") && qrCodeContents.contains("&r=")) {
            int aIndex, bIndex, nIndex, rIndex;
            aIndex = qrCodeContents.indexOf("&a=");
            bIndex = qrCodeContents.indexOf("&b=");
            nIndex = qrCodeContents.indexOf("&n=");
            rIndex = qrCodeContents.indexOf("&r=");
            if (!(aIndex <= bIndex && bIndex <= nIndex && nIndex <= rIndex)) {
                return false;
            }
            qrParams[0] = qrCodeContents.substring(2, qrCodeContents.indexOf("&a="));
            qrParams[1] = qrCodeContents.substring(qrCodeContents.indexOf("&a=") + 3, qrCodeContents.indexOf("&b="));
            qrParams[2] = qrCodeContents.substring(qrCodeContents.indexOf("&b=") + 3, qrCodeContents.indexOf("&n="));
            // Field 3 ends at the last "&r=" and field 4 starts after it, so if "&r=" occurs
            // twice, the earlier one stays inside field 3.
            qrParams[3] = qrCodeContents.substring(qrCodeContents.indexOf("&n=") + 3, qrCodeContents.lastIndexOf("&r="));
            qrParams[4] = qrCodeContents.substring(qrCodeContents.lastIndexOf("&r=") + 3);
            return qrParams[0].length() != 0 && qrParams[1].length() != 0 && qrParams[2].length() != 0 &&
                    qrParams[3].length() != 0 && qrParams[4].length() != 0;
        }
        return false;
    }

    /**
     * Passes all labels through the dialog's argument bundle, with the tag stored under
     * "errorCode", and shows it under V2ModuleCommonDialog.TAG.
     */
    public void showCommonDialog(
            final String tag,
            final String headLabel,
            final String contentLabel,
            final String cancelLabel,
            final String okLabel,
            V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        Bundle args = new Bundle();
        args.putString("errorCode", tag);
        args.putString("title", headLabel);
        args.putString("leftButton", cancelLabel);
        args.putString("rightButton", okLabel);
        args.putString("message", contentLabel);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    public void onClick(View v) {
        // When app.lockAction returns false the click is dropped.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.family_sharing_next_btn) {
            onNextClicked();
        } else if (id == R.id.family_sharing_faq_link) {
            // The FAQ link opens the URL held in AppState's resource info in a browser.
            openUrlInBrowser(AppState.getResourceInfo().getFaq().url);
        }
    }


}
