/*
 * Screen for swapping the adapter of the device that is currently selected: it shows the current
 * group name, device name and module number taken from AppState, with localized texts. onCreate
 * sets the layout and header, then findViews and populateViews must run in that order, as
 * populateViews writes into the views that findViews looks up. Cancel offers the logout dialog,
 * and START opens the wired choice page for this flow with this class's simple name as the start
 * page.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInAdapterExchangeActivity extends GuidanceBaseActivity {

    private static final String logTag = "BuiltInAdapterExchangeActivity";
    private TextView currentGroupName;
    private TextView currentDeviceName;
    private TextView modelText;
    private TextView modelIdText;
    private TextView contentText;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView startButton;

    /**
     * find views
     */
    private void findViews() {
        currentGroupName = this.findViewById(R.id.builtin_exchange_current_grp_nm);
        currentDeviceName = this.findViewById(R.id.builtin_exchange_current_dev_nm);
        modelText = this.findViewById(R.id.builtin_exchange_model);
        modelIdText = this.findViewById(R.id.builtin_exchange_model_id);
        contentText = this.findViewById(R.id.builtin_exchange_content);
        cancelButton = this.findViewById(R.id.builtin_exchange_cancel_btn);
        startButton = this.findViewById(R.id.builtin_exchange_start_btn);
    }

    /**
     * populate views
     */
    private void populateViews() {
        contentText.setText(getLocalizedString("P6401"));
        cancelButton.setText(getLocalizedString("P6404"));
        cancelButton.setOnClickListener(this::onClick);
        startButton.setText(getLocalizedString("P6405"));
        startButton.setOnClickListener(this::onClick);
        modelText.setText(getLocalizedString("P6402"));
        // Both current group and current device are read without null checks, so this page needs
        // them set in AppState before it opens.
        GroupEntity group = AppState.getCurrentGroup();
        DeviceIdEntity rac = AppState.getCurrentRac();
        currentGroupName.setText(group.getGroupName());
        currentDeviceName.setText(rac.getDeviceName());
        modelIdText.setText(rac.getDeviceModuleNumber());
        applyTypeface();
    }

    /**
     * Only when the stored language name is "my" are all seven text views switched to the regular
     * typeface; for any other value the layout's typeface stays.
     */
    private void applyTypeface() {
        String languageName = PreferencesUtil.getLanguageName(this);
        if (languageName.equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            cancelButton.setTypeface(getRegularTypeface());
            startButton.setTypeface(getRegularTypeface());

            modelText.setTypeface(getRegularTypeface());
            currentGroupName.setTypeface(getRegularTypeface());
            currentDeviceName.setTypeface(getRegularTypeface());
            modelIdText.setTypeface(getRegularTypeface());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_exchange);
        setHeaderTitle(getLocalizedString("P2301"));

        findViews();
        populateViews();
    }

    /**
     * onclick
     */
    public void onClick(View view) {
        // Taps that app.lockAction refuses are dropped before the button is checked, which blocks
        // double launches.
        if(!app.lockAction(BuiltInAdapterExchangeActivity.this, "button click @" + logTag)) {
            return;
        }

        // Both buttons share this handler and are told apart by view id; any other id does
        // nothing.
        int id = view.getId();
        if (id == R.id.builtin_exchange_cancel_btn) {
            // Cancel button
            showLogoutDialog();
        }
        else if (id == R.id.builtin_exchange_start_btn) {
            // START button
            Bundle bundle = new Bundle();
            // Passes this class's simple name as the start page so later pages know where the flow
            // began; it is sent with request code 2002.
            bundle.putString("BUNDLE_KEY_START_PAGE", BuiltInAdapterExchangeActivity.class.getSimpleName());
            startActivityForResultWithBundle(BuiltInWiredAicChooseForAirconChangeActivity.class, bundle, 2002);
        }
    }
}
