/*
 * Continues the flow after the registration request made by
 * BuiltInAcStatusConfirmInProcessActivity. In the isNewV1 flow, a success releases the network
 * held by WifiConnector and loads the device list. From that list it either opens the home screen
 * for the found device or loads the current group and checks its size before calling openNextPage.
 * Other flows go straight to adapter registration or home. It reads and writes the activity's
 * fields directly, and each error dialog here finishes the activity when OK is pressed.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.DeviceApiClient;
import app.network.ResultCode;
import okhttp3.Call;

import android.os.Bundle;
import android.text.TextUtils;

import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.StringTuple;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.ArrayList;
import java.util.List;

class StatusCallback implements DeviceApiClient.DeviceResultCallback {
    /**
     * Held so that the FinishOnDismiss actions can finish the screen through it.
     */
    final BuiltInAcStatusConfirmInProcessActivity activity;

    StatusCallback(BuiltInAcStatusConfirmInProcessActivity activityName) {
        this.activity = activityName;
    }

    /**
     * On success, only devices with permission 3 whose model version differs from
     * DeviceSettings.modeTwo become the app's device list. The device whose hash GUID equals the
     * request client's first element becomes the registered device. On failure, retryDeviceList
     * runs after 2 s.
     */
    private void handleDeviceList(DeviceListRequest deviceListRequest, ResultCode error, DeviceListEntity response) {
        if (ResultCode.SUCCESS == error) {
            activity.groupRetryCount = 0;
            List<DeviceEntity> deviceList = new ArrayList<>();
            for (DeviceEntity c : response.getDeviceList()) {
                if (c.getPermission() == 3 && !DeviceSettings.modeTwo.equals(c.getModelVersion())) {
                    deviceList.add(c);
                }
                // A match overwrites any device passed in the intent. With no match the earlier
                // value stays, so a device from the extras still leads home.
                if (c.getDeviceHashGuid().equals(AppState.getRequestClient().getFirst())) {
                    activity.regDevice = c;
                }
            }
            AppState.setDevices(deviceList);
            // With no registered device, navigation follows openNextPage's rules, except that a
            // non-empty third element first loads the current group, whose handler then calls
            // openNextPage.
            if (activity.regDevice == null) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", activity.startPage);
                bundle.putBoolean("isNewV1", activity.isNewV1);
                StringTuple requestClient;
                requestClient = AppState.getRequestClient();

                if (requestClient != null) {
                    if (TextUtils.isEmpty(requestClient.getThird())) {
                        if (AddNewAirConActivity.class.getSimpleName().equals(activity.startPage) || BuiltInRouterChangeActivity.class.getSimpleName().equals(activity.startPage)) {
                            activity.startActivityForResultWithBundle(BuiltInAcPCBRepairingConfirmationActivity.class, bundle, 2021);
                        }
                        if (BuiltInAdapterExchangeActivity.class.getSimpleName().equals(activity.startPage)) {
                            activity.startActivityForResultWithBundle(BuiltInAcInputModelNoActivity.class, bundle, 2021);
                        }
                    } else {
                        activity.groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
                        activity.groupListRequest.execute();
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                bundle.putBoolean("BUNDLE_KEY_LOAD_ALL_GROUP", true);
                bundle.putString("BUNDLE_KEY_CHECK_DEV_ID", activity.regDevice.getDeviceGuid());
                activity.startActivityClearTopWithBundle(HomeActivity.class, bundle);
            }
            // The group-list handler is attached after every successful device list, also when no
            // group request was made.
            activity.groupListRequest.setListener((error1, response1) ->
                    StatusCallback.this.handleGroupList(error1, (GroupListEntity) response1));
        } else {
            // A closing screen gets no retry.
            if (activity.isFinishing()) {
                return;
            }
            activity.retryHandler.removeCallbacksAndMessages(null);
            // Stored on the activity so onPause can remove the pending retry.
            activity.retryRunnable = () -> StatusCallback.this.retryDeviceList(deviceListRequest, error);
            activity.retryHandler.postDelayed(activity.retryRunnable, 2000);
        }
    }

    /**
     * The counter is raised before the check, so the first four failures retry and the fifth shows
     * the error: the initial request plus at most four retries.
     */
    private void retryDeviceList(DeviceListRequest deviceListRequest, ResultCode error) {
        activity.groupRetryCount++;
        if (activity.groupRetryCount < 5) {
            deviceListRequest.fetchDeviceList("3");
            deviceListRequest.execute();
        } else {
            activity.groupRetryCount = 0;

            // Built from AppConstants.lastErrorCode rather than a fixed number.
            String errorCode = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, BuiltInAcStatusConfirmInProcessActivity.getLogTag(), AppConstants.lastErrorCode);
            activity.logSystemError(errorCode);
            activity.showErrorWithMessage(error, errorCode,
                     new FinishOnDismissThird(this));
        }

    }

    /**
     * Stores the first returned group as current and counts its load: each device counts 1 and
     * each pairing 2. For example, 12 devices and 4 pairings give 20, which reaches the limit and
     * shows the closing dialog, while 19 would open the next page. An empty group list counts as 0
     * and proceeds.
     */
    private void handleGroupList(ResultCode error, GroupListEntity response) {
        if (ResultCode.SUCCESS == error) {
            GroupEntity group = null;
            if (response.getGroupList().size() > 0) {
                group = response.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(activity, group);
            }
            int deviceSize = 0;
            if (group != null) {
                deviceSize = group.getDeviceList().size() + group.getPairingList().size() * 2;
            }
            if (deviceSize < 20) {
                activity.openNextPage();
            } else {
                activity.dismissProgressDialog();
                String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, BuiltInAcStatusConfirmInProcessActivity.getLogTag(), 1506);
                activity.logSystemError(errorMessage);
                activity.showCloseDialog(activity.getLocalizedString("T3801"), errorMessage,
                         new FinishOnDismissFirst(this));
            }
        } else {
            activity.dismissProgressDialog();
            String message = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, BuiltInAcStatusConfirmInProcessActivity.getLogTag(), AppConstants.lastErrorCode);
            // A data-check failure replaces the message with the log-tag prefix plus the mapped
            // parameter-check error.
            if (error == ResultCode.DATA_CHECK_FAIL) {
                ErrorCodeMapper errorMapperLib = new ErrorCodeMapper();
                message =
                        new ErrorMessageBuilder().getErrorPrefix(BuiltInAcStatusConfirmInProcessActivity.getLogTag()) + errorMapperLib.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            activity.logSystemError(message);
            activity.showErrorWithMessage(error, message,
                     new FinishOnDismissSecond(this));
        }

    }

    /**
     * Outside the V1 flow, no known device leads to adapter registration with the start page. A
     * known device leads home, clearing the screens above and passing its GUID to check.
     */
    @Override
    public void onSuccess(Call requestInfo, String body) {

        if (activity.isNewV1) {
            WifiConnector.getInstance(activity).releaseNetwork(activity);

            DeviceListRequest deviceListRequest = new DeviceListRequest(activity);
            deviceListRequest.fetchDeviceList("3");
            deviceListRequest.execute();
            // Created before the device-list reply so that handleDeviceList can use it.
            activity.groupListRequest = new GroupListRequest(activity);
            deviceListRequest.setListener((error, response1) -> {
                handleDeviceList(deviceListRequest, error, (DeviceListEntity) response1);
            });

        } else {
            activity.dismissProgressDialog();
            Bundle bundle = new Bundle();
            if (activity.regDevice == null) {
                bundle.putString("BUNDLE_KEY_START_PAGE", activity.startPage);
                activity.startActivityForResultWithBundle(BuiltInAcAdapterRegisterActivity.class, bundle, 2021);
            } else {
                bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                bundle.putBoolean("BUNDLE_KEY_LOAD_ALL_GROUP", true);
                bundle.putString("BUNDLE_KEY_CHECK_DEV_ID", activity.regDevice.getDeviceGuid());
                activity.startActivityClearTopWithBundle(HomeActivity.class, bundle);
            }
        }
    }

    @Override
    public void onFailure(Call requestInfo, ResultCode error) {
        activity.dismissProgressDialog();
        String err;
        String chErrCode;
        // Both branches log the same code; only the shown text differs, E0024 for timeouts and
        // E0023 otherwise.
        if (ResultCode.FAILURE_TIMEOUT == error) {
            err = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, BuiltInAcStatusConfirmInProcessActivity.getLogTag(), 5500);
            chErrCode = activity.getLocalizedString("E0024");
        } else {
            err = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, BuiltInAcStatusConfirmInProcessActivity.getLogTag(), 5500);
            chErrCode = activity.getLocalizedString("E0023");
        }
        activity.logSystemError(err);
        activity.showCloseDialog(chErrCode, err,
                 new FinishOnDismissFourth(this));
    }
}
