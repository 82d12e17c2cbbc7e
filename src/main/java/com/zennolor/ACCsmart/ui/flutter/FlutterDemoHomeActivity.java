package com.zennolor.ACCsmart.ui.flutter;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Hosts the demo home, which runs in the engine cached as CACHED_ENGINE_ID_DEMO_HOME from the
 * module's demo entry point (StartScreenActivity.launchDemoHome). FlutterBaseActivity drops that
 * engine again when the screen is destroyed.
 */
public class FlutterDemoHomeActivity extends FlutterBaseActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        setupChannel(flutterEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarGuide(false);
    }
}
