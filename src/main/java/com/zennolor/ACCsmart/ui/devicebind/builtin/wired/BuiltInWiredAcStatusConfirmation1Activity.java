/*
 * Shows the first built-in wired air-conditioner status confirmation page, with four localized
 * steps, step two of the indicator and a Next button. setupViews pulls the start page and the
 * registered device from the incoming extras. onClick hands both on unchanged to the second
 * confirmation page, which reads them with the same keys.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * <p>内置有线机型 AC 状态确认引导页 1。</p>
 * <p>点击下一步 → {@link BuiltInWiredAcStatusConfirmation2Activity}。</p>
 */
public class BuiltInWiredAcStatusConfirmation1Activity extends GuidanceBaseActivity {
    private AutoSizeTextView step1Text;
    private AutoSizeTextView step2Text;
    private AutoSizeTextView step3Text;
    private AutoSizeTextView step4Text;
    private AutoSizeTextView nextButton;

    private String startPage;
    /**
     * May be null when the caller sent no device; the next page uses a null device to decide
     * whether to refresh the group list before going on.
     */
    private DeviceEntity regDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_statues_confirmation1);
        findViews();
        // Views must be bound before setupViews sets their text and the button listener.
        setupViews();
    }

    /** Binds view references from the layout resource. */
    private void findViews() {
        step1Text = findViewById(R.id.builtin_wired_statues_confirmation1_step1);
        step2Text = findViewById(R.id.builtin_wired_statues_confirmation1_step2);
        step3Text = findViewById(R.id.builtin_wired_statues_confirmation1_step3);
        step4Text = findViewById(R.id.builtin_wired_statues_confirmation1_step4);
        nextButton = findViewById(R.id.bt_builtin_wired_statues_confirmation1_next);
    }

    /** Sets up localised text, header title, step indicator, and stores start page and device info. */
    private void setupViews() {
        // Header + step indicator
        setHeaderTitle(getLocalizedString("P26401"));
        showStep2();

        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        regDevice = extras.getParcelable("BUNDLE_KEY_REG_DEV");

        step1Text.setText(getLocalizedString("P26403"));
        step2Text.setText(getLocalizedString("P26404"));
        step3Text.setText(getLocalizedString("P26405"));
        step4Text.setText(getLocalizedString("P26406"));
        nextButton.setText(getLocalizedString("P26407"));
        nextButton.setOnClickListener(this::onClick);
    }

    /** Navigates to page 2, forwarding start page and registered device info. */
    public void onClick(View view) {
        // When lockAction refuses, the click returns before any bundle is built or activity
        // started.
        if (!app.lockAction(this, BuiltInWiredAcStatusConfirmation1Activity.class.getSimpleName()))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        // Both values travel under the same keys they arrived with.
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);
        startActivityWithBundle(BuiltInWiredAcStatusConfirmation2Activity.class, bundle);
    }
}
