/*
 * Runs the screen where the group's devices are chosen from a spinner and other users' access to
 * the chosen device is edited, approved or removed. onCreate binds the views, reads the
 * "currentDevId" extra and wires four request objects. Each onResume rebuilds the device list and
 * loads the permission list for the selected device. A successful load builds a fresh adapter
 * whose row actions each send a one-user update, and a successful update reloads the list.
 * currentDeviceType, set whenever a device is selected, decides which request pair every load and
 * update goes through.
 */
package com.zennolor.ACCsmart.ui.permission;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import callback.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.PermissionListRequest;
import com.zennolor.ACCsmart.comm.request.PermissionRequest;
import com.zennolor.ACCsmart.comm.request.PermissionDeviceSendRequest;
import com.zennolor.ACCsmart.comm.request.VentilatorPermissionListRequest;
import com.zennolor.ACCsmart.comm.request.body.Permission;
import com.zennolor.ACCsmart.comm.request.body.UserPermission;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.PermissionEntity;
import com.zennolor.ACCsmart.comm.request.entity.PermissionListEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.EditDialog;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the other users' permissions for each device of the current group that this user holds at
 * level 3. Devices of type "101" use the VentilatorPermissionListRequest and PermissionDeviceSendRequest
 * pair; all other types use PermissionListRequest and PermissionRequest.
 */
public class PermissionManageActivity extends BaseActivity {

    /**
     * Used as the source tag in error messages and in the lockAction labels.
     */
    private static final String TAG = PermissionManageActivity.class.getSimpleName();

    /**
     * Level 0 entries are skipped by the note duplicate check, and a delete sends
     * PERMISSION_LEVEL_3.
     */
    private static final Integer PERMISSION_LEVEL_0 = 0;

    private static final Integer PERMISSION_LEVEL_1 = 1;

    private static final Integer PERMISSION_LEVEL_2 = 2;

    private static final Integer PERMISSION_LEVEL_3 = 3;

    private TextView groupNameView;

    private SpinnerPopupWindow deviceSpinner;

    private TextView noteTitleView;

    private TextView editTitleView;

    private TextView allowControlTitleView;

    private TextView deleteTitleView;

    private ListView listView;

    /**
     * Kept in step with deviceNames: index i in both lists is the same device, and
     * selectedDeviceIndex indexes both.
     */
    private final List<DeviceIdEntity> deviceEntries = new ArrayList<DeviceIdEntity>();

    /**
     * Shared with every adapter built by buildPermissionAdapter; each successful load clears and
     * refills it.
     */
    private final ArrayList<PermissionEntity> permissionEntries = new ArrayList<PermissionEntity>();

    private PermissionListRequest permissionListRequest;

    private VentilatorPermissionListRequest permissionList101Request;

    private PermissionRequest permissionRequest;

    private PermissionDeviceSendRequest permission101Request;

    private final List<String> deviceNames = new ArrayList<String>();

    /**
     * Not reset on resume, so when currentDeviceId matches no listed device, the previous
     * selection is reused if it is still in range.
     */
    private int selectedDeviceIndex = 0;

    /**
     * Starts true and turns false after the first successful list load. After that, a failed load
     * only dismisses its error dialog instead of closing the screen.
     */
    private boolean shouldFinish = true;

    /**
     * Taken from the launching intent and may be null; a null never equals a device GUID, so the
     * selection falls back to the kept index.
     */
    private String currentDeviceId;

    /**
     * Compared with "101" to choose between the two request pairs. It must be set before
     * loadPermissionList or sendPermissionUpdate runs.
     */
    private String currentDeviceType;

