/*
 * Lets the user name and register a pairing of an RAC device with an IAQ device inside a group.
 * onCreate wires the OK and Cancel buttons, then readIntentExtras fills pairingEntity, groupName
 * and groupId from the launching intent, and initViews uses them to fill the labels and prefill
 * the name. OK validates the typed name, shows a progress dialog and hands the name and both
 * devices to a PairingRequester. Its answer arrives in onPairResult, which dismisses the progress
 * dialog and shows either a success dialog that closes the screen or an error dialog.
 */
package com.zennolor.ACCsmart.ui.home.newui;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonNewUiTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.CommonTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.ResultCode;
import app.network.AppConstants;
import homedata.PairNameFormatter;

public class NewUIHChangePairActivity extends BaseActivity implements PairingRequester.PairResultListener {
    private static final String TAG = NewUIHChangePairActivity.class.getSimpleName();
    private TextView groupNameView;
    private TextView pairNameView;
    private DeleteIconEditText pairNameEdit;
    private TextView racNameTip;
    private TextView racNameView;
    private TextView iaqNameTip;
    private TextView iaqNameView;
    private Button okButton;
    private Button cancelButton;
    private PairingRequester pairingRequester;

    private String groupName;
    private Integer groupId;
    private PairingEntity pairingEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ui_h_change_pair);

        groupNameView = findViewById(R.id.new_ui_change_paired_group_name);
        pairNameView = findViewById(R.id.new_ui_change_paired_name);
        pairNameEdit = findViewById(R.id.new_ui_change_paired_name_edit);
        racNameTip = findViewById(R.id.new_ui_change_paired_rac_name_tip);
        racNameView = findViewById(R.id.new_ui_change_paired_rac_name);
        iaqNameTip = findViewById(R.id.new_ui_change_paired_iaq_name_tip);
        iaqNameView = findViewById(R.id.new_ui_change_paired_iaq_name);
        okButton = findViewById(R.id.bt_new_ui_change_paired_ok);
        cancelButton = findViewById(R.id.bt_new_ui_change_paired_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When app.lockAction returns false the tap is dropped and nothing is validated or
                // sent.
                if (!app.lockAction(NewUIHChangePairActivity.this, "button click @" + TAG)) {
                    return;
                }
                String pairName = pairNameEdit.getText().toString();
                if (!validatePairName(pairName)) {
                    return;
                }
                // The dialog is kept in progressDialog so that onPairResult can dismiss it when
                // the answer arrives.
                progressDialog = showProgressDialog();
                // pairingRequester is created in initViews at the end of onCreate, so it exists
                // before any tap can reach this line; the activity itself is passed as the Context
                // for the request.
                pairingRequester.register(pairName, pairingEntity.getRacDeviceInfo(), pairingEntity.getIaqDeviceInfo(), groupId, NewUIHChangePairActivity.this);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!app.lockAction(NewUIHChangePairActivity.this, "button click @" + TAG)) {
                    return;
                }
                finish();
            }
        });
        // readIntentExtras must run before initViews, because initViews reads pairingEntity and
        // groupName; in the other order, initViews would dereference a null pairingEntity.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        this.setHeaderTitle(this.getLocalizedString("P22401"));
        // The formatter builds the suggested pair name from pairingEntity, and that name is placed
        // in the edit field as its starting text.
        final PairNameFormatter nameFormatter = new PairNameFormatter();
        pairingRequester = new PairingRequester();
        pairNameEdit.setEmojiEdit(false);
        // Registering this activity as listener is what routes the server answer back into
        // onPairResult.
        pairingRequester.setListener(this);
        groupNameView.setText(groupName);
        pairNameView.setText(getLocalizedString("P22402"));
        pairNameEdit.setHint(this.getLocalizedString("P22402"));
        pairNameEdit.setText(nameFormatter.format(this.pairingEntity));
        racNameTip.setText(getLocalizedString("P22403"));
        racNameView.setText(pairingEntity.getRacDeviceInfo().getDeviceName());
        iaqNameTip.setText(getLocalizedString("P22404"));
        iaqNameView.setText(pairingEntity.getIaqDeviceInfo().getDeviceName());
        okButton.setText(this.getLocalizedString("P22405"));
        cancelButton.setText(this.getLocalizedString("P22406"));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent is expected to carry pair_entity, group_name and group_id; if
        // group_id is absent, groupId becomes 0.
        this.pairingEntity = bundle.getParcelable("pair_entity");
        this.groupName = bundle.getString("group_name");
        this.groupId = bundle.getInt("group_id", 0);
    }

    @Override
    public void onPairResult(ResultCode code) {
    	// The progress dialog is dismissed first, so it closes on success and on every failure
    	// code alike.
    	dismissProgressDialog();
        if (ResultCode.SUCCESS == code) {
            // On success an analytics event named PairRegister is logged with the GUIDs of both
            // paired devices.
            final Bundle registerBundle = new Bundle();
            registerBundle.putString("eventName", "PairRegister");
            registerBundle.putString("racDeviceId", pairingEntity.getRacDeviceInfo().getDeviceGuid());
            registerBundle.putString("iaqDeviceId", pairingEntity.getIaqDeviceInfo().getDeviceGuid());
            logAnalyticsEvent(registerBundle);
            
            CommonTitleScrollDialog commonDialog =
                    DialogFactory.createCommonTitleScrollDialog(
                            getLocalizedString("P22501"),
                            getLocalizedString("P22502"), null,
                            getLocalizedString("P22503"),
                            new CommonTitleScrollDialog.DialogListenerAdapter() {
                                @Override
                                public void onOk(CommonTitleScrollDialog dialog) {
                                    // Confirming the success dialog closes it and finishes this
                                    // activity.
                                    dialog.dismiss();
                                    finish();
                                }
                            });
            commonDialog.setDialogSize(0.82f, 0.61f);
            commonDialog.setMessageGravity(Gravity.START);
            commonDialog.setTitleGravity(Gravity.CENTER);
            commonDialog.show(getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
        } else {
    		// The error title joins a server-code prefix built from TAG with
    		// AppConstants.lastErrorCode; it is both logged and shown to the user.
    		String title = new ErrorMessageBuilder().buildServerCode(TAG) + AppConstants.lastErrorCode;
    		logSystemError(title);
        	// These four codes get their own dialog, and the return skips the generic handler
        	// below.
        	if (ResultCode.FAILURE_PAIR_BY_OTHER == code ||
            		ResultCode.NOT_CAMS_DEVICE_OBJECT == code ||
            		ResultCode.FAILURE_NO_AUTHORITY_OPERATE == code ||
            		ResultCode.FAILURE_NOT_PAIR_OWNER_ERR == code)
			{
	    		CommonNewUiTitleScrollDialog commonNewUiTitleScrollDialog = DialogFactory.createCommonNewUiTitleScrollDialog(getLocalizedString("P22601"), title, getLocalizedString("E00175"),
	    				getLocalizedString("P22603") + "\n", getLocalizedString("P22604"), null, getLocalizedString("P22605"), null);
				commonNewUiTitleScrollDialog.setSizeRatio(0.82f, 0.55f);
				commonNewUiTitleScrollDialog.setBodyGravity(GravityCompat.START);
				commonNewUiTitleScrollDialog.setTitleGravity(Gravity.CENTER);
				commonNewUiTitleScrollDialog.show(this.getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
				return;
			}
        	// Every other failure code goes to handleServerErrorAlt with the same title.
        	handleServerErrorAlt(code,title);
        }
    }

    /**
     * Checks run in order (empty, then blank, then display width over 17), and the first failure
     * shows a dialog with its own sub-code, 1501, 1504 or 1502, and returns false. Because the
     * empty check comes first, an empty string gets 1501 and never 1504.
     */
    private boolean validatePairName(String name) {
        if (TextUtils.isEmpty(name)) {
            String title = new ErrorMessageBuilder().buildCode(ErrorCodes.E01, TAG, 1501);
            showSimpleDialog(getLocalizedString("T0001",
                    getLocalizedString("P22402")), title);
            return false;
        }
        if (CommonUtils.isBlankString(name)) {
            String title = new ErrorMessageBuilder().buildCode(ErrorCodes.E01, TAG, 1504);
            showSimpleDialog(getLocalizedString("T0008",
                    getLocalizedString("P22402")), title);
            return false;
        }
        // The limit applies to CommonUtils.getDisplayWidth, not to String.length. The literal "17"
        // is also passed into the message, so the text the user sees has to change together with
        // this number.
        if (CommonUtils.getDisplayWidth(name) > 17) {
            String title = new ErrorMessageBuilder().buildCode(ErrorCodes.E01, TAG, 1502);
            showSimpleDialog(getLocalizedString("T0005",
                            getLocalizedString("P22402"),
                            "17"),
                    title);
            return false;
        }
        return true;
    }

}
