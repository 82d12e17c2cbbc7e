/*
 * Shows the router-change screen for the group and device currently held in AppState: their names,
 * the model number and a description. The user can then start or cancel. Start sends this class's
 * own simple name as the start page to IAQControllerJudgeActivity, using request code 2003. Cancel
 * opens the skill-unlink dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQControllerJudgeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class GlobalRouterChangeActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalRouterChangeActivity.class.getSimpleName();
    private TextView groupNameTextView;
    private TextView deviceNameTextView;
    private TextView modelTextView;
    private TextView modelIdTextView;
    private TextView contentTextView;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_router_change);
        groupNameTextView = findViewById(R.id.global_router_change_current_grp_nm);
        deviceNameTextView = findViewById(R.id.global_router_change_current_dev_nm);
        modelTextView = findViewById(R.id.global_router_change_model);
        modelIdTextView = findViewById(R.id.global_router_change_model_id);
        contentTextView = findViewById(R.id.global_router_change_content);
        cancelButton = findViewById(R.id.global_router_change_cancel_btn);
        startButton = findViewById(R.id.global_router_change_start_btn);
        // All view fields are assigned above, so bindContent can fill them and attach the
        // listeners.
        bindContent();
    }

    private void bindContent() {
        // ヘッダ
        setHeaderTitle(getDeviceManager().getText(GuideKey.CHANGE_ROUTER_SETTINGS));

        contentTextView.setText(getDeviceManager().getText(GuideKey.CHANGE_ROUTER_DESCRIPTION_GUID_TIP));
        // This is a localized label; the model number itself goes into modelIdTextView further
        // down.
        modelTextView.setText(getLocalizedString("P12806"));

        cancelButton.setText(getLocalizedString("P12804"));
        cancelButton.setOnClickListener(this::onClick);

        startButton.setText(getLocalizedString("P12805"));
        startButton.setOnClickListener(this::onClick);

        // Both entities are read from AppState when the screen is created, so the screen shows
        // whatever group and device are current at that moment.
        GroupEntity groupEntity = AppState.getCurrentGroup();
        DeviceIdEntity deviceId = AppState.getCurrentDevice();
        groupNameTextView.setText(groupEntity.getGroupName());
        deviceNameTextView.setText(deviceId.getDeviceName());
        // The model number shown comes from the current device's getDeviceModuleNumber.
        modelIdTextView.setText(deviceId.getDeviceModuleNumber());


    }

    public void onClick(View view) {
        // Returns without navigating when app.lockAction returns false.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        int id = view.getId();
        if (id == R.id.global_router_change_start_btn) {
            Bundle bundle = new Bundle();
            // This screen never reads BUNDLE_KEY_START_PAGE from its own intent; it always sends
            // its own simple name.
            bundle.putString("BUNDLE_KEY_START_PAGE", GlobalRouterChangeActivity.class.getSimpleName());

            startActivityForResultWithBundle(IAQControllerJudgeActivity.class, bundle, 2003); // continue to next action
        } else if (id == R.id.global_router_change_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }
}
