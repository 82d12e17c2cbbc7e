/*
 * Receives Firebase Cloud Messaging traffic. Messages that PushMessageHandler does not consume
 * become a system notification through sendNotification, and the notification's tap and dismiss
 * actions go to FCMNotificationBroadcastReceiver. New tokens go to ActivityUtil and, when
 * non-empty, to AppState.
 */
package com.zennolor.ACCsmart.service.fcmquickstart;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Random;

import helper.ActivityUtil;
import helper.PushMessageHandler;

public class GRACFcmListenerService extends FirebaseMessagingService {

    private static final String logTag = GRACFcmListenerService.class.getSimpleName();

    /**
     * Static so it can post from any context, not only from this service. It needs API 26 or
     * later, because Notification.Builder with a channel id and NotificationChannel are used
     * without a version check.
     */
    public static void sendNotification(Context context, String message) {
        AppLogger.logDebug(logTag, "sendNotification: " + message);

        // One random value serves as both the notification id and the type extra. Each post
        // therefore gets its own id and does not replace an earlier notification, and the receiver
        // can tell the intent came from a notification.
        int type = new Random().nextInt();

        Intent intent = new Intent(context, FCMNotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", type);
        // Both pending intents use request code 0 and the same receiver, so only their actions
        // tell them apart. API 31 and later require a mutability flag; older versions use
        // FLAG_ONE_SHOT so each fires once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_ONE_SHOT);
        Intent dismissIntent = new Intent(context, FCMNotificationBroadcastReceiver.class);
        dismissIntent.setAction("notification_cancelled");
        dismissIntent.putExtra("type", type);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, 0, dismissIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_ONE_SHOT);
        String CHANNEL_ID = "G-RAC_Channel";
        String CHANNEL_NAME = "G-RAC";
        // Falls back to the app name when the localized title is null or empty.
        String title = LanguageManager.getInstance().formatString("T9904");
        if (TextUtils.isEmpty(title))
            title = context.getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppLogger.logDebug(logTag, "sendNotification: SDK_INT=" + Build.VERSION.SDK_INT);
        Notification.Builder notificationBuilder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_cfc)
                .setColor(ContextCompat.getColor(context, R.color.push_back_color))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(dismissPendingIntent);
        NotificationChannel channel =
                new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        channel.setSound(defaultSoundUri, audioAttributes);
        // Re-creating an existing channel only updates its name and description. Each post
        // therefore overwrites the description with the latest message, while sound, lights,
        // vibration and importance keep the values from the first creation.
        channel.setDescription(message);
        channel.enableLights(true);
        channel.setLightColor(Color.YELLOW);
        // Off 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
        channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        channel.setShowBadge(false);
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);

        notificationManager.notify(type, notificationBuilder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        AppLogger.logDebug(logTag, "From: " + from);
        AppLogger.logDebug(logTag, "remoteMessage:" + remoteMessage.getData());

        // Messages consumed by the handler are not shown as a notification
        if (PushMessageHandler.handleMessage(this, remoteMessage)) {
            return;
        }

        // Check if message contains a notification payload.
        String message;
        // The notification body wins when present; otherwise the data key message is used. That
        // key is null when absent, and the notification is then posted with no text.
        if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
            message = remoteMessage.getNotification().getBody();
        } else {
            message = remoteMessage.getData().get("message");
        }

        AppLogger.logDebug(logTag, "Message: " + message);

        sendNotification(this, message);
    }

    @Override
    public void onNewToken(String s) {
        // Every token, even an empty one, is passed to ActivityUtil, but only a non-empty token is
        // stored in AppState.
        super.onNewToken(s);
        ActivityUtil.updateToken(s);
        if (!TextUtils.isEmpty(s)) {
            AppLogger.logWarn(logTag, "new token received");
            AppState.setFcmToken(s);
        }
    }
}