    /**
     * Needs bindViews to have run first, because it writes into the bound title views.
     */
    private void applyLabels() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P1901"));
        noteTitleView.setText(getLocalizedString("P1902"));
        editTitleView.setText(getLocalizedString("P1903"));
        allowControlTitleView.setText(getLocalizedString("P1904"));
        deleteTitleView.setText(getLocalizedString("P1905"));
        groupNameView.setText(AppState.getCurrentGroup().getGroupName());
    }

    /**
     * Handles list results for type-101 devices. On success it replaces the shared entries,
     * rebuilds the adapter for the GUID the server returned and marks the screen as loaded.
     */
    private void onPermissionListLoaded(ResultCode result, PermissionListEntity data) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            permissionEntries.clear();
            permissionEntries.addAll(data.getUsrMangerList());
            buildPermissionAdapter(data.getDeviceGuid());
            shouldFinish = false;
        }
        else {
            // ERROR
            String errString = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(errString);
            showErrorWithMessage(result, errString, new CommonDialog.CommonDialogListenerAdapter() {

                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    // Closes the screen only when no list has loaded yet, so a first failure
                    // leaves no empty screen behind.
                    if (shouldFinish) {
                        shouldFinish = false;
                        finish();
                    }

                }
            });
        }

    }

    /**
     * Handles update results for type-101 devices. On success it reloads using the GUID held by
     * the request that was just sent, so the list reflects the change.
     */
    private void onPermissionUpdated(ResultCode result, Object data) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            loadPermissionList(permission101Request.getPermission().getDeviceGuid());
        }
        else {
            // ERROR
            String errString = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(errString);
            // An update failure is only reported and does not close the screen, unlike a failed
            // list load.
            handleServerErrorMessage(result, errString);
        }
    }

    /**
     * Every request gets its listener here, once in onCreate. All loads and updates later reuse
     * these four objects.
     */
    private void initRequests() {
        permissionList101Request = new VentilatorPermissionListRequest(this);
        permissionList101Request.setListener((result, data) -> onPermissionListLoaded(result, (PermissionListEntity) data));
        
        permissionListRequest = new PermissionListRequest(this);
        permissionListRequest.setListener(new ResponseCallback() {

            @Override
            public void onResult(ResultCode result, Object data) {
                handleResponse(result, (PermissionListEntity) data);

            }

            // Does the same work as onPermissionListLoaded, for devices not of type "101".
            public void handleResponse(ResultCode result, PermissionListEntity data) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == result) {
                    permissionEntries.clear();
                    permissionEntries.addAll(data.getUsrMangerList());
                    buildPermissionAdapter(data.getDeviceGuid());
                    shouldFinish = false;
                }
                else {
                    // ERROR
                    String errString = new ErrorMessageBuilder()
                            .buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
                    logSystemError(errString);
                    showErrorWithMessage(result, errString, new CommonDialog.CommonDialogListenerAdapter() {

                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            if (shouldFinish) {
                                shouldFinish = false;
                                finish();
                            }

                        }
                    });
                }

            }
        });

        permission101Request = new PermissionDeviceSendRequest(this);
        permission101Request.setListener((result, data) -> onPermissionUpdated(result, data));

        permissionRequest = new PermissionRequest(this);
        permissionRequest.setListener(new ResponseCallback() {

            @Override
            public void onResult(ResultCode result, Object data) {
                dismissProgressDialog();

                if (ResultCode.SUCCESS == result) {
                    // Reads back the Permission this request last sent, so the reload targets the
                    // device that was just changed.
                    Permission p = permissionRequest.getPermission();
                    loadPermissionList(p.getDeviceGuid());
                }
                else {
                    // ERROR
                    String errString = new ErrorMessageBuilder()
                            .buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
                    logSystemError(errString);
                    handleServerErrorMessage(result, errString);
                }
            }
        });
    }

    /**
     * Shows the progress dialog that the matching listener dismisses when the result arrives.
     */
    private void loadPermissionList(String devGuid) {
        this.progressDialog = showProgressDialog();
        if("101".equals(currentDeviceType)) {
            permissionList101Request.requestPermissionList(devGuid);
            permissionList101Request.execute();
        }else {
            permissionListRequest.requestPermissionList(devGuid);
            permissionListRequest.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manage);
        // Views are bound before applyLabels writes to them.
        bindViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentDeviceId = bundle.getString("currentDevId");
        }
        applyLabels();
        // The requests exist before onResume, which runs after onCreate and starts the first load.
        initRequests();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from PermissionApprovalActivity, so the list is reloaded after
        // an approval without any work in onActivityResult.
        refreshDeviceList();
    }

    /**
     * Builds the spinner from every device the user holds at level 3: plain group devices first,
     * then each pairing's RAC unit followed by its IAQ unit. count rises only when an entry is
     * added, so it always equals that entry's index. Example: devices A(3), B(1), C(3) and one
     * pairing with RAC D(3) and IAQ E(3) give entries A, C, D, E; if currentDeviceId is D's GUID,
     * selectedDeviceIndex becomes 2.
     */
    private void refreshDeviceList() {
        deviceNames.clear();
        deviceEntries.clear();
        int count = 0;
        for (DeviceIdEntity dev : AppState.getCurrentGroup().getDeviceList()) {
            if (dev.getPermission() == 3) {
                // Copies only GUID, name, permission and type into a new entity, so the list holds
                // no references to the group's own device objects.
                DeviceIdEntity newDevEntity = new DeviceIdEntity();
                newDevEntity.setDeviceGuid(dev.getDeviceGuid());
                newDevEntity.setDeviceName(dev.getDeviceName());
                newDevEntity.setPermission(dev.getPermission());
                newDevEntity.setDeviceType(dev.getDeviceType());
                deviceEntries.add(newDevEntity);
                deviceNames.add(dev.getDeviceName());
                if (dev.getDeviceGuid().equals(currentDeviceId)) {
                    selectedDeviceIndex = count;
                    currentDeviceType = dev.getDeviceType();
                }
                count++;
            }
        }
        for (PairingEntity pairEntity : AppState.getCurrentGroup().getPairingList()) {
            if (pairEntity.getRacDeviceInfo().getPermission() == 3) {
                DeviceIdEntity newDevEntity = new DeviceIdEntity();
                newDevEntity.setDeviceGuid(pairEntity.getRacDeviceInfo().getDeviceGuid());
                newDevEntity.setDeviceName(pairEntity.getRacDeviceInfo().getDeviceName());
                newDevEntity.setPermission(pairEntity.getRacDeviceInfo().getPermission());
                newDevEntity.setDeviceType(pairEntity.getRacDeviceInfo().getDeviceType());
                deviceEntries.add(newDevEntity);
                deviceNames.add(pairEntity.getRacDeviceInfo().getDeviceName());
                if (pairEntity.getRacDeviceInfo().getDeviceGuid().equals(currentDeviceId)) {
                    selectedDeviceIndex = count;
                    currentDeviceType = pairEntity.getRacDeviceInfo().getDeviceType();
                }
                count++;
            }

            // IAQ unit of the pairing
            if (pairEntity.getIaqDeviceInfo().getPermission() == 3) {
                DeviceIdEntity newDevEntity = new DeviceIdEntity();
                newDevEntity.setDeviceGuid(pairEntity.getIaqDeviceInfo().getDeviceGuid());
                newDevEntity.setDeviceName(pairEntity.getIaqDeviceInfo().getDeviceName());
                newDevEntity.setPermission(pairEntity.getIaqDeviceInfo().getPermission());
                newDevEntity.setDeviceType(pairEntity.getIaqDeviceInfo().getDeviceType());
                deviceEntries.add(newDevEntity);
                deviceNames.add(pairEntity.getIaqDeviceInfo().getDeviceName());
                if (pairEntity.getIaqDeviceInfo().getDeviceGuid().equals(currentDeviceId)) {
                    selectedDeviceIndex = count;
                    currentDeviceType = pairEntity.getIaqDeviceInfo().getDeviceType();
                }
                count++;
            }
        }

        // With no level-3 devices, nothing is loaded and the spinner gets no data.
        if (deviceEntries.size() > 0) {
            // Guards against an index kept from an earlier, longer list, for example after a
            // device was removed from the group.
            if (selectedDeviceIndex >= deviceEntries.size()) {
                selectedDeviceIndex = 0;
            }
            // Re-read from the chosen entry, because the matching loop may not have set it when
            // the kept index was used.
            currentDeviceType = deviceEntries.get(selectedDeviceIndex).getDeviceType();
            loadPermissionList(deviceEntries.get(selectedDeviceIndex).getDeviceGuid());

            deviceSpinner.setData(deviceNames, selectedDeviceIndex, new SpinnerPopupWindow.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String s, int index) {
                    // Removes the old device's rows, so they cannot be acted on while the new list
                    // loads.
                    listView.setAdapter(null);
                    selectedDeviceIndex = index;
                    deviceSpinner.dismissPopup();
                    String devGuid = deviceEntries.get(selectedDeviceIndex).getDeviceGuid();
                    currentDeviceType = deviceEntries.get(selectedDeviceIndex).getDeviceType();
                    loadPermissionList(devGuid);
                }
            });
        }
    }

    private void bindViews() {
        groupNameView = findViewById(R.id.manage_approval_group);
        deviceSpinner = findViewById(R.id.manage_approval_device);
        noteTitleView = findViewById(R.id.manage_approval_note_title);
        editTitleView = findViewById(R.id.manage_approval_edit_title);
        allowControlTitleView = findViewById(R.id.manage_approval_allow_control_title);
        deleteTitleView = findViewById(R.id.manage_approval_delete_title);
        listView = findViewById(R.id.manage_approval_lv);
    }

    /**
     * Row actions capture deviceGuid, so every update is sent for the device whose list built this
     * adapter. Each action first calls app.lockAction and does nothing when it returns false.
     */
    private void buildPermissionAdapter(final String deviceGuid) {
        PermissionAdapter.OnPermissionActionListener listener = new PermissionAdapter.OnPermissionActionListener() {

            @Override
            public void onEdit(PermissionEntity entity) {            	
            	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
            		return;
            	}
            	
                // The current note is passed to the dialog as its prefilled text.
                String strNote = entity.getNote();
                EditDialog.EditDialogListener editDialogListener = new EditDialog.EditDialogListener() {

                    @Override
                    public void onDismissed() {

                    }

                    @Override
                    public void onConfirm(EditDialog dialog, String inputStr) {
                    	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
                    		return;
                    	}

                        // On failure, validateNoteInput has already put the error into the dialog,
                        // and the dialog stays open for correction.
                        if (validateNoteInput(dialog, inputStr, entity)) {
                            dialog.dismiss();
                            Permission perm = new Permission();
                            perm.setDeviceGuid(deviceGuid);
                            List<UserPermission> permList = new ArrayList<UserPermission>();
                            // Only the user ID and the new note are set; no permission level is
                            // sent with a note edit.
                            UserPermission p = new UserPermission();
                            p.setUsrId(entity.getUsrId());
                            p.setNote(inputStr);
                            permList.add(p);
                            perm.setUsrMangerList(permList);
                            sendPermissionUpdate(perm);
                        }
                    }

                    @Override
                    public void onCancel(EditDialog dialog) {
                    	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
                    		return;
                    	}
                    	
                        dialog.dismiss();
                    }
                };
                DialogFactory
                        .createEditDialog(getLocalizedString("P2001"), getLocalizedString("P2002"), strNote,
                                getLocalizedString("P2005"), getLocalizedString("P1107"), getLocalizedString("P1106"), editDialogListener)
                        .show(getSupportFragmentManager(), "EditDialog");
            }

            @Override
            public void onAllowChanged(CompoundButton compoundButton, final PermissionEntity entity) {
            	
                // The switch has already flipped, so this is its new state, used to undo the flip
                // if the action is blocked or cancelled.
                final boolean isChecked = compoundButton.isChecked();

            	if (!app.lockAction(PermissionManageActivity.this, "change icon click @" + TAG)) {
            		compoundButton.setChecked(!isChecked);
            		return;
            	}

                showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T1902"), new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                    }
                    @Override
                    public void onCancel(CommonDialog dialog) {

                    	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
                    		return;
                    	}

                        // Cancelling undoes the switch flip, so the row again matches the
                        // unchanged server state.
                        compoundButton.setChecked(!isChecked);
                        dialog.dismiss();
                    }
                    @Override
                    public void onOk(CommonDialog dialog) {

                    	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
                    		return;
                    	}

                        dialog.dismiss();
                        Permission perm = new Permission();
                        perm.setDeviceGuid(deviceGuid);
                        List<UserPermission> permList = new ArrayList<UserPermission>();
                        UserPermission p = new UserPermission();
                        p.setUsrId(entity.getUsrId());
                        // Sends the permission value the entity holds when OK is pressed; the
                        // switch state itself is not sent.
                        p.setPermission(entity.getPermission());

                        permList.add(p);
                        perm.setUsrMangerList(permList);
                        sendPermissionUpdate(perm);
                    }
                });

            }

            @Override
            public void onDelete(final PermissionEntity entity) {
            	
            	if (!app.lockAction(PermissionManageActivity.this, "delete icon click @" + TAG)) {
            		return;
            	}

                String text1 = LanguageManager.getInstance().formatString("P5901");
                String text2 = LanguageManager.getInstance().formatString("P5902");
                String note = entity.getNote();
                // The message is two localized texts, a blank line, then the user's note after a
                // middle-dot bullet.
                showWarningDialog(text1 + "\n\n" + text2 + "\n" + "\u30FB" + note, false,
                        new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onDismissed() {
                        super.onDismissed();
                    }
                    @Override
                    public void onCancel(CommonDialog dialog) {
                    	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
                    		return;
                    	}
                        dialog.dismiss();
                    }

                    @Override
                    public void onOk(CommonDialog dialog) {

                    	if (!app.lockAction(PermissionManageActivity.this, "edit icon click @" + TAG)) {
                    		return;
                    	}

                        dialog.dismiss();

                        Permission perm = new Permission();
                        perm.setDeviceGuid(deviceGuid);
                        List<UserPermission> permList = new ArrayList<UserPermission>();
                        UserPermission p = new UserPermission();
                        p.setUsrId(entity.getUsrId());
                        // Removal is expressed as an update that sets this user to level 3, not as
                        // a separate request.
                        p.setPermission(PERMISSION_LEVEL_3);
                        permList.add(p);
                        perm.setUsrMangerList(permList);
                        sendPermissionUpdate(perm);

                    }
                });
            }

            @Override
            public void onApprove(final PermissionEntity entity) {
                
            	if (!app.lockAction(PermissionManageActivity.this, "approval icon click @" + TAG)) {
            		return;
            	}

                // Passes the group name, the selected device's name and type, and the row's user
                // ID, note and message to PermissionApprovalActivity. The device GUID comes from
                // the adapter's captured deviceGuid rather than from the spinner.
                Bundle bud = new Bundle();
                bud.putString("groupName", AppState.getCurrentGroup().getGroupName());
                bud.putString("deviceName", deviceEntries.get(selectedDeviceIndex).getDeviceName());
                bud.putString("message", entity.getMessage());
                bud.putString("deviceId", deviceGuid);
                bud.putString("usrId", entity.getUsrId());
                bud.putString("note", entity.getNote());
                bud.putString("deviceType", deviceEntries.get(selectedDeviceIndex).getDeviceType());
                startActivityForResultWithBundle(PermissionApprovalActivity.class, bud, 701);
            }
        };

        // A new adapter is made on every load, over the same permissionEntries list.
        PermissionAdapter adapter = new PermissionAdapter(PermissionManageActivity.this, permissionEntries,
                listener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order, and the first failure sets the dialog's error and returns false: empty,
     * whitespace only, display width over 30, then a note already used by another user. Example:
     * width 31 is rejected and width 30 passes.
     */
    private boolean validateNoteInput(EditDialog dialog, String inputStr, PermissionEntity entity) {
        // Check empty
        if (TextUtils.isEmpty(inputStr)) {
            String message = getLocalizedString("P2002");
            message = LanguageManager.getInstance().formatString("T0001", new String[]{message});
            dialog.setErrorMessage(message);
            return false;
        }
        // Check only whitespaces
        if (CommonUtils.isBlankString(inputStr)) {
            String item = getLocalizedString("P2002");
            String message = LanguageManager.getInstance().formatString("T0008", new String[]{item});
            dialog.setErrorMessage(message);
            return false;
        }
        // Check length limit of 30
        if (CommonUtils.getDisplayWidth(inputStr) > 30) {
            String message = getLocalizedString("P2002");
            message = LanguageManager.getInstance().formatString("T0005", new String[]{message, "30"});
            dialog.setErrorMessage(message);
            return false;
        }
        // check duplicate note
        for (PermissionEntity e : permissionEntries) {
            if (!PERMISSION_LEVEL_0.equals(e.getPermission())){
                if (!e.getUsrId().equals(entity.getUsrId()) && e.getNote().equals(inputStr)) {
                    String message = LanguageManager.getInstance().formatString("T2001");
                    dialog.setErrorMessage(message);
                    return false;
                }
            }
            
        }
        return true;
    }

    /**
     * The progress dialog is dismissed by the listener of whichever request is chosen here.
     */
    private void sendPermissionUpdate(Permission perm) {
        progressDialog = showProgressDialog();
        if("101".equals(currentDeviceType)) {
        	permission101Request.updatePermission(perm);
        	permission101Request.execute();
        } else {
            permissionRequest.updatePermission(perm);
            permissionRequest.execute();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Cancels pending calls on the request pair used for types other than "101".
        permissionListRequest.cancelRequests();
        permissionRequest.cancelRequests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on; the reload after returning comes from onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
