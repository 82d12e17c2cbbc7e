/*
 * Handles app-link callbacks for a Flutter activity by starting requests and turning their results
 * into dialogs, analytics, error logs or new screens. Flows that start a request or a
 * startup-helper call show a loading dialog stored on the activity through FlutterBaseActivity's
 * static accessors. The listener of that call runs a private result method, which dismisses the
 * same dialog: the process dialog for share-link registration, the review dialog for the two
 * step-2 SSO flows, and the permission dialog for the skill-link flow. Failures build a retry code
 * and log it as a system error before the activity's error handling runs.
 */
package com.zennolor.ACCsmart.ui.flutter;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.CreateStep2SsoRequest;
import com.zennolor.ACCsmart.comm.request.SharingRegisterRequest;
import com.zennolor.ACCsmart.comm.request.UnapprovedRelationRequest;
import com.zennolor.ACCsmart.comm.request.entity.A2wCreateStep2SsoEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceSharingRegisterEntity;
import com.zennolor.ACCsmart.comm.request.entity.FailedListEntity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.wwa.AlexaAppLauncher;
import com.zennolor.ACCsmart.ui.wwa.WwaQueryParams;
import com.zennolor.ACCsmart.ui.wwa.WwaResponse;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import linking.AppLinkHandler;

import io.flutter.embedding.android.FlutterFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.flutter.bridge.FlutterEngineManager;
import app.network.AppConstants;
import app.network.ResultCode;

class FlutterBridgeHandler implements AppLinkHandler.Listener {
    final FlutterBaseActivity flutterActivity;

    FlutterBridgeHandler(FlutterBaseActivity activity) {
        flutterActivity = activity;
    }

    @Override
    public void startSharingLinkRegister(String urlQuery) {
        // The new loading dialog is stored on the activity first, so onSharingRegisterResult can
        // dismiss it via dismissProcessDialogFor.
        FlutterBaseActivity.setProcessDialog(flutterActivity, flutterActivity.createLoadingDialog());
        FlutterBaseActivity.getProcessDialog(flutterActivity).show(flutterActivity.getSupportFragmentManager(), "CommonDialog");

        SharingRegisterRequest api = new SharingRegisterRequest(flutterActivity);
        api.registerShareToken(urlQuery);
        // The callback casts the data to DeviceSharingRegisterEntity and passes urlQuery on; on
        // success it is logged as the share token.
        api.setListener((result, data) -> onSharingRegisterResult(urlQuery, result, (DeviceSharingRegisterEntity) data));
        api.execute();
    }

