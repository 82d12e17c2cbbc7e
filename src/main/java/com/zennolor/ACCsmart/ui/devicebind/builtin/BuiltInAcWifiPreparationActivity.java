/*
 * Lets the user choose between two Wi-Fi setup methods for the built-in unit. onCreate binds the
 * views, fills in localized texts, calls showStep1 and reads the start page from the launching
 * intent. The WPS button opens BuiltInAcWPSPreparationActivity and the AP button opens
 * BuiltInAcApSetupGuideActivity, both with request code 2009 and the start page in the bundle.
 * Cancel opens the logout dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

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

public class BuiltInAcWifiPreparationActivity extends GuidanceBaseActivity {

  @BindView(R.id.builtin_wifi_prep_wps) TextView builtinWifiPrepWps;
  @BindView(R.id.builtin_wifi_prep_wps_btn) AutoSizeTextView builtinWifiPrepWpsBtn;
  @BindView(R.id.builtin_wifi_prep_ap) TextView builtinWifiPrepAp;
  @BindView(R.id.builtin_wifi_prep_ap_btn) AutoSizeTextView builtinWifiPrepApBtn;
  @BindView(R.id.builtin_wifi_prep_btn_cancel) AutoSizeTextView builtinWifiPrepBtnCancel;

  private static final String TAG = "BuiltInAcWifiPreparationActivity";

  /**
   * Forwarded unchanged to whichever setup screen is chosen.
   */
  private String startPage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_builtin_preparation_wifi);
    // Needs the content view set above, and must run before initTexts writes to the fields.
    ButterKnife.bind(this);
    initTexts();
    // Expects the intent to carry extras. A missing key leaves this null, and null is forwarded.
    startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
  }

  private void initTexts() {
    setHeaderTitle(getLocalizedString("P6901"));
    builtinWifiPrepWps.setText(getLocalizedString("P7601"));
    builtinWifiPrepWpsBtn.setText(getLocalizedString("P7602"));
    builtinWifiPrepAp.setText(getLocalizedString("P7603"));
    builtinWifiPrepApBtn.setText(getLocalizedString("P7604"));
    builtinWifiPrepBtnCancel.setText(getLocalizedString("P2403"));
    // Runs as part of onCreate, after every label has been set.
    showStep1();
  }

  @OnClick({R.id.builtin_wifi_prep_wps_btn, R.id.builtin_wifi_prep_ap_btn, R.id.builtin_wifi_prep_btn_cancel})
  public void onClick(View view) {
    // A refused lock drops the tap before any screen starts.
    if (!app.lockAction(this, "button click @" + TAG)) {
      return;
    }
    // Built for all three buttons, though cancel does not use it.
    Bundle bundle = new Bundle();
    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
    switch (view.getId()) {
      case R.id.builtin_wifi_prep_wps_btn:
        startActivityForResultWithBundle(BuiltInAcWPSPreparationActivity.class, bundle, 2009);
        break;
      case R.id.builtin_wifi_prep_ap_btn:
        startActivityForResultWithBundle(BuiltInAcApSetupGuideActivity.class, bundle, 2009);
        break;
      case R.id.builtin_wifi_prep_btn_cancel:
        showLogoutDialog();
        break;
      default:
        break;
    }
  }
}
