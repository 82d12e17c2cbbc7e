/*
 * Lets the user enter a replacement device ID in two boxes and shows the currently stored serial
 * number above them. The boxes share one AutoAdvanceWatcher whose listener, set in onResume, is
 * this activity; onInputChanged marks the input complete at 10 characters in total. Next depends
 * on that flag and, for scrollable content, on having scrolled to the bottom. Next always
 * validates the joined ID, stores it in AppState with a dash and sends the registration-info
 * request, with no from_page branching. handleRegisterResult continues only for permission 0,
 * which leads to the LED check screen.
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

public class ReplaceDeviceIdActivity extends A2WGuidBaseActivity implements A2WActionListener {

    private A2WStepProgressView stepProgress;
    private AutoSizeTextView stepContentView;
    private AutoSizeTextView currentIdView;
    private AutoSizeTextView contentView;
    private AutoSizeTextView newIdView;
    private CommonEditText previousInput;
    private CommonEditText lastInput;
    private ImageView previousImage;
    private ImageView lastImage;

    private A2wRegisterInfoRequest registerRequest;
    /**
     * True only when both boxes together hold exactly 10 characters; every onInputChanged call
     * resets it.
     */
    private boolean inputComplete = false;
    /**
     * Becomes true the first time the content is scrolled to the bottom and is not reset in this
     * class.
     */
    private boolean extraEnabled = false;
    private AutoAdvanceWatcher inputWatcher;
    private String tag = ReplaceDeviceIdActivity.class.getSimpleName();

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26907"));

        Set<Integer> checkedSteps = new HashSet<>();
        // Marks only step 0 as checked; the caption uses P26803.
        checkedSteps.add(0);
        stepProgress.setStepContent(getLocalizedString("P26803"));
        stepProgress.setSteps(getStepLabels(), checkedSteps);

        previousInput.setEmojiEdit(false);
        lastInput.setEmojiEdit(false);

        List<CommonEditText> inputList = new ArrayList<>();
        stepContentView.setText(getLocalizedString("P26903"));
        stepContentView.setTypeface(getMediumTypeface());
        // The label text is followed directly by the serial number from AppState, formatted with
        // false.
        String currentIdLabel = getLocalizedString("P26904" )+ AppState.getSerialNumberFormatted(false);
        currentIdView.setText(currentIdLabel);
        currentIdView.setTypeface(getBoldTypeface());
        contentView.setText(getLocalizedString("P26905"));
        newIdView.setText(getLocalizedString("P26906"));
        newIdView.setTypeface(getBoldTypeface());

        inputList.add(previousInput);
        inputList.add(lastInput);
        // One watcher serves both boxes, previous box first; it is built with that list and 5.
        inputWatcher = new AutoAdvanceWatcher(inputList, 5);

        // Unlike entering a new ID, initContent here never sets the Next state, so it first
        // changes on an input, scroll or scrollable callback.
        registerRequest = new A2wRegisterInfoRequest(this);
        registerRequest.setListener((resultCode, data) -> handleRegisterResult(resultCode, (A2wRegisterInfoEntity) data));

        AppState.ModelVariant modelVariant = AppState.getModelVariant();
        if (modelVariant == AppState.ModelVariant.CZ_TAW1B) {
            previousImage.setVisibility(View.VISIBLE);
        } else if (modelVariant == AppState.ModelVariant.CZ_TAW1C) {
            lastImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before initContent, which uses every field assigned here.
     */
    private void bindViews() {
        stepProgress = findViewById(R.id.replace_device_id_progress);
        stepContentView = findViewById(R.id.replace_device_id_step_content);
        currentIdView = findViewById(R.id.replace_device_id_current_id);
        contentView = findViewById(R.id.replace_device_id_content);
        newIdView = findViewById(R.id.replace_device_id_new_id_display);
        previousInput = findViewById(R.id.replace_device_id_previous);
        lastInput = findViewById(R.id.replace_device_id_last);
        previousImage = findViewById(R.id.replace_device_id_img);
        lastImage = findViewById(R.id.replace_device_id_img1);
    }

    /**
     * Rejects any ID that CommonUtils flags as having a non-alphanumeric character and shows a
     * dialog built from the E01 prefix and P26805 label. Length is not checked, because Next needs
     * inputComplete.
     */
    private boolean validateDeviceId(String id) {

        if (CommonUtils.hasNonAlphanumeric(id)) {

            ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
            ErrorCodeMapper errorCode = new ErrorCodeMapper();
            String errMsg = "";

            errMsg = messageBuilder.buildErrorPrefix(ErrorCodes.E01,tag)
                    + errorCode.getCustomError("ERROR_KEY_DEVICE_ID_TYPE_INVALID");

            showMessageDialog(errMsg, LanguageManager.getInstance().getFormattedString("T23026", new String[]{getLocalizedString("P26805")}));

            return false;
        }
        return true;
    }

    /**
     * Closes the progress dialog before branching. On SUCCESS a server error code wins; otherwise
     * only permission 0 continues, and every other value, 3 included, is shown as already
     * registered with the E0008 text. A failed result is logged with an E03 message, or with a
     * parameter-check message for DATA_CHECK_FAIL.
     */
    private void handleRegisterResult(ResultCode resultCode, A2wRegisterInfoEntity data) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            if (!TextUtils.isEmpty(data.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, data.getA2wErrorCode(), tag, null);
                return;
            }

            if (data.getPermission().intValue() == 0) {
                Bundle bundle = new Bundle();
                // Passes this class's simple name as from_page so the LED check screen can tell it
                // came from the replacement flow.
                bundle.putString("from_page",ReplaceDeviceIdActivity.class.getSimpleName());
                startActivityWithBundle(CheckLEDStatusActivity.class,bundle);

            } else {
                ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
                ErrorCodeMapper errorCode = new ErrorCodeMapper();
                String errMsg = "";

                errMsg = messageBuilder.buildErrorPrefix(ErrorCodes.E01,tag)
                        + errorCode.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                logSystemError(errMsg);
                showMessageDialog(errMsg, getLocalizedString("E0008"));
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
     * Next needs complete input and either non-scrollable content or a scroll to the bottom; for
     * example, non-scrollable content with 10 characters enables it.
     */
    @Override
    public void onScrollableChanged() {
        setNextEnabled((!contentScrollable || extraEnabled) && inputComplete);
    }

    @Override
    public void a2wNextClick(View v) {
        String previousPart = "";
        String lastPart = "";
        if (previousInput.getText() != null) {
            previousPart = previousInput.getText().toString();
        }
        if (lastInput.getText() != null) {
            lastPart = lastInput.getText().toString();
        }
        // Validation and the request both use the ID without a separator, while AppState stores it
        // as "first-second", for example "ABCDE-12345".
        String deviceId = previousPart + lastPart;
        if (!validateDeviceId(deviceId)) {
            return;
        }
        // Stored so that dismissProgressDialog in handleRegisterResult can close it.
        progressDialog = showProgressDialog();
        AppState.setMacAddress(previousPart + "-" + lastPart);
        registerRequest.getA2wRegisterInfo(deviceId);
        registerRequest.execute();
    }

    @Override
    public void onInputChanged() {
        int previousLength = 0;
        int lastLength = 0;

        if (previousInput.getText() != null) {
            previousLength = previousInput.getText().length();
        }
        if (lastInput.getText() != null) {
            lastLength = lastInput.getText().length();
        }

        // The total length, not each box's length, decides completeness, so 6 + 4 also counts as
        // 10.
        if ((previousLength + lastLength) == 10) {
            inputComplete = true;
        } else {
            inputComplete = false;
        }

        if (contentScrollable) {
            setNextEnabled(inputComplete && extraEnabled);
        } else {
            setNextEnabled(inputComplete);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_device_id);

        bindViews();

        initContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity becomes the watcher's listener only here, so onInputChanged fires only
        // after the first resume.
        previousInput.addTextChangedListener(inputWatcher);
        lastInput.addTextChangedListener(inputWatcher);
        inputWatcher.setListener(this);
    }

    @Override
    public void onScrolledToBottom(boolean isScrollOnBottom) {
        // Only a true value changes state; Next is enabled when the content is scrollable and the
        // input is complete.
        if (isScrollOnBottom) {
            extraEnabled = true;
            setNextEnabled(contentScrollable && inputComplete);
        }
    }
}
