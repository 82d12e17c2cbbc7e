/*
 * Opens the built-in unit registration flow with a text and two buttons. onCreate binds the views,
 * sets localized texts and reads the start page from the launching intent. Start opens
 * BuiltInAcTransferConfirmationActivity with request code 2001 and passes the start page along.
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

public class BuiltInAcRegistrationActivity extends GuidanceBaseActivity {

  @BindView(R.id.builtin_reg_content) TextView mContent;
  @BindView(R.id.builtin_reg_start_btn) AutoSizeTextView mStartBtn;
  @BindView(R.id.builtin_reg_cancel_btn) AutoSizeTextView mCancelBtn;

  private static final String TAG = "BuiltInAcRegistrationActivity";

  /**
   * Taken from the intent in onCreate and forwarded only when start is tapped.
   */
  private String startPage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_builtin_registration);
    // Needs the layout set above. initTexts needs the fields this fills.
    ButterKnife.bind(this);
    initTexts();
    // Expects the intent to carry extras. An absent key leaves this null.
    startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
  }

  private void initTexts() {
    setHeaderTitle(getLocalizedString("P9205"));
    mContent.setText(getLocalizedString("P6301"));
    mCancelBtn.setText(getLocalizedString("P9202"));
    mStartBtn.setText(getLocalizedString("P2304"));
  }

  @OnClick({R.id.builtin_reg_cancel_btn, R.id.builtin_reg_start_btn})
  public void onClick(View view) {
    // Ignores the tap when the lock is refused. The tag in the message names this screen.
    if (!app.lockAction(this, "button click @" + TAG)) {
      return;
    }
    switch (view.getId()) {
      case R.id.builtin_reg_cancel_btn:
        showLogoutDialog();
        break;
      case R.id.builtin_reg_start_btn:
        // Built only in this branch, because cancel starts no activity.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityForResultWithBundle(BuiltInAcTransferConfirmationActivity.class, bundle, 2001);
        break;
      default:
        break;
    }
  }
}
