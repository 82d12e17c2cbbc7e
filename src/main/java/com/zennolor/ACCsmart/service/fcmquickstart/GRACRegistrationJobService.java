/*
 * A JobScheduler job that requests the current messaging token. It stores the token only when none
 * is saved yet, and sends a local registrationComplete broadcast.
 */
package com.zennolor.ACCsmart.service.fcmquickstart;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.AppLogger;

public class GRACRegistrationJobService extends JobService {

    private final String logTag = GRACRegistrationJobService.class.getSimpleName();

    private void saveFcmToken(String token) {
        // An existing token is kept even if Firebase returns a different one; the else log also
        // covers an empty new token.
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(AppState.getFcmToken())) {
            AppLogger.logWarn(logTag, "onStartJob fcm token received");
            AppState.setFcmToken(token);
        } else {
            AppLogger.logWarn(logTag, "had fcm token");
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        new Configuration.Builder()
                .setJobSchedulerJobIdRange(0, 1000);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> saveFcmToken(token));

        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        // False tells JobScheduler the work is finished, though the token callback may still
        // arrive later; the broadcast above also goes out before the token arrives.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
