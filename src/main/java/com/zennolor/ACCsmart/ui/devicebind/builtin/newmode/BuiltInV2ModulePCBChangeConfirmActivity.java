/*
 * Lists the devices held in AppState so the user can pick one to repair, or confirm without
 * picking, and then opens the model-number input screen for a result. Tapping a list row selects
 * that device in AppState, while the confirm button clears the selection, so the next screen sees
 * either a device or null. Like the other guidance screens, the confirm button is gated by
 * scrolling. onCreate resets the selection so that a stale choice from an earlier visit is not
 * carried over.
 */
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

import com.zennolor.ACCsmart.utils.AppState;

@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModulePCBChangeConfirmActivity extends V2GuidanceBaseActivity implements
    V2PCBRepairingRegListAdapter.DeviceClickListener {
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
   * Turns true once the user reaches the bottom of the scroll view and stays true.
   */
  private boolean canProceed = false;

  private void goToInputModel() {
    Bundle extras = new Bundle();
    extras.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
    // Request code 2022 identifies this launch when the result comes back; the start page is
    // passed on under the V2 key.
    startActivityForResultWithBundle(BuiltInV2ModuleInputModelNoActivity.class, extras, 2022);
  }

  private void setupRegList() {
    setHeaderTitle(getLocalizedString("P31201"));
    // Only indices 0 and 1 are marked, one step fewer than on the register screens.
    final HashSet<Integer> selectedIndexSet = new HashSet<>();
    selectedIndexSet.add(Integer.valueOf(0));
    selectedIndexSet.add(Integer.valueOf(1));
    builtinV2PcbStepProgressView.setSelectedIndexSet(selectedIndexSet);
    mContentTv.setText(getLocalizedString("P31202"));
    mRegistBtn.setText(getLocalizedString("P31203"));
    mRegistBtn.setTypeface(getMediumTypeface());
    // The list shows whatever devices AppState holds at creation time.
    List<DeviceEntity> devices = AppState.getDeviceList();
    V2PCBRepairingRegListAdapter adapter = new V2PCBRepairingRegListAdapter(
          this, devices, this);
    adapter.setTypeface(getMediumTypeface());
    mRegistLv.setAdapter(adapter);
  }

  @Override
  public void onScrollableChanged() {
    // Enabled when the content does not scroll, or once the bottom has been reached.
    mRegistBtn.setEnabled(!contentScrollable || canProceed);
  }

  @Override
  public void onDeviceClick(DeviceEntity device) {
    if (!app.lockAction(this, "item click @BuiltInAcPCBRepairingConfActivity")) {
      return;
    }
    // The bundle opened next carries only the start page, so the chosen device travels through
    // AppState and must be stored before navigating.
    AppState.setSelectedDevice(device);
    goToInputModel();
  }

  @OnClick({R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN})
  public void onClick(View view) {
    if (!app.lockAction(this, "button click @BuiltInAcPCBRepairingConfActivity")) {
      return;
    }
    if (view.getId() == R.id.BUILTIN_AC_REPAIRING_CONFIRM_BTN) {
      // Null records that no listed device was chosen.
      AppState.setSelectedDevice(null);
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
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Defaults to "" here, unlike the register screen, which leaves it null when it is absent.
      startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", "");
    }
    // Runs after the list is set up and clears any device selected in an earlier pass.
    AppState.setSelectedDevice(null);
  }

  @Override
  public void onScrolledToBottom(final boolean success) {
    if (success) {
      this.canProceed = true;
      this.mRegistBtn.setEnabled(true);
    }
  }
}
