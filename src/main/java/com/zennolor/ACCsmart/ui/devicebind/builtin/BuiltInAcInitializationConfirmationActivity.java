/*
 * Shows one question with two answer buttons and a cancel button, and picks the next step of the
 * built-in unit setup from the answer. onCreate inflates the layout, binds the views, fills in
 * localized texts, then reads the start page from the launching intent. Each permitted tap passes
 * that start page on. The N answer opens BuiltInV2ModuleAcInitializationActivity and the Y answer
 * opens BuiltInAcWifiConfirmationInstructionActivity, both with request code 2005. Cancel opens
 * the logout dialog instead.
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
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.BuiltInV2ModuleAcInitializationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcInitializationConfirmationActivity extends GuidanceBaseActivity {

  @BindView(R.id.builtin_init_confirm_content) TextView builtinInitConfirmContent;
  @BindView(R.id.builtin_init_confirm_btnN) AutoSizeTextView builtinInitConfirmBtnN;
  @BindView(R.id.builtin_init_confirm_btnY) AutoSizeTextView builtinInitConfirmBtnY;
  @BindView(R.id.builtin_init_confirm_cancel_btn) AutoSizeTextView builtinInitConfirmCancelBtn;
  /**
   * Passed on unchanged to whichever screen comes next, so later steps see the same value.
   */
  private String startPage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_builtin_init_confirmation);
    // Must follow setContentView, because binding looks up the views in the inflated content.
    ButterKnife.bind(this);
    // Runs after bind, since it writes into the bound fields.
    initTexts();
    // Assumes the launching intent carries extras. A missing key yields null, which is passed on
    // as is.
    startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
  }

  private void initTexts() {
    setHeaderTitle(getLocalizedString("P9205"));
    builtinInitConfirmContent.setText(getLocalizedString("P6701"));
    builtinInitConfirmCancelBtn.setText(getLocalizedString("P2403"));
    builtinInitConfirmBtnY.setText(getLocalizedString("P6702"));
    builtinInitConfirmBtnN.setText(getLocalizedString("P6703"));
  }

  @OnClick({R.id.builtin_init_confirm_cancel_btn, R.id.builtin_init_confirm_btnY, R.id.builtin_init_confirm_btnN})
  public void onClick(View view) {
    // When app.lockAction returns false, the tap is dropped before any bundle is built or screen
    // is started.
    if (!app.lockAction(this, "button click @BuiltInAcInitConfirmActivity")) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
    switch (view.getId()) {
      case R.id.builtin_init_confirm_btnN:
        startActivityForResultWithBundle(BuiltInV2ModuleAcInitializationActivity.class, bundle, 2005);
        break;
      case R.id.builtin_init_confirm_btnY:
        startActivityForResultWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle, 2005);
        break;
      case R.id.builtin_init_confirm_cancel_btn:
        // Unlike the other two buttons, this one starts no activity, so the bundle built above
        // goes unused here.
        showLogoutDialog();
        break;
      default:
        break;
    }
  }
}
