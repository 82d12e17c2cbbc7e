/*
 * Registration screen of the guided flow. It reads a device id from the launching intent, lets the
 * user enter a name, a message and a note, checks them, and sends a RegisterRequest with the
 * current group id. A progress dialog stays up until onRegisterResult. On success it logs two
 * analytics events, saves the device id in preferences, and opens
 * BuiltInV2ModuleUserLoginEndActivity; any other result goes to the base class's error handling.
 * The register button's enabled state is driven by the scroll callbacks from the base class,
 * through the registrationReady flag.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.zennolor.ACCsmart.utils.AppState;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.ResultCode;

import api.RegisterRequest;

/**
 * The suppression covers the switch in onClick, which uses an R.id value as a case label.
 */
@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModuleUserRegisterActivity extends V2GuidanceBaseActivity {

    /**
     * Put into the lockAction message so the lock can be traced to this screen.
     */
    private static final String logTag = BuiltInV2ModuleUserRegisterActivity.class.getSimpleName();

    @BindView(R.id.v2_device_register_user_step_progress)
    BuiltInV2StepProgressView v2DeviceRegisterUserStepProgress;

    @BindView(R.id.mContentTv)
    TextView mContentTv;

    @BindView(R.id.mTitleTv)
    TextView mTitleTv;

    @BindView(R.id.mAirNameTitleTv)
    TextView mAirNameTitleTv;

    @BindView(R.id.mAirNameEt)
    DeleteIconEditText mAirNameEt;

    @BindView(R.id.mAirModelTv)
    TextView mAirModelTv;

    @BindView(R.id.mMsgTitleTv)
    TextView mMsgTitleTv;

    @BindView(R.id.mMessageEt)
    DeleteIconEditText mMessageEt;

    @BindView(R.id.mNoteTitleTv)
    TextView mNoteTitleTv;

    @BindView(R.id.mNoteEt)
    DeleteIconEditText mNoteEt;

    @BindView(R.id.mRegisterBtn)
    Button mRegisterBtn;

    @BindView(R.id.device_register_user_dev_model_title)
    TextView deviceRegisterUserDevModelTitle;

    @BindView(R.id.v2_device_register_user_scroll)
    NestedScrollView v2DeviceRegisterUserScroll;


    /**
     * Taken from the "DEVICE_ID" extra; stays null if there are no extras or the key is absent. It
     * goes into the request, both analytics events and the saved DeviceIdEntity.
     */
    private String deviceId;
    /**
     * Only onScrolledToBottom(true) ever sets this, and nothing clears it. onScrolledToBottom(false)
     * leaves both this flag and the button unchanged.
     */
    private boolean registrationReady = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_module_user_register);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras, neither deviceId nor startPage is assigned here.
        if (bundle != null) {
            deviceId = bundle.getString("DEVICE_ID");
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2");
        }

        // Gives the scroll view to the base class; the onScrollableChanged and onScrolledToBottom
        // overrides below are what enable or disable the register button.
        setupScrollView(v2DeviceRegisterUserScroll);

        setupViews();
    }

    /**
     * Setup main views
     */
    private void setupViews() {

        setTitleText(getLocalizedString("P31101"));

        // setup progress
        Set<Integer> stepIndexSet = new HashSet<>();
        stepIndexSet.add(0);
        stepIndexSet.add(1);
        stepIndexSet.add(2);
        v2DeviceRegisterUserStepProgress.setSelectedIndexSet(stepIndexSet);

        mTitleTv.setText(getLocalizedString("P31102"));
        mTitleTv.setTypeface(getMediumTypeface());

        mRegisterBtn.setTypeface(getMediumTypeface());

        deviceRegisterUserDevModelTitle.setText(getLocalizedString("P31103"));

        mContentTv.setText(getLocalizedString("P31104"));

        mAirNameTitleTv.setText(getLocalizedString("P31105"));
        mAirNameEt.setHint(getLocalizedString("P31105"));

        mMsgTitleTv.setText(getLocalizedString("P31106"));

        mNoteTitleTv.setText(getLocalizedString("P31107"));
        mNoteEt.setHint(getLocalizedString("P31107"));
        mMessageEt.setHint(getLocalizedString("P31109"));
        mRegisterBtn.setText(getLocalizedString("P31108"));

        mAirNameEt.setEmojiEdit(false);
        mMessageEt.setEmojiEdit(false);
        mNoteEt.setEmojiEdit(false);

        // TextUtils.isEmpty is true for both null and "", so a device without a part id shows the
        // default model instead.
        String partId = AppState.getCurrentDevice().getPartId();
        mAirModelTv.setText(TextUtils.isEmpty(partId)? AppState.getDefaultModel():partId);
    }

    /**
     * Validate inputs
     *
     * @param msg msg
     * @param note note
     * @param name name
     * @return true or false
     */
    private boolean validateInputs(String msg, String note, String name) {
        // The error tag is built and set before any check, so it is set even when every input
        // passes. Checks run in a fixed order and only the first failure is shown; for example, an
        // empty name with an empty note reports T10004 for the name label P18307 only.
        ErrorMessageBuilder mErrorFormatter = new ErrorMessageBuilder();
        String errorTag = mErrorFormatter.buildErrorTag(ErrorCodes.E01
            , BuiltInV2ModuleUserRegisterActivity.this.getClass().getSimpleName()
            , "ERROR_KEY_DEVICE_REGISTER_INFO");
        setErrorTag(errorTag);
        // TextUtils.isEmpty only tests for null or zero length, so a name of spaces gets past this
        // check and goes on to containsInvalidChars.
        if (TextUtils.isEmpty(name)) {
            String desCode = "T10004";
            String param1 = getLocalizedString("P18307");
            String message = LanguageManager.getInstance().formatMessage(desCode, param1);
            showErrorMessage(errorTag, message);
            return false;
        } else if (CommonUtils.containsInvalidChars(name)) {
            String desCode = "T10008";
            String param1 = getLocalizedString("P18307");
            String message = LanguageManager.getInstance().formatMessage(desCode, param1);
            showErrorMessage(errorTag, message);
            return false;
        } else if (TextUtils.isEmpty(msg)) {
            String desCode = "T10004";
            String param1 = getLocalizedString("P18405");
            String message = LanguageManager.getInstance().formatMessage(desCode,param1);
            showErrorMessage(errorTag, message);
            return false;
        } else if (TextUtils.isEmpty(note)) {
            String desCode = "T10004";
            String param1 = getLocalizedString("P18406");
            String message = LanguageManager.getInstance().formatMessage(desCode,param1);
            showErrorMessage(errorTag, message);
            return false;
        } else if (CommonUtils.containsInvalidChars(note)) {
            String desCode = "T10008";
            String param1 = getLocalizedString("P18406");
            String message = LanguageManager.getInstance().formatMessage(desCode, param1);
            showErrorMessage(errorTag, message);
            return false;
        }
        // The limits are 20 for the name, 1024 for the message and 30 for the note, measured with
        // CommonUtils.getTextLength. A 21-long name fails with T10007 and "20". If the message is
        // also empty, T10004 for the message is reported first.
        if (CommonUtils.getTextLength(name) > 20) {
            String param1 = getLocalizedString("P18307");
            String message = LanguageManager.getInstance().formatMessage("T10007", param1, String.valueOf(20));
            showErrorMessage(errorTag, message);
            return false;
        }
        if (CommonUtils.getTextLength(msg) > 1024) {
            String param1 = getLocalizedString("P18405");
            String message = LanguageManager.getInstance().formatMessage("T10007", param1, String.valueOf(1024));
            showErrorMessage(errorTag, message);
            return false;
        }
        if (CommonUtils.getTextLength(note) > 30) {
            String param1 = getLocalizedString("P18406");
            String message = LanguageManager.getInstance().formatMessage("T10007", param1, String.valueOf(30));
            showErrorMessage(errorTag, message);
            return false;
        }

        return true;
    }

    @OnClick({R.id.mRegisterBtn})
    public void onClick(View v) {
        String logMessage = "button click" + " @" + logTag;
        if (!app.lockAction(this, logMessage)) {
            return;
        }
        switch (v.getId()) {
            case R.id.mRegisterBtn:
                // All three fields are read at click time, so validation and the request always
                // use what is on screen at the moment of the tap.
                String msg = mMessageEt.getText().toString();
                String note = mNoteEt.getText().toString();
                String name = mAirNameEt.getText().toString();

                if (!validateInputs(msg,note,name)){
                    return;
                }
                // Shown only after validation passes; onRegisterResult dismisses it for both
                // success and failure.
                progressDialog = showProgressDialog();

                RegisterRequest request = new RegisterRequest(BuiltInV2ModuleUserRegisterActivity.this);
                // The group id is read from AppState when the button is clicked, not
                // when the screen is created.
                request.setRegisterParams(this.deviceId
                    ,name
                    ,AppState.getCurrentGroup().getGroupId()
                    ,msg
                    ,note, "3");
                // The result comes back through this callback; onRegisterResult is not called
                // until the request reports a code.
                request.setCallback((code, object) -> BuiltInV2ModuleUserRegisterActivity.this.onRegisterResult(code, object));
                request.execute();
                break;
            default:
                break;
        }
    }

    /**
     * On Register Result
     *
     * @param code code
     * @param obj obj
     */
    private void onRegisterResult(ResultCode code, Object obj) {
        // Dismissed first so the dialog is gone whichever branch follows.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == code) {


            // The same registration is reported twice, once as a Bundle through logAnalyticsEvent
            // and once as a map through the analytics requester, both carrying deviceId.
            Bundle params = new Bundle();
            params.putString("eventName", "Register");
            params.putString("deviceId",this.deviceId);
            logAnalyticsEvent(params);

            HashMap<String, String> params3 = new HashMap<>();
            params3.put("deviceId",this.deviceId);
            getAnalyticsRequester().sendEvent(CommonUtils.buildEvent("Register",params3,getAnalyticsContext()).build());

            navigateToLoginEnd();
        } else {
            // On failure the screen stays open with the inputs intact, so the user can tap
            // register again.
            handleRequestError(code);
        }
    }

    /**
     * Navigate to V2 login end page
     */
    private void navigateToLoginEnd() {
        // The device id is saved before leaving, so the next screen and later screens can read it
        // from PreferencesUtil.
        DeviceIdEntity entity = new DeviceIdEntity();
        // Null if the launching intent had no device id.
        entity.setDeviceHashGuid(deviceId);
        PreferencesUtil.setCurrentRac(BuiltInV2ModuleUserRegisterActivity.this, entity);
        openActivity(BuiltInV2ModuleUserLoginEndActivity.class);
    }

    @Override
    public void onScrollableChanged() {
        // The button is enabled when no check is required, or once onScrolledToBottom(true) has set
        // registrationReady.
        mRegisterBtn.setEnabled(!contentScrollable || registrationReady);
    }

    @Override
    public void onScrolledToBottom(boolean enable) {
        // A false value does nothing, so once the bottom has been reached the button is not
        // disabled again by this callback.
        if (enable) {
            registrationReady = true;
            mRegisterBtn.setEnabled(true);
        }
    }

}
