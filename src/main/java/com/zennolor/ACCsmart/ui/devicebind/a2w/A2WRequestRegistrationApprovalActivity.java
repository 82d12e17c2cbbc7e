/*
 * Lets the user send a registration approval message after a device password has been set. The
 * message goes into one field, and Next is enabled once it is non-empty and, for scrollable
 * content, agreement has been given. The password arrives in the DEVICE_PWD extra. An
 * OwnerAuthRequest sends it together with the MAC address and the message. On success the
 * login-end screen opens; otherwise an error dialog is shown.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import listener.A2WActionListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.OwnerAuthRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

@SuppressLint("NonConstantResourceId")
public class A2WRequestRegistrationApprovalActivity extends A2WGuidBaseActivity implements A2WActionListener {

    private AutoSizeTextView titleText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView msgTitleText;
    private DeleteIconEditText msgEdit;
    /**
     * Read from the DEVICE_PWD extra. It stays null when the intent has no extras or lacks that
     * key, and is sent unchanged either way.
     */
    private String devicePwd;
    /**
     * Built once in initRequest and reused for each Next click.
     */
    private OwnerAuthRequest approvalRequest;

    private boolean agreed = false;
    private boolean msgValid = false;

    private LengthWatcher maxLengthWatcher;

    private static final String TAG = "A2WRequestRegistrationApprovalActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_request_registration_approval);
        // initView runs first because it creates maxLengthWatcher, which onResume then attaches.
        initView();
        initRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        msgEdit.addTextChangedListener(maxLengthWatcher);
    }

    private void initRequest() {
        approvalRequest = new OwnerAuthRequest(this);
        approvalRequest.setListener((ResultCode status, CommonResultEntity commonResultEntity) -> {
            onApprovalResult(status, commonResultEntity);
        });
    }

    private void initView() {
        titleText = findViewById(R.id.a2w_request_registration_approval_title);
        contentText = findViewById(R.id.a2w_request_registration_approval_content);
        msgTitleText = findViewById(R.id.a2w_request_registration_approval_msg_title);
        msgEdit = findViewById(R.id.a2w_request_registration_approval_msg_edit);

        setTitleText(getLocalizedString("P44101"));
        setNextButtonText(getLocalizedString("P44106"));
        titleText.setText(getLocalizedString("P44102"));
        titleText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P44103"));
        msgTitleText.setText(getLocalizedString("P44104"));
        msgEdit.setHint(getLocalizedString("P44105"));
        msgEdit.setEmojiEdit(false);

        // Built with 1024, with this activity as its listener.
        maxLengthWatcher = new LengthWatcher(1024, false);
        maxLengthWatcher.setListener(this);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            devicePwd = bundle.getString("DEVICE_PWD", null);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Scrollable content needs agreement; otherwise a non-empty message alone enables Next.
        boolean bAgreement = !contentScrollable || agreed;
        setNextEnabled(bAgreement && msgValid);
    }

    @Override
    public void onScrolledToBottom(boolean checked) {
        // When checked, sets agreed and enables Next only if the content is scrollable and the
        // message is non-empty.
        if (checked) {
            agreed = true;
            setNextEnabled(contentScrollable && msgValid);
        }
    }

    @Override
    public void a2wNextClick(View v) {
        String inputMsg = msgEdit.getText() == null ? "" :  msgEdit.getText().toString();

        if (checkInput(inputMsg)) {
            progressDialog = showProgressDialog();
            approvalRequest.requestOwnerAuth(AppState.getMacAddressFormatted(true), devicePwd, inputMsg);
            approvalRequest.execute();
        }
    }

    /**
     * Rejects a message that isBlankString flags, showing a dialog built from E01 and code 1504
     * whose text names the message field's label. onInputChanged tests only for emptiness, so this
     * click-time check is where isBlankString applies.
     */
    private boolean checkInput(String inputMsg) {
        if (CommonUtils.isBlankString(inputMsg)) {
            showMessageDialog(new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, 1504),
                    LanguageManager.getInstance().formatString("T23039", new String[]{getLocalizedString("P44104")}));
            return false;
        }

        return true;
    }

    @Override
    public void onInputChanged() {
        String msg = msgEdit.getText() == null ? "" :  msgEdit.getText().toString();
        // Both tests reduce to the message being non-empty; for example, a single character makes
        // msgValid true.
        msgValid = !TextUtils.isEmpty(msg) && msg.length() > 0;

        if (contentScrollable) {
            setNextEnabled(msgValid && agreed);
        } else {
            setNextEnabled(msgValid);
        }
    }

    /**
     * Dismisses the progress dialog from a2wNextClick first. A SUCCESS with a non-empty A2W error
     * code shows that code, and an empty code opens A2WUserLoginEndActivity. Any other status
     * builds an E03 message from AppConstants.lastErrorCode, logs it and shows it.
     */
    private void onApprovalResult(ResultCode status, CommonResultEntity commonResultEntity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            if (!TextUtils.isEmpty(commonResultEntity.getA2wErrorCode())) {
                showErrorDialogWithCode(false, commonResultEntity.getA2wErrorCode(), TAG, null);
            } else {
                openActivity(A2WUserLoginEndActivity.class);
            }
        } else {
            String message = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(message);
            showErrorDialog(false, message, status);
        }
    }
}
