/*
 * Shows the Wi-Fi connection error message with a single button that returns to the initial
 * connection mode setting instructions. onCreate binds the views, fills in the texts and reads the
 * start page and "isFromWired" extras. The button hands both values back to that earlier screen
 * and then clears a stored preference keyed by the current user name.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * WiFi connection error screen
 */
public class BuiltInAcWifiConnectionErrorActivity extends GuidanceBaseActivity {
    private static final String tag = "BuiltInAcWifiConnectionErrorActivity";

    private TextView contentText;
    private Button nextButton;
    private String startPage;
    /**
     * Read from "isFromWired" and false when absent; it is passed on unchanged so the earlier
     * screen keeps the same path.
     */
    private boolean fromWired;

    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P8102"));
        contentText.setText(getLocalizedString("P8101"));
        nextButton.setText(getLocalizedString("P8103"));
        nextButton.setOnClickListener(this::onClick);
        showStep1();
        applyTypeface();
    }

    private void findViews() {
        contentText = findViewById(R.id.builtin_wifi_conn_err_content);
        nextButton = findViewById(R.id.builtin_wifi_conn_err_btn_next);
    }

    private void applyTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When app.lockAction returns false the click is ignored.
        if (!app.lockAction(this, "button click @" + tag)) return;
        if (view.getId() == R.id.builtin_wifi_conn_err_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            bundle.putBoolean("isFromWired",fromWired);
            // Uses the clear-top launch instead of a for-result launch, with the same start page
            // and wired flag this screen received.
            startActivityClearTopWithBundle(BuiltInAcInitialConnectionModeSettingInstructionActivity.class, bundle);
            // Runs after the instruction screen is started; the removed key is the value of
            // AppState.getUserName().
            PreferencesUtil.removeKey(this, AppState.getUserName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wifi_conn_err);
        findViews();
        setUpTexts();

        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        fromWired = extras.getBoolean("isFromWired",false);
    }
}
