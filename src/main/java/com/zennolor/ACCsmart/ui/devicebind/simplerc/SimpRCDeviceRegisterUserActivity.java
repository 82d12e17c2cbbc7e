/*
 * Runs the user-side registration request screen of the simple remote-control flow. The user
 * enters a device name, a message and a note, and these are sent as a permission request for the
 * device. onCreate binds the views and reads the intent extras before initViews runs. initViews
 * sets the texts and sizes the content area so it fills the screen. Each valid click builds a new
 * PermissionRequest. The success and failure handling matches the owner screen, except that every
 * failure goes to handleConnectionResult.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import callback.ResponseCallback;
import app.network.AppConstants;
import app.network.ResultCode;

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
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class SimpRCDeviceRegisterUserActivity extends SimpRCGuidanceBaseActivity {
    private static final String TAG = SimpRCDeviceRegisterUserActivity.class.getSimpleName();

    private DeleteIconEditText msgEdit;
    private DeleteIconEditText noteEdit;
    private Button registerButton;
    private DeleteIconEditText airNameEdit;
    private TextView devIdTitle;
    private TextView devIdText;
    private TextView airNameTitle;
    private TextView msgTitle;
    private TextView noteTitle;
    /**
     * deviceId is used only in the analytics event; deviceGuid is sent with the request and saved
     * on success.
     */
    private String deviceId;
    private TextView modelText, contentText;
    /**
     * Null unless passed as an extra; it selects the guid field that saveDeviceAndGoHome fills.
     */
    private String startPage = null;
    private LinearLayout contentArea;
    private String deviceGuid;

    /**
     * P18401 ユーザー機器登録依頼
     */
    private void initViews() {
        // title
        setHeaderTitle(getLocalizedString("P18401"));   // P18401

        // Must run after onCreate has bound contentArea, because it sets that view's minimum
        // height straight away.
        adjustContentHeight();

        // fields
           airNameTitle.setText(getLocalizedString("P18307"));            // P18307
           airNameEdit.setHint(getLocalizedString("P18307"));             // P18307
           msgTitle.setText(getLocalizedString("P18405"));                // P18405
           noteTitle.setText(getLocalizedString("P18406")); // P18406
        noteEdit.setHint(getLocalizedString("P18409")); // P18409

           registerButton.setText(getLocalizedString("P18410")); // P18410
           registerButton.setOnClickListener(this::onClick);

           msgEdit.setHint(getLocalizedString("P18408"));   // P18408

        airNameEdit.setEmojiEdit(false);
        msgEdit.setEmojiEdit(false);
        noteEdit.setEmojiEdit(false);

           devIdTitle.setText(getLocalizedString("P18402"));  // P18402
           contentText.setText(getLocalizedString("P18403"));   // P18403
        String partId = (String) AppState.getSettingsMap().get("PARTID");
        // An empty part id falls back to the login name for display; unlike the owner screen,
        // there is no "S-" title switch.
        modelText.setText(TextUtils.isEmpty(partId) ? AppState.getLoginName() : partId);
        devIdText.setVisibility(View.GONE);
        modelText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);

        // The step indicator is set after all texts are filled.
        showStep3();
    }

    /**
     * Entered valid - メッセージと機器名文字入力チェック
     */
    private boolean validateInput(String msg, String note, String airName) {
        ErrorMessageBuilder msgBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        // Detail codes are the E01 prefix for this class followed by a mapped key, one key for
        // each kind of failure.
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
        }

        // メッセージ(空文字)のチェック
        if (TextUtils.isEmpty(msg)) {
            showErrorDialog(LanguageManager.getInstance().formatString("T10004", new String[]{getLocalizedString("P18405")}), errMsgCode);

            return false;
        }

        // 備考(空文字)のチェック
        if (TextUtils.isEmpty(note)) {
            showErrorDialog(LanguageManager.getInstance().formatString("T10004", new String[]{getLocalizedString("P18406")}), errMsgCode);

            return false;
        } else if (CommonUtils.isBlankString(note)) {
            showErrorDialog(LanguageManager.getInstance().formatString("T10008", new String[]{getLocalizedString("P18406")}), errMsgInputAllSpace);
            return false;
        }

        // 機器名(文字種類、長さ)のチェック
        int airNameWidth = CommonUtils.getDisplayWidth(airName);
        // Widths come from CommonUtils.getDisplayWidth. The limits are 20 for the name, 1024 for
        // the message and 30 for the note, and each limit is passed into the T10007 text.
        if (airNameWidth > 20) {
            showErrorDialog( LanguageManager.getInstance().formatString("T10007", new String[]{getLocalizedString("P18307"), String.valueOf(20)}), errTextLenCode);

            return false;
        }

        // メッセージ(文字種類、長さ)のチェック
        int msgWidth = CommonUtils.getDisplayWidth(msg);
        if (msgWidth > 1024) {
            showErrorDialog( LanguageManager.getInstance().formatString("T10007", new String[]{getLocalizedString("P18405"), String.valueOf(1024)}), errTextLenCode);

            return false;
        }

        // 備考(文字種類、長さ)のチェック
        int noteWidth = CommonUtils.getDisplayWidth(note);
        if (noteWidth > 30) {
            showErrorDialog(LanguageManager.getInstance().formatString("T10007", new String[]{getLocalizedString("P18406"), String.valueOf(30)}), errTextLenCode);
            return false;
        }

        return true;
    }

    private void saveDeviceAndGoHome() {
        // save to preference
        DeviceIdEntity id = new DeviceIdEntity();

        // The guid goes into the plain field without a start page and into the hash field with
        // one; both paths end by persisting and opening Home.
        if (startPage == null) {

            id.setDeviceGuid(deviceGuid);
        } else {

            id.setDeviceHashGuid(deviceGuid);
        }

        // The current device is saved before finish, so Home starts with the newly requested
        // device.
        PreferencesUtil.setCurrentRac(this, id);

        // finish this activity
        finish();

        // go to home activity
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 0x65);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    private void adjustContentHeight() {
        // get screen height
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the full display height, including system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final int screenHeight = metrics.heightPixels;

        // get top margin
        final int contentTopMargin = (int) (24 * metrics.density);

        // get header view height
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height)
                + (int) (40 * metrics.density);
        // The bottom reserve is two bottom margins plus the cancel margin plus two button heights,
        // which matches a layout with two stacked buttons.
        final int bottomHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.common_button_margin_cancel)
                + getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + (getResources().getDimensionPixelSize(R.dimen.common_button_height)) * 2;

        //set min height
        final int minimumHeight = screenHeight - contentTopMargin - headerHeight - bottomHeight;
        contentArea.setMinimumHeight(minimumHeight);

        // get root content view, and await layout done
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(
                            View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // only once
                        if (oldLeft == 0 && oldRight == 0) {
                            // get visible root view rect
                            Rect rect = new Rect();
                            // rect.top is where the visible frame starts below the system bars,
                            // and it replaces the fixed 24dp margin in the final height.
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                            // minimize contentArea
                            contentArea.setMinimumHeight(screenHeight - rect.top - headerHeight - bottomHeight);
                        }

                    }
                });
    }


    public void onClick(View view) {
        // Clicks are ignored while lockAction returns false, which keeps a double tap from sending
        // two requests.
        if(!app.lockAction(this, "button click @" + TAG)){
          return;
        }
        switch (view.getId()) {
            case R.id.device_register_user_btn:
                final String msg = msgEdit.getText().toString();
                final String note = noteEdit.getText().toString();
                final String airName = airNameEdit.getText().toString();
                if (validateInput(msg, note, airName)) {
                    // The progress dialog is dismissed in the listener whatever the result code
                    // is.
                    progressDialog = showProgressDialog();
                    PermissionRequest request = new PermissionRequest(this);
                    // The listener is attached after postPermission but before execute, so it is
                    // in place before the request runs.
                    request.postPermission(deviceGuid, airName, AppState.getCurrentGroup().getGroupId(), msg, note, "5");
                    request.setListener(new ResponseCallback() {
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
                                String lastErrorCode = String.valueOf(AppConstants.lastErrorCode);
                                String errMsgUnexpected = msgBuilder.buildMessage(ErrorCodes.E03, TAG) + lastErrorCode;
                                logSystemError(errMsgUnexpected);
                                // Unlike the owner screen, no result code gets a dedicated dialog
                                // here; maintenance and all other failures go through the base
                                // class.
                                handleConnectionResult(code, errMsgUnexpected);
                            }
                        }
                    });
                    request.execute();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simp_rc_device_register_user);
        msgEdit = findViewById(R.id.device_register_user_msg_edit);
        noteEdit = findViewById(R.id.device_register_user_note_edit);
        registerButton = findViewById(R.id.device_register_user_btn);
        airNameEdit = findViewById(R.id.device_register_user_air_name_edit);
        devIdTitle = findViewById(R.id.device_register_user_dev_id_title);
        devIdText = findViewById(R.id.device_register_user_dev_id);
        airNameTitle = findViewById(R.id.device_register_owner_air_name_title);
        msgTitle = findViewById(R.id.device_register_user_msg_title);
        noteTitle = findViewById(R.id.device_register_user_note_title);
        modelText = findViewById(R.id.device_register_user_model);
        contentText = findViewById(R.id.device_register_user_content);
        contentArea = findViewById(R.id.device_register_user_content_area);

        // Extras are read before initViews, so the guid is set before any click can happen.
        Bundle bundle =  getIntent().getExtras();
        if (bundle != null) {
            deviceGuid = bundle.getString("DEVICE_GUID", null);
            deviceId = bundle.getString("DEVICE_ID",null);
            startPage =  bundle.getString("BUNDLE_KEY_START_PAGE", null);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
