/*
 * Shows the group and device that AppState currently holds, with localized labels and two buttons.
 * Cancel calls showLogoutDialog. The setting button starts GuidanceConnectionActivity for a result
 * and passes this class's simple name as the origin. All setup runs once in onCreate: views are
 * looked up first, then texts, listeners and fonts are bound. bindContent dereferences every field
 * that findViews sets, so that order is required.
 */
package com.zennolor.ACCsmart.ui.device;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceConnectionActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class RouterChangeSettingsActivity extends GuidanceBaseActivity {
    private static final String TAG = "RouterChangeSettingsActivity";

    private TextView contentText;

    private Button cancelButton;

    private Button settingButton;

    private LinearLayout areaButtons;

    private TextView groupNameText;

    private TextView deviceNameText;

    private TextView deviceLabelText;

    private TextView deviceIdText;

    private void findViews(){
        contentText = findViewById(R.id.router_change_settings_content);
        cancelButton = findViewById(R.id.router_change_settings_cancel_btn);
        settingButton = findViewById(R.id.router_change_settings_setting_btn);
        areaButtons = findViewById(R.id.router_change_settings_area_btn);
        groupNameText = findViewById(R.id.router_change_current_grp_nm);
        deviceNameText = findViewById(R.id.router_change_current_dev_nm);
        deviceLabelText = findViewById(R.id.router_change_current_dev);
        deviceIdText = findViewById(R.id.router_change_current_dev_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_change_settings);

        findViews();
        bindContent();
    }

    private void bindContent(){
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P2401"));
        contentText.setText(getLocalizedString("P2402"));
        cancelButton.setText(getLocalizedString("P2403"));
        cancelButton.setOnClickListener(this::onClick);
        settingButton.setText(getLocalizedString("P2404"));
        settingButton.setOnClickListener(this::onClick);

        deviceLabelText.setText(getLocalizedString("P2405"));

        // Both values are read from AppState when the screen is created, not from the intent, and
        // this class never refreshes them later.
        GroupEntity group = AppState.getCurrentGroup();
        DeviceIdEntity device = AppState.getCurrentRac();
        groupNameText.setText(group.getGroupName());
        deviceNameText.setText(device.getDeviceName());
        deviceIdText.setText(device.getDeviceGuid());

        applyFont();

    }

    private void applyFont(){
        // Only for the stored language name "my": the content text, both buttons and the device
        // label switch to the regular typeface. The group name, device name and device id keep the
        // layout's font.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            cancelButton.setTypeface(getRegularTypeface());
            settingButton.setTypeface(getRegularTypeface());
            deviceLabelText.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v){
        // lockAction gates every click; when it refuses, the click is dropped and nothing else
        // runs.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        int id = v.getId();
        if(id == R.id.router_change_settings_cancel_btn){
            showLogoutDialog();

        } else if (id == R.id.router_change_settings_setting_btn){
            Bundle bundle = new Bundle();
            // The value stored under this key is the simple name of this class, marking where the
            // guidance flow was opened from.
            bundle.putString("KEY_GUIDANCE_CONNECTION_FROM",
                    RouterChangeSettingsActivity.class.getSimpleName());
            // 1004: request code for the connection guidance screen
            startActivityForResultWithBundle(GuidanceConnectionActivity.class,
                    bundle, 1004);
        }
    }
}
