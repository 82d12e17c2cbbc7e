/*
 * Waits while a device registration request runs, then routes the user by the outcome. The request
 * uses a location and a hash GUID taken either from a registered DeviceEntity in the intent or
 * from AppState's settings map. On success it goes on to adapter registration when no registered
 * device was given, or otherwise to the home page. On failure it logs an error code and shows a
 * dialog that closes this screen. onResume starts the spinner and posts the request; onPause stops
 * the spinner, removes any pending post and cancels requests.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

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

import app.network.DeviceHttpClient;
import app.network.ResultCode;

/**
 * CAC AC confirm status activity
 */
public class CACAcStatusConfirmInProcessActivity extends GuidanceBaseActivity {
    /**
     * startPage
     */
    private String startPage;
    /**
     * text wait
     */
    private TextView statusText;
    /**
     * image wait
     */
    private ImageView waitingIcon;

    /**
     * DeviceStatusPoll
     */
    private DeviceHttpClient statusPoller;
    /**
     * AirConDevice
     */
    private DeviceEntity regDevice;
    /**
     * Handler
     */
    private Handler handler;

    /**
     * string hashGuid
     */
    private String hashGuid;
    /**
     * string location
     */
    private String location;

    /**
     * Sends one registration request each time it is posted and does not reschedule itself, so a
     * new request goes out only when onResume posts it again.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            statusPoller.registerDevice(location, hashGuid, new DeviceHttpClient.ResponseCallback() {
                @Override
                public void onFailure(Call requestInfo, ResultCode resultCode) {
                    //request failure
                    dismissProgressDialog();
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                    ErrorCodeMapper preventerMap = new ErrorCodeMapper();
                    // Both the server-internal and timeout codes share a prefix built from E02 and
                    // this class name.
                    String errorPre = errorMessageBuilder.buildErrorPrefix(ErrorCodes.E02, CACAcStatusConfirmInProcessActivity.class.getSimpleName());
                    String errorCode = preventerMap.getErrorCode("ERROR_KEY_SERVER_INTERNAL");
                    // The three failure paths differ only in the code logged and the dialog shown:
                    // adapter-internal uses message key E00163 with the server-internal code,
                    // timeout uses E00164 with the timeout code, and any other result goes to
                    // showDialogFromFragment; each dialog's OK closes this screen.
                    if (ResultCode.FAILURE_ADAPTER_INTERNAL == resultCode) {
                        logSystemError(errorPre + errorCode);
                        showDialogWithButtons(getLocalizedString("E00163"), errorPre + errorCode, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    } else if (ResultCode.FAILURE_TIMEOUT == resultCode) {
                        String timeout = preventerMap.getErrorCode("ERROR_KEY_TIME_OUT");
                        logSystemError(errorPre + timeout);
                        showDialogWithButtons(getLocalizedString("E00164"), errorPre + timeout, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    } else {
                        logSystemError(errorPre + errorCode);
                        showDialogFromFragment(resultCode, errorPre + errorCode, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(Call requestInfo, String response) {
                    //request success
                    dismissProgressDialog();
                    DeviceEntity newDevice = regDevice;
                    // A null regDevice means the request used the unregistered map from AppState,
                    // so the flow continues to adapter registration with request code 2021;
                    // otherwise the home page is opened.
                    if (newDevice == null) {
                        // not exist regist AC
                        Bundle extras = new Bundle();
                        extras.putString("BUNDLE_KEY_START_PAGE", startPage);
                        startActivityForResultWithBundle(CACAcAdapterRegisterActivity.class, extras, 2021);
                    } else {
                        //exist regist AC
                        // Jumping to the home page, reacquire the device list
                        Bundle extras = new Bundle();
                        extras.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                        extras.putBoolean("BUNDLE_KEY_LOAD_ALL_GROUP", true);
                        // The home page is told which device to check by its device GUID, not by
                        // the hash GUID used for the request.
                        extras.putString("BUNDLE_KEY_CHECK_DEV_ID", regDevice.getDeviceGuid());
                        startActivityClearTopWithBundle(HomeActivity.class, extras);
                    }
                }
            });
        }
    };

    /**
     * read Intent data
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Assumes the intent carries extras; startPage itself may still be null.
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        regDevice = extras.getParcelable("BUNDLE_KEY_REG_DEV");
        // Without a registered device, location and HASHGUID come from AppState's settings map,
        // which the search result screen fills in.
        if (regDevice == null) {
            //no data from Intent
            Map settings = AppState.getSettingsMap();
            this.location = (String) settings.get("LOCATION");
            hashGuid = (String) settings.get("HASHGUID");
        } else {
            // data from Intent
            this.location = regDevice.getLocation();
            hashGuid = regDevice.getDeviceHashGuid();
        }
    }

    /**
     * Setup binding for the views
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P12101"));
        statusText.setText(getLocalizedString("P12102"));
        showStep2();
        hideMenuButton();
    }

    /**
     * startSpinAnimation
     */
    private void startSpinAnimation() {
        // Turns the icon once about its centre every 1000 ms at constant speed, restarting
        // endlessly until stopSpinAnimation cancels it.
        Animation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        waitingIcon.startAnimation(rotate);
    }

    /**
     * stopSpinAnimation
     */
    private void stopSpinAnimation() {
        Animation rotate = waitingIcon.getAnimation();
        if (rotate != null) {
            rotate.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_status_confirm_proc);
        statusText = findViewById(R.id.cac_status_confirm_proc_wait);
        waitingIcon = findViewById(R.id.cac_status_confirm_waiting);
        setupViews();
        // Reads the extras before the first onResume posts the runnable that uses location and
        // hashGuid.
        readIntentExtras();
        statusPoller = new DeviceHttpClient(this);
        // onPause and onResume use the handler and poller, so both must be created here.
        handler = new Handler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSpinAnimation();
        // Drops a post that has not yet run and cancels requests in flight; the next resume sends
        // a fresh request.
        handler.removeCallbacks(pollRunnable);
        statusPoller.cancelAllRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSpinAnimation();
        handler.post(pollRunnable);
    }
}
