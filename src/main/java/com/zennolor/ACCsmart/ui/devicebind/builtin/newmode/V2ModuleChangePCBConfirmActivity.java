/*
 * Lists the stored devices so the user can pick the one whose board is being replaced, or press
 * the button to continue without one; both then open model number input. The choice travels
 * through AppState's selected device rather than the bundle. The selection is cleared on create
 * and when the button is pressed, and a list tap sets it. As on the other guidance screens, the
 * confirm button stays disabled while the content can scroll, until the bottom is reached with
 * confirmation.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class V2ModuleChangePCBConfirmActivity extends V2GuidanceBaseActivity implements PcbRepairingRegAdapter.OnDeviceClickListener {

    private TextView contentText;
    private ListView listView;
    private AutoSizeTextView confirmButton;
    /**
     * Read from the extras in onCreate and passed on unchanged to model number input.
     */
    private String startPage4;
    private V2StepProgressView progressView;
    private NestedScrollView scrollView;


    /**
     * Becomes true once scrolling to the bottom is confirmed, and is never set back to false here.
     */
    private boolean confirmEnabled = false;
    /**
     * Sends only the start page, so the next screen must read the chosen device from AppState.
     */
    private void navigateToModelNumberInput() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage4);
        startActivityWithBundle(V2ModuleModelNumberInputActivity.class, bundle);
    }

    /**
     * Sets titles and texts from the isStateHphw() string set, and builds the list from AppState's
     * devices with this activity as the item click listener.
     */
    private void initViewState() {
        setupScrollView(scrollView);
        if (DeviceState.getInstance().isStateHphw()) { setTitleText(getLocalizedString("P31204")); } else { setTitleText(getLocalizedString("P31201")); }

        Set<Integer> steps = new HashSet<>();
        steps.add(0);
        steps.add(1);
        progressView.setSteps(steps);

        if (DeviceState.getInstance().isStateHphw()) {
            contentText.setText(getLocalizedString("P31205"));
            confirmButton.setText(getLocalizedString("P31206"));
        } else {
            contentText.setText(getLocalizedString("P31202"));
            confirmButton.setText(getLocalizedString("P31203"));
        }
        confirmButton.setTypeface(getMediumTypeface());

        confirmButton.setOnClickListener(this::onClick);

        //Setting List item font type face
        List<DeviceEntity> deviceList = AppState.getDevices();
        PcbRepairingRegAdapter pcbRepairingRegAdapter = new PcbRepairingRegAdapter(this,deviceList,this);
        pcbRepairingRegAdapter.setTypeface(getMediumTypeface());
        listView.setAdapter(pcbRepairingRegAdapter);
    }

    private void bindViews() {
        progressView = findViewById(R.id.builtin_v2_pcb_step_progress_view);
        contentText = findViewById(R.id.builtin_v2_pcb_repairing_content_tv);
        listView = findViewById(R.id.builtin_v2_pcb_repairing_reg_lv);
        confirmButton = findViewById(R.id.builtin_v2_pcb_repairing_reg_btn);
        scrollView = findViewById(R.id.builtin_v2_pcb_scroll);
    }

    /**
     * Example: content that does not scroll enables the button at once, and scrollable content
     * waits for confirmEnabled.
     */
    @Override
    public void onScrollableChanged() {
        confirmButton.setEnabled(!contentScrollable || confirmEnabled);
    }

    @Override
    public void onScrolledToBottom(boolean isPasswordConfirmed) {
        if (isPasswordConfirmed) {
            confirmEnabled = true;
            confirmButton.setEnabled(true);
        }
    }
    /**
     * The selected device is stored before navigating, so the model number screen sees this
     * entity.
     */
    @Override
    public void onDeviceClick(DeviceEntity entity) {
        if (!app.lockAction(this, "item click @BuiltInAcPCBRepairingConfActivity")) {
            return;
        }
        AppState.setSelectedDevice(entity);
        navigateToModelNumberInput();
    }

    /**
     * The button means no existing device, so the selection is cleared before navigating.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @BuiltInAcPCBRepairingConfActivity")) {
            return;
        }
        if (view.getId() == R.id.builtin_v2_pcb_repairing_reg_btn) {
            AppState.setSelectedDevice(null);
            navigateToModelNumberInput();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_pcb_repairing_confirm);
        bindViews();
        initViewState();
        // The extras are read after initViewState because startPage4 is first needed only when
        // navigating.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage4 = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }
        // Clears any selection left from an earlier screen, so only a list tap on this screen
        // chooses a device.
        AppState.setSelectedDevice(null);
    }
}
