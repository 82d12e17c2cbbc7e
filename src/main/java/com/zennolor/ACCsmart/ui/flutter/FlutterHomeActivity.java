/*
 * Hosts the Flutter home screen and picks its first route from an int extra. onCreate reads
 * KEY_LAUMCH_PAGE from the intent extras and prepares the cached home engine before calling
 * super.onCreate. configureFlutterEngine later wires the shared channel and sends the route that
 * getInitialRoute picks from that value. onDestroy removes the same cached engine, and onResume
 * applies the status bar setting with false each time the screen comes back.
 */
package com.zennolor.ACCsmart.ui.flutter;

import android.content.Intent;
import android.os.Bundle;

import app.flutter.bridge.FlutterEngineManager;

import com.zennolor.ACCsmart.utils.AppLogger;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

/**
 * 主页
 */
public class FlutterHomeActivity extends FlutterBaseActivity {
    private static final String TAG = FlutterHomeActivity.class.getSimpleName();

    /**
     * Stays 100 when the intent has no extras or lacks the key, and getInitialRoute maps 100 to
     * /page_home.
     */
    private int launchPage = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.logDebug(TAG, "onCreate start");
        // 获取启动本页的Activity发过来的参数
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        if (bundle != null) {
            // The key is matched exactly as spelled here; a sender that spells it differently gets
            // the default of 100.
            launchPage = bundle.getInt("KEY_LAUMCH_PAGE", 100);
            AppLogger.logDebug(TAG, "launchPage = " + launchPage);
        }

        FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_HOME");
        super.onCreate(savedInstanceState);
        AppLogger.logDebug(TAG, "onCreate end");
    }

    @Override
    protected void onDestroy() {
        AppLogger.logDebug(TAG, "onDestroy start");
        FlutterEngineManager.getInstance().removeCachedEngine("CACHED_ENGINE_ID_HOME");
        super.onDestroy();
        AppLogger.logDebug(TAG, "onDestroy end");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        AppLogger.logDebug(TAG, "configureFlutterEngine start");
        super.configureFlutterEngine(flutterEngine);
        setupChannel(flutterEngine);
        sendRouteToFlutter(flutterEngine, getInitialRoute(), new HashMap<>());
        AppLogger.logDebug(TAG, "configureFlutterEngine end");
    }

    @Override
    protected void onResume() {
        AppLogger.logDebug(TAG, "onResume start");
        super.onResume();
        applyStatusBarGuide(false);
        AppLogger.logDebug(TAG, "onResume end");
    }

    /**
     * Only 101, 102, 103 and 200 select specific pages, and any other value gives /page_home. For
     * example, launchPage 102 sends /page_notification, while the default 100 or an unknown 150
     * sends /page_home.
     */
    String getInitialRoute() {
        switch (launchPage) {
            case 101:
                return "/page_main";
            case 102:
                return "/page_notification";
            case 103:
                return "/page_home_force";
            case 200:
                return "/page_cookie_settings";
            default:
                return "/page_home";
        }
    }
}
