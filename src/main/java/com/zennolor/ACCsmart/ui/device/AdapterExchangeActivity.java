/*
 * Shows the current group, device name and device GUID, with a choice to cancel or to start the
 * connection guidance. onCreate sets the header, binds the views and lets initTexts fill the texts
 * and attach this activity as the click listener for both buttons. onClick either shows the logout
 * dialog or opens GuidanceConnectionActivity, telling it which screen launched it.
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

public class AdapterExchangeActivity extends GuidanceBaseActivity implements View.OnClickListener {

    private static final String TAG = AdapterExchangeActivity.class.getSimpleName();

    private TextView contentText;
    private Button cancelButton;
    private Button settingButton;
    private LinearLayout btnArea;

    private TextView groupName;
    private TextView deviceName;
    private TextView deviceLabel;
    private TextView deviceId;

    private void initTexts() {
        contentText.setText(this.getLocalizedString("P2302"));
        cancelButton.setText(this.getLocalizedString("P2303"));
        settingButton.setText(this.getLocalizedString("P2304"));
        deviceLabel.setText(this.getLocalizedString("P2305"));
        //Current GroupName
        GroupEntity grp = AppState.getCurrentGroup();
        // Assumes AppState holds a current group and device, since both are used without a null
        // check.
        DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();
        groupName.setText(grp.getGroupName());
        //Current DeviceName
        deviceName.setText(deviceIdEntity.getDeviceName());
        // Here the GUID is shown for every device type.
        deviceId.setText(deviceIdEntity.getDeviceGuid());
        cancelButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        applyFont();
    }


    private void bindViews() {
        contentText = findViewById(R.id.adapter_exchange_content);
        cancelButton = findViewById(R.id.adapter_exchange_cancel_btn);
        settingButton = findViewById(R.id.adapter_exchange_setting_btn);
        btnArea = findViewById(R.id.adapter_exchange_area_btn);
        groupName = findViewById(R.id.exchange_current_grp_nm);
        deviceName = findViewById(R.id.exchange_current_dev_nm);
        deviceLabel = findViewById(R.id.exchange_current_dev);
        deviceId = findViewById(R.id.exchange_current_dev_id);
    }

    private void applyFont() {
        String lang = PreferencesUtil.getLanguageName(this);
        // Only for the language "my" do the content, both buttons and the device label get the
        // regular typeface. The group name, device name and GUID keep their layout typeface.
        if (lang.equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            cancelButton.setTypeface(getRegularTypeface());
            settingButton.setTypeface(getRegularTypeface());
            deviceLabel.setTypeface(getRegularTypeface());
        }
    }

    @Override
    public void onClick(View v) {
        // A false from app.lockAction ignores the click, so neither branch runs.
        if (!app.lockAction(this, "Click @" + TAG)) return;
        int id = v.getId();
        if (id == R.id.adapter_exchange_cancel_btn) {
            showLogoutDialog();
        } else if (id == R.id.adapter_exchange_setting_btn) {
            Bundle bundle = new Bundle();
            // The bundle carries this class's simple name under KEY_GUIDANCE_CONNECTION_FROM, and
            // the activity is started with request code 1003.
            bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", AdapterExchangeActivity.class.getSimpleName());
            startActivityForResultWithBundle(GuidanceConnectionActivity.class, bundle, 1003);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapter_exchange);
        // The header title is set before the views are bound, since it uses none of the fields
        // bound below.
        setHeaderTitle(getLocalizedString("P2301"));
        bindViews();
        initTexts();
    }
}
