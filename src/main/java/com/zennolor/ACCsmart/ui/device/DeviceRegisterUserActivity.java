/*
 * Collects a name, a message and a note for a device being registered, checks them, and sends a
 * permission request that registers the device to the current group. onCreate reads the device
 * GUID, device ID, start page and isNewV1 flag from the intent extras, and setupTexts then picks
 * labels by whether the model code is "101" and by whether a start page was given. A click on the
 * register button validates the three fields and chooses one of two request objects and a mode
 * value. On success it logs an analytics event, stores the device as the current one and opens the
 * home screen. Models other than "101" hide the cancel button.
 */
package com.zennolor.ACCsmart.ui.device;

import callback.ResponseCallback;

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
import com.zennolor.ACCsmart.comm.request.PermissionDeviceSendRequest;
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

/**
 * 端末登録ページ
 */
public class DeviceRegisterUserActivity extends GuidanceBaseActivity {
    /**
     * ログタグ
     */
    private static final String TAG = "DeviceRegisterUserActivity";
    /**
     * ボタン1
     */
    private Button registerButton;
    /**
     * 編集1
     */
    private DeleteIconEditText messageEdit;
    /**
     * 編集1
     */
    private DeleteIconEditText noteEdit;
    /**
     * テキスト3
     */
    private DeleteIconEditText airNameEdit;
    /**
     * ボタン2
     */
    private Button cancelButton;
    /**
     * テキスト5
     */
    private TextView devIdTitle;
    /**
     * テキスト
     */
    private TextView devIdText;
    /**
     * テキスト2
     */
    private TextView airNameTitle;
    /**
     * テキスト6
     */
    private TextView messageTitle;
    /**
     * テキスト7
     */
    private TextView noteTitle;
    /**
     * モデル
     */
    private TextView modelText;
    /**
     * コンテンツ
     */
    private TextView contentText;
    /**
     * コンテンツ領域
     */
    private LinearLayout contentArea;

    /**
     * デバイスのGUID
     */
    private String registerDeviceGuid;
    /**
     * デバイスのID
     */
    private String deviceId;
    /**
     * 開始ページ
     */
    private String startPage = null;
    /**
     * 新しいモデル
     */
    private Boolean newV1Flag = false;

    /**
     * ログタグ
     */
    static String getLogTag() {
        // Exposes TAG to the anonymous response callbacks in onClick.
        return TAG;
    }

    /**
     * デバイスID
     */
    static String getDeviceId(DeviceRegisterUserActivity activity) {
        // Read by the response callbacks in onClick to tag the analytics event; holds the
        // DEVICE_ID extra, or null when the intent carried none.
        return activity.deviceId;
    }

    /**
     * コンテンツ領域
     */
    static LinearLayout getContentArea(DeviceRegisterUserActivity activity) {
        // Gives access from outside the instance to the content area whose minimum height
        // adjustContentHeight keeps in step with the screen.
        return activity.contentArea;
    }

    /**
     * 戻る処理
     */
    static void saveAndExit(DeviceRegisterUserActivity activity) {
        // Both response callbacks call this on success, so the device is stored and home is
        // reopened the same way whichever request ran.
        activity.saveDeviceAndGoHome();
    }

