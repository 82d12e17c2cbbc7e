/*
 * Lets the user choose between two follow-on instruction screens, one reached from a wireless area
 * and one from a wired area. onCreate inflates the layout and binds the content text and both
 * button labels, then initViews fills in the localized texts, reads the start page from the
 * launching intent and registers onClick on both area layouts. onClick forwards that start page,
 * under the same key, to the instruction screen that matches the tapped area.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInWiredAicChooseForAirconChangeActivity extends GuidanceBaseActivity {

    TextView contentText;
    AutoSizeTextView wirelessButton;
    AutoSizeTextView wiredButton;
    /**
     * Start page received from the launching intent and passed on unchanged to the next screen, so
     * later steps know where the flow began.
     */
    String startPage;

    /*
      Views
     */
    private void initViews() {
        setHeaderTitle(getLocalizedString("P28701"));
        contentText.setText(getLocalizedString("P28702"));
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        wirelessButton.setText(getLocalizedString("P28703"));
        wiredButton.setText(getLocalizedString("P28704"));

        // The click listeners go on the surrounding area layouts, not on the text views, so
        // onClick compares the tapped view against the area ids.
        LinearLayout wiLessLinear = this.findViewById(R.id.builtin_choose_for_air_change_wireless_area_btn);
        wiLessLinear.setOnClickListener(this::onClick);
        LinearLayout wiredLinear = this.findViewById(R.id.builtin_choose_for_air_change_wired_area_btn);
        wiredLinear.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        // Prevent spamming clicks
        if (!app.lockAction(this, BuiltInWiredAicChooseForAirconChangeActivity.class.getSimpleName())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        int id = view.getId();
        if (id == R.id.builtin_choose_for_air_change_wireless_area_btn) {
            startActivityWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle);
        } else if (id == R.id.builtin_choose_for_air_change_wired_area_btn) {
            startActivityWithBundle(BuiltInWiredAcWifiConfirmationInstructionActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_aic_choose_for_aircon_change);
        contentText = findViewById(R.id.builtin_choose_for_air_change_content);
        wirelessButton = findViewById(R.id.builtin_choose_for_air_change_btn);
        wiredButton = findViewById(R.id.builtin_choose_for_air_change_wired_btn);
        // The fields must be bound before initViews writes their text.
        initViews();
    }
}
