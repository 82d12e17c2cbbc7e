/*
 * Presents the wifi preparation choice. After binding, onCreate sets a default text size of 12 on
 * both route buttons, fills each label with a localized string and reads the start-page extra.
 * Each click passes app.lockAction first. The two route buttons open the WPS guide or the AP setup
 * guide with the start page forwarded, and the third button shows the logout dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCWifiPreparationActivity extends SimpRCGuidanceBaseActivity {

    private static final String TAG = CACAcSimpRCWifiPreparationActivity.class.getSimpleName();

    private String startPage;

    @BindView(R.id.cac_wifi_prep_main_txt_1)
    TextView cacWifiPrepWps;
    @BindView(R.id.cac_wifi_prep_main_btn_1)
    AutoSizeTextView cacWifiPrepWpsBtn;
    @BindView(R.id.cac_wifi_prep_main_txt_2)
    TextView cacWifiPrepAp;
    @BindView(R.id.cac_wifi_prep_main_btn_2)
    AutoSizeTextView cacWifiPrepApBtn;
    @BindView(R.id.cac_wifi_prep_main_btn_3)
    AutoSizeTextView cacWifiPrepBtnCancel;

    /**
     * Callers must supply an extras bundle, because the last line dereferences getExtras() without
     * a check.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simprc_ac_wifi_preparation);
        ButterKnife.bind(this);
        // Applied before setupViews assigns the button texts.
        cacWifiPrepWpsBtn.setDefaultTextSize(12f);
        cacWifiPrepApBtn.setDefaultTextSize(12f);
        setupViews();
        // Get Start page
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16605"));

        cacWifiPrepWps.setText(getLocalizedString("P16601"));
        cacWifiPrepWpsBtn.setText(getLocalizedString("P16602"));
        cacWifiPrepAp.setText(getLocalizedString("P16603"));
        cacWifiPrepApBtn.setText(getLocalizedString("P16604"));
        cacWifiPrepBtnCancel.setText(getLocalizedString("P16606"));

        showStep1();
    }


    @OnClick({R.id.cac_wifi_prep_main_btn_1, R.id.cac_wifi_prep_main_btn_2, R.id.cac_wifi_prep_main_btn_3})
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        // Built for every accepted click, though only the two route branches pass it on.
        Bundle nextBundle = new Bundle();
        nextBundle.putString("BUNDLE_KEY_START_PAGE", startPage);

        switch (v.getId()) {
            case R.id.cac_wifi_prep_main_btn_3:
                showLogoutDialog();
                break;
            case R.id.cac_wifi_prep_main_btn_1:
                // Both routes share request code 2009, so a result handler cannot tell them apart
                // by code alone.
                startActivityForResultWithBundle(CACAcSimpRCWPSPreparationActivity.class, nextBundle, 2009);
                break;
            case R.id.cac_wifi_prep_main_btn_2:
                startActivityForResultWithBundle(CACAcSimpRCApSetupGuideActivity.class, nextBundle, 2009);
                break;
        }
    }
}
