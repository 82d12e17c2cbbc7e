/*
 * Lets the user enter a device ID in two edit fields, validate it and either register it or move
 * on to choosing a network mode. Both fields share one AutoAdvanceWatcher. It calls back into
 * onInputChanged, which marks the input complete once the two parts total 10 characters. The Next
 * button is enabled only when the input is complete and, if the content scrolls, after
 * onScrolledToBottom has set confirmed. a2wNextClick checks the joined ID and then either goes
 * straight to the network-mode screen or runs A2wRegisterInfoRequest, whose result
 * handleRegisterResult routes by the returned permission value.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import listener.A2WActionListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.A2wRegisterInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;
import com.zennolor.ACCsmart.ui.devicebind.FamilySharingActivity;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 入力装置ID
 */
public class TAW2_A2WEnterDeviceIdActivity extends A2WGuidBaseActivity implements A2WActionListener{

    private AutoSizeTextView stepContentView,currentIdView;
    private A2wRegisterInfoRequest registerRequest;
    /**
     * Set only by onInputChanged, true exactly when the two parts together hold 10 characters;
     * every Next-button check reads it.
     */
    private boolean inputComplete = false;
    /**
     * Read from the "from_page" extra, defaulting to an empty string when extras exist without
     * that key; it selects the replace-device and change-router branches.
     */
    private String fromPage;
    private AutoSizeTextView displayView;
    private CommonEditText previousIdEdit, lastIdEdit;
    private AutoSizeTextView contentView;
    private AutoAdvanceWatcher textWatcher;
    /**
     * Becomes true once onScrolledToBottom reports confirmShown and is never reset here, so
     * scrolling back up does not disable Next again.
     */
    private boolean confirmed = false;
    private A2WStepProgressView stepProgressView;
    /**
     * Serves as the error-message prefix and is also sent under formPageWirelessKey, where the
     * network-mode screen compares it with this class's simple name to choose the wireless
     * automated-setting screen.
     */
    private String tag=TAW2_A2WEnterDeviceIdActivity.class.getSimpleName();
    /**
     * Called from onCreate after every view field is bound, because it dereferences those fields
     * and creates textWatcher, which onResume later uses.
     */
    private void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromPage = extras.getString("from_page", "");
        }

        setTitleText(getLocalizedString("P41301"));
        setNextButtonText(getLocalizedString("P41306"));

        // Marks step index 0 as done in the progress bar.
        Set<Integer> doneSet = new HashSet<>();
        doneSet.add(0);
        stepProgressView.setStepContent(getLocalizedString("P41302"));
        stepProgressView.setSteps(getStepLabels(), doneSet);

        previousIdEdit.setEmojiEdit(false);
        lastIdEdit.setEmojiEdit(false);

        List<TextView> triggerEtList = new ArrayList<>();
        stepContentView.setText(getLocalizedString("P41303"));
        stepContentView.setTypeface(getMediumTypeface());
        currentIdView.setTypeface(getBoldTypeface());
        currentIdView.setVisibility(View.GONE);
        contentView.setText(getLocalizedString("P41304"));
        displayView.setText(getLocalizedString("P41305"));
        displayView.setTypeface(getMediumTypeface());

        triggerEtList.add(previousIdEdit);
        triggerEtList.add(lastIdEdit);
        textWatcher = new AutoAdvanceWatcher(triggerEtList, 5);

        // While the content scrolls and the user has not confirmed, Next stays off; otherwise it
        // follows inputComplete, which is still false at this point.
        setNextEnabled(!contentScrollable || confirmed ? inputComplete : false);

        previousIdEdit.addTextChangedListener(textWatcher);
        lastIdEdit.addTextChangedListener(textWatcher);
        registerRequest = new A2wRegisterInfoRequest(this);
        // The result is cast to A2wRegisterInfoEntity and handed to handleRegisterResult, which
        // runs after execute() in a2wNextClick.
        registerRequest.setListener((resultCode, result) -> handleRegisterResult(resultCode, (A2wRegisterInfoEntity)result));
    }

    /**
     * Returns false and shows an error dialog when the joined ID contains any non-alphanumeric
     * character, so a2wNextClick stops before any navigation or request.
     */
    private boolean validateDeviceId(String value) {
        if (CommonUtils.hasNonAlphanumeric(value)) {
            ErrorMessageBuilder errorMessageIdentificationBuilder = new ErrorMessageBuilder();
            ErrorCodeMapper errorCodeMapperType = new ErrorCodeMapper();
            String strMessageBodyNew= errorMessageIdentificationBuilder.buildCodePrefix(ErrorCodes.E01, tag) + errorCodeMapperType.getCustomError("ERROR_KEY_DEVICE_ID_TYPE_INVALID");
            String strMessageTitle = LanguageManager.getInstance().formatString("T23026", new String[]{getLocalizedString("P26805")});
            showMessageDialog(strMessageBodyNew, strMessageTitle);
            return false;
        }
        return true;
    }
    /**
     * The progress dialog from a2wNextClick is dismissed first on every path. A successful call
     * can still carry an A2W error code, and that code takes precedence over the permission
     * routing.
     */
    private void handleRegisterResult(ResultCode resultCode, A2wRegisterInfoEntity result) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            if (!TextUtils.isEmpty(result.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, result.getA2wErrorCode(), tag, null);
            } else {

                // On the replace-device path only permission 0 continues, and from_page is
                // rewritten to ReplaceDeviceIdActivity's name; any other value, 3 included, shows
                // the already-registered error.
                if (fromPage.equals("A2wReplaceDevice")) {
                    if (result.getPermission() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from_page", ReplaceDeviceIdActivity.class.getSimpleName());
                        bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, false);
                        bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,tag);
                        startActivityWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
                    } else {
                        ErrorMessageBuilder errorMessageIdentificationBuilder = new ErrorMessageBuilder();
                        ErrorCodeMapper errorCodeMapperType = new ErrorCodeMapper();
                        String strMessageBodyNew= errorMessageIdentificationBuilder.buildCodePrefix(ErrorCodes.E01, tag) + errorCodeMapperType.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                        showMessageDialog(strMessageBodyNew, getLocalizedString("E00241"));
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // On any other path permission 0 continues to network-mode choice and keeps
                    // the original fromPage, 3 opens family sharing, and every other value shows
                    // the already-registered error.
                    if (result.getPermission() == 0) {
                        bundle.putString("from_page", fromPage);
                        bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,tag);
                        bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, false);
                        startActivityWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
                    } else if (result.getPermission() == 3) {
                        openActivity(FamilySharingActivity.class);
                    } else {
                        ErrorMessageBuilder errorMessageIdentificationBuilder = new ErrorMessageBuilder();
                        ErrorCodeMapper errorCodeMapperType = new ErrorCodeMapper();
                        String strMessageBodyNew= errorMessageIdentificationBuilder.buildCodePrefix(ErrorCodes.E01, tag) + errorCodeMapperType.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                        showMessageDialog(strMessageBodyNew, getLocalizedString("E00241"));
                    }
                }
            }
        } else {
            ErrorMessageBuilder errorMessageIdentificationBuilder = new ErrorMessageBuilder();
            ErrorCodeMapper errorCodeMapperType = new ErrorCodeMapper();
            String strMessageBody = errorMessageIdentificationBuilder.buildMessage(ErrorCodes.E03, tag, AppConstants.lastErrorCode);
            // A data-check failure replaces the generic E03 message, which includes
            // AppConstants.lastErrorCode, with the parameter-check-failed message.
            if (ResultCode.DATA_CHECK_FAIL == resultCode) {
                strMessageBody = errorMessageIdentificationBuilder.buildCheckFailPrefix(tag) + errorCodeMapperType.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }

            showErrorDialog(false, strMessageBody, resultCode);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Applies the same gate as initViews whenever scrollability changes.
        setNextEnabled(!contentScrollable || confirmed ? inputComplete : false);
    }


    @Override
    public void a2wNextClick(View view) {
        // Null editor text is treated as empty, so the join below never fails on a null part.
        String deviceMacId1 = previousIdEdit.getText() != null ? previousIdEdit.getText().toString() : "";
        String deviceMacId2 = lastIdEdit.getText() != null ? lastIdEdit.getText().toString() : "";
        // For example, "AB12C" plus "D34EF" gives "AB12CD34EF".
        String deviceId =deviceMacId1 + deviceMacId2;
        if(!validateDeviceId(deviceId)) {
            return;
        }
        // The change-router path skips validation-dependent registration: it stores no MAC address
        // and sends no request.
        if("A2wChangeRouter".equals(fromPage)){
            Bundle bundle = new Bundle();
            bundle.putString("from_page", fromPage);
            bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, false);
            bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey,tag);
            startActivityWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
            return;
        }
        progressDialog = showProgressDialog();
        // Stored with a hyphen ("AB12C-D34EF"), while the request below receives the unhyphenated
        // form.
        AppState.setMacAddress(deviceMacId1 + "-" + deviceMacId2);
        registerRequest.getA2wRegisterInfo(deviceMacId1 + deviceMacId2);
        registerRequest.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups must come before initViews, which uses every one of these fields.
        setContentView(R.layout.activity_taw2_a2w_entry_device_id);
        stepProgressView = findViewById(R.id.taw2_entry_device_id_guid_progress);
        stepContentView = findViewById(R.id.taw2_entry_device_id_step_content);
        currentIdView = findViewById(R.id.taw2_replace_device_id_current_id);
        contentView = findViewById(R.id.taw2_entry_device_id_content);
        displayView = findViewById(R.id.taw2_entry_device_id_display);
        previousIdEdit = findViewById(R.id.taw2_entry_device_id_previous);
        lastIdEdit = findViewById(R.id.taw2_entry_device_id_last);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting this activity as the watcher's listener is what routes text changes into
        // onInputChanged.
        previousIdEdit.addTextChangedListener(textWatcher);
        lastIdEdit.addTextChangedListener(textWatcher);
        textWatcher.setListener(this);
    }

    @Override
    public void onScrolledToBottom(boolean confirmShown) {
        if (confirmShown) {
            confirmed = true;
            // After confirmation, Next is enabled only if the content scrolls and the input is
            // complete.
            setNextEnabled(contentScrollable && inputComplete);
        }
    }
    @Override
    public void onInputChanged() {
        // For example, 4 + 6 characters gives 10 and completes the input, while 5 + 4 gives 9 and
        // leaves Next disabled.
        int deviceId1Length = previousIdEdit.getText()==null? 0: previousIdEdit.getText().length();
        String deviceMacId2 = lastIdEdit.getText()== null? "" : lastIdEdit.getText().toString();
        int deviceId2Length = deviceMacId2.length();

        // both parts together must hold 10 characters
        inputComplete = deviceId1Length + deviceId2Length == 10;
        // A scrolling page also needs the scroll-to-bottom confirmation.
        if (contentScrollable) {
            setNextEnabled(inputComplete && confirmed);
        } else {
            setNextEnabled(inputComplete);
        }
    }
}
