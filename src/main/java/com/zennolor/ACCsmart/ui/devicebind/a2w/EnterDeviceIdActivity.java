/*
 * Lets the user enter a device ID split across two input boxes. It then either continues the
 * router-change flow or asks the server for that device's registration info. Both boxes share one
 * AutoAdvanceWatcher, and onResume makes this activity its listener, so every edit reaches
 * onInputChanged, which counts the characters. The Next button is enabled only when the boxes hold
 * 10 characters in total and, if the content scrolls, the user has reached its bottom. Next checks
 * the joined ID for non-alphanumeric characters before any request, and handleRegisterResult
 * routes by the returned permission value.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import listener.A2WActionListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.A2wRegisterInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.network.AppConstants;
import app.network.ResultCode;

public class EnterDeviceIdActivity extends A2WGuidBaseActivity implements A2WActionListener {
    A2WStepProgressView stepProgress;
    AutoSizeTextView stepContentView;
    AutoSizeTextView contentView;
    AutoSizeTextView displayView;
    CommonEditText previousInput;
    CommonEditText lastInput;
    ImageView previousImage;
    ImageView lastImage;

    private A2wRegisterInfoRequest registerRequest;
    /**
     * True only while the two boxes hold exactly 10 characters together; onInputChanged recomputes
     * it on every change.
     */
    private boolean inputComplete = false;
    /**
     * Set once the user scrolls to the bottom and never cleared in this class; it matters only
     * when contentScrollable is true.
     */
    private boolean extraEnabled = false;
    /**
     * Stays null when the intent has no extras; "A2wChangeRouter".equals(null) is false, so Next
     * then takes the server-lookup path.
     */
    private String fromPage;

    private AutoAdvanceWatcher inputWatcher;
    private  String tag = EnterDeviceIdActivity.class.getSimpleName();

    private void initContent(){

        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            fromPage = bundle.getString("from_page", "");
        }

        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        Set<Integer> checkedSteps = new HashSet<>();
        // Only the first step of the progress indicator is marked as done on this screen.
        checkedSteps.add(0);
        stepProgress.setStepContent(getLocalizedString("P26704"));
        stepProgress.setSteps(getStepLabels(), checkedSteps);

        previousInput.setEmojiEdit(false);
        lastInput.setEmojiEdit(false);

        List<CommonEditText> list = new ArrayList<>();
        stepContentView.setText(getLocalizedString("P26803"));
        stepContentView.setTypeface(getMediumTypeface());
        contentView.setText(getLocalizedString("P26804"));
        displayView.setText(getLocalizedString("P26805"));
        displayView.setTypeface(getMediumTypeface());

        list.add(previousInput);
        list.add(lastInput);
        // Both boxes go into one list, previous box first, and share a single watcher built with
        // that list and 5.
        inputWatcher = new AutoAdvanceWatcher(list,5);
        // inputComplete is still false here, so Next always starts disabled whatever the scroll
        // state is.
        setNextEnabled((!contentScrollable || extraEnabled) && inputComplete);

        previousInput.addTextChangedListener(inputWatcher);
        lastInput.addTextChangedListener(inputWatcher);

        registerRequest = new A2wRegisterInfoRequest(this);
        // The callback casts the untyped payload to A2wRegisterInfoEntity and hands it to
        // handleRegisterResult.
        registerRequest.setListener((resultCode, data) -> handleRegisterResult(resultCode, (A2wRegisterInfoEntity) data));

        AppState.ModelVariant modelVariant = AppState.getModelVariant();
        // Only these two variants reveal a hint image, the first for TAW1B and the second for
        // TAW1C; any other variant leaves both images as the layout sets them.
        if (modelVariant == AppState.ModelVariant.CZ_TAW1B) {
            previousImage.setVisibility(View.VISIBLE);
        } else if (modelVariant == AppState.ModelVariant.CZ_TAW1C) {
            lastImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks only the character set; length needs no check because this class enables Next only
     * when inputComplete is true.
     */
    private boolean validateDeviceId(String id) {
        boolean isNonAlphas = CommonUtils.hasNonAlphanumeric(id);
        if (isNonAlphas) {

            ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
            ErrorCodeMapper errorCode = new ErrorCodeMapper();
            String errMsg = "";

            // The dialog title is the E01 prefix with this class's tag plus the mapped text, and
            // the body is the T23026 template filled with the P26805 label.
            errMsg = messageBuilder.buildErrorPrefix(ErrorCodes.E01,tag)
                    + errorCode.getCustomError("ERROR_KEY_DEVICE_ID_TYPE_INVALID");

            showMessageDialog(errMsg, LanguageManager.getInstance().getFormattedString("T23026", new String[]{getLocalizedString("P26805")}));

            return false;
        }
        return true;
    }

    /**
     * Dismisses the progress dialog first, so every outcome clears it. On SUCCESS, a non-empty
     * server error code takes priority. Otherwise permission 0 leads to the LED check, 3 leads to
     * password setting with the user flag set, and any other value is reported as already
     * registered. A failed result gets an E03 message built from AppConstants.lastErrorCode, which
     * DATA_CHECK_FAIL replaces with a parameter-check message.
     */
    private void handleRegisterResult(ResultCode resultCode, A2wRegisterInfoEntity data) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            if (!TextUtils.isEmpty(data.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, data.getA2wErrorCode(), tag, null);
                return;
            }

            if (data.getPermission().intValue() == 0) {
                openActivity(CheckLEDStatusActivity.class);
            } else if (data.getPermission().intValue() == 3) {

                Bundle bundle = new Bundle();
                bundle.putBoolean(A2WPasswordSettingActivity.BUNDLE_KEY_USER, true);
                startActivityWithBundle(A2WPasswordSettingActivity.class, bundle);
            } else {
                ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
                ErrorCodeMapper errorCode = new ErrorCodeMapper();
                String errMsg = "";

                errMsg = messageBuilder.buildErrorPrefix(ErrorCodes.E01,tag)
                        + errorCode.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                logSystemError(errMsg);
                showMessageDialog(errMsg, getLocalizedString("E00241"));
            }
        } else {
            String errMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03,tag, AppConstants.lastErrorCode);
            if(resultCode == ResultCode.DATA_CHECK_FAIL){
                errMsg = new ErrorMessageBuilder().buildTagPrefix(tag)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errMsg);

            showErrorDialog(false,errMsg,resultCode);
        }
    }

    /**
     * For example, with scrollable content not yet scrolled and 10 characters typed, (false ||
     * false) && true leaves Next disabled.
     */
    @Override
    public void onScrollableChanged() {
        setNextEnabled((!contentScrollable || extraEnabled) && inputComplete);
    }

    @Override
    public void a2wNextClick(View v){
        String previousPart = "";
        String lastPart = "";
        if(previousInput.getText() != null){
            previousPart = previousInput.getText().toString() ;
        }

        if(lastInput.getText() != null){
            lastPart = lastInput.getText().toString();
        }

        // The halves are joined without a separator for validation and for the request. AppState
        // instead stores them with a dash, so "ABCDE" and "12345" become "ABCDE12345" and
        // "ABCDE-12345".
        String deviceId = previousPart+lastPart;

        if (!validateDeviceId(deviceId)) {
            return;
        }

        // In the router-change flow no server lookup is made; fromPage is passed on to the
        // network-mode screen.
        if("A2wChangeRouter".equals(fromPage)){
            Bundle bundle = new Bundle();
            bundle.putString("from_page",fromPage);
            startActivityWithBundle(ChooseNetworkModeActivity.class, bundle);
        }else{
            // Keeping the dialog in progressDialog lets handleRegisterResult close it through
            // dismissProgressDialog.
            progressDialog = showProgressDialog();
            AppState.setMacAddress(previousPart +"-"+lastPart);
            registerRequest.getA2wRegisterInfo(previousPart+lastPart);
            registerRequest.execute();
        }
    }

    // called by the TextWatcher when the input changes.
    @Override
    public void onInputChanged() {
        // Counts characters of any kind, so 5 + 4 = 9 leaves Next disabled and 5 + 5 = 10 enables
        // it, subject to the scroll rule.
        int previousLength = 0;
        int lastLength = 0;
        if(previousInput.getText() != null){
            previousLength = previousInput.getText().length();
        }
        if(lastInput.getText() != null){
            lastLength = lastInput.getText().length();
        }

        if((previousLength+ lastLength )== 10){
            inputComplete = true;
        }else{
            inputComplete = false;
        }

        if (contentScrollable) {
            setNextEnabled(inputComplete && extraEnabled);
        } else {
            setNextEnabled(inputComplete);
        }

    }

    /**
     * Every view must be looked up before initContent runs, because initContent uses all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_device_id);
        stepProgress = findViewById(R.id.entry_device_id_guid_progress);
        stepContentView = findViewById(R.id.entry_device_id_step_content);
        contentView = findViewById(R.id.entry_device_id_content);
        displayView = findViewById(R.id.entry_device_id_display);
        previousInput = findViewById(R.id.entry_device_id_previous);
        lastInput = findViewById(R.id.entry_device_id_last);
        previousImage = findViewById(R.id.entry_device_id_img);
        lastImage = findViewById(R.id.entry_device_id_img1);

        initContent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        previousInput.addTextChangedListener(inputWatcher);
        lastInput.addTextChangedListener(inputWatcher);
        // The watcher reports changes to onInputChanged only after this is set, so the listener is
        // attached on every resume.
        inputWatcher.setListener(this);
    }

    @Override
    public void onScrolledToBottom(boolean isScrollOnBottom) {
        // A false value is ignored, so scrolling back up never disables Next again; Next turns on
        // only if the content is scrollable and the input is complete.
        if (isScrollOnBottom) {
            extraEnabled = true;
            setNextEnabled(contentScrollable && inputComplete);
        }
    }


}
