/*
 * Waiting screen that spins an icon while a registerDevice request runs for the chosen device's
 * location and hash GUID. readIntentExtras takes those from the BUNDLE_KEY_REG_DEV parcel when
 * present, otherwise from AppState's settings map. onResume starts the spin and posts the request
 * task; onPause stops the spin, drops the task and cancels requests, so each resume sends a fresh
 * request. On success an unregistered device goes on to adapter registration and a registered one
 * to the home screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import app.network.DeviceHttpClient;
import app.network.ResultCode;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Map;

/**
 * Interim screen shown while the status of the selected device is being confirmed.
 * Goes on to adapter registration for an unregistered device, or to the home screen for a registered one.
 */
public class CACAcSimpRCStatusConfirmInProcessActivity extends SimpRCGuidanceBaseActivity {
    private TextView waitText;
    private ImageView waitingIcon;
    private String startPage;
    private DeviceEntity regDevice;
    /**
     * Created in onCreate; every request it has open is cancelled in onPause.
     */
    private DeviceHttpClient deviceStatusChecker;
    /**
     * Created in onCreate on the main thread, so posted tasks run on the main thread.
     */
    private Handler uiHandler;
    /**
     * Both are filled by readIntentExtras before onResume can post the request.
     */
    private String hashGuid;
    private String location;

    /**
     * Posted in onResume and removed in onPause. In this callback every onFailure ends in an
     * error dialog that closes the screen, and only onSuccess moves the flow forward.
     */
    private Runnable checkStatusTask = new Runnable() {
        @Override
        public void run() {
            deviceStatusChecker.registerDevice(location, hashGuid, new DeviceHttpClient.ResponseCallback() {
                @Override
                public void onFailure(Call info, ResultCode resultCode) {
                    dismissProgressDialog();

                    // The message is error code E02 plus this screen's name, with a
                    // server-internal custom part. That text is logged before the result code
                    // picks the dialog.
                    ErrorMessageBuilder errorMessageBuilder;
                    ErrorCodeMapper errorCodeMapper;
                    String message;
                    String errorCustomerPart;
                    errorMessageBuilder = new ErrorMessageBuilder();
                    errorCodeMapper = new ErrorCodeMapper();
                    message = errorMessageBuilder.buildErrorMessage(ErrorCodes.E02, CACAcSimpRCStatusConfirmInProcessActivity.class.getSimpleName());
                    errorCustomerPart = errorCodeMapper.getCustomError("ERROR_KEY_SERVER_INTERNAL");
                    logSystemError(message + errorCustomerPart);

                    if (ResultCode.FAILURE_ADAPTER_INTERNAL == resultCode) {
                        showMessageDialog(getLocalizedString("E0072"), message + errorCustomerPart, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    } else if (ResultCode.FAILURE_TIMEOUT == resultCode) {
                        // Only the dialog text gets the timeout part; the logged text keeps the
                        // server-internal part.
                        errorCustomerPart = errorCodeMapper.getCustomError("ERROR_KEY_TIME_OUT");
                        showMessageDialog(getLocalizedString("E0051"), message + errorCustomerPart, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    } else {
                        showResultDialog(resultCode, message + errorCustomerPart, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(Call info, String message) {
                    dismissProgressDialog();

                    // A null regDevice means the search screen chose an unregistered device and
                    // passed it through the settings map.
                    if (regDevice == null) {
                        // Unregistered device: go on to adapter registration
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        startActivityForResultWithBundle(CACAcSimpRCAdapterRegisterActivity.class, bundle, 2021);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
                        bundle.putBoolean("BUNDLE_KEY_LOAD_ALL_GROUP", true);
                        // Home receives the device GUID, not the hash GUID used for the request.
                        bundle.putString("BUNDLE_KEY_CHECK_DEV_ID", regDevice.getDeviceGuid());
                        startActivityClearTopWithBundle(HomeActivity.class, bundle);
                    }
                }
            });
        }
    };

    /**
     * Set labels
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P18102"));
        waitText.setText(getLocalizedString("P18101"));

        showStep2();

        hideMenuButton();
    }

    private void stopIconRotation() {
        // Cancels only if an animation is attached, so calling this before any rotation has
        // started does nothing.
        Animation animation = waitingIcon.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    private void readIntentExtras() {
        // Requires extras to be present. When the parcel is missing, "LOCATION" and "HASHGUID" are
        // cast to String from the settings map.
        Bundle intentExtras = getIntent().getExtras();

        // Get extras from intent
        startPage = intentExtras.getString("BUNDLE_KEY_START_PAGE");
        regDevice = intentExtras.getParcelable("BUNDLE_KEY_REG_DEV");

        if (regDevice == null) {
            Map settingsMap = AppState.getSettingsMap();
            location = (String) settingsMap.get("LOCATION");
            hashGuid = (String) settingsMap.get("HASHGUID");
        } else {
            location = regDevice.getLocation();
            hashGuid = regDevice.getDeviceHashGuid();
        }
    }

    private void startIconRotation() {
        // One full turn around the icon's centre every 1000ms at constant speed, repeated until
        // stopIconRotation cancels it.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        waitingIcon.startAnimation(rotateAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_status_confirm_proc);

        waitText = findViewById(R.id.cac_simp_rc_status_confirm_proc_wait);
        waitingIcon = findViewById(R.id.cac_simp_rc_status_confirm_waiting);

        // Both run before onResume, so the labels and the request target are set before the task
        // is first posted.
        setupViews();
        readIntentExtras();

        deviceStatusChecker = new DeviceHttpClient(this);
        uiHandler = new Handler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopIconRotation();
        // Removes the task if it has not run yet and cancels any request already sent, so no
        // callback opens a dialog or starts a screen after the pause.
        uiHandler.removeCallbacks(checkStatusTask);
        deviceStatusChecker.cancelAllRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startIconRotation();
        // Posting rather than calling directly runs the request after onResume returns.
        uiHandler.post(checkStatusTask);
    }
}
