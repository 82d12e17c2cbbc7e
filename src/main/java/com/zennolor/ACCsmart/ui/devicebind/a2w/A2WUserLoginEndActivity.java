/*
 * Shows the last A2W setup step after user login and, on Next, fetches the group list to decide
 * where the user goes. a2wNextClick opens a progress dialog and starts a GroupListRequest whose
 * listener hands the reply to handleLoginResult, which closes that dialog. A successful reply
 * leads to the device main screen unless it carries an A2W status error. A status error or a
 * failed request ends in a dialog whose buttons return home. Back presses are ignored on this
 * screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class A2WUserLoginEndActivity extends A2WGuidBaseActivity {

    /**
     * Tag passed to the error-code builder and the error dialogs so their codes point at this
     * screen.
     */
    private static final String logTag = "A2WUserLoginEndActivity";
    private A2WStepProgressView stepProgress;
    private AutoSizeTextView titleText;
    private AutoSizeTextView contentText;

    @Override
    public void onScrolledToBottom(boolean isChanged) {
    }

    @Override
    public void onScrollableChanged() {
    }

    @Override
    public void a2wNextClick(View view) {
        // Stored in the shared progressDialog field so that handleLoginResult can close it through
        // dismissProgressDialog.
        progressDialog = showProgressDialog();

        GroupListRequest request = new GroupListRequest(this);
        request.requestGroupList();
        request.execute();
        request.setListener((resultCode, entity) -> handleLoginResult(resultCode, (GroupListEntity) entity));
    }

    /**
     * Empty override: pressing Back here neither closes the screen nor returns to the previous
     * step.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_user_login_end);
        stepProgress = findViewById(R.id.a2w_user_login_end_progress);
        titleText = findViewById(R.id.a2w_user_login_end_title);
        contentText = findViewById(R.id.a2w_user_login_end_content);
        setupViews();
    }

    /**
     * Fills the header, the step bar and the body texts. Indices 0, 1 and 2 are passed as
     * completed steps, one more than the two wireless setting screens mark.
     */
    private void setupViews() {
        setTitleText(getLocalizedString("P50201"));
        setNextButtonText(getLocalizedString("P50204"));

        Set<Integer> completedSteps = new HashSet<>();
        completedSteps.add(0);
        completedSteps.add(1);
        completedSteps.add(2);
        stepProgress.setSteps(getStepLabels(), completedSteps);

        titleText.setText(getLocalizedString("P50202"));
        titleText.setTypeface(getMediumTypeface());

        contentText.setText(getLocalizedString("P50203"));
        contentText.setTypeface(getMediumTypeface());

        hideA2wTopBackButton();
    }

    /**
     * All three checks must hold to show the server's code: a status is present, statusCode is not
     * 200, and the code is non-empty. For example, statusCode 500 with an empty code still goes to
     * the main screen.
     */
    private void handleLoginResult(ResultCode resultCode, GroupListEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            // The server reported an A2W status error: show it
            if (entity.getA2wStatus() != null
                    && entity.getA2wStatus().getStatusCode() != 200
                    && !TextUtils.isEmpty(entity.getA2wStatus().getCode())) {
                showErrorDialogFromResponse(false, entity.getA2wStatus().getCode(), logTag, new LoginEndDialogListener(this));
            } else {
                gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), true);
            }
        } else {
            // The code is built from E03, the tag and the last recorded network error code, then
            // logged and shown. Both dialog buttons go home through LoginEndDialogCallback.
            String logCode = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            logSystemError(logCode);
            showServerErrorDialog(false, logCode, resultCode, new LoginEndDialogCallback(this));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
