package com.zennolor.ACCsmart.ui.flutter;

import android.content.Intent;

import com.zennolor.ACCsmart.comm.request.WwaRequest;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Map;

import callback.ResponseCallback;
import linking.AppLinkHandler;

/**
 * The app-link part of the start-up that the Flutter home asks for (initAppLinkAndGa4): the link
 * that opened the app, kept by HomeActivity as AppState's pending intent, is handed to the
 * listener once. It also sends the Alexa skill link that such a link completes.
 */
class StartupHelper {
    private static final String TAG = "StartupHelper";

    private final FlutterBaseActivity activity;
    private AppLinkHandler.Listener listener;

    StartupHelper(FlutterBaseActivity activity) {
        this.activity = activity;
    }

    void setListener(AppLinkHandler.Listener listener) {
        this.listener = listener;
    }

    /**
     * The pending intent is cleared before its link is handled, so a link is acted on only once.
     */
    void start() {
        Intent pending = AppState.getPendingIntent();
        if (pending == null || !Intent.ACTION_VIEW.equals(pending.getAction()) || pending.getData() == null) {
            return;
        }
        AppState.setPendingIntent(null);
        AppLogger.logDebug(TAG, "app link " + pending.getData());
        AppLinkHandler.dispatch(activity, pending.getData(), listener);
    }

    /**
     * Links the Alexa skill with the codes in body (amazonCode, authCode); the result reaches
     * callback.
     */
    void process(Map body, ResponseCallback callback) {
        WwaRequest request = new WwaRequest(activity);
        request.requestEnableAndLink(body);
        request.setListener(callback);
        request.execute();
    }
}
