/*
 * Shows the router-change screen for the device currently held in AppState, with its group name,
 * device name and model number beside localized labels. The user can cancel through the logout
 * dialog or start the flow. Starting opens the initial connection-mode setting instruction screen
 * and passes this class's simple name as the start page. That lets the screens that follow tell
 * which entry point began the flow.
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

public class CACRouterChangeActivity extends GuidanceBaseActivity {

	private static final String TAG = CACRouterChangeActivity.class.getSimpleName();

	/**
	 * Package-private so the binding class in the same package can assign them.
	 */
	@BindView(R.id.cac_router_change_current_grp_nm)     TextView          cacRouterChangeCurrentGrpNm;
	@BindView(R.id.cac_router_change_current_dev_nm)     TextView          cacRouterChangeCurrentDevNm;
	@BindView(R.id.cac_router_change_model)              TextView          cacRouterChangeModel;
	@BindView(R.id.cac_router_change_model_id)           TextView          cacRouterChangeModelId;
	@BindView(R.id.cac_router_change_content)            TextView          cacRouterChangeContent;
	@BindView(R.id.cac_router_change_cancel_btn)         AutoSizeTextView  cacRouterChangeCancelBtn;
	@BindView(R.id.cac_router_change_start_btn)          AutoSizeTextView  cacRouterChangeStartBtn;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cacac_router_change);
		ButterKnife.bind(this);

		this.initTexts();
	}

	private void initTexts() {
		// The header title is set here together with the body texts; the bound views must already
		// exist, so this runs only after ButterKnife.bind.
		setHeaderTitle(getLocalizedString("P9703"));
		cacRouterChangeContent.setText(getLocalizedString("P9701"));
		cacRouterChangeCancelBtn.setText(getLocalizedString("P9502"));
		cacRouterChangeStartBtn.setText(getLocalizedString("P9503"));
		cacRouterChangeModel.setText(getLocalizedString("P9702"));

		// 装置情報表示
		GroupEntity       currentGroup        = AppState.getCurrentGroup();
		DeviceIdEntity    currentDevice     = AppState.getCurrentRac();

		cacRouterChangeCurrentGrpNm.setText(currentGroup.getGroupName());
		cacRouterChangeCurrentDevNm.setText(currentDevice.getDeviceName());
		cacRouterChangeModelId.setText(currentDevice.getDeviceModuleNumber());
	}

	@OnClick({R.id.cac_router_change_cancel_btn, R.id.cac_router_change_start_btn})
	public void onClick (View view) {
		// 連打ガード
		if (!app.lockAction(this,"button click @" + TAG)) return;

		switch (view.getId()) {
			case R.id.cac_router_change_cancel_btn: // 戻るボタン
				showLogoutDialog();
				break;
			case R.id.cac_router_change_start_btn:
				Bundle bundle = new Bundle();
				// For example, getSimpleName gives "CACRouterChangeActivity", which is what later
				// screens read under BUNDLE_KEY_START_PAGE.
				bundle.putString("BUNDLE_KEY_START_PAGE", CACRouterChangeActivity.class.getSimpleName());
				// Launched for a result with request code 2003, so the reply reaches this
				// activity's onActivityResult carrying that code.
				startActivityForResultWithBundle(CACAcInitialConnectionModeSettingInstructionActivity.class, bundle, 2003);
				break;
			default:
				break;
		}
	}
}
