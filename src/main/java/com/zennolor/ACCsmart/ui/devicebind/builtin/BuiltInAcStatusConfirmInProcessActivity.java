/*
 * Shows a spinning wait screen while the app checks that a device is ready, and then registers it.
 * onCreate reads the registration location and hash from the intent or from app state. onResume
 * starts the spinner and, after 5 s, either polls the device status (isNewV1) or registers at
 * once. Polling retries on its own handlers and may put the device into registration mode first.
 * The registerDevice reply goes to StatusCallback, which reads and writes this activity's
 * package-private fields. onPause stops the spinner and any pending posts; once registration mode
 * was requested, it also cancels requests and asks the device to leave that mode.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import okhttp3.Call;
import protocol.ResponseKeys;
import app.network.AppConstants;
import app.network.DeviceApiClient;
import app.network.ResultCode;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.IntegerTuple;
import com.zennolor.ACCsmart.comm.request.StringTuple;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChooseQRCodePosition1Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollVerticalDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.Map;

public class BuiltInAcStatusConfirmInProcessActivity extends GuidanceBaseActivity {
    private static final String TAG = "BuiltInAcStatusConfirmInProcessActivity";
    private Handler statusHandler;
    private Handler timeoutHandler;
    /**
     * Package-private so StatusCallback can post its device-list retries here, where onPause and
     * onStart remove them.
     */
    Handler retryHandler;
    /**
     * Counts status replies that were not yet ready. Ten are allowed before giving up, so with
     * longDelayMs polling lasts about 50 s.
     */
    private Integer statusRetryCount = 0;
    /**
     * Counts consecutive failed status requests. Any successful reply resets it, so only
     * maxRetries failures in a row are tolerated.
     */
    private Integer requestRetryCount = 0;
    /**
     * Shared with StatusCallback, which uses it to count device-list retries after registration.
     */
    Integer groupRetryCount = 0;
    private final int shortDelayMs = 2000;
    private final int longDelayMs = 5000;
    private final int maxRetries = 5;
    /**
     * Posted by onResume 5 s after each resume. The isNewV1 flow polls the status first; the other
     * flow registers without polling.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNewV1) {
                checkStatus();
            } else {
                requestRegistration();
            }
        }
    };
    /**
     * Set to checkStatus on each check so that retries and onPause post and remove the same
     * runnable.
     */
    private Runnable statusRunnable;
    Runnable retryRunnable;
    String startPage;
    DeviceEntity regDevice;
    ImageView waitingImage;
    TextView statusText;
    private boolean isWired = false;
    /**
     * Read from the intent extras. It chooses the status-poll path here and the device-list path
     * in StatusCallback.
     */
    Boolean isNewV1;
    /**
     * Arguments for registerDevice, filled by readIntentExtras from one of the extras, the
     * settings map or the stored V1 values.
     */
    private String location;
    private String hashGuid;

    private DeviceApiClient requestManager;
    /**
     * Set once a start-registration-mode request is sent. It makes onPause cancel requests and
     * send the stop request, and makes onStart show an error dialog and clear the flag.
     */
    private boolean interrupted = false;

    /**
     * Created by StatusCallback in the isNewV1 path before the device-list reply arrives, then
     * used to load the current group.
     */
    GroupListRequest groupListRequest;

    public static String keyIsNewV1 = "newV1";
    public static String keyIsWired = "isWired";

    public BuiltInAcStatusConfirmInProcessActivity() {
        super();
    }

    /**
     * Lets StatusCallback, a separate class, tag its error messages with this activity's private
     * TAG.
     */
    static String getLogTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = R.layout.activity_builtin_status_confirm_proc;
        setContentView(layoutResID);
        initViews();
        readIntentExtras();
        // Every request of this screen except the stop request goes through this client, so
        // onPause can cancel them together.
        requestManager = new DeviceApiClient(this);

        // Separate handlers let the initial delay, status polling and device-list retries be
        // cleared independently.
        timeoutHandler = new Handler();
        statusHandler = new Handler();
        retryHandler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRotateAnimation();
        // Each resume schedules the flow again, so returning to this screen restarts it with a
        // fresh first step after 5 s. The retry counters keep their values.
        timeoutHandler.postDelayed(timeoutRunnable, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRotateAnimation();
        // Removing pending posts stops polling while the screen is hidden. Requests already sent
        // are cancelled only when interrupted is set.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (statusRunnable != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
        if (retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        // Once the device was asked to enter registration mode, leaving the screen aborts pending
        // requests and asks it to stop that mode.
        if (interrupted) {
            requestManager.cancelAll();
            sendStopRequest();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An interrupted flag here means the screen was left after registration mode was
        // requested. Pending posts are dropped and an error dialog is shown whose OK button
        // finishes the screen.
        if (interrupted) {
            interrupted = false;
            timeoutHandler.removeCallbacksAndMessages(null);
            retryHandler.removeCallbacksAndMessages(null);
            statusHandler.removeCallbacksAndMessages(null);
            String err = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1514);
            String chMsg = getLocalizedString("T9901");
            // The code is appended after a blank line only when the builder returned one: message
            // M and code C give M, a blank line, then C, while an empty code leaves just M.
            String chErrCode = err.isEmpty() ? chMsg : (chMsg + "\n\n" + err);
            logSystemError(err);
            CommonDialog dialogInfo = DialogFactory.createCommonDialog(chErrCode, getLocalizedString("T23036"), null,
                    getLocalizedString("T9801"), null, new CommonDialog.CommonDialogAction() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            dialogInfo.setDismissed(true);
            dialogInfo.show(getSupportFragmentManager(), "CommonDialog");
        }
    }

    /**
     * A device passed in the extras supplies both values unless isNewV1. The isNewV1 flow always
     * uses the stored V1 host and the first element of the app's request client. Without a device
     * and outside the V1 flow, both come from the app settings map.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        isNewV1 = bundle.getBoolean(keyIsNewV1, false);
        isWired = bundle.getBoolean(keyIsWired, false);
        regDevice = bundle.getParcelable("BUNDLE_KEY_REG_DEV");
        if (regDevice == null) {
            if (!isNewV1) {
                Map<String, String> settings = AppState.getSettingsMap();
                location = settings.get("LOCATION");
                hashGuid = settings.get("HASHGUID");
            } else {
                StringTuple requestClient = AppState.getRequestClient();
                location = SecureSettingsCrypto.getBuiltinV1Host(this);
                hashGuid = requestClient.getFirst();
            }
        } else {
            if (!isNewV1) {
                location = regDevice.getLocation();
                hashGuid = regDevice.getDeviceHashGuid();
            } else {
                location = SecureSettingsCrypto.getBuiltinV1Host(this);
                hashGuid = AppState.getRequestClient().getFirst();
            }
        }
    }

    /**
     * Binds the spinner image that onResume animates, so it must run in onCreate before any
     * resume.
     */
    private void initViews() {
        this.statusText = findViewById(R.id.builtin_status_confirm_proc_wait);
        this.waitingImage = findViewById(R.id.builtin_status_confirm_waiting);
        setHeaderTitle(getLocalizedString("P9301"));
        statusText.setText(getLocalizedString("P9302"));
        showStep2();
        hideMenuButton();
    }

    /**
     * Requests the device status, splits the reply into CRLF lines and reads four integer fields.
     * Registration proceeds when the second field is 1 and the fourth is 2 or 3. Any other reply
     * repolls every longDelayMs up to 10 times, and transport failures retry every shortDelayMs up
     * to maxRetries times.
     */
    private void checkStatus() {
        statusRunnable = this::checkStatus;
        requestManager.getStatus(new DeviceApiClient.DeviceResultCallback() {
            @Override
            public void onSuccess(Call requestInfo, String body) {
                requestRetryCount = 0;
                IntegerTuple v2Response = new IntegerTuple();
                String[] response = body.split("\r\n");
                for (String s : response) {
                    // each value follows its key and one separator character
                    if (s.startsWith(String.valueOf(ResponseKeys.CONSETSTAT))) {
                        v2Response.setFirst(Integer.parseInt(s.substring(11)));
                    }
                    if (s.startsWith(String.valueOf(ResponseKeys.STASTAT))) {
                        v2Response.setSecond(Integer.parseInt(s.substring(8)));
                    }
                    if (s.startsWith(String.valueOf(ResponseKeys.EQREGSTAT))) {
                        v2Response.setThird(Integer.parseInt(s.substring(10)));
                    }
                    if (s.startsWith(String.valueOf(ResponseKeys.STACONSTAT))) {
                        v2Response.setFourth(Integer.parseInt(s.substring(11)));
                    }
                }
                // For example, second 1 with fourth 2 starts registration mode first, second 1
                // with fourth 3 registers directly, and second 1 with fourth 1 keeps polling.
                if (v2Response.getSecond() == 1 && (v2Response.getFourth() == 2 || v2Response.getFourth() == 3)) {
                    if (v2Response.getFourth() != 3) {
                        // Set before the request is sent so that leaving the screen while it is
                        // still pending also triggers the stop request.
                        interrupted = true;
                        requestManager.startRegMode(new DeviceApiClient.DeviceResultCallback() {
                            @Override
                            public void onSuccess(Call requestInfo, String body) {
                                statusRetryCount = 0;

                                // In debug mode the flow ends here and the spinner keeps running.
                                if (AppConstants.debugMode) return;

                                requestRegistration();
                            }

                            @Override
                            public void onFailure(Call requestInfo, ResultCode error) {
                                dismissProgressDialog();

                                if (AppConstants.debugMode) return;

                                String errorCode = new ErrorMessageBuilder().buildErrorMessage(
                                    ErrorCodes.E02,
                                    TAG,
                                    8610);
                                logSystemError(errorCode);
                                showCloseDialog(
                                   getLocalizedString("E0030"),
                                   errorCode,
                                   new CommonDialog.CommonDialogAction() {
                                       @Override
                                       public void onOk(CommonDialog dialog) {
                                           dialog.dismiss();
                                           finish();
                                       }
                                   });
                            }
                        });
                    } else {
                        requestRegistration();
                    }
                } else if (statusRetryCount < 10) {
                    statusRetryCount++;
                    // Clearing first keeps at most one poll pending even if earlier posts remain.
                    statusHandler.removeCallbacksAndMessages(null);
                    statusHandler.postDelayed(statusRunnable, longDelayMs);
                } else {
                    // After 10 unready replies the counter is reset and the last reply picks the
                    // message. Both fields 0 shows the retry-or-quit dialog; anything else shows a
                    // closing error.
                    statusRetryCount = 0;
                    if (v2Response.getSecond() == 0 && v2Response.getFourth() == 0) {
                        showRegistrationFailure();
                    } else {
                        String errorCode = new ErrorMessageBuilder().buildErrorMessage(
                                ErrorCodes.E02,
                                TAG,
                                8609);
                        logSystemError(errorCode);
                        showCloseDialog(
                                getLocalizedString("E0030"),
                                errorCode,
                                new CommonDialog.CommonDialogAction() {
                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call requestInfo, ResultCode error) {
                // The count runs 1 through maxRetries, so the sixth consecutive failure, after
                // five 2 s retries, shows the error and resets the count.
                if (requestRetryCount < maxRetries) {
                    requestRetryCount++;
                    statusHandler.removeCallbacksAndMessages(null);
                    statusHandler.postDelayed(statusRunnable, shortDelayMs);
                } else {
                    dismissProgressDialog();
                    requestRetryCount = 0;
                    String errorCode = new ErrorMessageBuilder().buildErrorMessage(
                            ErrorCodes.E02,
                            TAG,
                            8609);
                    logSystemError(errorCode);
                    showCloseDialog(
                            getLocalizedString("E0030"),
                            errorCode,
                            new CommonDialog.CommonDialogAction() {
                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * The reply goes to StatusCallback, which continues the flow. This is reached from the timeout
     * in the non-V1 flow and from checkStatus in the V1 flow.
     */
    private void requestRegistration() {
        requestManager.registerDevice(location, hashGuid, new StatusCallback(this));
    }

    /**
     * Disconnects Wi-Fi and removes the preference stored under the current user name before
     * offering to restart setup or quit.
     */
    private void showRegistrationFailure() {
        WifiConnector.getInstance(this).disconnect();
        PreferencesUtil.removeKey(this, AppState.getUserName());
        CommonScrollVerticalDialog dialog = new CommonScrollVerticalDialog();
        // The dialog shows the code followed by a newline, while the log gets the same code
        // without it.
        String errorMessage = new ErrorMessageBuilder().buildErrorMessage(
                ErrorCodes.E02,
                TAG,
                8606)
                + "\n";
        logSystemError(new ErrorMessageBuilder().buildErrorMessage(
                ErrorCodes.E02,
                TAG,
                8606));

        Bundle args = new Bundle();
        args.putString("title", getLocalizedString("E00247"));
        args.putString("message", getLocalizedString("E00244"));
        args.putString("errorCode", errorMessage);
        args.putString("topButton", getLocalizedString("E00246"));
        args.putString("bottomButton", getLocalizedString("E00245"));
        dialog.setArguments(args);

        dialog.show(getSupportFragmentManager(), CommonScrollVerticalDialog.TAG);
        dialog.setListener(new CommonScrollVerticalDialog.ButtonListener() {
            @Override
            public void onTopClick(CommonScrollVerticalDialog dialog) {
                dialog.dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Restart goes to the wired confirmation screen or the QR position screen,
                // clearing the screens above it, and passes on only the start page.
                Class clazz = (isWired) ? BuiltInWiredAcWifiConfirmationInstructionActivity.class : V2ModuleChooseQRCodePosition1Activity.class;
                startActivityClearTopWithBundle(clazz, bundle);
            }

            @Override
            public void onBottomClick(CommonScrollVerticalDialog dialog) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });
    }

    /**
     * One linear full turn about the image centre per second, repeated until stopRotateAnimation
     * cancels it in onPause.
     */
    private void startRotateAnimation() {
        android.view.animation.Animation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        waitingImage.startAnimation(rotate);
    }

    /**
     * Uses a new client on the application context, separate from requestManager, whose requests
     * onPause cancels just before. Success is ignored and failure is only logged.
     */
    private void sendStopRequest() {
        DeviceApiClient deviceApiClient = new DeviceApiClient(getApplicationContext());
        deviceApiClient.stopRegMode(new DeviceApiClient.DeviceResultCallback() {
            @Override
            public void onSuccess(Call requestInfo, String body) {
            }

            @Override
            public void onFailure(Call requestInfo, ResultCode error) {
                String err = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1514);
                logSystemError(err);
            }
        });
    }

    private void stopRotateAnimation() {
        android.view.animation.Animation animation = waitingImage.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * An empty third request-client element sends screens started from AddNewAirCon or router
     * change to PCB repair confirmation, and those started from adapter exchange to model number
     * input. Any other start page opens nothing. A non-empty third element opens adapter
     * registration. The screen finishes in every case except a null request client, where it stays
     * open.
     */
    void openNextPage() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putBoolean("isNewV1", isNewV1);
        StringTuple requestClient;
        requestClient = AppState.getRequestClient();
        if (requestClient != null) {
            if (TextUtils.isEmpty(requestClient.getThird())) {
                if (AddNewAirConActivity.class.getSimpleName().equals(startPage) || BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                    startActivityForResultWithBundle(BuiltInAcPCBRepairingConfirmationActivity.class, bundle, 2021);
                }
                if (BuiltInAdapterExchangeActivity.class.getSimpleName().equals(startPage)) {
                    startActivityForResultWithBundle(BuiltInAcInputModelNoActivity.class, bundle, 2021);
                }
            } else {
                startActivityForResultWithBundle(BuiltInAcAdapterRegisterActivity.class, bundle, 2021);
            }

            finish();
        }
    }
}
