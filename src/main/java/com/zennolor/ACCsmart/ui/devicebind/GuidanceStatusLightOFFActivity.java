/*
 * Offers two ways to continue when the status light is off. The WPS button starts
 * GuidanceLightOFFWPSActivity and the AP button starts GuidanceLightOFFAPActivity, both under
 * request code 1009 with the connection origin passed on. Cancel opens the logout dialog instead.
 * onCreate binds the views, fills their texts, then reads the origin from the launching intent.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * This class introduces an implementation of GuidanceBaseActivity to the following functionality :
 * a) Display of “Status Light OFF” screen
 * b) Navigating to corresponding activity upon user button selection
 */
public class GuidanceStatusLightOFFActivity extends GuidanceBaseActivity {

    private static final String TAG = GuidanceStatusLightOFFActivity.class.getSimpleName();
    /**
     * Read from KEY_GUIDANCE_CONNECTION_FROM and forwarded unchanged to whichever next screen is
     * chosen.
     */
    private String connectionFrom;
    @BindView(R.id.guidance_status_light_off_WPS)
    TextView mGuidanceStatusLightOffWPS;
    @BindView(R.id.guidance_status_light_off_btn_WPS)
    AutoSizeTextView mGuidanceStatusLightOffBtnWPS;
    @BindView(R.id.guidance_status_light_off_no_WPS)
    TextView mGuidanceStatusLightOffNoWPS;
    @BindView(R.id.guidance_status_light_off_btn_AP)
    AutoSizeTextView mGuidanceStatusLightOffBtnAP;
    @BindView(R.id.guidance_status_light_off_btn_cancel)
    Button mGuidanceStatusLightOffBtnCancel;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_status_light_off);
        ButterKnife.bind(this);
        applyTexts();
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");
    }

    private void applyTexts() {
        setHeaderTitle(getLocalizedString("P4309"));
        mGuidanceStatusLightOffWPS.setText(getLocalizedString("P4304"));
        mGuidanceStatusLightOffBtnWPS.setText(getLocalizedString("P4305"));
        mGuidanceStatusLightOffNoWPS.setText(getLocalizedString("P4306"));
        mGuidanceStatusLightOffBtnAP.setText(getLocalizedString("P4307"));
        mGuidanceStatusLightOffBtnCancel.setText(getLocalizedString("P4308"));
        showStep1();
    }


    @OnClick({R.id.guidance_status_light_off_btn_WPS, R.id.guidance_status_light_off_btn_AP, R.id.guidance_status_light_off_btn_cancel})
    public void onClick(View view) {
        // A false result from app.lockAction drops the click before any bundle is built.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        // The bundle is built before the switch so both start paths share it; on cancel or an
        // unknown id it is simply unused.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);

        // Only the WPS and AP cases assign this, and every other path returns. The call after the
        // switch therefore always has a class.
        Class<?> targetClazz;
        switch (view.getId()) {
            case R.id.guidance_status_light_off_btn_WPS:
                targetClazz = GuidanceLightOFFWPSActivity.class;
                break;
            case R.id.guidance_status_light_off_btn_AP:
                targetClazz = GuidanceLightOFFAPActivity.class;
                break;

            case R.id.guidance_status_light_off_btn_cancel:
                // Returns rather than breaks, so no screen starts after the logout dialog opens.
                showLogoutDialog();
                return;
            // Clicks from any other id are ignored.
            default:
                return;
        }

        startActivityForResultWithBundle(targetClazz, bundle, 1009);
    }


}
