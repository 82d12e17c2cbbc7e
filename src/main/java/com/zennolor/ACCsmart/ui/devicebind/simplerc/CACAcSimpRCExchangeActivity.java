/*
 * Shows a summary of a device exchange before moving on. The home name comes from the current
 * group, and the room name and old part number from the current RAC. The new part number is read
 * from PARTID in the settings map. Next forwards the start page to
 * CACAcSimpRCStatusConfirmationActivity.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Map;

public class CACAcSimpRCExchangeActivity extends SimpRCGuidanceBaseActivity {
  public static final String TAG = CACAcSimpRCExchangeActivity.class.getSimpleName();

  private TextView homeName;
  private TextView roomName;
  private TextView changeContent;
  private TextView changeFrom;
  private TextView changeFromPartId;
  private TextView changeTo;
  private TextView changeToPartId;
  private Button nextButton;
  /**
   * Holds the BUNDLE_KEY_START_PAGE extra, or null when there are no extras, and is forwarded
   * unchanged on Next.
   */
  private String startPage;

  /**
   * Fills every label from AppState and the settings map. It must run after the views are looked
   * up in onCreate.
   */
  private void initViews() {

    setHeaderTitle(getLocalizedString("P18202"));

    Map params = AppState.getSettingsMap();

    GroupEntity group = AppState.getCurrentGroup();
    DeviceIdEntity deviceEntity = AppState.getCurrentRac();

    homeName.setText(group.getGroupName());
    roomName.setText(deviceEntity.getDeviceName());

    changeContent.setText(getLocalizedString("P18201"));

    changeFrom.setText(getLocalizedString("P12203"));

    changeTo.setText(getLocalizedString("P12204"));

    // The old part number is the current RAC's module number, and the new one is the PARTID entry
    // in the settings map.
    changeFromPartId.setText(AppState.getCurrentRac().getDeviceModuleNumber());
    // The raw Map value is cast straight to CharSequence for setText.
    changeToPartId.setText((CharSequence)params.get("PARTID"));

    nextButton.setText(getLocalizedString("P18203"));
    nextButton.setOnClickListener(this::onClick);

    showStep2();

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cac_ac_simp_rc_exchange);

    homeName = findViewById(R.id.device_my_home);
    roomName = findViewById(R.id.device_living_room);
    changeContent = findViewById(R.id.device_change_content);
    changeFrom = findViewById(R.id.device_change_from);
    changeFromPartId = findViewById(R.id.device_change_from_part_id);
    changeTo = findViewById(R.id.device_change_to);
    changeToPartId = findViewById(R.id.device_change_to_part_id);
    nextButton = findViewById(R.id.device_change_btn_next);

    // Runs after every findViewById call above, because it writes to those fields.
    initViews();

    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
    }
  }

  public void onClick(View v) {
    if (!app.lockAction(this, "button click @" + TAG)) {
      return;
    }

    int btnId = v.getId();
    // Only the Next button is handled. It forwards the start page with request code 2026.
    if (btnId == R.id.device_change_btn_next) {
      Bundle bundle = new Bundle();
      bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
      startActivityForResultWithBundle(CACAcSimpRCStatusConfirmationActivity.class, bundle, 2026);
    }
  }
}
