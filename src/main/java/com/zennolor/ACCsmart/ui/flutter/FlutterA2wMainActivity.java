/*
 * Hosts a Flutter screen that opens on the "/page_a2w_main" route once its engine is configured.
 * It ignores the back key and turns the status bar guide off on each resume. On destroy it drops
 * the cached engine stored under "CACHED_ENGINE_ID_MAIN".
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.utils.AppLogger;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flutter.bridge.FlutterEngineManager;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

public class FlutterA2wMainActivity extends FlutterBaseActivity {

    private final static String logTag = FlutterA2wMainActivity.class.getSimpleName();

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The channel is set up on the same engine before the route is sent, so that setup is done
        // by the time the route goes out.
        setupChannel(flutterEngine);
        sendRouteToFlutter(flutterEngine, "/page_a2w_main", new HashMap<>());
    }

    /**
     * The back press is swallowed: super is not called, so pressing back does not close this
     * screen.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        /*NOP*/
    }

    @Override
    protected void onDestroy() {
        AppLogger.logDebug(logTag, "onDestroy");
        super.onDestroy();
        // The cached engine is removed only after super.onDestroy() has run, so the activity's own
        // teardown finishes while the engine is still registered.
        AppLogger.logDebug(logTag, "onDestroy before removeCachedEngine");
        FlutterEngineManager.getInstance().removeCachedEngine("CACHED_ENGINE_ID_MAIN");
        AppLogger.logDebug(logTag, "onDestroy after removeCachedEngine");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarGuide(false);
    }

}
