/*
 * Collects a device password (typed twice), validates it locally, then sends one of two device
 * registration requests and routes the user onward based on the outcome. submitRegistration picks
 * between a plain register request and an exchange request from three inputs: whether the module
 * info in AppState has a part id, which screen started this flow, and whether a scanned device
 * exists. It stores the hash GUID, the old device GUID and the password in fields, and the result
 * listeners read them later. onCreate must build both requests before any click, and the register
 * button stays disabled until the scroll conditions reported by the base class allow it.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.network.AppConstants;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2ModuleCommonDialog;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import app.errorcode.ErrorMessageBuilder;
import app.errorcode.ErrorCodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.AppState;

import app.network.ResultCode;

import request.DeviceRegisterRequest;

@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModuleAdaptorRegisterActivity extends V2GuidanceBaseActivity {

    private static final String TAG = BuiltInV2ModuleAdaptorRegisterActivity.class
            .getSimpleName();

    @BindView(R.id.builtin_v2_adapter_scroll)
    NestedScrollView builtinV2AdapterScroll;
    @BindView(R.id.builtin_v2_adapter_step_progress_view)
    BuiltInV2StepProgressView builtinV2AdapterStepProgressView;
    @BindView(R.id.builtin_v2_adapter_title_tv)
    TextView builtinV2AdapterTitleTv;
    @BindView(R.id.modelNumber_title_tv)
    TextView mModelNumberTitleTv;
    @BindView(R.id.modelNumber_tv)
    TextView mModelNumberTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.content_tv2)
    TextView mContentTv2;
    @BindView(R.id.pwd_title_tv)
    TextView mPwdTitleTv;
    @BindView(R.id.pwd_et)
    DeleteIconEditText mPwdEt;
    @BindView(R.id.reenter_pwd_title_tv)
    TextView mReenterPwdTitleTv;
    @BindView(R.id.reenterPwd_et)
    DeleteIconEditText mReenterPwdEt;
    @BindView(R.id.register_btn)
    AutoSizeTextView mRegisterBtn;

    /**
     * Two instances of the same request type, each with its own listener, so the result reaches
     * onRegisterResult or onExchangeResult depending on which instance submitRegistration
     * executed.
     */
    private DeviceRegisterRequest registerRequest;
    private DeviceRegisterRequest exchangeRegisterRequest;

    /**
     * submitRegistration writes these three fields just before a request runs, and the result
     * listeners read them to fill the next screen's extras, the exchange analytics event and the
     * saved device.
     */
    private String deviceHashGuid;
    private String deviceGuid;
    private String devicePassword;
    /**
     * Latches to true the first time the content is scrolled to the bottom and is never reset, so
     * scrolling back up does not disable the button again.
     */
    private boolean registerEnabled = false;

    @Override
    public void onScrolledToBottom(boolean enabled) {
        // Only a true value acts here; a false call leaves both the flag and the button unchanged.
        if(enabled){
            registerEnabled = true;
            mRegisterBtn.setEnabled(true);
        }
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The button is usable when the base class needs no scroll, or once onScrolledToBottom(true)
     * has fired.
     */
    @Override
    public void onScrollableChanged() {
        mRegisterBtn.setEnabled(!contentScrollable || registerEnabled);
    }

    @OnClick(R.id.register_btn)
    public void onClick(View view) {
        // When lockAction refuses, the click is dropped without validation or a request.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.register_btn) {

            if (validatePasswords(mPwdEt.getText().toString(), mReenterPwdEt.getText().toString())) {
                // The progress dialog is shown before the request is sent, and each result
                // listener dismisses it as its first step.
                progressDialog = showProgressDialog();
                submitRegistration();
            }
        }
    }

    /**
     * Re-reads the hash GUID from module info at submit time, overwriting any value taken from the
     * intent in onCreate.
     */
    private void submitRegistration() {
        deviceHashGuid = AppState.getModuleInfo().getHashGUID();
        devicePassword = mPwdEt.getText().toString();
        String partId = AppState.getInputPartId();
        DeviceEntity scandeviceInfo = AppState.getScannedDevice();
        // If module info already carries a part id, the plain register request is sent whatever
        // the start page; otherwise the start page decides.
        if (TextUtils.isEmpty(AppState.getModuleInfo().getPartId())) {
            if (AddNewAirConActivity.class.getSimpleName().equals(startPage) || BuiltInV2ModuleRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                // With no scanned device, a plain register request is sent; with one, the scanned
                // device's GUID and the typed part id are sent as an exchange.
                if (scandeviceInfo == null) {
                    registerRequest.setRegisterParams(deviceHashGuid, devicePassword, "3");
                    registerRequest.execute();
                } else {
                    deviceGuid = scandeviceInfo.getDeviceGuid();
                    exchangeRegisterRequest.setExchangeParams(deviceHashGuid, deviceGuid, devicePassword, partId);
                    exchangeRegisterRequest.execute();
                }
            }
            // Coming from the exchange screen, the device being replaced comes from AppState's
            // exchange device instead of a scan.
            if (BuiltInV2ModuleAdapterExchangeActivity.class.getSimpleName().equals(startPage)) {
                deviceGuid = AppState.getExchangeDevice().getDeviceGuid();
                exchangeRegisterRequest.setExchangeParams(deviceHashGuid, deviceGuid, devicePassword, partId);
                exchangeRegisterRequest.execute();
            }
        } else {
            registerRequest.setRegisterParams(deviceHashGuid, devicePassword, "3");
            registerRequest.execute();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_module_adaptor_register);
        ButterKnife.bind(this);
        initViews();
        bindScrollView(builtinV2AdapterScroll);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            // The value stored under the "partId" key fills deviceHashGuid; if the key is missing
            // or empty, the next check falls back to module info.
            deviceHashGuid = bundle.getString("partId", "");
        }
        if (TextUtils.isEmpty(deviceHashGuid)) {
            deviceHashGuid = AppState.getModuleInfo().getHashGUID();
        }
        registerRequest = new DeviceRegisterRequest(this, true);
        // Listeners are set once here; the lambdas call the private result handlers on this
        // activity.
        registerRequest.setOnResultListener((resultCode, registEntity) -> BuiltInV2ModuleAdaptorRegisterActivity.this.onRegisterResult(resultCode, registEntity));
        exchangeRegisterRequest = new DeviceRegisterRequest(this, true);
        exchangeRegisterRequest.setOnResultListener((resultCode, registEntity) -> BuiltInV2ModuleAdaptorRegisterActivity.this.onExchangeResult(resultCode, registEntity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both requests are cancelled whenever the activity pauses, and nothing in this class
        // re-sends them, so the user must tap register again after returning.
        if (registerRequest != null) {
            registerRequest.cancel();
        }
        if (exchangeRegisterRequest != null) {
            exchangeRegisterRequest.cancel();
        }
    }

    private void initViews() {
        setHeaderTitle(getLocalizedString("P30901"));
        // Marks steps 0 and 1 as done in the step indicator, so this screen appears as the third
        // step.
        Set<Integer> completedSteps = new HashSet<>();
        completedSteps.add(0);
        completedSteps.add(1);
        builtinV2AdapterStepProgressView.setCompletedSteps(completedSteps);
        builtinV2AdapterTitleTv.setText(getLocalizedString("P30902"));
        builtinV2AdapterTitleTv.setTypeface(getMediumTypeface());
        mRegisterBtn.setTypeface(getMediumTypeface());
        mModelNumberTitleTv.setText(getLocalizedString("P30903"));
        // A null module info is treated like an empty part id, so the model number shown falls
        // back to the part id typed on the previous screen.
        String partId = AppState.getModuleInfo() == null ? "" : AppState.getModuleInfo().getPartId();

        mModelNumberTv.setText(TextUtils.isEmpty(partId) ? AppState.getInputPartId() : partId);
        mContentTv.setText(getLocalizedString("P30904"));
        mContentTv2.setText(getLocalizedString("P30905"));
        mPwdTitleTv.setText(getLocalizedString("P30906"));
        mReenterPwdTitleTv.setText(getLocalizedString("P30907"));
        mPwdEt.setHint(getLocalizedString("P30906"));
        mReenterPwdEt.setHint(getLocalizedString("P30907"));
        mRegisterBtn.setText(getLocalizedString("P30908"));
        mPwdEt.setEmojiEdit(false);
        mReenterPwdEt.setEmojiEdit(false);

        setupBaseViews();
    }

    /**
     * The checks run in a fixed order, and the first failure shows its dialog and returns false:
     * empty password, empty confirmation, invalid characters in either, then length or disallowed
     * characters in either, and finally a mismatch. All of these record the first-password error
     * location except the mismatch, which builds its own location only for the dialog.
     */
    private boolean validatePasswords(String password, String confirmPassword) {
        String location = new ErrorMessageBuilder().buildLocation(
                ErrorCodes.E01, this.getClass().getSimpleName(),"ERROR_KEY_DEVICE_PASSWORD_FIRST");
        setErrorLocation(location);
        if (TextUtils.isEmpty(password)) {
            showErrorDialog(location, getLocalizedString("T0001", getLocalizedString("P3703")));
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            showErrorDialog(location, getLocalizedString("T0001", getLocalizedString("P3705")));
            return false;
        }

        if(!CommonUtils.isValidCharacters(password)) {
            showErrorDialog(location, getLocalizedString("T0010"));
            return false;
        }

        if(!CommonUtils.isValidCharacters(confirmPassword)) {
            showErrorDialog(location, getLocalizedString("T0010"));
            return false;
        }

        // The length must be 8 to 15 inclusive; for example, an 8-character password passes, while
        // 7 or 16 characters fail with the same message.
        if ((CommonUtils.hasInvalidPasswordChar(password)) || (password.length() < 8 || password.length() > 15)) {
            showErrorDialog(location, getLocalizedString("T0003", getLocalizedString("P9002"), "8", "15"));
            return false;
        }

        if ((CommonUtils.hasInvalidPasswordChar(confirmPassword)) || (confirmPassword.length() < 8 || confirmPassword.length() > 15)) {
            showErrorDialog(location, getLocalizedString("T0003", getLocalizedString("P9003"), "8", "15"));
            return false;
        }

        // The two entries are compared only after each one has passed every check on its own.
        if (!password.equals(confirmPassword)) {
            location = new ErrorMessageBuilder().buildLocation(
                    ErrorCodes.E01, this.getClass().getSimpleName(), "ERROR_KEY_DEVICE_PASSWORD_SECOND");
            showErrorDialog(location, getLocalizedString("T0006"));
            return false;
        }

        return true;
    }

    /**
     * Execute command complete listener
     */
    private void onRegisterResult(ResultCode resultCode, CommonResultEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            final Bundle extras = new Bundle();
            if (entity.getResult().intValue() == 0) {
                extras.putString("DEVICE_ID", deviceHashGuid);
                extras.putString("DEVICE_PWD", devicePassword);
                startActivityForResultWithBundle(BuiltInV2ModuleOwnerRegisterActivity.class, extras, 2024);
            } else {
                extras.putString("DEVICE_ID", deviceHashGuid);
                extras.putString("DEVICE_PWD", devicePassword);
                startActivityForResultWithBundle(BuiltInV2ModuleUserRegisterActivity.class, extras, 2024);
            }
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
            // The location is the E03 prefix for this screen followed by the last error code kept
            // in AppConstants.
            String location = new ErrorMessageBuilder().buildLocationPrefix(
                    ErrorCodes.E03, this.getClass().getSimpleName()) + AppConstants.lastErrorCode;
            setErrorLocation(location);
            // The left button only closes the dialog; the right button opens the AC initialization
            // screen and passes the same start page on.
            showConfirmDialog(
                location,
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
                        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
                        startActivityWithBundle(BuiltInV2ModuleAcInitializationActivity.class, bundle);
                    }
                });
        } else {
            // Every other result code goes to the base class's shared error handling.
            handleRequestError(resultCode);
        }
    }

    /**
     * Execute command complete listener
     */
    private void onExchangeResult(ResultCode resultCode, CommonResultEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            Bundle bundle = new Bundle();
            bundle.putString("eventName", "exchange");
            bundle.putString("newDeviceId", deviceHashGuid);
            bundle.putString("oldDeviceId", deviceGuid);
            logAnalyticsEvent(bundle);
            HashMap<String, String> params = new HashMap<>();
            params.put("newDeviceId", deviceHashGuid);
            params.put("oldDeviceId", deviceGuid);
            getEventTracker().track(CommonUtils.createEvent("exchange", params, getEventContext()).build());

            // Reuses the stored exchange device if one exists, otherwise creates a new entity; the
            // new hash GUID is set on it before it is saved to preferences and AppState.
            DeviceIdEntity deviceIdInfo = AppState.getExchangeDevice() != null
                ? AppState.getExchangeDevice()
                : new DeviceIdEntity();
            deviceIdInfo.setDeviceHashGuid(deviceHashGuid);
            PreferencesUtil.setCurrentRac(this, deviceIdInfo);
            AppState.setExchangeDevice(deviceIdInfo);
            openActivity(BuiltInV2ModuleOwnerLoginEndActivity.class);
        }  else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
            String location = new ErrorMessageBuilder().buildLocationPrefix(
                    ErrorCodes.E03, this.getClass().getSimpleName()) + AppConstants.lastErrorCode;
            setErrorLocation(location);
            showConfirmDialog(
                location,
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
                        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
                        startActivityWithBundle(BuiltInV2ModuleAcInitializationActivity.class, bundle);
                    }
                });
        } else {
            handleRequestError(resultCode);
        }
    }
}
