/*
 * Shows the router-change start screen for the device currently held in AppState. It sets
 * localized header, body and button texts and shows the current group name, device name and model
 * number. Clicks pass app.lockAction first. Cancel shows the logout dialog, and start opens the
 * connection-mode instruction screen directly, passing this class's simple name as the start page.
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
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import com.zennolor.ACCsmart.utils.AppState;

public class CACSimpRCRouterChangeActivity extends SimpRCGuidanceBaseActivity {

    private static final String TAG = CACSimpRCRouterChangeActivity.class.getSimpleName();

    @BindView(R.id.router_change_current_grp_nm)
    TextView cacRouterChangeCurrentGrpNm;
    @BindView(R.id.router_change_current_dev_nm)
    TextView cacRouterChangeCurrentDevNm;
    @BindView(R.id.router_change_model)
    TextView cacRouterChangeModel;
    @BindView(R.id.router_change_model_id)
    TextView cacRouterChangeModelId;
    @BindView(R.id.router_change_content)
    TextView cacRouterChangeContent;
    @BindView(R.id.router_change_cancel_btn)
    AutoSizeTextView cacRouterChangeCancelBtn;
    @BindView(R.id.router_change_start_btn)
    AutoSizeTextView cacRouterChangeStartBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simprc_router_change);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P15701"));
        cacRouterChangeContent.setText(getLocalizedString("P15702"));
        cacRouterChangeCancelBtn.setText(getLocalizedString("P15704"));
        cacRouterChangeStartBtn.setText(getLocalizedString("P15705"));
        cacRouterChangeModel.setText(getLocalizedString("P15703"));

        // Get current group name and device name
        GroupEntity currentGroupEntity = AppState.getCurrentGroup();
        DeviceIdEntity currentDeviceIdEntity = AppState.getCurrentDevice();

        // Requires a current group and device in AppState; neither is checked for null.
        cacRouterChangeCurrentGrpNm.setText(currentGroupEntity.getGroupName());
        cacRouterChangeCurrentDevNm.setText(currentDeviceIdEntity.getDeviceName());
        cacRouterChangeModelId.setText(currentDeviceIdEntity.getDeviceModuleNumber());

    }

    /**
     * The lock is checked before the id, so a refused click reaches neither branch. There is no
     * default branch, so any other id passes the lock and does nothing.
     */
    @OnClick({R.id.router_change_cancel_btn,
            R.id.router_change_start_btn})
    public void onClick(View v) {

        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        switch (v.getId()) {
            case R.id.router_change_cancel_btn:
                showLogoutDialog();
                break;
            case R.id.router_change_start_btn:

                Bundle nextBundle = new Bundle();
                // The start page names this screen, "CACSimpRCRouterChangeActivity". It therefore
                // differs from the value the adapter-exchange flow carries to the same
                // connection-mode screen through the confirmation step.
                nextBundle.putString("BUNDLE_KEY_START_PAGE", CACSimpRCRouterChangeActivity.class.getSimpleName());
                // Skips the wifi confirmation step; 2003 is the request code any result returns
                // under.
                startActivityForResultWithBundle(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, nextBundle, 2003);
                break;
        }
    }


}
