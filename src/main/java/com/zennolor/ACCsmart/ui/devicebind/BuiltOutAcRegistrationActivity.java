/*
 * Shows a prompt to register a new air conditioner and offers two choices. The cancel button opens
 * the logout dialog, and the setting button starts GuidanceConnectionActivity for a result under
 * request code 1019. onCreate binds the views, fills their texts, then reads the start page from
 * the launching intent, which is later passed on as the connection origin.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltOutAcRegistrationActivity extends GuidanceBaseActivity {
    private static final String TAG = BuiltOutAcRegistrationActivity.class.getSimpleName();
    /**
     * Holds the BUNDLE_KEY_START_PAGE extra and is forwarded unchanged under
     * KEY_GUIDANCE_CONNECTION_FROM. It is null when the extra is absent.
     */
    private String connectionFrom;

    @BindView(R.id.add_new_air_con_content)
    TextView mAddNewAirConContent;
    @BindView(R.id.add_new_air_con_cancel_btn)
    AutoSizeTextView mAddNewAirConCancelBtn;
    @BindView(R.id.add_new_air_con_setting_btn)
    AutoSizeTextView mAddNewAirConSettingBtn;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_out_ac_registration);
        // Binding must come before applyTexts, because applyTexts writes into the bound fields.
        ButterKnife.bind(this);
        applyTexts();
        connectionFrom = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    private void applyTexts() {
        setHeaderTitle(getLocalizedString("P3904"));
        mAddNewAirConContent.setText(getLocalizedString("P3901"));
        mAddNewAirConCancelBtn.setText(getLocalizedString("P3902"));
        mAddNewAirConSettingBtn.setText(getLocalizedString("P3903"));
    }

    @OnClick({R.id.add_new_air_con_cancel_btn, R.id.add_new_air_con_setting_btn})
    public void onClick(View view) {
        // A false result from app.lockAction drops the click, so neither the dialog nor the next
        // screen is opened.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.add_new_air_con_cancel_btn:
                showLogoutDialog();
                break;
            case R.id.add_new_air_con_setting_btn:
                Bundle bundle = new Bundle();
                bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
                startActivityForResultWithBundle(GuidanceConnectionActivity.class, bundle, 1019);
                break;

        }
    }
}
