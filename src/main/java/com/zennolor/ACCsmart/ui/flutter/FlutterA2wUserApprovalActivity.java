/*
 * Flutter screen for user approval. It initialises a cached engine under a fixed id in onCreate
 * and removes that engine in onDestroy. When the engine is configured, it sets up the base
 * channel, registers a method channel answered by ApprovalMethodCallHandler from the intent
 * extras, and then sends the approval page route to Flutter. The Dart side gets the page
 * parameters by calling the one method the handler supports.
 */
package com.zennolor.ACCsmart.ui.flutter;

import android.os.Bundle;

import app.flutter.bridge.ChannelNames;
import app.flutter.bridge.FlutterEngineManager;
import app.flutter.bridge.MethodNames;

import com.zennolor.ACCsmart.utils.AppLogger;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterA2wUserApprovalActivity extends FlutterBaseActivity {
    private static final String TAG = FlutterA2wUserApprovalActivity.class.getSimpleName();

    protected void setupMethodChannel(Bundle args, FlutterEngine flutterEngine) {
        final String CHANNEL = ChannelNames.userApprovalChannel;
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL)
                .setMethodCallHandler(
                        new ApprovalMethodCallHandler(args, false)
                );
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        setupChannel(flutterEngine);
        // The extras bundle becomes the handler's arguments. It is read only when the page calls
        // the parameters method, not here.
        setupMethodChannel(getIntent().getExtras(), flutterEngine);
        String pageRoute = "/page_a2w_user_approval";
        sendRouteToFlutter(flutterEngine, pageRoute, new HashMap<>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_USER_APPROVAL");
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarGuide(false);
    }

    @Override
    protected void onDestroy()
    {
        AppLogger.logDebug(TAG, "onDestroy start");

        FlutterEngineManager.getInstance().removeCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL");
        super.onDestroy();

        AppLogger.logDebug(TAG, "onDestroy end");
    }

    /**
     * Answers only setUserApprovalPageParamsKey, with a map built from the bundle that renames
     * usrId to gwUid, deviceId to gwid and message to userMessage; groupName and deviceName keep
     * their keys. Keys absent from the bundle map to null, and the bundle must be non-null when
     * the call arrives. Any other method name gets notImplemented.
     */
    public static class ApprovalMethodCallHandler implements MethodChannel.MethodCallHandler {
        Bundle arguments;
        boolean backToInformationPage;
        public ApprovalMethodCallHandler(Bundle arguments, boolean backToInformationPage) {
            this.arguments = arguments;
            this.backToInformationPage = backToInformationPage;
        }

        @Override
        public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
            if (methodCall.method.equals(MethodNames.setUserApprovalPageParamsKey)) {
                String groupName = arguments.getString("groupName", null);
                String deviceName = arguments.getString("deviceName", null);
                String message = arguments.getString("message", null);
                String deviceId = arguments.getString("deviceId", null);
                String usrId = arguments.getString("usrId", null);

                Map<String, Object> params = new HashMap<>();
                params.put("gwUid", usrId);
                params.put("gwid", deviceId);
                params.put("groupName", groupName);
                params.put("deviceName", deviceName);
                params.put("userMessage", message);
                params.put("backToInformationPage", backToInformationPage);

                result.success(params);

            } else {
                result.notImplemented();
            }
        }
    }

}
