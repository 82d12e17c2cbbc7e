/*
 * Opens the simple-remote registration flow. Its start button leads to the transfer confirmation
 * screen, and its cancel button shows the logout dialog. onCreate binds the views, fills their
 * texts from localized keys and then keeps the start page from the intent, if there is one. The
 * start button passes that start page on in a fresh bundle.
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

public class CACAcSimpRCRegistrationActivity extends SimpRCGuidanceBaseActivity {
    /**
     * Used only in the label passed to lockAction, so it identifies this screen in that call.
     */
    private static final String tag="CACAcSimpRCRegistrationActivity";
    @BindView(R.id.simp_rc_reg_content)
    TextView mContent;
    @BindView(R.id.simp_rc_reg_start_btn)
    AutoSizeTextView mStartBtn;
    @BindView(R.id.simp_rc_reg_cancel_btn)
    AutoSizeTextView mCancelBtn;

    private String startPage;

    @OnClick({R.id.simp_rc_reg_start_btn, R.id.simp_rc_reg_cancel_btn})
    public void onClick(View view) {
        // When lockAction returns false the click is ignored, and neither the dialog nor the next
        // screen appears.
        if (!app.lockAction(this, "button click @" + tag)) {
            return;
        }
        switch (view.getId()) {
            case R.id.simp_rc_reg_cancel_btn:
                showLogoutDialog();
                break;
            case R.id.simp_rc_reg_start_btn:
                // The bundle is built only in the start branch, because cancel does not open
                // another screen.
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Request code 2001 marks results coming back from the transfer confirmation
                // screen.
                startActivityForResultWithBundle(CACAcSimpRCTransferConfirmationActivity.class, bundle, 2001);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simprc_registration);
        ButterKnife.bind(this);
        setupTexts();
        Bundle bundle = getIntent().getExtras();
        // If the intent has no extras, startPage stays null and the start button forwards null
        // under the same key.
        if(bundle!=null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void setupTexts() {
        setHeaderTitle(getLocalizedString("P15504"));
        mContent.setText(getLocalizedString("P15501"));
        mCancelBtn.setText(getLocalizedString("P15502"));
        mStartBtn.setText(getLocalizedString("P15503"));
    }
}