    private void onSharingRegisterResult(String urlQuery, ResultCode resultCode, DeviceSharingRegisterEntity data) {
        if (ResultCode.SUCCESS == resultCode) {
            Bundle inputParameter = new Bundle();
            inputParameter.putString("eventName", "sharingLinkRegister");
            inputParameter.putString("shareToken", urlQuery);

            // On success the analytics event records the event name and the raw link query as the
            // share token. Then the loading dialog is closed and the native channel is notified,
            // even if some devices failed.
            flutterActivity.logAnalyticsEvent(inputParameter);

            FlutterBaseActivity.dismissProcessDialogFor(flutterActivity);
            FlutterBaseActivity.notifyNativeChannelFor(flutterActivity);

            // With a null or empty failure list, no dialog is shown.
            if (null != data.getFailedList() && !data.getFailedList().isEmpty()) {
                String message;
                // needCount is the number of devices not registered: with 5 devices and 3
                // registered, count reads 2/5.
                int needCount = data.getDeviceCount() - data.getRegisteredDeviceCount();

                String count = needCount + "/" + data.getDeviceCount();
                List<FailedListEntity> listFailed = data.getFailedList();
                int countList = listFailed.size();
                StringBuilder failedList = new StringBuilder();
                // Failed device names are joined by newlines with none after the last, e.g. names
                // A and B give A, a newline, B.
                for (int i = 0; i < countList; i++) {
                    failedList.append(listFailed.get(i).getDeviceName());
                    if (i < countList - 1) {
                        failedList.append("\n");
                    }
                }
                message = flutterActivity.getLocalizedString("P51801")
                        + "\n" + count
                        + "\n"
                        + flutterActivity.getLocalizedString("P51802")
                        + "\n" + failedList;

                ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
                // The retry code passes E03, the home activity's simple name and 2140 to
                // buildMessage, and is logged before the dialog shows it.
                String retryCode = messageBuilder.buildMessage(ErrorCodes.E03, FlutterHomeActivity.class.getSimpleName(), 2140);
                flutterActivity.logSystemError(retryCode);

                FlutterBaseActivity.showErrorDialogFor(flutterActivity, message, retryCode, new DismissV2DialogListener(this));
            }
        } else {
            FlutterBaseActivity.dismissProcessDialogFor(flutterActivity);

            // The failure path closes the loading dialog, builds a retry code from the log tag
            // followed by the last stored error code, and logs it. User-facing handling is left to
            // handleSystemErrorFor.
            ErrorMessageBuilder message = new ErrorMessageBuilder();
            String content = message.buildMessage(FlutterBaseActivity.getLogTag());
            String retryCode = content + AppConstants.lastErrorCode;
            flutterActivity.logSystemError(retryCode);

            FlutterBaseActivity.handleSystemErrorFor(flutterActivity, resultCode);
        }
    }

    @Override
    public void startAmazonLink(String parameter, String qrCodeData, String accessCode) {
        // The review dialog stays visible across both requests of this flow. requestCreateStep2Sso
        // closes it on failure, and openLeadApplicationForm closes it on its result.
        FlutterBaseActivity.setReviewDialog(flutterActivity, flutterActivity.createLoadingDialog());
        FlutterBaseActivity.getReviewDialog(flutterActivity).show(flutterActivity.getSupportFragmentManager(), "CommonDialog");

        UnapprovedRelationRequest api = new UnapprovedRelationRequest(flutterActivity);
        api.createUnapprovedRelation(qrCodeData, accessCode);
        api.setListener((result, data) -> requestCreateStep2Sso(qrCodeData, result, (CommonResultEntity) data));
        api.execute();
    }

    /**
     * Second step of the lead-form flow: the step-2 SSO request is sent only after the relation
     * request succeeds, and it carries qrCodeData forward to openLeadApplicationForm.
     */
    private void requestCreateStep2Sso(String qrCodeData, ResultCode resultCode, CommonResultEntity data) {
        if (ResultCode.SUCCESS == resultCode) {
            CreateStep2SsoRequest api = new CreateStep2SsoRequest(flutterActivity);
            api.requestCreateStep2Sso();
            api.setListener((result, ssoData) -> openLeadApplicationForm(qrCodeData, result, (A2wCreateStep2SsoEntity) ssoData));
            api.execute();
        } else {
            FlutterBaseActivity.dismissReviewDialogFor(flutterActivity);

            ErrorMessageBuilder message = new ErrorMessageBuilder();
            String content = message.buildMessage(FlutterBaseActivity.getLogTag());
            String retryCode = content + AppConstants.lastErrorCode;
            flutterActivity.logSystemError(retryCode);
            flutterActivity.showRequestError(resultCode, retryCode);
        }
    }

    private void openLeadApplicationForm(String qrCodeData, ResultCode resultCode, A2wCreateStep2SsoEntity data) {
        // Dismissed before the branch, so the dialog closes whether the SSO request succeeded or
        // not.
        FlutterBaseActivity.dismissReviewDialogFor(flutterActivity);

        if (ResultCode.SUCCESS == resultCode) {
            // The key code from the SSO response and the scanned QR data become query values of
            // the form address, which is opened with ACTION_VIEW in whatever app handles it.
            String url = "https://portal.example/enduser/leadApplicationFormForMaintenanceServiceInstaller?var.keyCode="
                    + data.getKeyCode() + "&var.unapprovedEnduserDeviceId=" + qrCodeData;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            flutterActivity.startActivity(intent);
        } else {
            ErrorMessageBuilder message = new ErrorMessageBuilder();
            String content = message.buildMessage(FlutterBaseActivity.getLogTag());
            String retryCode = content + AppConstants.lastErrorCode;
            flutterActivity.logSystemError(retryCode);
            flutterActivity.showRequestError(resultCode, retryCode);
        }
    }

