/*
 * Lets the user pair two devices of a group, where the group arrives as the parcelable intent
 * extra "group_entity". onCreate binds the views and reads the group. populateViews then splits
 * the group's devices with GroupDeviceSplitter, preselects the first entry of each list and
 * proposes a default name. If either collected list is empty, a flag defers an error dialog to
 * onResume, and that dialog closes the screen. The create button validates the name, shows
 * progress and sends the name, both devices and the group id to PairingCreator, whose onCreated
 * callback reports the outcome.
 */
package com.zennolor.ACCsmart.ui.cams;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import pairing.GroupDeviceSplitter;
import pairing.PairingCreator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonNewUiTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.CommonTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindowForePair;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;

import app.network.AppConstants;
import app.network.ResultCode;

public class NewUIHSAddPairActivity extends BaseActivity implements PairingCreator.Callback {
    public static final String TAG = NewUIHSAddPairActivity.class.getSimpleName();
    private TextView groupNameText;
    private TextView pairedContentText;
    private DeleteIconEditText pairedNameInput;
    private TextView racContentText;
    private SpinnerPopupWindowForePair racSpinner;
    private TextView iaqContentText;
    private SpinnerPopupWindowForePair iaqSpinner;
    private Button createButton;
    private Button cancelButton;
    private GroupEntity group;
    /**
     * onRacSelected indexes this list by spinner position, so its order must match the items given
     * to racSpinner in showRacSpinner; the same holds for iaqDeviceList and iaqSpinner.
     */
    private ArrayList racDeviceList;
    private ArrayList iaqDeviceList;
    private DeviceIdEntity racDevice;
    private DeviceIdEntity iaqDevice;
    /**
     * Set while onCreate runs and cleared by onResume after it shows the error dialog once.
     */
    private boolean noDevicesFound = false;

