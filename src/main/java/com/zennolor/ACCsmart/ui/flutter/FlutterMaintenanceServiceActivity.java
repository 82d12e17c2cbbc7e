/*
 * Shows the Flutter maintenance service status page and answers its parameter request over a
 * separate channel. configureFlutterEngine wires the shared channel, then registers
 * ServiceStatusHandler on the step-2 maintenance channel with the intent extras, and only then
 * sends the status route. The handler answers only the step-2 params method, replying with the
 * current app language from AppState; every other method gets notImplemented.
 */
package com.zennolor.ACCsmart.ui.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.os.Bundle;

import app.flutter.bridge.ChannelNames;
import app.flutter.bridge.MethodNames;

import com.zennolor.ACCsmart.utils.AppState;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

public class FlutterMaintenanceServiceActivity extends FlutterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Null when the intent carries no extras; it is handed to the handler unchanged.
        Bundle bundle = getIntent().getExtras();
        setupStatusChannel(bundle, flutterEngine);
        sendRouteToFlutter(flutterEngine, "/page_a2w_maintenance_service_step2_status", new HashMap<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarGuide(false);
    }

    // setup status channel
    protected void setupStatusChannel(Bundle bundle, FlutterEngine flutterEngine) {
        // The handler is registered before the route is sent below, so it is already on the
        // channel when the status page is pushed.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), ChannelNames.maintenanceServiceStep2Channel)
                .setMethodCallHandler(new ServiceStatusHandler(bundle, false));
    }

    // status data handler
    public static class ServiceStatusHandler implements MethodChannel.MethodCallHandler {
        Bundle args;
        boolean flag;

        public ServiceStatusHandler(Bundle data, boolean flag) {
            this.args = data;
            this.flag = flag;
        }

        @Override
        public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
            // The method name is compared exactly. A match is answered synchronously with the app
            // language string.
            if (methodCall.method.equals(MethodNames.getMaintenanceServiceStep2ParamsKey)) {
                result.success(AppState.getAppLanguage());
            } else {
                result.notImplemented();
            }
        }
    }
}
