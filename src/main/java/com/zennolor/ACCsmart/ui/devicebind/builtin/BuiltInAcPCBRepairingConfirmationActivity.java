/*
 * Lists the user's devices so one can be picked for a PCB repair, or lets the user register a new
 * one, then opens the model-number input screen. Tapping a row stores that device as AppState's
 * selected device, while the New button stores null instead. BuiltInAcInputModelNoActivity later
 * reads that choice to prefill its fields. The start page, wired flag and V1 flag from the intent
 * are passed on unchanged.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.List;

public class BuiltInAcPCBRepairingConfirmationActivity extends GuidanceBaseActivity
    implements PcbRepairingDeviceAdapter.OnDeviceClickListener {

    private TextView contentText;
    private ListView repairListView;
    private Button newButton;
    private String startPage;
    private boolean fromWired;
    private boolean isNewV1;

    private void bindViews() {
        contentText = findViewById(R.id.builtin_pcb_repairing_content);
        repairListView = findViewById(R.id.builtin_pcb_repairing_reg_list);
        newButton = findViewById(R.id.builtin_pcb_repairing_btn_new);
    }

    private void applyTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            newButton.setTypeface(getRegularTypeface());
        }
    }

    private void initContentAndList() {
        setHeaderTitle(getLocalizedString("P7104"));
        contentText.setText(getLocalizedString("P7101"));
        newButton.setText(getLocalizedString("P7102"));
        newButton.setOnClickListener(this::onClick);
        // The adapter gets AppState's device list and this activity as its click listener, so row
        // taps come back through onItemClick.
        List<DeviceEntity> devices = AppState.getDevices();
        PcbRepairingDeviceAdapter adapter =
            new PcbRepairingDeviceAdapter(this, devices,
                this);
        repairListView.setAdapter(adapter);
        showStep2();
        applyTypeface();
    }

    /**
     * Both onItemClick and onClick end here after setting the selection.
     */
    private void navigateToInputModel() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putBoolean("isFromWired", fromWired);
        bundle.putBoolean("isNewV1", isNewV1);
        startActivityForResultWithBundle(BuiltInAcInputModelNoActivity.class,
                bundle, 2022);
    }

    @Override
    public void onItemClick(DeviceEntity device) {
        // Skips the tap when app.lockAction returns false.
        if (!app.lockAction(this,"item click @BuiltInAcPCBRepairingConfActivity")) {
            return;
        }

        // 選択されたエアコンを設定
        AppState.setSelectedDevice(device);

        navigateToInputModel();
    }

    public void onClick(View v) {
        if (!app.lockAction(this,"button click @BuiltInAcPCBRepairingConfActivity")) {
            return;
        }

        // 選択機器無し
        AppState.setSelectedDevice(null);

        navigateToInputModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_pcb_repairing_confirm);
        bindViews();
        initContentAndList();
        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        fromWired = extras.getBoolean("isFromWired", false);
        isNewV1 = extras.getBoolean("isNewV1", false);
        // Clears any earlier selection, so only a tap or the New button on this screen decides
        // what the next screen sees.
        AppState.setSelectedDevice(null);
    }
}
