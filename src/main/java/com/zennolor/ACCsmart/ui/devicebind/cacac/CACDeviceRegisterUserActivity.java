/*
 * Posts a permission request for an air conditioner. The user enters a device name, a message and
 * a note; these are validated and sent through a PermissionRequest with the GUID from the
 * launching intent. onCreate binds the views, reads the extras, then calls initViews, which first
 * sizes the form area and then fills the texts. A successful reply stores the device as current
 * and opens HomeActivity; any failure is logged and passed to showMaintenanceOrError.
 * adjustContentHeight sets a minimum height for the form area from the screen height, and
 * recomputes it once the window's visible frame is known.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.PermissionRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

public class CACDeviceRegisterUserActivity extends GuidanceBaseActivity {

    /**
     * Built into every error message and into the click-lock description.
     */
    private static final String LOG_TAG = "CACDeviceRegisterUserActivity";
    private DeleteIconEditText airNameEdit;
    private Button confirmButton;
    /**
     * From the intent extra DEVICE_GUID. It is posted with the request and saved as the current
     * device on success.
     */
    private String deviceGuid;
    private String deviceId;
    private TextView devIdTitleView;
    private TextView devIdView;
    private DeleteIconEditText msgEdit;
    private DeleteIconEditText noteEdit;
    /**
     * Stays null unless the intent carries BUNDLE_KEY_START_PAGE. Its presence alone selects the
     * hash GUID field in saveAndGoHome.
     */
    private String startPage = null;
    private TextView airNameTitleView;
    private TextView msgTitleView;
    private TextView noteTitleView;
    private TextView contentView;
    private TextView modelView;
    /**
     * Receives a minimum height from adjustContentHeight, both at init and after the first layout.
     */
    private LinearLayout contentArea;

    private void initViews() {

        // Sizing runs first and needs contentArea, which onCreate binds before calling initViews.
        adjustContentHeight();

        setHeaderTitle(getLocalizedString("P12404"));

        airNameTitleView.setText(getLocalizedString("P12405"));
        airNameEdit.setHint(getLocalizedString("P12406"));
        msgTitleView.setText(getLocalizedString("P12408"));
        noteTitleView.setText(getLocalizedString("P12409"));
        noteEdit.setHint(getLocalizedString("P12410"));
        confirmButton.setText(getLocalizedString("P12411"));

        msgEdit.setHint(getLocalizedString("P12407"));
        airNameEdit.setEmojiEdit(false);
        msgEdit.setEmojiEdit(false);
        noteEdit.setEmojiEdit(false);

        devIdTitleView.setText(getLocalizedString("P12414"));
        contentView.setText(getLocalizedString("P12413"));
        // The model text comes from the app-wide settings map, not from the intent. No part ID is
        // sent with this screen's request.
        String partIdString = (String) AppState.getSettingsMap().get("PARTID");
        modelView.setText(partIdString);
        devIdView.setVisibility(View.GONE);
        modelView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        showStep3();
    }

    /**
     * The checks stop at the first failure and run in this order: name empty, name blank, message
     * empty, note empty, note blank. Then come the width limits: 20 for the name, 1024 for the
     * message and 30 for the note. The message has no all-blank check. Every emptiness check runs
     * before any width check, so a too-long name is reported only once the message and note are
     * filled. Example: name "Living", message "", note "x" fails at the message-empty step with
     * the T23001 title and the message label.
     */
    private boolean validateInputs(String messageText, String memoText, String airName) {

        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String deviceNameError = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String deviceNameErrorLength = errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        String deviceNameErrorAllSpace = errorCodeMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");

        // Here Msg2 carries the length detail and Msg3 the all-space detail, the reverse of the
        // owner screen's pairing.
        String deviceNameErrorMsg = builder.build(ErrorCodes.E01, LOG_TAG) + deviceNameError;
        String deviceNameErrorMsg2 = builder.build(ErrorCodes.E01, LOG_TAG) + deviceNameErrorLength;
        String deviceNameErrorMsg3 = builder.build(ErrorCodes.E01, LOG_TAG) + deviceNameErrorAllSpace;

        if (TextUtils.isEmpty(airName)) {
            String dialogTitle = "T23001";
            String label = getLocalizedString("P12405");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg);
            return false;
        } else if (CommonUtils.isBlankString(airName)) {
            String dialogTitle = "T23013";
            String label = getLocalizedString("P12405");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg3);
            return false;
        } else if (TextUtils.isEmpty(messageText)) {
            String dialogTitle = "T23001";
            String label = getLocalizedString("P12408");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg);
            return false;
        } else if (TextUtils.isEmpty(memoText)) {
            String dialogTitle = "T23001";
            String label = getLocalizedString("P12409");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg);
            return false;
        } else if (CommonUtils.isBlankString(memoText)) {
            String dialogTitle = "T23013";
            String label = getLocalizedString("P12409");
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label), deviceNameErrorMsg3);
            return false;
        } else if (CommonUtils.getDisplayWidth(airName) > 20) {
            String dialogTitle = "T23012";
            String label = getLocalizedString("P12405");
            String limit = String.valueOf(20);
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label, limit), deviceNameErrorMsg2);
            return false;
        } else if (CommonUtils.getDisplayWidth(messageText) > 1024) {
            String dialogTitle = "T23012";
            String label = getLocalizedString("P12408");
            String limit = String.valueOf(1024);
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label, limit), deviceNameErrorMsg2);
            return false;
        } else if (CommonUtils.getDisplayWidth(memoText) > 30) {
            String dialogTitle = "T23012";
            String label = getLocalizedString("P12409");
            String limit = String.valueOf(30);
            showAlert(LanguageManager.getInstance().formatString(dialogTitle, label, limit), deviceNameErrorMsg2);
            return false;
        }
        return true;
    }

    private void onRegisterResult(ResultCode resultCode, Object object) {
        // The progress dialog opened in onClick is dismissed before branching, so it closes on
        // both paths.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            Bundle myParams = new Bundle();
            myParams.putString("eventName", "Register");
            myParams.putString("deviceId", deviceId);
            logAnalyticsEvent(myParams);

            saveAndGoHome();
        } else {
            ErrorCodes errorCodes = ErrorCodes.E03;
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();

            String retryMessage = errorMessageBuilder.build(errorCodes, LOG_TAG);
            String errorMessage = retryMessage + AppConstants.lastErrorCode;
            logSystemError(errorMessage);
            showMaintenanceOrError(resultCode, errorMessage);
        }
    }

    /**
     * Same rule as the owner screen: a null startPage stores the plain GUID, any other value
     * stores it as the hash GUID. The screen then finishes and opens HomeActivity with jump flag
     * 101.
     */
    private void saveAndGoHome() {
        DeviceIdEntity mDeviceIdEntity = new DeviceIdEntity();
        if (startPage == null) {
            mDeviceIdEntity.setDeviceGuid(deviceGuid);
        } else {
            mDeviceIdEntity.setDeviceHashGuid(deviceGuid);
        }
        PreferencesUtil.setCurrentRac(this, mDeviceIdEntity);

        //to home
        finish();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    public void onClick(View v) {
        // When app.lockAction returns false, the click is dropped before validation.
        if (!app.lockAction(this, "button click @" + LOG_TAG)) {
            return;
        }
        if (v.getId() == R.id.cac_device_register_user_btn) {
            String messageText = msgEdit.getText().toString();
            String memoText = noteEdit.getText().toString();
            String airName = airNameEdit.getText().toString();
            if (validateInputs(messageText, memoText, airName)) {
                progressDialog = showProgressDialog();
                // A new request object is built for each valid click and held only in this local
                // variable. The listener is attached before execute, so the reply reaches
                // onRegisterResult.
                PermissionRequest request = new PermissionRequest(this);
                // Carries the current group's ID from AppState, the message, the note and the
                // literal "4". There is no password and no part ID.
                request.postPermission(deviceGuid, airName, AppState.getCurrentGroup().getGroupId(), messageText, memoText, "4");
                request.setListener((resultCode, result) -> onRegisterResult(resultCode, result));
                request.execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_device_register_user);

        this.msgEdit = findViewById(R.id.cac_device_register_user_msg_edit);
        this.noteEdit = findViewById(R.id.cac_device_register_user_note_edit);
        this.confirmButton = findViewById(R.id.cac_device_register_user_btn);
        // This screen attaches the click handler in onCreate rather than in initViews.
        confirmButton.setOnClickListener(this::onClick);
        this.airNameEdit = findViewById(R.id.cac_device_register_user_air_name_edit);
        this.devIdTitleView = findViewById(R.id.cac_device_register_user_dev_id_title);
        this.devIdView = findViewById(R.id.cac_device_register_user_dev_id);
        this.airNameTitleView = findViewById(R.id.cac_device_register_owner_air_name_title);
        this.msgTitleView = findViewById(R.id.cac_device_register_user_msg_title);
        this.noteTitleView = findViewById(R.id.cac_device_register_user_note_title);
        this.modelView = findViewById(R.id.cac_device_register_user_model);
        this.contentView = findViewById(R.id.cac_device_register_user_content);
        this.contentArea = findViewById(R.id.cac_device_register_user_content_area);

        // Extras are read before initViews; fields whose extras are absent stay null and are
        // posted as null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.deviceGuid = bundle.getString("DEVICE_GUID", null);
            this.deviceId = bundle.getString("DEVICE_ID", null);
            this.startPage = bundle.getString("BUNDLE_KEY_START_PAGE", null);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The minimum height is the real screen height minus notificationBar, twice the header height,
     * and the button block. The button block is three button heights, the bottom margin twice, and
     * the cancel margin. Example: a 2000 px screen, a 100 px header, a 120 px button and margins
     * of 20, 30 and 20 give headBar 200 and button 430, so the minimum is 2000 − notificationBar −
     * 630.
     */
    private void adjustContentHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, with no system decorations subtracted.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenHeight = dm.heightPixels;
        int notificationBar=(int)(dm.density*0.0375);
        int headBar=getResources().getDimensionPixelSize(R.dimen.header_height)*2;
        int button=getResources().getDimensionPixelSize(R.dimen.common_button_height)*3
                +getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                +getResources().getDimensionPixelSize(R.dimen.common_button_margin_cancel)
                +getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);

        contentArea.setMinimumHeight(screenHeight - notificationBar - headBar - button);

        // The listener stays registered on the root view but acts only on a layout pass whose
        // previous left and right were both 0, such as the first layout after attachment.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(oldLeft==0&&oldRight==0){
                    //このパターンはSoftKeyBoard表示される前のデータを取れるように処理
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // The top of the visible frame replaces the notificationBar estimate; headBar
                    // and button are the values captured above.
                    contentArea.setMinimumHeight(screenHeight - rect.top - headBar - button);
                }
            }
        });
    }
}
