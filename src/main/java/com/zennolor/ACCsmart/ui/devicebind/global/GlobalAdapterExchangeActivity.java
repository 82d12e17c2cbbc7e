/*
 * Shows the replacement screen for the device that is currently selected and lets the user either
 * continue to registration or cancel. Header, guidance text and model label come from the device
 * manager, and the group name, device name and model number come from AppState. Views must be
 * found before they are filled, because populateViews writes into the cached fields. Both buttons
 * share onClick, which dispatches by view id.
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
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class GlobalAdapterExchangeActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalAdapterExchangeActivity.class.getSimpleName();

    private TextView currentGroupNameView;

    private TextView currentDeviceNameView;

    private TextView modelView;

    private TextView modelIdView;

    private TextView contentView;

    private AutoSizeTextView cancelButton;

    private AutoSizeTextView startButton;

    /**
     * Reads AppState.getCurrentGroup() and getCurrentRac() and dereferences both directly, so a
     * current group and device must already be set before this screen opens.
     */
    private void populateViews() {
        setHeaderTitle(getDeviceManager().getText(GuideKey.REPLACE_DEVICE));
        contentView.setText(getDeviceManager().getText(GuideKey.REPLACE_DEVICE_DESCRIPTION_GUID_TIP));

        cancelButton.setText(getLocalizedString("P12704"));
        // Both buttons go through the same onClick, so the click lock and the id dispatch there
        // apply to each of them.
        cancelButton.setOnClickListener(this::onClick);

        startButton.setText(getLocalizedString("P12705"));
        startButton.setOnClickListener(this::onClick);

        modelView.setText(getDeviceManager().getText(GuideKey.DEVICE_MODEL_TIP));

        GroupEntity group = AppState.getCurrentGroup();
        DeviceIdEntity device = AppState.getCurrentRac();
        currentGroupNameView.setText(group.getGroupName());
        currentDeviceNameView.setText(device.getDeviceName());
        modelIdView.setText(device.getDeviceModuleNumber());
    }

    /**
     * Must run after setContentView, since findViewById searches the layout inflated there.
     */
    private void findViews() {
        currentGroupNameView = findViewById(R.id.global_exchange_current_grp_nm);
        currentDeviceNameView = findViewById(R.id.global_exchange_current_dev_nm);
        modelView = findViewById(R.id.global_exchange_model);
        modelIdView = findViewById(R.id.global_exchange_model_id);
        contentView = findViewById(R.id.global_exchange_content);
        cancelButton = findViewById(R.id.global_exchange_cancel_btn);
        startButton = findViewById(R.id.global_exchange_start_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_exchange);
        // findViews must come before populateViews, or the fields it fills are still null.
        findViews();
        populateViews();
    }

    public void onClick(View view) {
        // Prevent continuous clicks
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.global_exchange_start_btn) {
            Bundle bundle = new Bundle();
            // GlobalAdapterRegisterActivity checks for exactly this class name as its start page
            // to send an exchange request instead of a registration.
            bundle.putString("BUNDLE_KEY_START_PAGE", GlobalAdapterExchangeActivity.class.getSimpleName());
            startActivityForResultWithBundle(GlobalRegistrationActivity.class, bundle, 2002);
        } else if (id == R.id.global_exchange_cancel_btn) {
            // Cancel starts nothing and only opens the unlink dialog.
            showSkillUnlinkDialog();
        }
    }
}
