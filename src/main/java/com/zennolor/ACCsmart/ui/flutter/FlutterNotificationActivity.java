/*
 * Shows the Flutter notification page using the same cached engine id as the home screen. Creating
 * the activity prepares that engine, and destroying it removes it. Configuring the engine first
 * sets the server URL in AppState to the notification key, then wires the channel, sends
 * /page_notification and clears the application's ready flag.
 */
package com.zennolor.ACCsmart.ui.flutter;

import android.os.Bundle;

import app.flutter.bridge.FlutterEngineManager;
import app.flutter.bridge.MethodNames;

import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.AppState;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

public class FlutterNotificationActivity extends FlutterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the home id, so destroying this screen removes the engine cached under that id.
        FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_HOME");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterEngineManager.getInstance().removeCachedEngine("CACHED_ENGINE_ID_HOME");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Set before the base configuration and the route, so both already see this value.
        AppState.setServerUrl(MethodNames.notificationKey);
        super.configureFlutterEngine(flutterEngine);
        setupChannel(flutterEngine);
        sendRouteToFlutter(flutterEngine, "/page_notification", new HashMap<>());
        MainApplication.getInstance().setReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarGuide(false);
    }
}
