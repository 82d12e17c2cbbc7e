/*
 * Opens the registration flow. It shows localized texts and stores the start-page value from the
 * intent, if one was sent. Start opens the transfer confirmation screen, passing that value on,
 * and cancel opens the logout dialog. Each tap must first pass app.lockAction, otherwise it is
 * ignored.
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

public class CACAcRegistrationActivity extends GuidanceBaseActivity {


    /**
     * The simple class name is used only to label this screen's lockAction call.
     */
    private static final String tag = CACAcRegistrationActivity.class.getSimpleName();
    @BindView(R.id.cac_reg_content)
    TextView mContent;
    @BindView(R.id.cac_reg_startBtn)
    AutoSizeTextView mStartBtn;
    @BindView(R.id.cac_reg_cancelBtn)
    AutoSizeTextView mCancelBtn;
    /**
     * Stays null when the intent had no extras or no BUNDLE_KEY_START_PAGE. In that case null is
     * forwarded as the value.
     */
    private String startPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_guid_cac_ac);
        ButterKnife.bind(this);
        initTexts();

        Bundle extras = getIntent().getExtras();
        // This guard lets the screen open without extras. The confirmation and transfer screens
        // have no such guard.
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void initTexts() {
        setHeaderTitle(getLocalizedString("P9504"));
        mContent.setText(getLocalizedString("P9501"));
        mCancelBtn.setText(getLocalizedString("P9502"));
        mStartBtn.setText(getLocalizedString("P9503"));
    }

    @OnClick({R.id.cac_reg_cancelBtn, R.id.cac_reg_startBtn})
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + tag)) {
            return;
        }

        switch (v.getId()) {
            case R.id.cac_reg_startBtn:

                // The bundle is built only on this branch, because cancel forwards nothing. The
                // request code 2001 tags the result for this screen.
                Bundle data = new Bundle();
                data.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityForResultWithBundle(CACAcTransferConfirmationActivity.class, data, 2001);
                break;
            case R.id.cac_reg_cancelBtn:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }
}