    /**
     * Result of the startup-helper call made in onAuth0Link. The permission dialog is closed
     * first. The outcome starts as failure with a generic message and becomes success only when
     * the response is parsed and both statuses match.
     */
    private void onSkillLinkResult(ResultCode resultCode, Map response) {
        boolean status = false;
        String message = "An error has occurred";

        flutterActivity.dismissPermissionDialog();

        if (resultCode == ResultCode.SUCCESS) {
            try {
                if (response != null) {
                    // The untyped map is serialised to JSON and parsed back to make it a typed
                    // WwaResponse. Any exception while parsing or reading the nested statuses,
                    // such as a missing account link, is logged and leaves the failure message in
                    // place.
                    Gson gson = new Gson();
                    String responseString = gson.toJson(response);

                    WwaResponse wwaResponse = gson.fromJson(responseString, WwaResponse.class);

                    String linkingStatus = wwaResponse.getAccountLink().getStatus();
                    String skillStatus = wwaResponse.getStatus();

                    // Objects.equals keeps a null status from throwing; success needs the link
                    // status LINKED and the skill status ENABLED together.
                    if (Objects.equals(linkingStatus, "LINKED") && Objects.equals(skillStatus, "ENABLED")) {
                        message = "Skill link success";
                        status = true;
                    }
                }
            } catch (Exception e) {
                AppLogger.logInfo(FlutterBaseActivity.getLogTag(), "line failed_" + e.getLocalizedMessage());
            }
            flutterActivity.dismissAllDialogs();

            if (status) {
                flutterActivity.logScreenView("AmazonSkillLinkSuccess\u753b\u9762");
            } else {
                flutterActivity.logScreenView("AmazonSkillLinkfailed\u753b\u9762");
            }

            // The result dialog has one OK button that only dismisses it, through
            // DismissDialogGroupSecond.
            CommonDialog commonDialog = DialogFactory.createCommonDialogWithOkBackground(null, message, "OK", null, false, new DismissDialogGroupSecond(this));
            commonDialog.setDismissed(true);
            commonDialog.show(flutterActivity.getSupportFragmentManager(), "CommonDialog");
        } else {
            // A failed call skips parsing. All dialogs close and the failed screen is logged; then
            // a retry code built from E03, the log tag and the last error code is logged and
            // shown.
            flutterActivity.dismissAllDialogs();
            flutterActivity.logScreenView("AmazonSkillLinkfailed\u753b\u9762");

            ErrorMessageBuilder messageFormatter = new ErrorMessageBuilder();
            String retryCode = messageFormatter.buildMessage(ErrorCodes.E03, FlutterBaseActivity.getLogTag(), AppConstants.lastErrorCode);
            flutterActivity.logSystemError(retryCode);

            flutterActivity.showRequestError(resultCode, retryCode);
        }
    }

    @Override
    public void onAlexaAppLink(String parameter, WwaQueryParams params) {
        AppLogger.logWarn(FlutterBaseActivity.getLogTag(), "step = " + parameter);
        String state = params.getState();
        AppLogger.logDebug(FlutterBaseActivity.getLogTag(), "appLinkData -> params -> alexa state = " + state);
        String code = params.getCode();
        PreferencesUtil.setAlexaAuthCode(flutterActivity, code);
        AlexaAppLauncher.openPdpAuth(flutterActivity);
    }