    /**
     * テキストを変更
     */
    private void setupTexts() {
        // 高さを調整
        adjustContentHeight();
        // Labels, hints and the cancel button depend on the device manager's model code: "101"
        // gets its own header, field texts and cancel label, and every other code uses a second
        // set of keys.
        if (getDeviceManager().getModelCode().equals("101")) {

            setHeaderTitle(getLocalizedString("P5725"));
            airNameTitle.setText(getLocalizedString("P5717"));
            airNameEdit.setHint(getLocalizedString("P5718"));

            messageTitle.setText(getLocalizedString("P5720"));
            messageEdit.setHint(getLocalizedString("P5721"));

            noteTitle.setText(getLocalizedString("P5722"));
            noteEdit.setHint(getLocalizedString("P5723"));

            registerButton.setText(getLocalizedString("P5724"));
            cancelButton.setText(getLocalizedString("P5727"));
        } else {

            setHeaderTitle(getLocalizedString("P5704"));
            airNameTitle.setText(getLocalizedString("P5706"));
            airNameEdit.setHint(getLocalizedString("P5707"));

            messageTitle.setText(getLocalizedString("P5709"));
            noteTitle.setText(getLocalizedString("P5710"));
            noteEdit.setHint(getLocalizedString("P5711"));

            registerButton.setText(getLocalizedString("P5712"));
            // For models other than "101" the cancel button is set to GONE, so it takes no space
            // in the layout and cannot be clicked.
            cancelButton.setVisibility(View.GONE);
            messageEdit.setHint(getLocalizedString("P5708"));
        }
        airNameEdit.setEmojiEdit(false);
        messageEdit.setEmojiEdit(false);
        noteEdit.setEmojiEdit(false);

        // With no start page the screen shows the raw device GUID from the intent; with one it
        // hides the GUID and shows a model string and the content text instead.
        if (startPage == null) {
            devIdTitle.setText(getLocalizedString("P5705"));
            devIdText.setText(registerDeviceGuid);
            devIdText.setVisibility(View.VISIBLE);
            modelText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
        }
        else {
            devIdTitle.setText(getLocalizedString("P5714"));
            // In this branch the device-ID title can be written up to three times: P5714, then
            // P5726 for model code "101", then P12413 when the model starts with "S-". The last
            // write wins.
            if (getDeviceManager().getModelCode().equals("101")) {
                devIdTitle.setText(getLocalizedString("P5726"));
                contentText.setText(getLocalizedString("P5719"));
            } else {
                contentText.setText(getLocalizedString("P5715"));
            }
            String model;
            // For isNewV1 launches the model comes from the request client's third value, and
            // otherwise from the PARTID entry of the settings map; onClick makes the same choice
            // again.
            if (newV1Flag) {
                model = AppState.getRequestClient().getThird();
            } else {
                model = (String) AppState.getSettingsMap().get("PARTID");
            }
            // A model that begins with "S-" is shown as is under its own title. Any other
            // non-empty model is shown under the earlier title, and an empty or null one is
            // replaced by the login name. For example, an empty PARTID shows the login name.
            if (!TextUtils.isEmpty(model) && model != null && model.startsWith("S-")) {
                devIdTitle.setText(getLocalizedString("P12413"));
                modelText.setText(model);
            } else {
                modelText.setText(TextUtils.isEmpty(model) ? AppState.getLoginName() : model);
            }
            devIdText.setVisibility(View.GONE);
            modelText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
        }
        showStep3();
    }


    /**
     * 部品を宣言
     */
    private void findViews() {
        // Each view is looked up once and kept in a field; setupTexts and adjustContentHeight both
        // use these fields, so onCreate must call this first.
        messageEdit = findViewById(R.id.device_register_user_msg_edit);
        noteEdit = findViewById(R.id.device_register_user_note_edit);
        registerButton = findViewById(R.id.device_register_user_btn);
        // Both buttons go to the same onClick, which tells them apart by view ID.
        registerButton.setOnClickListener(this::onClick);
        cancelButton = findViewById(R.id.device_register_user_cancel_btn);
        cancelButton.setOnClickListener(this::onClick);
        airNameEdit = findViewById(R.id.device_register_user_air_name_edit);
        devIdTitle = findViewById(R.id.device_register_user_dev_id_title);
        devIdText = findViewById(R.id.device_register_user_dev_id);
        airNameTitle = findViewById(R.id.device_register_owner_air_name_title);
        messageTitle = findViewById(R.id.device_register_user_msg_title);
        noteTitle = findViewById(R.id.device_register_user_note_title);
        modelText = findViewById(R.id.device_register_user_model);
        contentText = findViewById(R.id.device_register_user_content);
        contentArea = findViewById(R.id.device_register_user_content_area);
    }

