/*
 * Shows the device application and transfer screen in Flutter. Creating the activity prepares a
 * cached engine under a fixed id, and destroying it removes the engine under that same id.
 * Configuring the engine wires the shared channel, then sends /page_device_sharing with empty
 * arguments.
 */
package com.zennolor.ACCsmart.ui.flutter;

import android.os.Bundle;

import app.flutter.bridge.FlutterEngineManager;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

/**
 * 终端申请、转移 画面
 */
public class FlutterDeviceSharingActivity extends FlutterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_DEVICE_SHARING");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterEngineManager.getInstance().removeCachedEngine("CACHED_ENGINE_ID_DEVICE_SHARING");
    }

    /**
     * Left empty, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        setupChannel(flutterEngine);
        sendRouteToFlutter(flutterEngine, "/page_device_sharing", new HashMap<>());
    }
}
