package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

import java.util.HashSet;
import java.util.List;

import common.DeviceSessionStore;

/**
 * Lets the user pick an existing device from the list or continue without one. Both paths lead to
 * the model-number input screen.
 */
@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModulePCBChangeConfirmActivity extends V2GuidanceBaseActivity implements
    BuiltInV2PCBRepairingRegListAdapter.ItemClickListener {
  @BindView(R.id.BUILTIN_V2_PCB_SCROLL)
  NestedScrollView builtinV2PcbScroll;
  @BindView(R.id.BUILTIN_V2_PCB_STEP_PROGRESS_VIEW)
  BuiltInV2StepProgressView builtinV2PcbStepProgressView;
  @BindView(R.id.BUILTIN_AC_REPAIRING_CONF_CONTENT_TV)
  TextView mContentTv;
  @BindView(R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN)
  AutoSizeTextView mRegistBtn;
  @BindView(R.id.BUILTIN_AC_REPAIRING_CONF_LV)
  ListView mRegistLv;
  /**
   * Only a successful onSessionReady sets this. Together with waitForSession it gates the confirm
   * button.
   */
  private boolean canProceed = false;

  private void goToInputModel() {
    Bundle extras = new Bundle();
    extras.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
    // Results from the model-number screen return under request code 2022.
    goToActivityForResult(BuiltInV2ModuleInputModelNoActivity.class, extras, 2022);
  }

  private void setupRegList() {
    setToolbarTitle(getLocalizedText("P31201"));
    // Only the first two steps, indices 0 and 1, are marked at this stage.
    final HashSet<Integer> selectedIndexSet = new HashSet<>();
    selectedIndexSet.add(Integer.valueOf(0));
    selectedIndexSet.add(Integer.valueOf(1));
    builtinV2PcbStepProgressView.setSelectedIndexSet(selectedIndexSet);
    mContentTv.setText(getLocalizedText("P31202"));
    mRegistBtn.setText(getLocalizedText("P31203"));
    mRegistBtn.setTypeface(getTitleTypeface());
    // The list shows whatever devices DeviceSessionStore holds at creation time.
    List<DeviceEntity> devices = DeviceSessionStore.getDeviceList();
    BuiltInV2PCBRepairingRegListAdapter adapter = new BuiltInV2PCBRepairingRegListAdapter(
          this, devices, this);
    adapter.setTypeface(getTitleTypeface());
    mRegistLv.setAdapter(adapter);
  }

  @Override
  public void updateRegisterButton() {
    mRegistBtn.setEnabled(!waitForSession || canProceed);
  }

  @Override
  public void onItemClick(DeviceEntity device) {
    if (!ClickGuard.isClickAllowed(this, "item click @BuiltInAcPCBRepairingConfActivity")) {
      return;
    }
    // The chosen device has to be stored before leaving, since it is not passed in the extras.
    DeviceSessionStore.setSelectedDevice(device);
    goToInputModel();
  }

  @OnClick({R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN})
  public void onClick(View view) {
    if (!ClickGuard.isClickAllowed(this, "button click @BuiltInAcPCBRepairingConfActivity")) {
      return;
    }
    if (view.getId() == R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN) {
      // A null selection tells the next screen that no listed device was chosen.
      DeviceSessionStore.setSelectedDevice(null);
      goToInputModel();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.builtin_v2_pcb_repairing_conf);
    ButterKnife.bind(this);
    setupScrollView(builtinV2PcbScroll);
    setupRegList();
    // startPage is read only at click time in goToInputModel, so reading it after setupRegList is
    // fine. It defaults to "" when the key is absent.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", "");
    }
    // Resets any selection left from an earlier visit before the user chooses again.
    DeviceSessionStore.setSelectedDevice(null);
  }

  @Override
  public void onSessionReady(final boolean success) {
    // A failed session leaves the button state and canProceed unchanged.
    if (success) {
      this.canProceed = true;
      this.mRegistBtn.setEnabled(true);
    }
  }
}
