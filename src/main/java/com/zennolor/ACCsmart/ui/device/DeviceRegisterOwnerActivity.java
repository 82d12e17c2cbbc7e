/*
 * Shows the last step of device setup, where the user names a device and sends the registration
 * request. onCreate binds the views, then initTexts fills the labels and reads the launch extras
 * (device GUID, password, ID, start page, connection source, new-V1 flag), and then two request
 * objects are created with their result listeners. Whether startPage is null picks the mode: null
 * means a plain add, otherwise a model-numbered add that uses partId. onClick checks the name,
 * opens a progress dialog and executes one request; its listener closes the dialog and either
 * stores the device and goes Home or shows refusal or server-error dialogs. onPause cancels both
 * requests.
 */
package com.zennolor.ACCsmart.ui.device;

import callback.ResponseCallback;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.VentilatorDeviceRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceConnectionActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceResetRepeatActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

public class DeviceRegisterOwnerActivity extends GuidanceBaseActivity {
    /**
     * GUID from the DEVICE_GUID extra; it is sent in every register call and is stored as the
     * current device after success.
     */
    private String registerDeviceGuid;
    /**
     * Set only when startPage is non-null, and onClick reads it only in that mode, so the
     * plain-add path never touches it. It comes from the request client or the PARTID setting, and
     * falls back to the login name when empty.
     */
    private String partId;
    /** ログ用タグ. */
    private final static String TAG = DeviceRegisterOwnerActivity.class.getSimpleName();
    private String deviceId;
    private String devicePassword;

    private DeviceInfoRequest registerRequest;
    /**
     * Null when the screen was opened without BUNDLE_KEY_START_PAGE; this null check selects the
     * plain-add mode across the class, and the value is passed on to guidance screens after a
     * refusal.
     */
    private String startPage = null;
    private String connectionFrom = null;

    private TextView devIdText;
    private DeleteIconEditText airNameEdit;
    private Button cancelButton;
    private TextView devIdTitle;
    private TextView airNameTitle;
    private Button confirmButton;
    private TextView modelText;
    private TextView contentText;
    private VentilatorDeviceRequest ownerRequest;
    /**
     * From the isNewV1 extra; decides where initTexts reads partId from.
     */
    private Boolean isNewV1 = false;

