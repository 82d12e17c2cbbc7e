/*
 * Renames an existing pair. The group name, pair name, pair id and both device names arrive as
 * string extras. The current pair name fills the editable input, and the other values are shown
 * read-only. Confirming validates the new name against the empty, blank and 17-width rules and
 * sends it with the pair id through PairEditTask. onEditResult closes the progress dialog and
 * finishes on success; on failure it logs a server error message and passes it to
 * handleServerErrorAlt.
 */
package com.zennolor.ACCsmart.ui.cams;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import pairing.PairEditTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.AppConstants;
import app.network.ResultCode;

public class PairEditActivity extends BaseActivity implements PairEditTask.PairEditCallback {

    /**
     * PairListActivity.onEditPair writes these keys, so their values must match what it puts.
     */
    public static String EXTRA_GROUP_NAME = "groupName";
    public static String EXTRA_PAIR_NAME = "pairName";
    public static String EXTRA_PAIR_ID = "pairID";
    public static String EXTRA_RAC_NAME = "pairRacName";
    public static String EXTRA_IAQ_NAME = "pairIaqName";

    private TextView groupNameText;
    private TextView pairNameText;
    private DeleteIconEditText pairNameInput;
    private TextView racContentText;
    private TextView racNameText;
    private TextView iaqNameText;
    private Button cancelButton;
    private Button confirmButton;
    private String groupName;
    private String pairName;
    private String pairId;
    private String racName;
    private String iaqName;
    private TextView iaqContentText;

    /**
     * All three messages are built up front. The else-if chain then shows only the first rule that
     * fails, through showMessageOnly. For example, empty input gets the "T0001" title with the
     * ERROR_KEY_DEVICE_INPUT code, and blank input is never checked for width.
     */
    private boolean validateInput(String input) {
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        String errorCodeMsgDeviceInput = errorMessageBuilder.getInputErrorPrefix(PairEditActivity.class.getSimpleName()) +
                errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String errorCodeMsgAllInput = errorMessageBuilder.getInputErrorPrefix(PairEditActivity.class.getSimpleName()) +
                errorCodeMapper.getCustomError("ERROR_KEY_INPUT_ALL_SPACE");
        String errorCodeMsgInputTextLen = errorMessageBuilder.getInputErrorPrefix(PairEditActivity.class.getSimpleName()) +
                errorCodeMapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        boolean isValid = true;
        if (TextUtils.isEmpty(input)) {
            isValid = false;
            showMessageOnly(getLocalizedString("T0001", getLocalizedString("P23302")), errorCodeMsgDeviceInput);
        } else if (CommonUtils.isBlankString(input)) {
            isValid = false;
            showMessageOnly(getLocalizedString("T0008", getLocalizedString("P23302")), errorCodeMsgAllInput);
        } else if (CommonUtils.getDisplayWidth(input) > 17) {
            isValid = false;
            showMessageOnly(getLocalizedString("T0005", getLocalizedString("P23302"), "17"), errorCodeMsgInputTextLen);
        }
        return isValid;
    }

    private void populateViews() {
        setHeaderTitle(getLocalizedString("P22401"));

        groupNameText.setText(groupName);
        pairNameText.setText(getLocalizedString("P23302"));
        pairNameInput.setText(pairName);
        pairNameInput.setEmojiEdit(false);
        racContentText.setText(getLocalizedString("P22403"));
        racNameText.setText(racName);
        iaqContentText.setText(getLocalizedString("P22404"));
        iaqNameText.setText(iaqName);

        cancelButton.setText(getLocalizedString("P22406"));
        cancelButton.setOnClickListener(this::click);
        confirmButton.setText(getLocalizedString("P22405"));
        confirmButton.setOnClickListener(this::click);
    }

    private void findViews() {
        groupNameText = findViewById(R.id.paired_edit_group_name);
        pairNameText = findViewById(R.id.paired_edit_pair_name);
        pairNameInput = findViewById(R.id.paired_edit_pair_name_et);
        racContentText = findViewById(R.id.paired_edit_rac_name_content);
        racNameText = findViewById(R.id.paired_edit_rac_name);
        iaqNameText = findViewById(R.id.paired_edit_iaq_name);
        // cancelButton is bound to the view id paired_edit_confirm_bt and confirmButton to
        // paired_delete_confirm_bt_edit, and click dispatches on those same ids.
        cancelButton = findViewById(R.id.paired_edit_confirm_bt);
        iaqContentText = findViewById(R.id.paired_edit_iaq_name_content);
        confirmButton = findViewById(R.id.paired_delete_confirm_bt_edit);
            }

    @Override
    public void onEditResult(ResultCode resultCode) {
        dismissProgressDialog();
        String deviceEditMessage;
        if (ResultCode.SUCCESS == resultCode) {
            finish();
        } else {
            // The message is the server prefix plus AppConstants.lastErrorCode; on failure the
            // screen stays open.
            deviceEditMessage = new ErrorMessageBuilder().getServerErrorPrefix(PairEditActivity.class.getSimpleName()) + AppConstants.lastErrorCode;
            logSystemError(deviceEditMessage);
            handleServerErrorAlt(resultCode, deviceEditMessage);
        }
    }

    public void click(View view) {
        if (!app.lockAction(PairEditActivity.this, PairEditActivity.class.getSimpleName())) {
            return;
        }
        int id = view.getId();

        // This id belongs to cancelButton, so it only closes the screen without saving.
        if (id == R.id.paired_edit_confirm_bt) {
            finish();
        } else if (id == R.id.paired_delete_confirm_bt_edit) {
            String pairNewName = pairNameInput.getText().toString();
            if (validateInput(pairNewName)) {
                PairEditTask task = new PairEditTask();
                // Here the callback is registered before the request starts, so onEditResult has a
                // receiver from the start.
                task.setCallback(this);
                task.editPair(this, pairId,pairNewName);
                // Progress is shown only after validation passes, and onEditResult dismisses it.
                progressDialog = showProgressDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pair_edit);
            findViews();
            Bundle bundle = getIntent().getExtras();
            // Each missing extra defaults to ""; without extras the fields stay null, and pairId
            // is sent as it is.
            if (bundle != null) {
                groupName = bundle.getString(EXTRA_GROUP_NAME, "");
                pairName = bundle.getString(EXTRA_PAIR_NAME, "");
                pairId = bundle.getString(EXTRA_PAIR_ID, "");
                racName = bundle.getString(EXTRA_RAC_NAME, "");
                iaqName = bundle.getString(EXTRA_IAQ_NAME, "");
            }
            populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
