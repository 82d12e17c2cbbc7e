/*
 * Handles the broadcasts fired when a posted push notification is tapped or dismissed. Any intent
 * carrying a type extra first clears all of the app's notifications. A tap then either hands off
 * to NotificationEntryActivity, when a Flutter screen is open, or marks the app ready and restarts
 * the launch flow at LogoStartActivity.
 */
package com.zennolor.ACCsmart.service.fcmquickstart;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.login.LogoStartActivity;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;

public class FCMNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A missing extra yields -1; sendNotification always sets it, so tap and dismiss intents
        // normally reach cancelAll.
        final int type = intent.getIntExtra("type", -1);
        new StringBuilder().append("type ").append(type);
        if (type != -1) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
        if (action.equals("notification_clicked")) {
            if(MainApplication.getInstance().isFlutterHomeOrNotificationOpen()||
                    MainApplication.getInstance().isFlutterScreenOpen()){
                Intent start = new Intent(context, NotificationEntryActivity.class);
                // Starting an activity from a receiver's non-activity context needs
                // FLAG_ACTIVITY_NEW_TASK.
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(start);
            }else {
                MainApplication.getInstance().setReady(true);
                Class topActivityClass = MainApplication.getInstance().getTopActivityClass();
                // Skips the restart when one of the launch or agreement screens is already on top,
                // so a second launch flow is not stacked over it.
                if(!StartScreenActivity.class.equals(topActivityClass) &&
                        !AgreementV2Activity.class.equals(topActivityClass) &&
                        !LogoStartActivity.class.equals(topActivityClass)) {
                    Intent start = new Intent(context, LogoStartActivity.class);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(start);
                }
            }
        }
    }
}
