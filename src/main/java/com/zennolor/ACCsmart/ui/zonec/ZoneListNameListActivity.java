/*
 * Lists the zone names of one device and opens an editor for the chosen zone. The device comes
 * from the DEVICE_ID intent extra, and each onResume fetches the device info again and builds a
 * new adapter from its zone name list, so a name changed in ZoneNameEditActivity shows up on
 * return. A failed fetch shows an error dialog and leaves the list as it was.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.body.ZoneInfo;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceInfoEntity;
import com.zennolor.ACCsmart.ui.base.ZoneBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import callback.ResponseCallback;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

public class ZoneListNameListActivity extends ZoneBaseActivity implements ZoneNameAdapter.EditListener {

    private ListView zoneListView;
    private TextView headerNameText;
    private TextView headerChangeText;
    private TextView deviceNameText;

    /**
     * Last successful device info reply; populateZoneList reads its zone name list, so it has to
     * be set first.
     */
    private DeviceInfoEntity deviceInfo;
    private DeviceIdEntity deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_list_name_edit);
        bindViews();

        deviceId = getIntent().getParcelableExtra("DEVICE_ID");
        headerNameText.setText(getLocalizedString("P21102"));
        headerChangeText.setText(getLocalizedString("P21103"));
        deviceNameText.setText(deviceId.getDeviceName());

        setHeaderTitle(getLocalizedString("P21201"));
    }

    /**
     * Fetching here rather than in onCreate reloads the names every time the screen becomes
     * visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestDeviceInfo();
    }

    /**
     * Shows a progress dialog, asks for the device by its GUID and attaches the listener before
     * execute, so the reply reaches it; the dialog is dismissed on both outcomes.
     */
    private void requestDeviceInfo() {
        progressDialog = showProgressDialog();

        DeviceInfoRequest request = new DeviceInfoRequest(ZoneListNameListActivity.this);
        String deviceGuid = deviceId.getDeviceGuid();
        request.getDeviceInfo(deviceGuid);
        request.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode status, Object response) {
                DeviceInfoEntity result = (DeviceInfoEntity) response;
                dismissProgressDialog();
                if (ResultCode.SUCCESS == status) {
                    setDeviceInfo(result);
                    populateZoneList();
                } else {
                    // The error text joins this class's communication prefix with the last stored
                    // error code; it is logged, then shown in a dialog whose OK only closes it.
                    String errorInfo = new ErrorMessageBuilder().buildCommErrorPrefix(ZoneListNameListActivity.class
                            .getSimpleName()) + AppConstants.lastErrorCode;
                    logSystemError(errorInfo);
                    CommonDialog.CommonDialogListenerAdapter listener = new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    showErrorWithMessage(status, errorInfo, listener);
                }
            }
        });
        request.execute();
    }

    /**
     * A new adapter is attached after each successful fetch instead of the old one being updated.
     */
    private void populateZoneList() {
        hideMenuButton();
        BaseAdapter adapter = new ZoneNameAdapter(ZoneListNameListActivity.this,
                deviceInfo.getZoneNameList(), ZoneListNameListActivity.this);
        zoneListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private void bindViews() {
        zoneListView = findViewById(R.id.zone_list);
        headerNameText = findViewById(R.id.zone_name_list_list_header_name);
        headerChangeText = findViewById(R.id.zone_name_list_list_header_change);
        deviceNameText = findViewById(R.id.zone_device_name);
    }

    /**
     * Passes the chosen zone and the device GUID to the editor, which needs the GUID to send its
     * update.
     */
    @Override
    public void onEditClick(ZoneInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ZONE_INFO_KEY", info);
        bundle.putString("EXTRA_DEVICE_GUID_KEY", deviceId.getDeviceGuid());
        startActivityWithBundle(ZoneNameEditActivity.class, bundle);
    }
}
