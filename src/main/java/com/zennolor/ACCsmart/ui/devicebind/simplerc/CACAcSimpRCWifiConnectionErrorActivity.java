/*
 * Shows the screen reached when the simple remote controller's Wi-Fi connection fails. It takes
 * the start page from the launching intent and passes it on unchanged when the user taps next,
 * which reopens the initial connection mode instruction screen and clears the activities above it.
 * After that navigation it removes the preference stored under the current user name.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class CACAcSimpRCWifiConnectionErrorActivity extends SimpRCGuidanceBaseActivity {

    private static final String TAG = CACAcSimpRCWifiConnectionErrorActivity.class.getSimpleName();
    private Button nextButton;
    private TextView contentText;
    private String mStartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the main layout of the screen.
        setContentView(R.layout.activity_cac_simp_rc_wifi_conn_err);

        // Reference all UI components from XML layout
        contentText = findViewById(R.id.cac_simp_rc_wifi_conn_err_content);
        nextButton = findViewById(R.id.cac_simp_rc_wifi_conn_err_btn_next);

        // Draw UI.
        setupErrorViews();

        // Get the page that started this screen.
        Bundle b = this.getIntent().getExtras();
        // The value is kept only so the next button can send it on under the same key.
        mStartPage = b.getString("BUNDLE_KEY_START_PAGE");
    }


    private void setupErrorViews() {
        // Draw static UI content from language resources
        setHeaderTitle(getLocalizedString("P17102"));
        contentText.setText(getLocalizedString("P17101"));
        nextButton.setText(getLocalizedString("P17103"));
        // Bind event handler
        nextButton.setOnClickListener(this::onClick);
        // Hide menuButton
        hideMenuImage();
    }

    public void onClick(View v) {
        // The click is dropped when app.lockAction returns false, so a tap is handled only after
        // the app grants the action lock.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (v.getId() == R.id.cac_simp_rc_wifi_conn_err_btn_next) {
            Bundle b = new Bundle();
            b.putString("BUNDLE_KEY_START_PAGE", mStartPage);
            startActivityClearTopWithBundle(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, b);
            // The preference is removed after the navigation is started. Its key is the current
            // user name.
            PreferencesUtil.removeKey(this, AppState.getUserName());
        }
    }

}