    /**
     * The checks run in order: empty, then blank, then display width. Only the first failing rule
     * shows a dialog, with its own code (1501, 1504 or 1502), so empty input never reaches the
     * later checks.
     */
    private boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1501);
            showSimpleDialog(getLocalizedString("T0001", getLocalizedString("P22302")), errorMsg);
            return false;
        }
        if (CommonUtils.isBlankString(name)) {
            String errorMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1504);
            showSimpleDialog(getLocalizedString("T0008", getLocalizedString("P22302")), errorMsg);
            return false;
        }
        // The limit is measured by CommonUtils.getDisplayWidth, not String.length(). The same 17
        // is passed to the message, so both must change together.
        if (CommonUtils.getDisplayWidth(name) > 17) {
            String errorMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1502);
            showSimpleDialog(getLocalizedString("T0005", getLocalizedString("P22302"), "17"), errorMsg);
            return false;
        }
        return true;
    }

    private void populateViews() {
        setHeaderTitle(getLocalizedString("P22401"));
        GroupDeviceSplitter splitter = new GroupDeviceSplitter(group);
        groupNameText.setText(group.getGroupName());
        pairedContentText.setText(getLocalizedString("P22302"));
        pairedNameInput.setHint(getLocalizedString("P22302"));
        pairedNameInput.setEmojiEdit(false);
        racContentText.setText(getLocalizedString("P22303"));
        iaqContentText.setText(getLocalizedString("P22304"));
        createButton.setText(getLocalizedString("P22305"));
        createButton.setOnClickListener(this::click);
        cancelButton.setText(getLocalizedString("P22306"));
        cancelButton.setOnClickListener(this::click);
        ArrayList coordinableList = splitter.collectCoordinableDevices();
        ArrayList racDeviceList = splitter.collectRacDevices();
        // Both lists must be non-empty, because the lines below read index 0 of each.
        if (coordinableList.isEmpty() || racDeviceList.isEmpty()) {
            // The error dialog is shown once the activity is resumed.
            noDevicesFound = true;
            // Returning here skips the spinners and the default name and leaves racDevice and
            // iaqDevice null; the onResume dialog then finishes the activity.
            return;
        }
        this.racDeviceList = splitter.getCoordinableDevices();
        iaqDeviceList = splitter.getRacDevices();
        racDevice = (DeviceIdEntity)this.racDeviceList.get(0);
        iaqDevice = (DeviceIdEntity)iaqDeviceList.get(0);
        String racShortName = splitter.shortenName(racDevice.getDeviceName());
        String iaqShortName = splitter.shortenName(iaqDevice.getDeviceName());
        // For short names "A" and "B", the prefilled name is "A+B". It still goes through
        // validateName when create is pressed.
        pairedNameInput.setText(String.format("%s%s%s", racShortName, "+", iaqShortName));
        // Both spinners start at position 0, which matches the devices preselected above.
        showRacSpinner(splitter);
        showIaqSpinner(splitter);
    }

    private void findViews() {
        groupNameText = findViewById(R.id.new_ui_hs_add_pair_group_name);
        pairedContentText = findViewById(R.id.new_ui_hs_add_pair_paired_content);
        pairedNameInput = findViewById(R.id.new_ui_hs_add_pair_edit_paired_name);
        racContentText =(TextView) findViewById(R.id.new_ui_hs_add_pair_rac_content);
        racSpinner = findViewById(R.id.new_ui_hs_add_pair_rac_selected);
        iaqContentText =(TextView) findViewById(R.id.new_ui_hs_add_pair_iaq_content);
        iaqSpinner = findViewById(R.id.new_ui_hs_add_pair_iaq_selected);
        createButton = findViewById(R.id.new_ui_hs_add_pair_create);
        cancelButton = findViewById(R.id.new_ui_hs_add_pair_cancel);
    }

    private void showRacSpinner(GroupDeviceSplitter devices) {
        racSpinner.setItems(devices.collectCoordinableDevices(), 0, this::onRacSelected);
    }

    private void showIaqSpinner(GroupDeviceSplitter devices) {
        iaqSpinner.setItems(devices.collectRacDevices(), 0, this::onIaqSelected);
    }

    private void onRacSelected(String itemTitle, int position) {
        racSpinner.dismissPopup();
        racDevice = (DeviceIdEntity)racDeviceList.get(position);
    }

    private void onIaqSelected(String itemTitle, int position) {
        iaqSpinner.dismissPopup();
        iaqDevice = (DeviceIdEntity)iaqDeviceList.get(position);
    }

    public void click(View view) {
        // When lockAction returns false the click is ignored, including cancel.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        String pairedName = "";
    int id = view.getId();

        if (id == R.id.new_ui_hs_add_pair_create) {
            // A null Editable becomes "", which validateName then rejects as empty.
            pairedName = pairedNameInput.getText() == null ? "" : pairedNameInput.getText().toString();
            if (!validateName(pairedName)) {
                return;
            }
            // Stored in the shared progressDialog field so that onCreated can close it through
            // dismissProgressDialog.
            progressDialog = showProgressDialog();
            PairingCreator creator = new PairingCreator();
            creator.createPairing(pairedName, racDevice, iaqDevice, group.getGroupId(), this);
            // Registers this activity to receive onCreated for the request started above.
            creator.setCallback(this);
        } else if (id == R.id.new_ui_hs_add_pair_cancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_new_ui_hs_add_pair);
            findViews();
            // Assumes the extras exist and hold a GroupEntity; populateViews dereferences group
            // right away.
            group = (GroupEntity) getIntent().getExtras().getParcelable("group_entity");
            populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (noDevicesFound) {
            String errorMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1401);
            showDialogWithSubtitle(getLocalizedString("P22601"), getLocalizedString("T21002"), "", getLocalizedString("P22605"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            // Clearing the flag keeps the dialog from reappearing on later resumes.
            noDevicesFound = false;
        }
    }

    @Override
    public void onCreated(ResultCode resultCode) {
        String errorMsg;
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            CommonTitleScrollDialog dialog = DialogFactory.createCommonTitleScrollDialog(getLocalizedString("P22501"), getLocalizedString("P22502"), (String)null, getLocalizedString("P22503"), new CommonTitleScrollDialog.DialogListenerAdapter() {
                @Override
                public void onOk(CommonTitleScrollDialog dialog) {
                    dialog.dismiss();
                    // The activity closes only when the success dialog's OK is pressed.
                    NewUIHSAddPairActivity.this.finish();
                }
            });
            dialog.setDialogSize(0.82F, 0.61F);
            dialog.setMessageGravity(GravityCompat.START);
            dialog.setTitleGravity(Gravity.CENTER);
            dialog.show(getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
        } else {
            // The message is the server prefix for TAG plus AppConstants.lastErrorCode, and it is
            // logged in both error branches.
            errorMsg = (new ErrorMessageBuilder()).getServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(errorMsg);
            // Four result codes (paired by another user, not a CAMS device object, no authority,
            // not the pair owner) get a dedicated dialog. Every other code goes to
            // handleServerErrorAlt.
            if (resultCode != ResultCode.FAILURE_PAIR_BY_OTHER && resultCode != ResultCode.NOT_CAMS_DEVICE_OBJECT && resultCode != ResultCode.FAILURE_NO_AUTHORITY_OPERATE && resultCode != ResultCode.FAILURE_NOT_PAIR_OWNER_ERR) {
                handleServerErrorAlt(resultCode, errorMsg);
            } else {
                // Created with null listeners, and this branch does not call finish, so the screen
                // stays open behind the dialog.
                CommonNewUiTitleScrollDialog dialog = DialogFactory.createCommonNewUiTitleScrollDialog(getLocalizedString("P22601"), errorMsg, getLocalizedString("E00175"),
                        getLocalizedString("P22603") + '\n', getLocalizedString("P22604"),
                        null, getLocalizedString("P22605"), null);
                dialog.setSizeRatio(0.82F, 0.55F);
                dialog.setBodyGravity(GravityCompat.START);
                dialog.setTitleGravity(Gravity.CENTER);
                dialog.show(getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
            }
        }

    }
}
