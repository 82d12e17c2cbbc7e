/*
 * Asks whether the unit has been initialized and passes the start-page value it was launched with
 * on to the screen chosen by the answer. onCreate reads that value from the intent extras, and
 * getExtras returns null when none were sent, so the chained call then throws. Each tap must first
 * pass app.lockAction, otherwise it is dropped. "No" opens the initialization instructions, "yes"
 * opens the Wi-Fi confirmation instructions, and cancel opens the logout dialog.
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

public class CACAcInitializationConfirmationActivity extends GuidanceBaseActivity {


    @BindView(R.id.cac_init_confirm_content)
    TextView cacInitConfirmContent;
    @BindView(R.id.cac_init_confirm_btn_y)
    AutoSizeTextView cacInitConfirmBtnY;
    @BindView(R.id.cac_init_confirm_btn_n)
    AutoSizeTextView cacInitConfirmBtnN;
    @BindView(R.id.cac_init_confirm_cancel_btn)
    AutoSizeTextView cacInitConfirmCancelBtn;
    /**
     * Forwarded unchanged under BUNDLE_KEY_START_PAGE. It is null if the extras lack that key.
     */
    private String startPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialize_confirm_cac_ac);
        ButterKnife.bind(this);
        initTexts();
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }


    private void initTexts() {
        setHeaderTitle(getLocalizedString("P9905"));
        cacInitConfirmContent .setText(getLocalizedString("P9901"));
        cacInitConfirmCancelBtn.setText(getLocalizedString("P9904"));
        cacInitConfirmBtnY   .setText( getLocalizedString("P9902"));
        cacInitConfirmBtnN   .setText( getLocalizedString("P9903"));
    }

    @OnClick({R.id.cac_init_confirm_cancel_btn, R.id.cac_init_confirm_btn_y, R.id.cac_init_confirm_btn_n})
    public void onClick(View v) {
        // A false return ends handling before any bundle is built or screen started.
        if (!app.lockAction(this, "button click @BuiltInAcInitConfirmActivity")) {
            return;
        }


        Bundle data = new Bundle();
        data.putString("BUNDLE_KEY_START_PAGE", startPage);
        switch (v.getId()) {
            case R.id.cac_init_confirm_btn_n:
                // Both answers use request code 2005, so a result handler cannot tell them apart
                // by code alone.
                startActivityForResultWithBundle(CACAcInitializationActivity.class,data, 2005);
                break;
            case R.id.cac_init_confirm_btn_y:
                startActivityForResultWithBundle(CACAcWifiConfirmationInstructionActivity.class, data, 2005);
                break;
            case R.id.cac_init_confirm_cancel_btn:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }
}
