/*
 * Shows the screen where the user chooses between a WPS setup route and an access-point setup
 * route, or leaves through the logout dialog. onCreate lays out and binds the views, fills the
 * localized texts, and then reads the start-page string from the incoming extras. onClick passes
 * that string unchanged to whichever next screen is chosen, so the page that began the flow
 * travels on with it.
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

public class CACAcWifiPreparationActivity extends GuidanceBaseActivity {

	private static final String TAG = CACAcWifiPreparationActivity.class.getSimpleName();

	/**
	 * Package-private rather than private so the binding class in the same package can assign
	 * them.
	 */
	@BindView(R.id.cac_wifi_prep_wps)          TextView           cacWifiPrepWps;
	@BindView(R.id.cac_wifi_prep_wps_btn)      AutoSizeTextView   cacWifiPrepWpsBtn;
	@BindView(R.id.cac_wifi_prep_ap)           TextView           cacWifiPrepAp;
    @BindView(R.id.cac_wifi_prep_ap_btn)       AutoSizeTextView   cacWifiPrepApBtn;
    @BindView(R.id.cac_wifi_prep_btn_cancel)   AutoSizeTextView   cacWifiPrepBtnCancel;

	private String startPage;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cacac_wifi_var_preparation);
		ButterKnife.bind(this);

		// Both buttons get the same default size, 12.0F, before their texts are set.
		Float defaultTextSize = 12.0F;
		cacWifiPrepWpsBtn.setDefaultTextSize(defaultTextSize);
		cacWifiPrepApBtn.setDefaultTextSize(defaultTextSize);

		// レイアウト初期化
		this.initTexts();
		// Read after initTexts because nothing there needs it, but onClick does, and it passes the
		// value on under the same key.
		this.startPage  = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
	}

	private void initTexts() {
		setHeaderTitle(getLocalizedString("P10605"));
		cacWifiPrepWps.setText(getLocalizedString("P10601"));
		cacWifiPrepWpsBtn.setText(getLocalizedString("P10602"));
		cacWifiPrepAp.setText(getLocalizedString("P10603"));
		cacWifiPrepApBtn.setText(getLocalizedString("P10604"));
		cacWifiPrepBtnCancel.setText(getLocalizedString("P10606"));
		showStep1();
	}

	@OnClick({R.id.cac_wifi_prep_wps_btn, R.id.cac_wifi_prep_ap_btn, R.id.cac_wifi_prep_btn_cancel})
	public void onClick (View view) {
		// 連打ガード
		if (!app.lockAction(this,"button click @" + TAG)) return;

		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

		switch (view.getId()) {
			case R.id.cac_wifi_prep_wps_btn:
				// Both routes use request code 2009, so the returned code alone cannot show which
				// route was taken.
				startActivityForResultWithBundle(CACAcWPSPreparationActivity.class, bundle, 2009);
				break;
			case R.id.cac_wifi_prep_ap_btn:
				startActivityForResultWithBundle(CACAcApSetupGuideActivity.class, bundle, 2009);
				break;
			case R.id.cac_wifi_prep_btn_cancel:// 戻るボタン
				showLogoutDialog();
				break;
			default:
				break;
		}
	}
}