    /**
     * Package-level accessor so that StartPageDialogListener, a separate class, can read the
     * private startPage when the user confirms a refusal.
     */
    static String getStartPage(DeviceRegisterOwnerActivity activity) {
        return activity.startPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_register_owner);
        // findViews must run before initTexts, which writes to the views and also loads the extras
        // into fields that onClick relies on later.
        findViews();
        initTexts();
        initOwnerRequest();
        registerRequest = new DeviceInfoRequest(this);
        // クラウド登録
        registerRequest.setListener(new ResponseCallback() {

            @Override
            public void onResult(ResultCode resultCode, Object resObj) {
                // Built before the result is checked, from the last error code held in
                // AppConstants; only the failure branches use it.
                final String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
                // Closes the progress dialog that onClick opened before execute, whatever the
                // outcome.
                dismissProgressDialog();

                if (ResultCode.SUCCESS == resultCode) {
                    // GA
                    Bundle bundleGA = new Bundle();
                    bundleGA.putString("eventName", "Register");
                    bundleGA.putString("deviceId", deviceId);
                    logAnalyticsEvent(bundleGA);

                    completeRegister();
                } else {
                    logSystemError(errMsg);
                    // A refusal from the server gets its own dialogs; any other failure goes to
                    // the shared server-error handling.
                    if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
                        // Plain-add mode: confirming sends the user to the reset-and-retry
                        // guidance, passing on the original connection source and setting the
                        // link-status flag.
                        if (startPage == null) {
                            showErrorWithMessage(resultCode, errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onCancel(CommonDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
                                    bundle.putString("KEY_SHOW_IMG", GuidanceConnectionActivity.class.getSimpleName());
                                    bundle.putString("KEY_SHOW_TEXT", getLocalizedString("P4704"));
                                    bundle.putString("KEY_BTN_NEXT", getLocalizedString("P4706"));
                                    bundle.putString("KEY_BTN_CANCEL", getLocalizedString("P4707"));
                                    bundle.putString("KEY_TITLE", getLocalizedString("P4708"));
                                    bundle.putBoolean("KEY_TO_LINK_STATUS", true);
                                    startActivityClearTopWithBundle(GuidanceResetRepeatActivity.class, bundle);
                                }
                            });
                        } else {
                            // Picks the guidance type from the PARTID setting, not the partId
                            // field. For example, a setting starting with S- leads to type 4 and
                            // anything else to type 3; both receive startPage.
                            if (!((String) AppState.getSettingsMap().get("PARTID")).startsWith("S-")) {
                                showCloseDialog(getLocalizedString("E0022"), errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onCancel(CommonDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        launchGuidanceType3(startPage);
                                    }
                                });
                            } else {
                                showCloseDialog(getLocalizedString("E0022"), errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onCancel(CommonDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        launchGuidanceType4(startPage);
                                    }
                                });
                            }

                        }
                    } else {
                        handleServerErrorMessage(resultCode, errMsg);
                    }
                }
            }
        });
    }

    private void initTexts() {
        // Model code 101 uses its own label set and keeps the cancel button. Other models hide it
        // here, though the start-page branch below may show it again.
        if (getDeviceManager().getModelCode().equals("101")) {
            setHeaderTitle(getLocalizedString("P5615"));
            airNameTitle.setText(getLocalizedString("P5613"));
            airNameEdit.setHint(getLocalizedString("P5614"));
            contentText.setText(getLocalizedString("P5616"));
            cancelButton.setText(getLocalizedString("P5619"));
            confirmButton.setText(getLocalizedString("P5618"));
        } else {
            setHeaderTitle(getLocalizedString("P5604"));
            airNameTitle.setText(getLocalizedString("P5606"));
            airNameEdit.setHint(getLocalizedString("P5607"));
            contentText.setText(getLocalizedString("P5611"));
            confirmButton.setText(getLocalizedString("P5608"));
            cancelButton.setVisibility(View.GONE);
        }

        // 絵文字不可
        airNameEdit.setEmojiEdit(false);

        showStep3();

        // Extras are read after the labels are set, so the start-page branch below can overwrite
        // the title set above.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            registerDeviceGuid = bundle.getString("DEVICE_GUID", null);
            devicePassword = bundle.getString("DEVICE_PWD", null);
            deviceId = bundle.getString("DEVICE_ID", null);
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE", null);
            connectionFrom = bundle.getString("KEY_GUIDANCE_CONNECTION_FROM", null);
            isNewV1 = bundle.getBoolean("isNewV1", false);
        }
        // Plain-add mode shows the raw GUID. The other mode hides it and shows partId together
        // with the content text.
        if (startPage == null) {
            devIdTitle.setText(getLocalizedString("P5605"));
            devIdText.setText(registerDeviceGuid);
            devIdText.setVisibility(View.VISIBLE);
            modelText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
        } else {
            devIdTitle.setText(getLocalizedString("P5610"));
            if (isNewV1) {
                partId = AppState.getRequestClient().getThird();
            } else {
                partId = (String) AppState.getSettingsMap().get("PARTID");
            }
            // For example, an empty partId is replaced by the login name and shown as is, while a
            // value starting with S- switches the title to P12310.
            if (TextUtils.isEmpty(partId) || !partId.startsWith("S-")) {
                if (TextUtils.isEmpty(partId)) {
                    partId = AppState.getLoginName();
                }
                modelText.setText(partId);
            } else {
                devIdTitle.setText(getLocalizedString("P12310"));
                modelText.setText(partId);
            }
            // The cancel button shows only for an empty partId or one starting with FV-. The
            // login-name fallback above fills an empty value, so the empty case holds only when
            // the login name is empty too.
            if (TextUtils.isEmpty(partId) || partId.startsWith("FV-")){
                cancelButton.setVisibility(View.VISIBLE);
            }else{
                cancelButton.setVisibility(View.GONE);
            }
            // Model 101 overrides whichever title was set in the lines above.
            if ("101".equals(getDeviceManager().getModelCode()))
                devIdTitle.setText(getLocalizedString("P5617"));
            devIdText.setVisibility(View.GONE);
            modelText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        devIdText = findViewById(R.id.device_register_owner_dev_id);
        airNameEdit = findViewById(R.id.device_register_owner_air_name_edit);
        cancelButton = findViewById(R.id.device_register_owner_cancel_btn);
        cancelButton.setOnClickListener(this::onClick);
        devIdTitle = findViewById(R.id.device_register_owner_dev_id_title);
        airNameTitle = findViewById(R.id.device_register_owner_air_name_title);
        confirmButton = findViewById(R.id.device_register_owner_btn);
        confirmButton.setOnClickListener(this::onClick);
        modelText = findViewById(R.id.device_register_owner_model);
        contentText = findViewById(R.id.device_register_owner_content);
    }

    /**
     * 名前認証
     *
     * @param name 名前
     * @return true:name はOK false:name はNG
     */
    private boolean validateDeviceName(String name) {
        // All three messages are built first, each as the local error prefix plus a mapped error
        // text; only the one for the failing check is shown.
        ErrorMessageBuilder errMb = new ErrorMessageBuilder();
        ErrorCodeMapper errMapper = new ErrorCodeMapper();
        String localErrMsg = errMb.getLocalErrorPrefix(TAG) + errMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String spaceErrMsg = errMb.getLocalErrorPrefix(TAG) + errMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        String errLenMsg = errMb.getLocalErrorPrefix(TAG) + errMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        // Checks run in the order empty, blank, too wide, so a name gets only the first error it
        // hits. Model 101 shows a plain message with its own text keys; other models show a simple
        // dialog.
        if (TextUtils.isEmpty(name)) {
            //空
            if ("101".equals(getDeviceManager().getModelCode())) {
                showMessageOnly(LanguageManager.getInstance().formatString("T11001", getLocalizedString("P1207")), localErrMsg);
            } else
                showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5606")), localErrMsg);
            return false;
        } else if (CommonUtils.isBlankString(name)) {
            //全部空
            if ("101".equals(getDeviceManager().getModelCode()))
                showMessageOnly(LanguageManager.getInstance().formatString("T11009", getLocalizedString("P1207")), spaceErrMsg);
            else
                showSimpleDialog(LanguageManager.getInstance().formatString("T0008", getLocalizedString("P5606")), spaceErrMsg);
            return false;
        } else {// 20文字超
            // The limit applies to display width, not character count: a width of 21 fails and 20
            // passes. The same 20 is also passed into the message text.
            if (CommonUtils.getDisplayWidth(name) > 20) {
                if ("101".equals(getDeviceManager().getModelCode())) {
                    showMessageOnly(LanguageManager.getInstance().formatString("T11005", getLocalizedString("P1207"), String.valueOf(20)), errLenMsg);
                } else
                    showSimpleDialog(LanguageManager.getInstance().formatString("T0005", getLocalizedString("P5606"), String.valueOf(20)), errLenMsg);
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * デバイス登録リクエストの終了処理を受けて、結果コードに応じた処理をする
     *
     * @param resultCode 結果コード
     * @param resObj     応答オブジェクト／エラーレスポンス
     */
    private void onRegisterResult(ResultCode resultCode, Object resObj) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            // GA
            Bundle bundleGA = new Bundle();
            bundleGA.putString("eventName", "Register");
            bundleGA.putString("deviceId", deviceId);
            logAnalyticsEvent(bundleGA);
            completeRegister();
        } else {
            // Unlike the listener in onCreate, this message is the server error prefix followed by
            // the last error code.
            String errMsg = new ErrorMessageBuilder().getServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(errMsg);

            if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
                // On refusal, the confirm dialog's listener forwards startPage to the global init
                // screen.
                showCloseConfirmWithDismiss(getLocalizedString("E00230"), errMsg, new StartPageDialogListener(this));
            } else {
                handleServerErrorAlt(resultCode, errMsg);
            }
        }
    }

    private void initOwnerRequest() {
        ownerRequest = new VentilatorDeviceRequest(this);
        // Results from ownerRequest go to onRegisterResult, while registerRequest uses the
        // anonymous listener set in onCreate.
        ownerRequest.setListener((resultCode, resObj) -> onRegisterResult(resultCode, resObj));
    }

    /**
     * デバイス登録完了後の処理
     */
    private void completeRegister() {

        // The GUID is saved as a plain GUID in plain-add mode and as a hash GUID otherwise.
        DeviceIdEntity currentRac = new DeviceIdEntity();

        if (startPage == null) {
            currentRac.setDeviceGuid(registerDeviceGuid);
        } else {
            currentRac.setDeviceHashGuid(registerDeviceGuid);
        }
        PreferencesUtil.setCurrentRac(this, currentRac);

        // This screen finishes, the review operation count is reset to 0, and Home opens through
        // the clear-top helper with jump flag 101.
        finish();
        PreferencesUtil.setReviewOperateOnCount(this, 0);

        // ホーム画面にリダイレクト
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    public void onClick(View v) {
        // A click is ignored whenever the action lock is refused.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.device_register_owner_btn) {
            String deviceName = airNameEdit.getText().toString();
            // デバイス名称を認証
            if (!validateDeviceName(deviceName)) {
                return;
            }
            // Opened before any request is prepared; both result listeners dismiss it.
            progressDialog = showProgressDialog();
            // The last argument differs by case: 1 for a plain add, 4 for part IDs starting with
            // S- or FV-, and 3 otherwise. For example, partId FV-12 on a model other than 101 goes
            // through addDeviceWithModelNumber with 4.
            if (startPage == null) {
                registerRequest.addDevice(registerDeviceGuid, deviceName, AppState.getCurrentGroup().getGroupId(), devicePassword, "1");
            } else {
                if (partId.startsWith("S-") || partId.startsWith("FV-")) {
                    // Model 101 with an S- or FV- part ID prepares ownerRequest instead, passing
                    // the model code and partId.
                    if (getDeviceManager().getModelCode().equals("101")) {
                        ownerRequest.registerDevice(registerDeviceGuid, deviceName, AppState.getCurrentGroup().getGroupId(), devicePassword, getDeviceManager().getModelCode(), partId);
                    } else {
                        registerRequest.addDeviceWithModelNumber(registerDeviceGuid, deviceName, AppState.getCurrentGroup().getGroupId(), devicePassword, "4", partId);
                    }
                } else {
                    registerRequest.addDeviceWithModelNumber(registerDeviceGuid, deviceName, AppState.getCurrentGroup().getGroupId(), devicePassword, "3", partId);
                }
            }
            // Model code alone chooses which request runs: 101 executes ownerRequest, and every
            // other code executes registerRequest.
            if (getDeviceManager().getModelCode().equals("101")) {
                ownerRequest.execute();
            } else
                registerRequest.execute();
        } else if (viewId == R.id.device_register_owner_cancel_btn) {
            // Cancel asks for a skill unlink on model 101 and for a logout on other models.
            if (getDeviceManager().getModelCode().equals("101")) {
                showSkillUnlinkDialog();
            } else {
                showLogoutDialog();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels any pending request on both objects; the null checks guard
        // against either field being unset.
        if (registerRequest != null) {
            registerRequest.cancelRequests();
        }

        if (ownerRequest != null) {
            ownerRequest.cancelRequests();
        }
    }
}
