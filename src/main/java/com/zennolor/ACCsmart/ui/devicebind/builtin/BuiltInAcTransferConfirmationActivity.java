/*
 * Asks which of two cases applies to the built-in unit and sends the flow down the matching path.
 * The new answer goes straight to BuiltInAcWifiConfirmationInstructionActivity. The other answer
 * goes to BuiltInAcInitializationConfirmationActivity, which can later reach the same Wi-Fi screen
 * or the V2 module screen. Both launches use request code 2004 and carry the start page from the
 * launching intent. Cancel opens the logout dialog.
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

public class BuiltInAcTransferConfirmationActivity extends GuidanceBaseActivity {

  @BindView(R.id.builtin_transfer_content) TextView builtinTransferContent;
  @BindView(R.id.builtin_transfer_btn_new) AutoSizeTextView builtinTransferBtnNew;
  @BindView(R.id.builtin_transfer_btn_other) AutoSizeTextView builtinTransferBtnOther;
  @BindView(R.id.builtin_transfer_cancel_btn) AutoSizeTextView builtinTransferCancelBtn;

  private static final String TAG = "BuiltInAcTransferConfirmationActivity";

  /**
   * Read once in onCreate and copied into every outgoing bundle.
   */
  private String startPage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_builtin_transfer_confirm);
    // Must come after setContentView so the views exist, and before initTexts, which writes to
    // them.
    ButterKnife.bind(this);
    initTexts();
    // Relies on the intent having extras. A missing key gives null, which is forwarded as is.
    startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
  }

  private void initTexts() {
    setHeaderTitle(getLocalizedString("P9205"));
    builtinTransferContent.setText(getLocalizedString("P9201"));
    builtinTransferCancelBtn.setText(getLocalizedString("P2403"));
    builtinTransferBtnNew.setText(getLocalizedString("P6601"));
    builtinTransferBtnOther.setText(getLocalizedString("P6602"));
  }

  @OnClick({R.id.builtin_transfer_btn_new, R.id.builtin_transfer_btn_other, R.id.builtin_transfer_cancel_btn})
  public void onClick(View view) {
    // A refused lock drops the tap, so no screen is started.
    if (!app.lockAction(this, "button click @" + TAG)) {
      return;
    }
    // Built for every tap, including cancel, which does not use it.
    Bundle bundle = new Bundle();
    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
    switch (view.getId()) {
      case R.id.builtin_transfer_btn_new:
        startActivityForResultWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle, 2004);
        break;
      case R.id.builtin_transfer_btn_other:
        startActivityForResultWithBundle(BuiltInAcInitializationConfirmationActivity.class, bundle, 2004);
        break;
      case R.id.builtin_transfer_cancel_btn:
        showLogoutDialog();
        break;
      default:
        break;
    }

  }
}