    @Override
    public void showAuthResult(String parameter, Map response) {
        AppLogger.logWarn(FlutterBaseActivity.getLogTag(), "step = " + parameter);

        String title = null;
        String message = "An error has occurred";

        if (response != null) {
            try {
                Gson gson = new Gson();
                String responseString = gson.toJson(response);

                WwaResponse wwaResponse = gson.fromJson(responseString, WwaResponse.class);

                message = wwaResponse.getBody().getErrorMessage();
            } catch (Exception e) {
                AppLogger.logInfo(FlutterBaseActivity.getLogTag(), "line failed_" + e.getLocalizedMessage());
            }

            flutterActivity.dismissAllDialogs();

            CommonDialog commonDialog = DialogFactory.createCommonDialogWithOkBackground(title, message, "OK", null, false, new DismissDialogGroupFirst(this));
            commonDialog.setDismissed(true);
            commonDialog.show(flutterActivity.getSupportFragmentManager(), "CommonDialog");
        }
    }

    @Override
    public void onAuth0Link(String parameter, String code, WwaQueryParams params) {
        AppLogger.logWarn(FlutterBaseActivity.getLogTag(), "step = " + parameter);
        String state = params.getState();
        AppLogger.logDebug(FlutterBaseActivity.getLogTag(), "appLinkData -> params -> auth0 state = " + state);

        String authCode = params.getCode();

        Map<String, String> body = new HashMap<>();
        body.put("amazonCode", code);
        body.put("authCode", authCode);

        FlutterBaseActivity.setPermissionDialog(flutterActivity, flutterActivity.createLoadingDialog());
        FlutterBaseActivity.getPermissionDialog(flutterActivity).show(flutterActivity.getSupportFragmentManager(), "CommonDialog");

        FlutterBaseActivity.getStartupHelper(flutterActivity).process(body, (result, data) -> onSkillLinkResult(result, (Map) data));
    }

    @Override
    public void startA2wCreateStep2(String parameter, String qrCodeData) {
        FlutterBaseActivity.setReviewDialog(flutterActivity, flutterActivity.createLoadingDialog());
        FlutterBaseActivity.getReviewDialog(flutterActivity).show(flutterActivity.getSupportFragmentManager(), "CommonDialog");

        CreateStep2SsoRequest api = new CreateStep2SsoRequest(flutterActivity);
        api.requestCreateStep2Sso();
        api.setListener((result, ssoData) -> openMaintenanceService(qrCodeData, result, (A2wCreateStep2SsoEntity) ssoData));
        api.execute();
    }

    private void openMaintenanceService(String qrCodeData, ResultCode resultCode, A2wCreateStep2SsoEntity data) {
        if (ResultCode.SUCCESS == resultCode) {
            FlutterBaseActivity.dismissReviewDialogFor(flutterActivity);
            AppState.setAppLanguage(qrCodeData);

            // The cached engine under this id is created only when absent, because
            // withCachedEngine below builds an intent that names this id.
            if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_MAINTENANCE_SERVICE") == null) {
                FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_MAINTENANCE_SERVICE");
            }

            Intent intent = FlutterFragmentActivity.withCachedEngine("CACHED_ENGINE_ID_MAINTENANCE_SERVICE").build(flutterActivity);
            // setClass replaces the builder's target, so the intent opens
            // FlutterMaintenanceServiceActivity while keeping the cached-engine extras.
            intent.setClass(flutterActivity, FlutterMaintenanceServiceActivity.class);

            flutterActivity.startActivity(intent);
        } else {
            FlutterBaseActivity.dismissReviewDialogFor(flutterActivity);

            ErrorMessageBuilder message = new ErrorMessageBuilder();
            String content = message.buildMessage(FlutterBaseActivity.getLogTag());
            String retryCode = content + AppConstants.lastErrorCode;
            flutterActivity.logSystemError(retryCode);

            flutterActivity.showRequestError(resultCode, retryCode);
        }
    }
}
