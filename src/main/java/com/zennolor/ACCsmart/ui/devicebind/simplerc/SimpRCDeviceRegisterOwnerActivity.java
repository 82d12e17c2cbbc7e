/*
 * Runs the owner registration screen of the simple remote-control setup flow. The user names the
 * device, and that name is registered on the server. onCreate binds the views, then initViews
 * reads the intent extras and fills the labels and the model row. Only after that does onCreate
 * create the shared DeviceInfoRequest and attach its result listener, so the request exists before
 * any click. A click validates the name and sends the request. On success the device is saved as
 * the current one and Home opens. On failure a dialog is shown, either here or through the base
 * class.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import callback.ResponseCallback;
import app.network.AppConstants;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class SimpRCDeviceRegisterOwnerActivity extends SimpRCGuidanceBaseActivity {
    private static final String TAG = SimpRCDeviceRegisterOwnerActivity.class.getSimpleName();

    private TextView devIdText;
    private DeleteIconEditText airNameEdit;
    private TextView devIdTitle;
    private TextView airNameTitle;
    private Button registerButton;
    /**
     * deviceId, deviceGuid and devicePassword are filled from intent extras in initViews; each
     * stays null when the activity is started without extras.
     */
    private String deviceId;
    private DeviceInfoRequest deviceRegisterRequest;
    private TextView modelText, contentText;
    private String deviceGuid;
    private String devicePassword;
    private String partId;
    /**
     * Stays null unless the caller passed a start page. It decides which id field
     * saveDeviceAndGoHome fills and is handed back to goToStartPage on a not-allowed result.
     */
    private String startPage = null;
    private String guidanceConnectionFrom = null;

    /**
     * P18304 シンプルRC/オーナー機器登録
     */
    private void initViews() {
        setHeaderTitle(getLocalizedString("P18304"));   // P18304

           airNameTitle.setText(getLocalizedString("P18307"));        // P18307
           airNameEdit.setHint(getLocalizedString("P18309"));   //P18309

           registerButton.setText(getLocalizedString("P18308"));      // P18308
           registerButton.setOnClickListener(this::onClick);

        airNameEdit.setEmojiEdit(false);

        showStep3();

        // The extras are read here rather than in onCreate, so the guid and password used by
        // onClick depend on initViews having run.
        Bundle bundle =  getIntent().getExtras();
        if (bundle != null) {
            deviceGuid = bundle.getString("DEVICE_GUID", null);
            devicePassword = bundle.getString("DEVICE_PWD", null);
            deviceId = bundle.getString("DEVICE_ID", null);
            startPage =  bundle.getString("BUNDLE_KEY_START_PAGE", null);
            guidanceConnectionFrom = bundle.getString("KEY_GUIDANCE_CONNECTION_FROM", null);
        }

           devIdTitle.setText(getLocalizedString("P18402"));  // P18402
        // A part id starting with "S-" switches the title text and is shown as is; for example
        // "S-ABC" shows "S-ABC" under the P18305 title.
        partId = (String) AppState.getSettingsMap().get("PARTID");
        if (!TextUtils.isEmpty(partId) && partId.startsWith("S-")) {
            devIdTitle.setText(getLocalizedString("P18305")); // P18305
            modelText.setText(partId);
        } else {
            // With no part id setting, the login name is used instead; this substituted value is
            // also what onClick sends as the model number.
            if(TextUtils.isEmpty(partId)){
                partId =  AppState.getLoginName();
            }
            modelText.setText(partId);
        }
        contentText.setText(getLocalizedString("P18306"));    // P18306
        // The device id row is hidden; the model and explanation rows take its place.
        devIdText.setVisibility(View.GONE);
        modelText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
    }

    /**
     * Entered valid - 機器名文字入力チェック
     */
    private boolean validateInput(String airName) {
        ErrorMessageBuilder msgBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        // Each detail code is the E01 prefix for this class followed by a mapped custom error key,
        // so the dialog shows which check failed.
        String prefix = msgBuilder.buildMessage(ErrorCodes.E01, TAG);
        String errMsgCode = prefix + mapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String errTextLenCode = prefix + mapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        String errMsgInputAllSpace = prefix + mapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        // 機器名(空文字)のチェック
        if (TextUtils.isEmpty(airName)) {
            showErrorDialog(LanguageManager.getInstance().formatString("T10004", new String[]{getLocalizedString("P18307")}), errMsgCode);
            return false;
        } else if (CommonUtils.isBlankString(airName)) {
            showErrorDialog(LanguageManager.getInstance().formatString("T10008", new String[]{getLocalizedString("P18307")}), errMsgInputAllSpace);
            return false;
        } else {
            // 機器名(文字種類、長さ)のチェック
            int airNameWidth = CommonUtils.getDisplayWidth(airName);
            // Length is measured as display width, not character count; a name whose width is 21
            // fails, and one of width 20 passes.
            if (airNameWidth > 20) {
                showErrorDialog(LanguageManager.getInstance().formatString("T10007", new String[]{getLocalizedString("P18307"), String.valueOf(20)}), errTextLenCode);

                return false;
            }
        }
        return true;
    }

    private void saveDeviceAndGoHome() {
        // save to preference
        DeviceIdEntity id = new DeviceIdEntity();

        // The same guid is stored as a plain guid when no start page was given, and as a hash guid
        // otherwise.
        if (startPage == null) {

            id.setDeviceGuid(deviceGuid);
        } else {

            id.setDeviceHashGuid(deviceGuid);
        }

        // The current device is persisted before the activity finishes, so Home reads the new
        // device when it starts.
        PreferencesUtil.setCurrentRac(this, id);

        // finish this activity
        finish();

        // go to home activity
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 0x65);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    public void onClick(View view) {
        // When lockAction returns false, the click is dropped; this keeps repeated taps from
        // sending duplicate registrations.
        if(!app.lockAction(this, "button click @" + TAG)){
          return;
        }
        switch (view.getId()) {
            case R.id.device_register_owner_btn:
                String airName = airNameEdit.getText().toString();
                if (validateInput(airName)) {
                    // The progress dialog stays up until the result listener dismisses it on
                    // success or failure.
                    progressDialog = showProgressDialog();
                    // The group id comes from the current group in AppState, and partId is the
                    // value chosen in initViews.
                    deviceRegisterRequest.addDeviceWithModelNumber(deviceGuid,airName, AppState.getCurrentGroup().getGroupId(), devicePassword, "5", partId);
                    deviceRegisterRequest.execute();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_rc_device_register_owner);
        devIdText = findViewById(R.id.device_register_owner_dev_id);
        airNameEdit = findViewById(R.id.device_register_owner_air_name_edit);
        devIdTitle = findViewById(R.id.device_register_owner_dev_id_title);
        airNameTitle = findViewById(R.id.device_register_owner_air_name_title);
        registerButton = findViewById(R.id.device_register_owner_btn);
        modelText = findViewById(R.id.device_register_owner_model);
        contentText = findViewById(R.id.device_register_owner_content);
        initViews();
        deviceRegisterRequest = new DeviceInfoRequest(this);
        deviceRegisterRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode code, Object object) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == code) {
                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("eventName", "Register");
                    analyticsBundle.putString("deviceId", deviceId);
                    logAnalyticsEvent(analyticsBundle);
                    saveDeviceAndGoHome();

                } else {
                    ErrorMessageBuilder msgBuilder = new ErrorMessageBuilder();
                    // AppConstants.lastErrorCode is a static value read when the callback runs,
                    // and it is appended to the E03 prefix for logging and display.
                    String lastErrorCode = String.valueOf(AppConstants.lastErrorCode);
                    String errMsgUnexpected = msgBuilder.buildMessage(ErrorCodes.E03, TAG) + lastErrorCode;
                    logSystemError(errMsgUnexpected);
                    // A not-allowed result gets its own dialog, whose OK button leaves this screen
                    // through goToStartPage. Any other failure goes to handleConnectionResult.
                    if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == code) {
                        showMessageDialog( getLocalizedString("E0052"), errMsgUnexpected, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onCancel(CommonDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                goToStartPage(startPage);
                            }
                        });
                    } else {

                        handleConnectionResult(code, errMsgUnexpected);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending requests are cancelled whenever the screen is paused, so a request that is
        // cancelled this way may never reach the listener.
        if (deviceRegisterRequest != null) {
            deviceRegisterRequest.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
