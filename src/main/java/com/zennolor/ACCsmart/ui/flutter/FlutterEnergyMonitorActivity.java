/*
 * Hosts the energy-monitor Flutter screen and picks its first route from a stored preference: the
 * guide route while the preference is true, otherwise the monitor container.
 */
package com.zennolor.ACCsmart.ui.flutter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

public class FlutterEnergyMonitorActivity extends FlutterBaseActivity {

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        setupChannel(flutterEngine);
        // The flag is read once and drives both the status bar guide and the route, so the two
        // always agree. For example, on a first run true gives "/electricity_consumption_guide";
        // after the reset below, any later configure gives "/page_energy_monitor_container".
        boolean flutterEnabledShowGuide = PreferencesUtil.getFlutterEnergyMonitorGuide(this);
        applyStatusBarGuide(flutterEnabledShowGuide);
        sendRouteToFlutter(
                flutterEngine,
                flutterEnabledShowGuide ? "/electricity_consumption_guide" : "/page_energy_monitor_container",
                new HashMap<>());
        // the guide is shown only once
        PreferencesUtil.setFlutterEnergyMonitorGuide(this, false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
