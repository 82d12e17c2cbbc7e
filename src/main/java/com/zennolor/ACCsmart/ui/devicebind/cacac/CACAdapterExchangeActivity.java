/*
 * Shows the adapter-exchange screen for the device currently held in AppState, with the current
 * group name, device name and model number beside localized labels. The user can cancel through
 * the logout dialog or start the flow. Starting opens the Wi-Fi confirmation instruction screen
 * and passes this class's simple name as the start page, so later screens can tell where the flow
 * began.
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
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import com.zennolor.ACCsmart.utils.AppState;

public class CACAdapterExchangeActivity extends GuidanceBaseActivity {

	private static final String TAG = CACAdapterExchangeActivity.class.getSimpleName();

	/**
	 * Package-private so the binding class in this package can fill them.
	 */
	@BindView(R.id.cac_exchange_current_grp_nm)     TextView          cacExchangeCurrentGrpNm;
	@BindView(R.id.cac_exchange_current_dev_nm)     TextView          cacExchangeCurrentDevNm;
	@BindView(R.id.cac_exchange_model)              TextView          cacExchangeModel;
	@BindView(R.id.cac_exchange_model_id)           TextView          cacExchangeModelId;
	@BindView(R.id.cac_exchange_content)            TextView          cacExchangeContent;
	@BindView(R.id.cac_exchange_cancel_btn)         AutoSizeTextView  cacExchangeCancelBtn;
	@BindView(R.id.cac_exchange_start_btn)          AutoSizeTextView  cacExchangeStartBtn;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cacac_adapter_exchange);
		ButterKnife.bind(this);

		setHeaderTitle(getLocalizedString("P9603"));
		this.initTexts();
	}

	private void initTexts() {
		cacExchangeContent.setText(getLocalizedString("P9601"));
		cacExchangeCancelBtn.setText(getLocalizedString("P9502"));
		cacExchangeStartBtn.setText(getLocalizedString("P9605"));
		cacExchangeModel.setText(getLocalizedString("P9602"));

		// 装置情報表示
		GroupEntity       currentGroup        = AppState.getCurrentGroup();
		DeviceIdEntity    currentDevice       = AppState.getCurrentRac();

		cacExchangeCurrentGrpNm.setText(currentGroup.getGroupName());
		cacExchangeCurrentDevNm.setText(currentDevice.getDeviceName());
		cacExchangeModelId.setText(currentDevice.getDeviceModuleNumber());
	}

	@OnClick({R.id.cac_exchange_cancel_btn, R.id.cac_exchange_start_btn})
	public void onClick (View view) {
		// 連打ガード
		if (!app.lockAction(this,"button click @" + TAG)) return;

		switch (view.getId()) {
			case R.id.cac_exchange_cancel_btn: // 戻るボタン
				showLogoutDialog();
				break;
			case R.id.cac_exchange_start_btn:
				Bundle bundle = new Bundle();
				// For example, getSimpleName yields "CACAdapterExchangeActivity", and that is the
				// value later screens receive under BUNDLE_KEY_START_PAGE.
				bundle.putString("BUNDLE_KEY_START_PAGE", CACAdapterExchangeActivity.class.getSimpleName());
				// Launched for a result with request code 2002, which Android hands back to this
				// activity's onActivityResult.
				startActivityForResultWithBundle(CACAcWifiConfirmationInstructionActivity.class, bundle, 2002);
				break;
			default:
				break;
		}
	}
}
