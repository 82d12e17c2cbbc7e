/*
 * Offers a choice between two buttons and a cancel button: btnY opens the Wi-Fi confirmation
 * instruction screen, btnN opens the initialization steps screen, and cancel shows the logout
 * dialog. onCreate binds the views, fills their texts from localized keys, then stores the start
 * page taken from the launching intent. Each forward navigation puts that start page into a fresh
 * bundle, so it is passed along the chain unchanged.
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

public class CACAcSimpRCInitializationConfirmationActivity extends SimpRCGuidanceBaseActivity {
    @BindView(R.id.cac_init_confirm_content)
    TextView cacInitConfirmContent;
    @BindView(R.id.cac_init_confirm_btnY)
    AutoSizeTextView cacInitConfirmBtnY;
    @BindView(R.id.cac_init_confirm_btnN)
    AutoSizeTextView cacInitConfirmBtnN;
    @BindView(R.id.cac_init_confirm_cancel_btn)
    AutoSizeTextView cacInitConfirmCancelBtn;

    /**
     * Start page received from the previous screen under BUNDLE_KEY_START_PAGE; it is only read
     * here and forwarded, never changed.
     */
    private String startPage;

    @OnClick({R.id.cac_init_confirm_cancel_btn, R.id.cac_init_confirm_btnY, R.id.cac_init_confirm_btnN})
    public void onClick(View view) {
        // When lockAction returns false the click is dropped before any bundle is built or any
        // screen is opened.
        if (!app.lockAction(this, "button click @BuiltInAcInitConfirmActivity")) {
            return;
        }
        // The bundle is built ahead of the switch so both navigation branches share it; the cancel
        // branch does not use it.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        switch (view.getId()) {
            case R.id.cac_init_confirm_btnN:

                // Both navigation branches use request code 2005, so a result coming back cannot
                // be told apart by its code alone.
                startActivityForResultWithBundle(CACAcSimpRCInitializationActivity.class, bundle, 2005);
                break;

            case R.id.cac_init_confirm_btnY:

                startActivityForResultWithBundle(CACAcSimpRCWifiConfirmationInstructionActivity.class, bundle, 2005);
                break;

            case R.id.cac_init_confirm_cancel_btn:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simprc_initialization_confirmation);
        ButterKnife.bind(this);
        setupTexts();
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
    }

    private void setupTexts() {
        setHeaderTitle(getLocalizedString("P15904"));
        cacInitConfirmContent.setText(getLocalizedString("P15901"));
        cacInitConfirmCancelBtn.setText(getLocalizedString("P15905"));
        cacInitConfirmBtnY.setText(getLocalizedString("P15902"));
        cacInitConfirmBtnN.setText(getLocalizedString("P15903"));
    }
}
