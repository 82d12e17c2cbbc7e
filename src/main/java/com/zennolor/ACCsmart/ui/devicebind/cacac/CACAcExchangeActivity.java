/*
 * Shows the home and device being replaced, with the part number before and after, then moves on
 * to a status confirmation step. initViews reads the current group, the current RAC and the shared
 * settings map from AppState. The next button forwards the start page with request code 2026.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Map;

public class CACAcExchangeActivity extends GuidanceBaseActivity {
    public static final String TAG = CACAcExchangeActivity.class.getSimpleName();
    private TextView myHome;
    private TextView livingRoom;
    private TextView changeContent;
    private TextView changeFrom;
    private TextView changeFromPartId;
    private TextView changeTo;
    private TextView changeToPartId;
    private Button nextButton;
    private String startPage;

    private void initViews() {
        setHeaderTitle(getLocalizedString("P12201"));
        Map settingsMap = AppState.getSettingsMap();
        GroupEntity groupEntity = AppState.getCurrentGroup();
        DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();

        // The group and device names both come from AppState, so they must be set before this
        // screen opens.
        myHome.setText(groupEntity.getGroupName());
        livingRoom.setText(deviceIdEntity.getDeviceName());
        changeContent.setText(getLocalizedString("P12202"));
        changeFrom.setText(getLocalizedString("P12203"));
        changeTo.setText(getLocalizedString("P12204"));
        // The old part number is the current RAC's module number; the new one is PARTID from the
        // settings map.
        changeFromPartId.setText(AppState.getCurrentRac().getDeviceModuleNumber());
        changeToPartId.setText((CharSequence) settingsMap.get("PARTID"));

        nextButton.setText(getLocalizedString("P10003"));
        nextButton.setOnClickListener(this::onClick);

        showStep2();
    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        // Only the next button starts the confirmation step.
        if (v.getId() == R.id.device_change_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(CACAcStatusConfirmationActivity.class, bundle, 2026);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_ac_exchange);

        myHome = findViewById(R.id.device_my_home);
        livingRoom = findViewById(R.id.device_living_room);
        changeContent = findViewById(R.id.device_change_content);
        changeFrom = findViewById(R.id.device_change_from);
        changeFromPartId = findViewById(R.id.device_change_from_part_id);
        changeTo = findViewById(R.id.device_change_to);
        changeToPartId = findViewById(R.id.device_change_to_part_id);
        nextButton = findViewById(R.id.device_change_btn_next);

        // Views are filled before startPage is read, but startPage is only used later, on click.
        initViews();

        Bundle bundle = getIntent().getExtras();
        // Missing extras leave startPage null, and that null is then put into the forwarded
        // bundle.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }
}
