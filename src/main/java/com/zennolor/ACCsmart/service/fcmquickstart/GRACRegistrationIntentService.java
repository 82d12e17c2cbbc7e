/*
 * Runs as queued background work. It asks Firebase for the current messaging token, stores the
 * token in AppState when non-empty, and sends a local registrationComplete broadcast.
 */
package com.zennolor.ACCsmart.service.fcmquickstart;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.AppLogger;

public class GRACRegistrationIntentService extends JobIntentService {

    private static final String logTag = GRACRegistrationIntentService.class.getSimpleName();

    private static void saveFcmToken(String token) {
        // Null or empty tokens are ignored, so a stored token is never cleared here; a non-empty
        // one always replaces it.
        if (!TextUtils.isEmpty(token)) {
            AppState.setFcmToken(token);
        }
    }

    @Override
    public void onCreate() {
        AppLogger.logWarn(logTag, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        AppLogger.logWarn(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> saveFcmToken(token));
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent right after the token request starts, not when it finishes, so receivers cannot
        // assume the token is already stored.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public boolean onStopCurrentWork() {
        AppLogger.logWarn(logTag, "onStopCurrentWork");
        return super.onStopCurrentWork();
    }
}
