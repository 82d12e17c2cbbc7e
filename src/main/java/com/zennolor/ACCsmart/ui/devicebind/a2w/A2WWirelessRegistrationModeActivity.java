/*
 * Shows the registration-mode wizard step, which explains the success and failure outcomes, links
 * to a help dialog and asks for confirmation before the user leaves. Next becomes enabled once the
 * content is not scrollable or has been scrolled to the bottom while moving forward. On Next, a
 * from_page of ReplaceDeviceIdActivity goes straight to the replacement password screen. Any other
 * origin first fetches the current group from the server, and handleGroupListResult then either
 * continues to password setting or shows an error when the device limit is reached. Both back
 * paths open the exit dialog, whose OK clears the stack back to the LED status check screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.view.A2WHelpDialogRegistrationMode;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.HashSet;
import java.util.Set;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * 本机登录模式选择画面
 */
public class A2WWirelessRegistrationModeActivity extends A2WGuidBaseActivity {

    private A2WStepProgressView stepProgressView;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView successText;
    private AutoSizeTextView failureText;
    private AutoSizeTextView failureOperateText;
    private AutoSizeTextView questionLink;

    /**
     * Set to true once the user reaches the bottom while moving forward, and never reset;
     * onScrollableChanged uses it to allow Next on scrollable content.
     */
    private boolean modeChanged = false;
    /**
     * The from_page extra, or empty if that key is absent; it stays null when the intent has no
     * extras, and null compares unequal to ReplaceDeviceIdActivity in a2wNextClick.
     */
    private String previousPage;
    /**
     * Class simple name, used as the page identifier in every error message built here.
     */
    private String pageTag = A2WWirelessRegistrationModeActivity.class.getSimpleName();
    private GroupListRequest groupListRequest;

    // ==================== Help / Exit dialogs ====================

    /**
     * 显示帮助对话框
     */
    private void showHelpDialog(View view) {
        A2WHelpDialogRegistrationMode dialog = new A2WHelpDialogRegistrationMode();
        dialog.show(getSupportFragmentManager(), "A2WHelpDialogRegistrationMode");
    }

    /**
     * 退出向导确认弹窗
     */
    private void showExitDialog() {
        // The title is empty. OK clears the back stack down to CheckLEDStatusActivity and passes
        // previousPage as from_page, while cancel and close only dismiss the dialog.
        showSmallDialogNoOverlay("", getLocalizedString("T23018"), getLocalizedString("T23019"), getLocalizedString("T23020"), new NewStyleSmallCommonDialog.SimpleListener() {
            @Override
            public void onOk(NewStyleSmallCommonDialog d) {
                d.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("from_page", previousPage);
                startActivityClearTopWithBundle(CheckLEDStatusActivity.class, bundle);
            }

            @Override
            public void onCancel(NewStyleSmallCommonDialog d) {
                d.dismiss();
            }

            @Override
            public void onClose(NewStyleSmallCommonDialog d) {
                d.dismiss();
            }
        });
    }

    // ==================== Server request ====================

    /**
     * 获取群信息数据
     */
    private void requestGroupList() {
        // The progress dialog stays up until handleGroupListResult dismisses it, on every outcome.
        progressDialog = showProgressDialog();
        groupListRequest = new GroupListRequest(this);
        // The request targets the group id held in AppState, and the listener casts the generic
        // result entity to GroupListEntity.
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener((resultCode, entity) -> handleGroupListResult(resultCode, (GroupListEntity) entity));
        groupListRequest.execute();
    }

