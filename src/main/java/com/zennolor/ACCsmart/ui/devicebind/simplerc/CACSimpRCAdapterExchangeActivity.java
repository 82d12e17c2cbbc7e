/*
 * Shows the adapter-exchange start screen for the device currently held in AppState. It fills the
 * header, body and buttons with localized strings and displays the current group name, device name
 * and model number. Clicks pass app.lockAction first. Cancel shows the logout dialog, and start
 * opens the wifi-confirmation instruction screen with this class's simple name as the start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import com.zennolor.ACCsmart.utils.AppState;

public class CACSimpRCAdapterExchangeActivity extends SimpRCGuidanceBaseActivity {

    private static final String TAG = CACSimpRCAdapterExchangeActivity.class.getSimpleName();

    @BindView(R.id.cac_exchange_cur_grp_name)
    TextView cacExchangeCurrentGrpNm;
    @BindView(R.id.cac_exchange_cur_dev_name)
    TextView cacExchangeCurrentDevNm;
    @BindView(R.id.cac_exchange_model)
    TextView cacExchangeModel;
    @BindView(R.id.cac_exchange_model_id)
    TextView cacExchangeModelId;
    @BindView(R.id.cac_exchange_cntnt)
    TextView cacExchangeContent;
    @BindView(R.id.cac_exchange_cancel)
    AutoSizeTextView cacExchangeCancelBtn;
    @BindView(R.id.cac_exchange_start)
    AutoSizeTextView cacExchangeStartBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simprc_adapter_exchange);
        ButterKnife.bind(this);
        setHeaderTitle(getLocalizedString("P15601"));
        setupViews();
    }

    private void setupViews() {
        cacExchangeContent.setText(getLocalizedString("P15602"));
        cacExchangeCancelBtn.setText(getLocalizedString("P15604"));
        cacExchangeStartBtn.setText(getLocalizedString("P15605"));
        cacExchangeModel.setText(getLocalizedString("P15603"));

        // Get current group name and device name
        GroupEntity currentGroupEntity = AppState.getCurrentGroup();
        DeviceIdEntity currentDeviceIdEntity = AppState.getCurrentDevice();

        // AppState must already hold a current group and device; both entities are
        // dereferenced without a null check.
        cacExchangeCurrentGrpNm.setText(currentGroupEntity.getGroupName());
        cacExchangeCurrentDevNm.setText(currentDeviceIdEntity.getDeviceName());
        cacExchangeModelId.setText(currentDeviceIdEntity.getDeviceModuleNumber());

    }

    @OnClick({R.id.cac_exchange_cancel,
            R.id.cac_exchange_start})
    public void onClick(View v) {

        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        switch (v.getId()) {
            case R.id.cac_exchange_cancel:
                showLogoutDialog();
                break;
            case R.id.cac_exchange_start:

                Bundle nextBundle = new Bundle();
                // The start page names this screen, "CACSimpRCAdapterExchangeActivity". The
                // confirmation screen stores it and forwards it unchanged from its next button to
                // the connection-mode instruction screen.
                nextBundle.putString("BUNDLE_KEY_START_PAGE", CACSimpRCAdapterExchangeActivity.class.getSimpleName());
                // The router-change start goes straight to the connection-mode instruction, but
                // this flow passes through the wifi confirmation screen first. 2002 is the request
                // code used here.
                startActivityForResultWithBundle(CACAcSimpRCWifiConfirmationInstructionActivity.class, nextBundle, 2002);
                break;
        }
    }

}
