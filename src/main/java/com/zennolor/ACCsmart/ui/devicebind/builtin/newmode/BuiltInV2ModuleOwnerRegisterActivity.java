/*
 * Collects a name for a device, registers it under the current group, and then moves on to the
 * login-end screen. setupViews reads the device id, password and start page from the launching
 * intent and picks the part id. onClick validates the typed name and hands all values to a
 * RegisterPresenter, and handleRegisterResult receives the outcome. The register button is gated
 * by scrolling: while the content can scroll, it stays disabled until onScrolledToBottom reports
 * success. onPause cancels any pending request.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2ModuleCommonDialog;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import java.util.HashMap;
import java.util.HashSet;

import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.ResultCode;

import registration.RegisterPresenter;

@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModuleOwnerRegisterActivity extends V2GuidanceBaseActivity {
    private static final String TAG = BuiltInV2ModuleOwnerRegisterActivity.class.getSimpleName();
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_AIR_NAME_ET)
    DeleteIconEditText mAirNameEt;
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_AIR_NAME_TV)
    TextView mAirNameTitleTv;
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_CONTENT_TV)
    TextView mContentTv;
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_BUTTON)
    AutoSizeTextView mRegisterBtn;
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_MODEL_NAME_TV)
    TextView mModelTitleTv;
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_MODEL_NUMBER_TV)
    TextView mModelTv;
    @BindView(R.id.BUILTIN_V2_OWNER_REGISTER_TITLE_TV)
    TextView mTitleTv;
    @BindView(R.id.BUILTIN_V2_DEVICE_REGISTER_OWNER_STEP_PROGRESS_VIEW)
    BuiltInV2StepProgressView v2DeviceRegisterOwnerStepProgressView;
    /**
     * Null when the launching intent carried no extras or no DEVICE_ID entry; passed to the
     * presenter and stored as the current device on success.
     */
    private String deviceId;
    private String devicePwd;
    /**
     * Taken from the model info in AppState, or the default part id when that is empty; shown in
     * mModelTv and sent with the register request.
     */
    private String partId;
    private RegisterPresenter presenter;
    /**
     * Latches true once the user has scrolled to the bottom; nothing here sets it back to false.
     */
    private boolean registerAllowed = false;

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P31001"));
        mTitleTv.setText(getLocalizedString("P31002"));
        mAirNameTitleTv.setText(getLocalizedString("P31005"));
        mModelTitleTv.setText(getLocalizedString("P31003"));
        mContentTv.setText(getLocalizedString("P31004"));
        mRegisterBtn.setText(getLocalizedString("P31006"));
        mTitleTv.setTypeface(getMediumTypeface());
        mRegisterBtn.setTypeface(getMediumTypeface());
        mAirNameEt.setHint(getLocalizedString("P31005"));
        mAirNameEt.setEmojiEdit(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceId = extras.getString("DEVICE_ID", null);
            devicePwd = extras.getString("DEVICE_PWD", null);
            // startPage is an inherited field; it is handed back later when the user leaves
            // through the not-allowed dialog.
            startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }

        partId = AppState.getModelInfo().getPartId();
        // TextUtils.isEmpty covers both null and "", so either one falls back to the default part
        // id.
        if (TextUtils.isEmpty(partId)) {
            partId = AppState.getDefaultPartId();
        }
        mModelTv.setText(partId);
    }

    /**
     * Checks run in order: empty, invalid characters, then a length over 20 as counted by
     * CommonUtils.getLength. Only the first failing rule is shown, and false is returned.
     */
    private boolean validateDeviceName(String deviceName) {
        ErrorMessageBuilder errorFormatter = new ErrorMessageBuilder();
        // The key ties the message to this class and the device-name field, so clearing it first
        // removes any error left from an earlier attempt before the new checks run.
        String errorCode = errorFormatter.buildErrorKey(ErrorCodes.E01, getClass().getSimpleName(), "ERROR_KEY_DEVICE_NAME");
        clearErrorMessage(errorCode);

        if (TextUtils.isEmpty(deviceName)) {
            String fieldName = getLocalizedString("P5606");
            String errorTitle = LanguageManager.getInstance().getMessage("T0001", fieldName);
            showErrorMessage(errorCode, errorTitle);
            return false;
        } else if (CommonUtils.containsInvalidChar(deviceName)) {
            String fieldName = getLocalizedString("P5606");
            String errorTitle = LanguageManager.getInstance().getMessage("T0008", fieldName);
            showErrorMessage(errorCode, errorTitle);
            return false;
        } else if (CommonUtils.getLength(deviceName) > 20) {
            String fieldName = getLocalizedString("P5606");
            String errorTitle = LanguageManager.getInstance().getMessage("T0005", fieldName, String.valueOf(20));
            showErrorMessage(errorCode, errorTitle);
            return false;
        }
        return true;
    }

    private void handleRegisterResult(ResultCode result, Object data) {
        // The progress dialog opened in onClick is dismissed first, whatever the outcome.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            Bundle extras = new Bundle();
            extras.putString("eventName", "Register");
            extras.putString("deviceId", deviceId);
            logAnalyticsEvent(extras);
            HashMap<String, String> screenNameExtra = new HashMap<>();
            screenNameExtra.put("deviceId", deviceId);
            // A second analytics record goes through the tracker with the same device id and the
            // current screen name.
            getAnalyticsTracker().send(CommonUtils.buildEventParams("Register", screenNameExtra, getScreenName()).build());
            navigateToLoginEnd();
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == result) {
            // The left button only closes the dialog, leaving the user on this screen to retry;
            // the right button returns to the start page.
            showCommonDialog(
                    getLocalizedString("E0022"),
                    new BuiltInV2ModuleCommonDialog.ActionListener() {
                        @Override
                        public void onLeftButtonClick(BuiltInV2ModuleCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClick(BuiltInV2ModuleCommonDialog dialog) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // The start page is sent back under BUNDLE_KEY_START_PAGE, a different
                            // key from the BUNDLE_KEY_START_PAGE_V2 it was read from.
                            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                            backToStartPage(bundle);
                        }
                    }
            );
        } else {
            handleRequestError(result);
        }
    }

    private void navigateToLoginEnd() {
        DeviceIdEntity entity = new DeviceIdEntity();
        entity.setDeviceHashGuid(deviceId);
        // The device is saved as the current one before the next screen opens, with its hash guid
        // set to the registered device id.
        PreferencesUtil.setCurrentRac(this, entity);
        openActivity(BuiltInV2ModuleOwnerLoginEndActivity.class);
    }

    @Override
    public void onScrollableChanged() {
        // Enabled when the content fits without scrolling, or once the user has reached the
        // bottom; for example, scrollable content with registerAllowed still false keeps the
        // button disabled.
        mRegisterBtn.setEnabled(!contentScrollable || registerAllowed);
    }

    @OnClick({R.id.BUILTIN_V2_OWNER_REGISTER_BUTTON})
    public void onClick(View view) {
        // When lockAction refuses, the click is ignored.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.BUILTIN_V2_OWNER_REGISTER_BUTTON) {
            String deviceName = mAirNameEt.getText().toString();
            if (validateDeviceName(deviceName)) {
                // Kept in progressDialog so that handleRegisterResult can dismiss it.
                progressDialog = showProgressDialog();
                // The group id comes from the current group in AppState. "3" is passed
                // as is.
                presenter.setRegisterParams(deviceId, deviceName, AppState.getCurrentGroup().getGroupId(), devicePwd, "3", partId);
                presenter.execute();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.builtin_v2_module_owner_register);
        ButterKnife.bind(this);
        setupViews();
        HashSet<Integer> selectedIndexSet = new HashSet<>();
        selectedIndexSet.add(Integer.valueOf(0));
        selectedIndexSet.add(Integer.valueOf(1));
        selectedIndexSet.add(Integer.valueOf(2));
        v2DeviceRegisterOwnerStepProgressView.setSelectedIndexSet(selectedIndexSet);
        presenter = new RegisterPresenter(this);
        // The listener is set here in onCreate, before any click can call execute, so results of
        // execute are routed to handleRegisterResult.
        presenter.setResultListener(this::handleRegisterResult);
        mAirNameEt.setEmojiEdit(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            // presenter is null only if onCreate did not get as far as creating it.
            presenter.cancel();
        }
    }

    @Override
    public void onScrolledToBottom(final boolean success) {
        // A false report leaves the button state unchanged.
        if (success) {
            registerAllowed = true;
            mRegisterBtn.setEnabled(true);
        }
    }
}