    /**
     * 入力内容をチェックする
     */
    private boolean validateInput(String msg, String note, String airName) {
        // Checks stop at the first failure and show one message. The order is: airName empty,
        // airName blank, message empty, note empty, note blank, then the widths of airName (20),
        // message (1024) and note (30). Model code "101" uses showMessageOnly with T11001, T11009
        // and T11005; other models use showSimpleDialog with T0001, T0008 and T0005.
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        // The three error strings share a prefix built from TAG and differ only in the mapped key;
        // all three are built even when validation passes.
        String customError = errorMessageBuilder.buildInputErrorPrefix(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String spaceError = errorMessageBuilder.buildInputErrorPrefix(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        String textLengthError = errorMessageBuilder.buildInputErrorPrefix(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");

        //T0001
        if (TextUtils.isEmpty(airName)) {
            // For model code "101" the name field is called P1207 rather than its title key; the
            // message and note checks use the same label keys as their titles in setupTexts.
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11001", getLocalizedString("P1207"));
                showMessageOnly(msgText, customError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5706"));
                showSimpleDialog(msgText, customError);
            }
            return false;
        }
        //T0008
        if (CommonUtils.isBlankString(airName)) {
            // Text that is not empty but that CommonUtils.isBlankString judges blank gets the
            // all-space error instead of the required-field one; only airName and note go through
            // this check.
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11009", getLocalizedString("P1207"));
                showMessageOnly(msgText, spaceError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0008", getLocalizedString("P5706"));
                showSimpleDialog(msgText, spaceError);
            }
            return false;
        }
        //T0001
        if (TextUtils.isEmpty(msg)) {
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11001", getLocalizedString("P5720"));
                showMessageOnly(msgText, customError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5709"));
                showSimpleDialog(msgText, customError);
            }
            return false;
        }
        //T0001
        if (TextUtils.isEmpty(note)) {
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11001", getLocalizedString("P5722"));
                showMessageOnly(msgText, customError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0001", getLocalizedString("P5710"));
                showSimpleDialog(msgText, customError);
            }
            return false;
        }
        //T0008
        if (CommonUtils.isBlankString(note)) {
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11009", getLocalizedString("P5722"));
                showMessageOnly(msgText, spaceError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0008", getLocalizedString("P5710"));
                showSimpleDialog(msgText, spaceError);
            }
            return false;
        }
        //T0005
        if (CommonUtils.getDisplayWidth(airName) > 20) {
            if ("101".equals(getDeviceManager().getModelCode())) {
                // The limit is also passed as a format argument, so the message quotes the same
                // number the check uses.
                String msgText = LanguageManager.getInstance().formatString("T11005", getLocalizedString("P1207"), String.valueOf(20));
                showMessageOnly(msgText, textLengthError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0005", getLocalizedString("P5706"), String.valueOf(20));
                showSimpleDialog(msgText, textLengthError);
            }
            return false;
        }
        //T0005
        if (CommonUtils.getDisplayWidth(msg) > 1024) {
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11005", getLocalizedString("P5720"), String.valueOf(1024));
                showMessageOnly(msgText, textLengthError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0005", getLocalizedString("P5709"), String.valueOf(1024));
                showSimpleDialog(msgText, textLengthError);
            }
            return false;
        }
        //T0005
        if (CommonUtils.getDisplayWidth(note) > 30) {
            if ("101".equals(getDeviceManager().getModelCode())) {
                String msgText = LanguageManager.getInstance().formatString("T11005", getLocalizedString("P5722"), String.valueOf(30));
                showMessageOnly(msgText, textLengthError);
            } else {
                String msgText = LanguageManager.getInstance().formatString("T0005", getLocalizedString("P5710"), String.valueOf(30));
                showSimpleDialog(msgText, textLengthError);
            }
            return false;
        }
        return true;
    }


    /**
     * 端末保存およびホーム画面に遷移する
     */
    private void saveDeviceAndGoHome() {
        // The saved entity holds the GUID as a plain device GUID when no start page was given, and
        // as a hash GUID otherwise.
        DeviceIdEntity deviceEntity = new DeviceIdEntity();
        if (startPage == null) {
            deviceEntity.setDeviceGuid(registerDeviceGuid);
        } else {
            deviceEntity.setDeviceHashGuid(registerDeviceGuid);
        }
        // The current device is saved and the review operation count reset to 0 before the home
        // screen is started.
        PreferencesUtil.setCurrentRac(this, deviceEntity);
        finish();
        PreferencesUtil.setReviewOperateOnCount(this, 0);
        Bundle bundle = new Bundle();
        // Home is opened through startActivityClearTopWithBundle with jump flag 101 in its bundle.
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }


    /**
     * 高さを自動に合わせる
     */
    private void adjustContentHeight() {
        // 画面の高さ取得
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics gives the full display height including system bars; the dp margins below
        // are turned into pixels with the display density.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int contentTopMarginPx = (int) (24.0f * displayMetrics.density);
        int headerMarginBottomPx = (int) (40.0f * displayMetrics.density);
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height) + headerMarginBottomPx;
        int buttonMarginBottomPx = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);
        int buttonCancelMarginPx = getResources().getDimensionPixelSize(R.dimen.common_button_margin_cancel);
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height);
        // The button area allows for two buttons plus their margins, with the bottom margin
        // counted twice.
        int buttonAreaHeight = buttonMarginBottomPx + buttonCancelMarginPx + buttonMarginBottomPx + buttonHeight * 2;
        // 画面表示領域からヘッダー、ボタン分を除いた領域を最小領域とする
        int minHeight = screenHeight - contentTopMarginPx - headerHeight - buttonAreaHeight;
        // For example, with density 2, a 2000 px screen, header_height 112, bottom margin 32,
        // cancel margin 24 and button height 96: top margin 48, header 112+80=192, buttons
        // 32+24+32+192=280, so the minimum is 2000-48-192-280=1480 px.
        contentArea.setMinimumHeight(minHeight);
        // A listener is added to the root view on each call; it captures screenHeight,
        // headerHeight and buttonAreaHeight from that call.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Acts only when the earlier bounds had left and right both 0, as before a view's
                // first layout. It then uses the top of the visible display frame in place of the
                // fixed 24 dp margin.
                if (oldLeft == 0 && oldRight == 0) {
                    //キーボード表示と非表示の場合、領域を設定します。
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    contentArea.setMinimumHeight(screenHeight - rect.top - headerHeight - buttonAreaHeight);
                }
            }
        });
    }

    /**
     * クリックイベント
     */
    public void onClick(View v) {
        // When app.lockAction returns false the click is dropped and nothing below runs.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        int id = v.getId();
        //機器登録ボタン
        if (id == R.id.device_register_user_btn) {
            // The texts are passed to validateInput and to the request without trimming.
            String messageText = messageEdit.getText().toString();
            String noteText = noteEdit.getText().toString();
            String airNameText = airNameEdit.getText().toString();
            //入力項目チェック(テキストのバイト数及び必須項目チェック)
            if (validateInput(messageText, noteText, airNameText)) {
                // The progress dialog opened here is closed by whichever callback gets the result.
                progressDialog = showProgressDialog();
                String model;
                // Same model choice as in setupTexts, except that a missing settings map gives an
                // empty model, which keeps the request out of the "3" branch below.
                if (newV1Flag) {
                    model = AppState.getRequestClient().getThird();
                } else {
                    if (AppState.getSettingsMap() != null) {
                        model = (String) AppState.getSettingsMap().get("PARTID");
                    } else {
                        model = "";
                    }
                }
                PermissionRequest postRequest = new PermissionRequest(this);
                PermissionDeviceSendRequest postDeviceRequest = new PermissionDeviceSendRequest(this);
                // The final argument depends on the case. No start page sends "1". With a start
                // page, a non-empty model that does not start with "S-" on a device whose code is
                // not "101" sends "3"; model code "101" uses the device request with "101"; any
                // other case sends "4". For example, a start page with an empty model on another
                // code sends "4".
                if (startPage == null) {
                    postRequest.postPermission(registerDeviceGuid, airNameText, AppState.getCurrentGroup().getGroupId(), messageText,
                            noteText, "1");
                } else {
                    if (!TextUtils.isEmpty(model) && !model.startsWith("S-")
                            && !getDeviceManager().getModelCode().equals("101")) {
                        postRequest.postPermission(registerDeviceGuid, airNameText, AppState.getCurrentGroup().getGroupId(), messageText,
                                noteText, "3");
                    }
                    else {
                        if (getDeviceManager().getModelCode().equals("101")) {
                            postDeviceRequest.postPermission(registerDeviceGuid, airNameText, AppState.getCurrentGroup().getGroupId(), messageText,
                                    noteText, "101");
                        } else {
                            postRequest.postPermission(registerDeviceGuid, airNameText, AppState.getCurrentGroup().getGroupId(), messageText,
                                    noteText, "4");
                        }
                    }
                }
                // Listeners are set on both requests before either runs. Each one dismisses the
                // progress dialog, and on success logs a Register event with the device ID and
                // calls saveAndExit.
                postDeviceRequest.setListener(new ResponseCallback<Object>() {

                    @Override
                    public void onResult(ResultCode status, Object response) {
                        dismissProgressDialog();
                        if (ResultCode.SUCCESS == status) {
                            Bundle params = new Bundle();
                            params.putString("eventName", "Register");
                            params.putString("deviceId", getDeviceId(DeviceRegisterUserActivity.this));
                            logAnalyticsEvent(params);
                            saveAndExit(DeviceRegisterUserActivity.this);
                        } else {
                            // The device request builds its error from the request-error prefix
                            // plus lastErrorCode and uses handleServerErrorAlt. The permission
                            // request uses code E03 and handleServerErrorMessage.
                            String showingText = new ErrorMessageBuilder().buildRequestErrorPrefix(DeviceRegisterUserActivity.class.getSimpleName()) + AppConstants.lastErrorCode;
                            logSystemError(showingText);
                            handleServerErrorAlt(status, showingText);
                        }
                    }
                });
                postRequest.setListener(new ResponseCallback<Object>() {

                    @Override
                    public void onResult(ResultCode status, Object response) {
                        dismissProgressDialog();
                        if (ResultCode.SUCCESS == status) {
                            Bundle params = new Bundle();
                            params.putString("eventName", "Register");
                            params.putString("deviceId", getDeviceId(DeviceRegisterUserActivity.this));
                            logAnalyticsEvent(params);
                            saveAndExit(DeviceRegisterUserActivity.this);
                        } else {
                            String showingText = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, getLogTag(), AppConstants.lastErrorCode);
                            logSystemError(showingText);
                            handleServerErrorMessage(status, showingText);
                        }
                    }
                });
                // Which request runs depends only on the model code: "101" runs the device
                // request, and every other code runs the permission request.
                if (getDeviceManager().getModelCode().equals("101")) {
                    postDeviceRequest.execute();
                } else {
                    postRequest.execute();
                }
            }
        } else if (id == R.id.device_register_user_cancel_btn) {
            // Model code "101" opens the skill-unlink dialog; other codes open the logout dialog.
            if (getDeviceManager().getModelCode().equals("101")) {
                showSkillUnlinkDialog();
            } else {
                showLogoutDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_register_user);
        // This must come before setupTexts, which writes to the views and sizes the content area.
        findViews();
        Bundle extras = getIntent().getExtras();
        // Without extras all four fields keep their defaults: a null GUID and ID, no start page
        // and isNewV1 false.
        if (extras != null) {
            registerDeviceGuid = extras.getString("DEVICE_GUID", null);
            deviceId = extras.getString("DEVICE_ID", null);
            startPage = extras.getString("BUNDLE_KEY_START_PAGE", null);
            newV1Flag = extras.getBoolean("isNewV1", false);
        }
        // 端末情報を利用してテキストを変更
        setupTexts();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
