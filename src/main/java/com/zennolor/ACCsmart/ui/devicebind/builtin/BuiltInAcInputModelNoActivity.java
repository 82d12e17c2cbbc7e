/*
 * Collects an air conditioner's module model number, checks it locally, then asks the server to
 * check it before the built-in adapter registration flow continues. onCreate reads the start page
 * and two flags from the intent, binds the views, and creates one DeviceModelCheckRequest whose
 * listener passes the reply to handleRegisterResult. The Next button runs validateInput, then
 * sends the model number with a device ID. That ID comes either from the request client or from
 * the settings map that the search-result screen stored in AppState. After the server accepts the
 * number, new V1 devices may need a group-size lookup (handleGroupListResult) before adapter
 * registration opens; other devices go straight to a status confirmation screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceModelCheckRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcStatusConfirmation1Activity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

public class BuiltInAcInputModelNoActivity extends GuidanceBaseActivity {
    private static final String logTag = "BuiltInAcInputModelNoActivity";

    TextView contentText;
    TextView deviceNameText;
    TextView labelText;
    DeleteIconEditText modelNumberInput;
    Button nextButton;
    /**
     * Read from AppState in onCreate. For non-V1 devices its "COMMID" entry is the device ID sent
     * with the model check, so it must hold that key when Next is pressed.
     */
    private Map commInfo;
    private DeviceModelCheckRequest registerRequest;
    private String startPage;
    private boolean fromWired;
    private boolean isNewV1;

    /**
     * Sets the texts by localized key and, depending on which screen started the flow, prefills
     * the device name and model number. It needs startPage already read from the intent, which
     * onCreate does first.
     */
    private void initViews() {
        setHeaderTitle(getLocalizedString("P7206"));
        contentText.setText(getLocalizedString("P7201"));
        labelText.setText(getLocalizedString("P7203"));
        nextButton.setText(getLocalizedString("P7204"));
        nextButton.setOnClickListener(this::onClick);
        modelNumberInput.setHint(getLocalizedString("P7203"));
        modelNumberInput.setEmojiEdit(false);

        // For these start pages the device comes from AppState's selected device. The PCB
        // repairing screen sets it to the tapped device, or to null when the user chose to
        // register a new one.
        if (AddNewAirConActivity.class.getSimpleName().equals(startPage) ||
                BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage)) {
            DeviceEntity selectedDevice = AppState.getSelectedDevice();
            if (selectedDevice == null) {
                // No device was picked, so a localized placeholder is shown as the name and the
                // model field stays empty for the user to fill.
                deviceNameText.setText(getLocalizedString("P7202"));
            } else {
                deviceNameText.setText(selectedDevice.getDeviceName());
                modelNumberInput.setText(selectedDevice.getDeviceModuleNumber());
            }
        }
        // An adapter exchange works on the current RAC in AppState, so its saved name and model
        // number are shown.
        if (BuiltInAdapterExchangeActivity.class.getSimpleName().equals(startPage)) {
            deviceNameText.setText(AppState.getCurrentRac().getDeviceName());
            modelNumberInput.setText(AppState.getCurrentRac().getDeviceModuleNumber());
        }
        showStep2();
        applyTypeface();
    }
    /**
     * The checks run in order and stop at the first failure, which shows a close dialog and
     * returns false. Only the empty case has its own title key and code; the other three share one
     * title and code, so the user sees the same message for each of them.
     */
    private boolean validateInput() {
        String inputValue = modelNumberInput.getText().toString();

        // モジュール型番未入力
        if (TextUtils.isEmpty(inputValue)) {
            String errorMsg = new ErrorMessageBuilder()
                    .buildErrorCode(ErrorCodes.E01, logTag, 1501);
            String title = LanguageManager.getInstance().formatString("T7201");
            showCloseDialog(title, errorMsg, null);
            return false;
        }
        if (CommonUtils.isBlankString(inputValue)) {
            String errorMsg = new ErrorMessageBuilder()
                    .buildErrorCode(ErrorCodes.E01, logTag, 1503);
            String title = LanguageManager.getInstance().formatString("T7202");
            showCloseDialog(title, errorMsg, null);
            return false;
        }
        if (CommonUtils.containsInvalidAsciiChars(inputValue)) {
            String errorMsg = new ErrorMessageBuilder()
                .buildErrorCode(ErrorCodes.E01, logTag, 1503);
            String title = LanguageManager.getInstance().formatString("T7202");
            showCloseDialog(title, errorMsg, null);
            return false;
        }
        // 型番の長さが 20 を超える場合
        if (inputValue.length() > 20) {
            String errorMsg = new ErrorMessageBuilder()
                .buildErrorCode(ErrorCodes.E01, logTag, 1503);
            String title = LanguageManager.getInstance().formatString("T7202");
            showCloseDialog(title, errorMsg, null);
            return false;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        registerRequest.cancelRequests();
    }
    /**
     * Ignores the tap when app.lockAction returns false. Only the Next button with valid input
     * sends a request, and its progress dialog stays up until handleRegisterResult dismisses it.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + logTag)) {
            return;
        }
        if (v.getId() == R.id.builtin_input_model_btn_next && validateInput()) {
            progressDialog = showProgressDialog();
            String modelNo = modelNumberInput.getText().toString();

            String deviceId;
            // New V1 devices take their ID from the second value of the request client; other
            // devices use the "COMMID" of the device chosen on the search-result screen.
            if (isNewV1) {
                // 新規V1デバイス
                deviceId = AppState.getRequestClient().getSecond();
            } else {
                deviceId = (String) commInfo.get("COMMID");
            }

            // モジュール型番チェックをリクエスト
            registerRequest.checkModelNumber(modelNo, deviceId);
            registerRequest.execute();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_input_model_no);
        contentText = findViewById(R.id.builtin_input_model_content);
        deviceNameText = findViewById(R.id.builtin_input_model_dev_name);
        labelText = findViewById(R.id.builtin_input_model_label);
        modelNumberInput = findViewById(R.id.builtin_input_model_no);
        nextButton = findViewById(R.id.builtin_input_model_btn_next);
        // The extras must be present. startPage drives prefilling in initViews, fromWired picks
        // the status screen, and isNewV1 picks the device ID source and the path after the check;
        // both flags default to false.
        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        fromWired = extras.getBoolean("isFromWired", false);
        isNewV1 = extras.getBoolean("isNewV1", false);
        // The login name is cleared here and set again to the entered model number only after the
        // server accepts it, just before the next screen opens.
        AppState.setLoginName(null);
        commInfo = AppState.getSettingsMap();
        initViews();
        // register request
        registerRequest = new DeviceModelCheckRequest(this);
        registerRequest.setListener((resultCode, response) -> {
            handleRegisterResult(resultCode, (CommonResultEntity)response);
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A transport success with result 0 means the number was accepted. Any other result shows a
     * failure dialog whose OK only closes it, leaving the user here to retry. Transport errors are
     * logged with the last error code and passed to handleServerErrorMessage.
     */
    private void handleRegisterResult(ResultCode resultCode, CommonResultEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            int result = entity.getResult().intValue();
            if (result == 0) {
                if (this.isNewV1) {
                    progressDialog = showProgressDialog();
                    // An adapter exchange skips the device-count check and opens adapter
                    // registration directly, passing on the start page and the V1 flag.
                    if (BuiltInAdapterExchangeActivity.class.getSimpleName().equals(startPage)) {
                        AppState.setLoginName(this.modelNumberInput.getText().toString());

                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        bundle.putBoolean("isNewV1", isNewV1);
                        startActivityForResultWithBundle(BuiltInAcAdapterRegisterActivity.class, bundle, 2023);
                    } else {
                        // 群情報取得リクエスト発行
                        GroupListRequest request = new GroupListRequest(this);
                        request.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
                        request.execute();
                        request.setListener((code, groupEntity) -> handleGroupListResult(code, (GroupListEntity) groupEntity));
                    }
                } else {
                    // Non-V1 devices store the model number as the login name and move on to
                    // status confirmation, using the wired variant when the flow came from a wired
                    // search.
                    AppState.setLoginName(this.modelNumberInput.getText().toString());

                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", this.startPage);
                    startActivityForResultWithBundle(
                            fromWired ? BuiltInWiredAcStatusConfirmation1Activity.class : BuiltInAcStatusConfirmationActivity.class,
                            bundle, 2023);
                }
            } else {
                String errorMessage = new ErrorMessageBuilder()
                        .buildErrorCode(ErrorCodes.E01, logTag, 1503);
                logSystemError(errorMessage);
                showCloseDialog(getLocalizedString("T7203"), errorMessage, new RegisterFailDismissListener(this));
            }
        } else {
            // エラーが発生したことをユーザーに通知する
            String errorMessage = new ErrorMessageBuilder()
                    .buildErrorCode(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            handleServerErrorMessage(resultCode, errorMessage);
        }
    }
    /**
     * The first group in the reply is saved as the current group. Its devices count once and its
     * pairings twice. For example, 12 devices and 3 pairings give 18, which is under 20, so
     * registration proceeds; 12 devices and 4 pairings give 20, which shows the limit dialog. An
     * empty group list leaves the count at 0, so registration proceeds.
     */
    private void handleGroupListResult(ResultCode resultCode, GroupListEntity entity) {
        dismissProgressDialog();

        if (ResultCode.SUCCESS == resultCode) {
            GroupEntity group = null;
            if (entity.getGroupList().size() > 0) {
                group = entity.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(this, group);
            }
            int count = 0;
            if (null != group) {
                count = group.getDeviceList().size();
                count += group.getPairingList().size() * 2;
            }

            // 20台のエアコンには達していません
            if (count < 20) {
                AppState.setLoginName(this.modelNumberInput.getText().toString());

                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", this.startPage);
                bundle.putBoolean("isNewV1", this.isNewV1);
                startActivityForResultWithBundle(BuiltInAcAdapterRegisterActivity.class, bundle, 2023);
            } else {
                // ユーザーは20台のエアコンに達しています
                dismissProgressDialog();
                String errorMessage = new ErrorMessageBuilder()
                        .buildErrorCode(ErrorCodes.E01, logTag, 1506);
                logSystemError(errorMessage);
                showCloseDialog(getLocalizedString("T3801"), errorMessage, new TooManyDevicesDismissListener(this));
            }
        } else {
            // 群情報取得エラー
            dismissProgressDialog();
            // エラーが発生したことをユーザーに通知する
            String errorMessage = new ErrorMessageBuilder()
                    .buildErrorCode(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            // A parameter-check failure replaces the generic server message with the log-tag
            // prefix plus the mapped parameter-check message.
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                // リクエストパラメータチェックに失敗しました
                ErrorMessageBuilder builder = new ErrorMessageBuilder();
                String message = builder.buildErrorPrefix(logTag);
                ErrorCodeMapper mapper = new ErrorCodeMapper();
                String mapped = mapper.getErrorMessage("ERROR_KEY_PARAMETER_CHECK_FAILED");
                errorMessage = message + mapped;
            }
            logSystemError(errorMessage);
            handleServerErrorMessage(resultCode, errorMessage);
        }
    }
    /**
     * Only when the stored language name is "my" do the texts, the button and the input switch to
     * the regular typeface; otherwise the layout's font stays.
     */
    private void applyTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            labelText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            modelNumberInput.setTypeface(getRegularTypeface());
            deviceNameText.setTypeface(getRegularTypeface());
        }
    }
}