    // ==================== Initialization ====================

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        Set<Integer> activeSteps = new HashSet<>();
        activeSteps.add(0);
        activeSteps.add(1);
        stepProgressView.setStepContent(getLocalizedString("P27902"));
        stepProgressView.setSteps(getStepLabels(), activeSteps);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            previousPage = extras.getString("from_page", "");
        }

        stepContentText.setText(getLocalizedString("P27903"));
        stepContentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P27904"));
        successText.setText(getLocalizedString("P27905"));
        failureText.setText(getLocalizedString("P27906"));
        // makeHangingIndent receives the separator-prefixed failure instruction, the separator
        // itself and failureText's paint.
        failureOperateText.setText(makeHangingIndent(separator + getLocalizedString("P27909"), separator, failureText.getPaint()));
        questionLink.setText(getLocalizedString("P27907"));
        // Underlines the link text; setFlags replaces all existing paint flags with this one.
        questionLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void findViews() {
        stepProgressView = findViewById(R.id.a2w_wireless_registration_mode_progress);
        stepContentText = findViewById(R.id.a2w_wireless_registration_mode_step_content);
        contentText = findViewById(R.id.a2w_wireless_registration_mode_content);
        successText = findViewById(R.id.a2w_wireless_registration_mode_when_success);
        failureText = findViewById(R.id.a2w_wireless_registration_mode_if_not_success);
        failureOperateText = findViewById(R.id.a2w_wireless_registration_mode_not_success_operate);
        questionLink = findViewById(R.id.a2w_wireless_registration_mode_question_link);
        // Tapping the question link opens the registration-mode help dialog.
        questionLink.setOnClickListener(this::showHelpDialog);
    }

    /**
     * 群情報取得
     */
    private void handleGroupListResult(ResultCode resultCode, GroupListEntity entity) {
        // On success, the first group in the response becomes the stored current group and the
        // device count decides whether to continue. On failure, the progress dialog is dismissed
        // and an error is built from the last network error code, or a parameter-check message is
        // used when resultCode is DATA_CHECK_FAIL.
        if (ResultCode.SUCCESS == resultCode) {
            dismissProgressDialog();
            GroupEntity currentGroup = null;
            // An empty group list leaves currentGroup null, so deviceCount stays 0 and the flow
            // proceeds.
            if (entity.getGroupList().size() > 0) {
                currentGroup = entity.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(this, currentGroup);
            }
            // Each pairing entry counts twice toward the device limit
            int deviceCount = 0;
            if (currentGroup != null) {
                // Devices come from the freshly fetched group, with a null list counting as 0, but
                // pairing entries come from the group in AppState; for example, 12 devices and 3
                // pairings give 12 + 6 = 18.
                deviceCount = (currentGroup.getDeviceList() == null ? 0 : currentGroup.getDeviceList().size())
                        + (AppState.getCurrentGroup().getPairingList().size() * 2);
            }
            // A count of 18 proceeds to password setting, while 14 devices with 3 pairings give 20
            // and are refused.
            if (deviceCount < 20) {
                openActivity(A2WPasswordSettingActivity.class);
            } else {
                // A refusal is reported with code E01. The message is logged, the progress dialog
                // is dismissed, and the dialog's OK is handled by HomeRedirectListener.
                String errorMsg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, pageTag, 1506);
                logSystemError(errorMsg);
                dismissProgressDialog();
                showMessage(errorMsg, getLocalizedString("T3801"), new HomeRedirectListener(this));
            }
        } else {
            dismissProgressDialog();
            String errorMsg = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, pageTag, AppConstants.lastErrorCode);
            // A data-check failure replaces the E03 message with the page prefix plus the mapped
            // parameter-check error text.
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                ErrorCodeMapper mapper = new ErrorCodeMapper();
                errorMsg = new ErrorMessageBuilder().buildPrefix(pageTag) + mapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errorMsg);
            showErrorDialog(false, errorMsg, resultCode);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Next is allowed when nothing needs scrolling or the bottom has already been reached
        // going forward.
        setNextEnabled(!contentScrollable || modeChanged);
    }

    // ==================== Navigation ====================

    @Override
    public void onBackClick() {
        // Both back routes, this one and onBackPressed, open the same exit confirmation instead of
        // leaving directly.
        showExitDialog();
    }

    @Override
    public void a2wNextClick(View view) {
        // A device replacement skips the group fetch and device-count check and goes straight to
        // its own password screen.
        if (ReplaceDeviceIdActivity.class.getSimpleName().equals(previousPage)) {
            openActivity(A2WPasswordSettingReplaceActivity.class);
        } else {
            requestGroupList();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    // ==================== Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_wireless_registration_mode);
        findViews();
        initContent();
    }

    @Override
    public void onScrolledToBottom(boolean navigatingForward) {
        // Reaching the bottom while moving forward sets modeChanged and enables Next only if the
        // content is scrollable.
        if (navigatingForward) {
            modeChanged = true;
            setNextEnabled(contentScrollable);
        }
    }
}
