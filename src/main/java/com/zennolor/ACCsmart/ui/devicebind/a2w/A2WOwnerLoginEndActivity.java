/*
 * Final screen of the owner registration guide. It shows all three steps as done, hides the top
 * back button and ignores the system back key, so the next button is the only way forward. That
 * button requests the group list. On success the app opens the device main screen for the current
 * formatted MAC address, unless the response carries an A2W status code. A status code or a
 * request failure instead shows a dialog whose buttons lead to the home screen.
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
public class A2WOwnerLoginEndActivity extends A2WGuidBaseActivity {
    private static final String TAG = "A2WOwnerLoginEndActivity";
    private AutoSizeTextView titleText;
    private AutoSizeTextView contentView;
    private A2WStepProgressView stepProgress;

    @Override
    public void onScrollableChanged() {
    }
    private void  populateViews(){

        setTitleText(getLocalizedString("P44201"));
        setNextButtonText(getLocalizedString("P44205"));
        Set completed = new HashSet();
        // Step indices 0, 1 and 2 are all marked complete, matching the three labels from
        // getStepLabels.
        completed.add(0); completed.add(1);completed.add(2);
        stepProgress.setSteps(this.getStepLabels(), completed);

        titleText.setText( getLocalizedString("P44202"));
        titleText.setTypeface(getMediumTypeface());

        contentView.setText( getLocalizedString("P44203") + "\n" + getLocalizedString("P44206"));
        contentView.setTypeface(getMediumTypeface());

        hideA2wTopBackButton();
    }


    /**
     * The progress dialog is dismissed on both paths before any dialog or navigation.
     */
    private void onGroupListResult(ResultCode resultCode, GroupListEntity groupListEntity) {
        dismissProgressDialog();
        if(resultCode == ResultCode.SUCCESS ) {
            // A non-empty A2W status code means the device reported a problem even though the
            // request itself succeeded.
            if(groupListEntity.getA2wStatus() != null && !TextUtils.isEmpty(groupListEntity.getA2wStatus().getCode()))
                showErrorDialogFromResponse(false,
                        groupListEntity.getA2wStatus().getCode(),
                        TAG, new GoHomeDialogListener(this));
            else
                gotoDeviceMainScreen (AppState.getMacAddressFormatted(true), true);
        } else {
            String errorMessage = new ErrorMessageBuilder().buildMessage(
                    ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            // Both server-error buttons lead home, because this screen has no retry path.
            showServerErrorDialog(false, errorMessage, resultCode, new GoHomeDialogAdapter(this));
        }
    }

    /**
     * Reached through the base click handler, which has already taken the action lock.
     */
    @Override
    public void a2wNextClick(View view) {
        progressDialog = showProgressDialog();
        GroupListRequest request = new GroupListRequest(this);
        request.requestGroupList();
        request.execute();
        request.setListener((resultCode, groupListEntity) -> onGroupListResult(resultCode, (GroupListEntity) groupListEntity));
    }

    /**
     * Left empty so the system back key cannot leave the finished guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_a2w_owner_login_end);

        stepProgress = findViewById(R.id.a2w_owner_login_end_progress);
        titleText = findViewById(R.id.a2w_owner_login_end_title);
        contentView = findViewById(R.id.a2w_owner_login_end_content);

        populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onScrolledToBottom(boolean reachedEnd) {
    }
}
