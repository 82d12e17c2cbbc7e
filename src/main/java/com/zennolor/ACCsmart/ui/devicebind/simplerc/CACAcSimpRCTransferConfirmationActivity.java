/*
 * Offers two ways forward from the transfer confirmation screen, plus cancel. cacTransferBtnNew
 * goes to the Wi-Fi confirmation instruction screen, builtinTransferBtnOther goes to the
 * initialization confirmation screen, and cancel shows the logout dialog. onCreate binds the
 * views, sets a default text size on the two choice buttons, fills the texts from localized keys,
 * then stores the start page from the intent. Both forward choices pass that start page on in a
 * fresh bundle.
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

public class CACAcSimpRCTransferConfirmationActivity extends SimpRCGuidanceBaseActivity {
    /**
     * Used only in the label passed to lockAction.
     */
    private static final String tag="CACAcSimpRCTransferConfirmationActivity";
    @BindView(R.id.cac_transfer_content)
    TextView cacTransferContent;
    @BindView(R.id.cac_transfer_btn_new)
    AutoSizeTextView cacTransferBtnNew;
    @BindView(R.id.builtin_transfer_btn_other)
    AutoSizeTextView builtinTransferBtnOther;
    @BindView(R.id.cac_simp_rc_transfer_cancel_btn)
    AutoSizeTextView cacSimpRcTransferCancelBtn;

    /**
     * Start page from the previous screen; it is only forwarded and never modified.
     */
    private String startPage;

    @OnClick({R.id.cac_transfer_btn_new, R.id.builtin_transfer_btn_other, R.id.cac_simp_rc_transfer_cancel_btn})
    public void onClick(View view) {
        // When lockAction returns false the click is dropped before any bundle is built or any
        // screen is opened.
        if (!app.lockAction(this, "button click @" + tag)) {
            return;
        }
        // The bundle is shared by both navigation branches, so it is built once ahead of the
        // switch; cancel ignores it.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        switch (view.getId()) {
            case R.id.cac_transfer_btn_new:
                // Both forward branches use request code 2004, so their results share one code.
                startActivityForResultWithBundle(CACAcSimpRCWifiConfirmationInstructionActivity.class, bundle, 2004);
                break;
            case R.id.builtin_transfer_btn_other:
                // From here, the initialization confirmation screen can itself go on to the same
                // Wi-Fi confirmation instruction screen through its btnY.
                startActivityForResultWithBundle(CACAcSimpRCInitializationConfirmationActivity.class, bundle, 2004);
                break;
            case R.id.cac_simp_rc_transfer_cancel_btn:
                showLogoutDialog();
                break;

        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simprc_transfer_confirmation);
        ButterKnife.bind(this);
        // The default text size is set only on the two choice buttons and before setupTexts gives
        // them their text; the cancel button keeps its own size.
        cacTransferBtnNew.setDefaultTextSize(12.0F);
        builtinTransferBtnOther.setDefaultTextSize(12.0F);
        setupTexts();
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
    }


    private void setupTexts() {
        setHeaderTitle(getLocalizedString("P15801"));
        cacTransferContent.setText(getLocalizedString("P15802"));
        cacSimpRcTransferCancelBtn.setText(getLocalizedString("P15805"));
        cacTransferBtnNew.setText(getLocalizedString("P15803"));
        builtinTransferBtnOther.setText(getLocalizedString("P15804"));
    }
}
