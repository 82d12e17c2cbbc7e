/*
 * Acts as a short-lived entry screen between a tapped notification and the Flutter notification
 * screen. On each resume it first releases what holds the home Flutter engine: it finishes open
 * Flutter home activities, or, when none is open, removes the engine cached as
 * CACHED_ENGINE_ID_HOME. It then polls every 500 ms until no such screen is open and that engine
 * is gone. Only then does it build a fresh engine under the same id, start
 * FlutterNotificationActivity on it and finish itself.
 */
package com.zennolor.ACCsmart.service.fcmquickstart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.flutter.bridge.FlutterEngineManager;

import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterNotificationActivity;
import com.zennolor.ACCsmart.utils.AppLogger;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class NotificationEntryActivity extends BaseActivity {

    private static final String logTag = NotificationEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.logDebug(logTag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppLogger.logDebug(logTag, "onResume");
        super.onResume();
        // Release runs first so that, when no Flutter screen was open, the first check in
        // waitForEngineRelease already passes and the notification screen starts without delay.
        releaseFlutterEngineIfUnused();
        waitForEngineRelease();
    }

    /**
     * フルターをリリースするかどうか
     */
    void releaseFlutterEngineIfUnused() {
        AppLogger.logDebug(logTag, "releaseFlutterEngineIdHome");
        // This branch does not remove the cached engine itself; the wait loop keeps retrying until
        // both the open screens and the cached engine are gone.
        if (MainApplication.getInstance().isFlutterHomeOrNotificationOpen()) {
            AppLogger.logDebug(logTag, "FlutterHomeOrNotificationActivityExist");
            //FlutterNotificationActivityへ遷移した場合FlutterHomeActivityは終了させる
            MainApplication.getInstance().finishFlutterHomeActivities();
        } else {
            AppLogger.logDebug(logTag, "FlutterHomeOrNotificationActivity NOT exist");
            //FlutterNotificationActivity/FlutterHomeActivity の新インスタンスは存在しないとする
            //CACHED_ENGINE_ID_HOME が存在際は削除
            if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_HOME") != null) {
                AppLogger.logDebug(logTag, "flutterEngine CACHED_ENGINE_ID_HOME exist so remove CachedEngine");
                FlutterEngineManager.getInstance().removeCachedEngine("CACHED_ENGINE_ID_HOME");
            } else {
                //何もしない
                AppLogger.logDebug(logTag, "flutterEngine CACHED_ENGINE_ID_HOMENOT exist so do nothing");
            }
        }
    }

    /**
     * FlutterNotificationActivityへ遷移すること
     */
    void startFlutterNotificationActivity() {
        AppLogger.logDebug(logTag, "startFlutterNotificationActivity");
        // The wait loop calls this only after the engine was removed, so this normally builds a
        // new engine rather than reusing the home one.
        if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_HOME") == null) {
            FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_HOME");
        }
        Intent activityIntent = FlutterFragmentActivity
                .withCachedEngine("CACHED_ENGINE_ID_HOME").build(NotificationEntryActivity.this);
        // Retargets the cached-engine intent to FlutterNotificationActivity while keeping the
        // engine id extras that withCachedEngine put in it.
        activityIntent.setClass(NotificationEntryActivity.this, FlutterNotificationActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activityIntent);
        // Its work is done: back from the notification screen must not resume it and open that
        // screen again.
        finish();
    }

    /**
     * 待機処理
     * フルターをリリースが終わったかどうか、終わっていなければ　waitForEngineReleaseを再起動
     */
    void waitForEngineRelease() {
        AppLogger.logDebug(logTag, "waitReleaseFlutterEngineIdHomeFinished");
        FlutterEngine flutterEngine = FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_HOME");
        //CACHED_ENGINE_ID_HOME がなく、&&FlutterNotification/Home画面も遷移しない場合は姿を消している
        if (!MainApplication.getInstance().isFlutterHomeOrNotificationOpen()
                && flutterEngine == null) {
            startFlutterNotificationActivity();
        } else {
            AppLogger.logDebug(logTag, "cached engine is not null so retry");
            //遅延させるもまだ終わっていない
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    retryWaitForEngine();
                }
            }, 500);
        }
    }

    private void retryWaitForEngine() {
        AppLogger.logDebug(logTag, "waitUntilFlutterHomeEngineReleased handler fired");
        //0.5s不足した場合再帰呼び出し
        waitForEngineRelease();
    }
}
