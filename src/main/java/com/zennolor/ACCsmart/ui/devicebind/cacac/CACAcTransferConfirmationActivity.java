/*
 * Asks whether to set up as new or take another route, forwarding the start-page value from the
 * intent to the next screen. The intent must carry extras, or getExtras returns null and onCreate
 * throws. Each tap must first pass app.lockAction, otherwise it is dropped. "New" opens the Wi-Fi
 * confirmation instructions, "other" opens the initialization question, and cancel opens the
 * logout dialog. Both forward paths use request code 2004.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcTransferConfirmationActivity extends GuidanceBaseActivity {


    private static final String tag = CACAcTransferConfirmationActivity.class.getSimpleName();

    @BindView(R.id.cac_transfer_content)
    TextView cacTransferContent;

    @BindView(R.id.cac_transfer_btn_new)
    AutoSizeTextView cacTransferBtnNew;

    @BindView(R.id.builtin_transfer_btn_other)
    AutoSizeTextView builtinTransferBtnOther;

    @BindView(R.id.builtin_transfer_cancelBtn)
    AutoSizeTextView builtinTransferCancelBtn;

    private String startPage;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_confirm_cac_ac);
        ButterKnife.bind(this);
        // Both choice buttons get the same default size of 12.0 before initTexts sets their text.
        cacTransferBtnNew.setDefaultTextSize(12.0F);
        builtinTransferBtnOther.setDefaultTextSize(12.0F);
        initTexts();

        // This is read after the views are set up. startPage is used only later, inside onClick.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    private void initTexts() {
        setHeaderTitle(getLocalizedString("P9805"));
        cacTransferContent  .setText(getLocalizedString("P9801"));
        builtinTransferCancelBtn.setText(getLocalizedString("P9804"));
        cacTransferBtnNew   .setText(getLocalizedString("P9802"));
        builtinTransferBtnOther   .setText( getLocalizedString("P9803"));
    }

    @OnClick({R.id.cac_transfer_btn_new, R.id.builtin_transfer_btn_other, R.id.builtin_transfer_cancelBtn})
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + tag)) {
            return;
        }

        // The bundle is built before the switch, so both forward branches share one copy holding
        // startPage.
        Bundle data = new Bundle();
        data.putString("BUNDLE_KEY_START_PAGE", startPage);
        switch (v.getId()) {
            case R.id.cac_transfer_btn_new:
                startActivityForResultWithBundle(CACAcWifiConfirmationInstructionActivity.class, data, 2004);
                break;
            case R.id.builtin_transfer_btn_other:

                // This leads to CACAcInitializationConfirmationActivity, which in turn forwards to
                // the initialization instructions or the Wi-Fi confirmation instructions.
                startActivityForResultWithBundle(CACAcInitializationConfirmationActivity.class, data, 2004);
                break;
            case R.id.builtin_transfer_cancelBtn:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

}
