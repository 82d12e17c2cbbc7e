/*
 * Shows the group and device about to be exchanged and then hands off to the password step.
 * onCreate sets the layout, binds the views and fills them. The group and RAC names come from
 * AppState, and the start page and device GUID come from the extras. onClick forwards both values,
 * and V2ModuleAdaptorRegistrationActivity receives the GUID under the "partId" key, where it
 * becomes the new device GUID.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.HashSet;
import java.util.Set;

public class V2ModuleCACAcExchangeActivity extends V2GuidanceBaseActivity {

    private AutoSizeTextView titleText;
    private AutoSizeTextView groupNameText;
    private AutoSizeTextView deviceNameText;
    private AutoSizeTextView nextButton;
    private V2StepProgressView progressView;

    private void populateViews() {
        Set<Integer> steps = new HashSet<>();
        steps.add(0);
        steps.add(1);
        progressView.setSteps(steps);

        setTitleText(getLocalizedString("P36601"));


        titleText.setText(getLocalizedString("P36602"));

        nextButton.setText(getLocalizedString("P36603"));
        nextButton.setOnClickListener(this::onClick);

        // Requires both a current group and a current RAC, because neither is null-checked before
        // its name is read.
        GroupEntity groupEntity = AppState.getCurrentGroup();
        DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();
        groupNameText.setText(groupEntity.getGroupName());
        deviceNameText.setText(deviceIdEntity.getDeviceName());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            // referrerPage holds the "deviceGuid" extra and is what onClick sends on as "partId".
            referrerPage = bundle.getString("deviceGuid", "");
        }
    }

    private void bindViews() {
        progressView = findViewById(R.id.v2_module_cac_ac_exchange_progress);
        titleText = findViewById(R.id.v2_module_cac_ac_exchange_title);
        groupNameText = findViewById(R.id.v2_module_cac_ac_exchange_device_my_home);
        deviceNameText = findViewById(R.id.v2_module_cac_ac_exchange_device_living_room);
        nextButton = findViewById(R.id.v2_module_cac_ac_exchange_next_bt);
    }


    public void onClick(View view) {
        // The click does nothing when app.lockAction refuses it.
        if (!app.lockAction(this, V2ModuleOwnerLoginEndActivity.class.getSimpleName())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
        bundle.putString("partId", referrerPage);
        startActivityWithBundle(V2ModuleAdaptorRegistrationActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_cac_ac_exchange);
        bindViews();
        // bindViews must run before populateViews, which writes to the bound views.
        populateViews();
    }
}
