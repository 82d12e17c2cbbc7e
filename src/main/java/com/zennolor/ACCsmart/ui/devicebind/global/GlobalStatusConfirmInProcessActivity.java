/*
 * Shows a spinning wait screen while asking the server to register the adapter, then leaves the
 * page according to the result. onCreate reads the start page and the registered device from the
 * intent extras, fills location and hashGuid from that device or from the AppState settings map,
 * and creates the client and Handler. Each onResume starts the spinner and schedules pollTask to
 * run once after 5 seconds; onPause stops the spinner, drops a pending pollTask and calls
 * cancelAll on the client. pollTask sends one registerDevice request: any error shows a dialog
 * whose OK closes this page, and success opens the adapter register page when no device was
 * passed, or the home page otherwise.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import okhttp3.Call;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Map;

public class GlobalStatusConfirmInProcessActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalStatusConfirmInProcessActivity.class.getSimpleName();

    /**
     * text value for wait
     */
    private TextView waitText;

    /**
     * image view for showing waiting process
     */
    private ImageView waitingImage;

    /**
     * Sent to registerDevice; comes from the passed device, or from the "LOCATION" entry of the
     * settings map when no device was passed.
     */
    private String location;

    /**
     * Filled like location, from the device or from the "HASHGUID" settings entry.
     */
    private String hashGuid;

    /**
     * connector for communicating with server
     */
    private DeviceSetupClient connector;

    /**
     * Null when the caller passed no device; this picks both where location and hashGuid come from
     * and which page opens after success.
     */
    private DeviceEntity device;
    /**
     * Forwarded only on the success path without a device.
     */
    private String startPage;

    /**
     * Created with no Looper argument in onCreate, so it is bound to the main thread and pollTask
     * runs there.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_status_confirm_proc);
        // find views
        findViews();
        // setup UI
        setupUi();
        // Without extras, startPage and device stay null and the settings-map path is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            device = bundle.getParcelable("BUNDLE_KEY_REG_DEV");
        }
        // Must run after the extras are read, because it branches on device.
        initLocationInfo();
        connector = new DeviceSetupClient(this, getDeviceManager().getTitle(this));
        handler = new Handler();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops everything started in onResume, so no request is sent while the page is hidden.
        stopSpinner();
        handler.removeCallbacks(pollTask);
        connector.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSpinner();
        // 5 * 1000 ms is a 5-second delay; pausing before it ends removes the task, and the next
        // resume starts a fresh 5-second wait.
        handler.postDelayed(pollTask,5*1000);
    }

    private void initLocationInfo() {
        if (device == null) {
            // no registered device: read from the settings map
            Map<String, String> deviceInfo = AppState.getSettingsMap();
            // Map.get gives null for an absent key, and that null is then sent to registerDevice.
            location = deviceInfo.get("LOCATION");
            hashGuid = deviceInfo.get("HASHGUID");
        } else {
            location = device.getLocation();
            hashGuid = device.getDeviceHashGuid();
        }
    }

    /**
     * setup content of UI
     */
    private void setupUi() {
        // as following control of layout naming rule, name UI control here
        setHeaderTitle(getLocalizedString("P14701"));
        waitText.setText(getLocalizedString("P14702"));
        showStep2();
        hideMenuButton();
    }

    /**
     * find view of UI
     */
    private void findViews() {
        // as following control of layout naming rule, find UI control here
        waitText = findViewById(R.id.global_status_confirm_proc_wait);
        waitingImage = findViewById(R.id.global_status_confirm_waiting);
    }

    // start spining
    private void startSpinner() {
        // Turns from 0 to 360 degrees around the image centre, at half its width and half its
        // height.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        // One full turn per 1000 ms at constant speed, repeating from 0 without end until
        // stopSpinner cancels it.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        waitingImage.startAnimation(rotateAnimation);
    }

    // stop spining
    private void stopSpinner() {
        // Null check covers an image with no animation attached.
        Animation animation = waitingImage.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * task to poll
     */
    private Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            // The callback is an anonymous inner class, so it reaches the activity's dialog and
            // navigation methods.
            connector.registerDevice(location, hashGuid, new DeviceSetupClient.Callback() {
                @Override
                public void onError(Call requestInfo, ResultCode resultCode) {
                    dismissProgressDialog();
                    ErrorMessageBuilder errorMsg = new ErrorMessageBuilder();
                    ErrorCodeMapper errorServer = new ErrorCodeMapper();
                    // The E02 code plus the server-internal key is logged once for every error,
                    // before the result code is checked.
                    String theErrorCode = errorMsg.buildErrorMessage(ErrorCodes.E02, TAG);
                    String theCustErrKey = errorServer.getCustomError("ERROR_KEY_SERVER_INTERNAL");
                    logSystemError(theErrorCode + theCustErrKey);
                    // Adapter-internal failures and timeouts each get their own localized title;
                    // for a timeout the shown text uses the time-out key, while the logged text
                    // keeps the server-internal key.
                    if (ResultCode.FAILURE_ADAPTER_INTERNAL == resultCode) {
                        showCloseConfirmWithDismiss(getLocalizedString("E00231"), theErrorCode + theCustErrKey,
                                new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                    } else if (ResultCode.FAILURE_TIMEOUT == resultCode) {
                        String theCustErrKey1 = errorServer.getCustomError("ERROR_KEY_TIME_OUT");
                        showCloseConfirmWithDismiss(getLocalizedString("E00232"), theErrorCode + theCustErrKey1,
                                new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                    } else {
                        // Every other result code goes to the shared server-error dialog; in all
                        // three branches OK dismisses the dialog and finishes this page.
                        showServerErrorWithDialog(resultCode, theErrorCode + theCustErrKey,
                                new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                    }
                }

                @Override
                public void onSuccess(Call requestInfo, String responseContent) {
                    dismissProgressDialog();
                    if (device == null) {
                        Bundle regDataBundle = new Bundle();
                        regDataBundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        // No device was passed, so registration continues on the adapter register
                        // page with request code 2021.
                        startActivityForResultWithBundle(GlobalAdapterRegisterActivity.class, regDataBundle,
                                2021);
                    } else {
                        Bundle bundle = new Bundle();
                        // The home page gets jump flag 101, a request to load all groups, and the
                        // device GUID, which is not the hash GUID used for registration.
                        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                        bundle.putBoolean("BUNDLE_KEY_LOAD_ALL_GROUP", true);
                        bundle.putString("BUNDLE_KEY_CHECK_DEV_ID", device.getDeviceGuid());
                        startActivityClearTopWithBundle(HomeActivity.class, bundle);
                    }
                }
            });
        }
    };
}
