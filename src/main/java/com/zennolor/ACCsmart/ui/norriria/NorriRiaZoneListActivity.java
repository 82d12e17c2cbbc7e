/*
 * Shows a device's zones as a switch list and returns the chosen on/off settings inside a weekly
 * timer pattern. readArguments builds the zone list from the device status in the intent.
 * Depending on the request code pattern extra, the list is either built fresh or merged into the
 * pattern's own zones, and it is then handed to NorriRiaZoneAdapter. Switch changes come back
 * through onZoneSwitchChanged and are written into that list. On confirm, the list is set into the
 * pattern from the intent and returned with result 1.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaZoneParameter;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ZoneStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;
import java.util.List;

public class NorriRiaZoneListActivity extends BaseActivity implements
        NorriRiaZoneAdapter.ZoneSwitchListener {
    private static final String TAG = NorriRiaZoneListActivity.class.getSimpleName();

    private ListView zoneListView;
    private NorriRiaZoneAdapter adapter;
    private Button confirmButton;
    private NorriRiaPattern pattern;
    private TextView groupNameView;
    private TextView deviceNameView;
    private TextView headerNameView;
    private TextView headerDeleteView;

    /**
     * Raw list of NorriRiaZoneParameter shared with the adapter; it stays empty when the request
     * code pattern is neither 1 nor 2.
     */
    private List zoneList = new ArrayList<>();
    DeviceStatusEntity deviceStatus;

    private void readArguments() {

        deviceStatus = getIntent().getParcelableExtra("NorriRiaDeviceStatus");
        int requestCodePattern = getIntent().getIntExtra("NorriRiaRequestCodePatternBundleKey",-1);

        // Request code pattern 1: one zone per entry of the device status, copying its id, on/off
        // state and name.
        if(requestCodePattern == 1) {
            for (ZoneStatusEntity zoneStatus : deviceStatus.getParameters().getZoneParameters()) {

                NorriRiaZoneParameter zone = new NorriRiaZoneParameter(zoneStatus.getZoneId(), zoneStatus.getZoneOnOff(), zoneStatus.getZoneName());
                zoneList.add(zone);
            }
        }
        else if(requestCodePattern == 2)
        {
            // Request code pattern 2: the pattern from the intent supplies the zones. The device
            // status only refreshes their names, matched by zone id, or supplies the whole list
            // when the pattern has no zones.
            pattern = getIntent().getParcelableExtra("NorriRiaPatternBundleKey");

            List<ZoneStatusEntity> zoneStatusList = deviceStatus.getParameters().getZoneParameters();

            if(zoneStatusList!=null)
            {
                List<NorriRiaZoneParameter> zoneParameterList = new ArrayList<>();
                for (ZoneStatusEntity zoneStatus : zoneStatusList) {

                    // Each pass over a status zone renames any pattern zone with the same id, so a
                    // pattern zone whose id is absent from the status keeps its previous name.
                    if(pattern.getZoneParameters()!=null)
                    {
                        zoneParameterList = pattern.getZoneParameters();
                        for(NorriRiaZoneParameter zoneParameter: zoneParameterList)
                        {
                            if(zoneParameter.getZoneId()==zoneStatus.getZoneId())
                            {
                                zoneParameter.setZoneName(zoneStatus.getZoneName());
                            }
                        }
                    }
                    else {
                        zoneParameterList.add(new NorriRiaZoneParameter(zoneStatus.getZoneId(), zoneStatus.getZoneOnOff(), zoneStatus.getZoneName()));
                    }
                }
                pattern.setZoneParameters(zoneParameterList);
            }
            // If the device status has no zone list, the pattern's zones are shown as received,
            // without renaming.
            zoneList = pattern.getZoneParameters();
        }

        adapter = new NorriRiaZoneAdapter(this, zoneList, this);
    }

    private void populateViews() {

        hideMenuButton();

        setHeaderTitle(getLocalizedString("P20801"));
        confirmButton.setText(getLocalizedString("P20803"));

        headerNameView.setText(getLocalizedString("P20804"));
        headerDeleteView.setText(getLocalizedString("P20802"));

        String deviceName = getIntent().getStringExtra("NorriRiaDeviceNameBundleKey");
        deviceNameView.setText(deviceName);
        String groupName = getIntent().getStringExtra("NorriRiaGroupNameBundleKey");
        groupNameView.setText(groupName);

        zoneListView.setAdapter(adapter);
    }

    private void findViews() {
        zoneListView = findViewById(R.id.zone_list_device_list);
        confirmButton = findViewById(R.id.weekly_timer_zone_confirm_button);
        confirmButton.setOnClickListener(this::onClick);
        groupNameView = findViewById(R.id.zone_list_group_name);
        deviceNameView = findViewById(R.id.zone_list_device_name);
        headerNameView = findViewById(R.id.weekly_timer_list_list_header_name);
        headerDeleteView = findViewById(R.id.weekly_timer_list_list_header_delete);

    }

    /**
     * Strips zone names before the pattern is returned, since readArguments refills them from the
     * device status on entry. Null entries are skipped.
     */
    private void clearZoneNames(NorriRiaPattern pattern) {
        if (pattern != null && pattern.getZoneParameters() != null) {
            for (NorriRiaZoneParameter zoneParameter : pattern.getZoneParameters()) {
                if (zoneParameter == null)
                    continue;
                zoneParameter.setZoneName(null);
            }
        }
    }

    @Override
    public void onZoneSwitchChanged(NorriRiaZoneParameter zone, boolean on) {
        // Matches by zone id and puts the adapter's object, with the new state set, in place of
        // the list entry. If no id matches, neither the list nor the object changes.
        for( int i=0;i<zoneList.size();i++) {
            NorriRiaZoneParameter zoneEntity = (NorriRiaZoneParameter) zoneList.get(i);
            if (zone.getZoneId() == zoneEntity.getZoneId()) {
                zone.setZoneOnOff(on);
                zoneList.set(i, zone);
            }
        }
    }

    public void onClick(View v) {

        if(!MainApplication.getInstance().lockAction(getApplicationContext(), TAG))
            return;
        if (v.getId() == R.id.weekly_timer_zone_confirm_button) {
            // The device type is read from AppState, not from the intent; only types "6" and "10"
            // return a result, and other types leave the screen open.
            if ((AppState.getCurrentRac().getDeviceType().equals("6") || AppState.getCurrentRac().getDeviceType().equals("10"))) {
                Bundle data = new Bundle();
                   // The pattern is re-read from the intent rather than taken from the field
                   // filled in readArguments, and zoneList supplies its zones.
                   NorriRiaPattern pattern = getIntent().getParcelableExtra(
                        "NorriRiaPatternBundleKey");
                   int index = getIntent().getIntExtra(
                        "NorriRiaPatternIdxBundleKey", -1);
                pattern.setZoneParameters(zoneList);
                clearZoneNames(pattern);
                data.putParcelable("NorriRiaPatternBundleKey", pattern);
                data.putInt("NorriRiaPatternIdxBundleKey", index);
                Intent in = new Intent();
                in.putExtras(data);
                // Result code 1, carrying the pattern and its index, or -1 if the index was
                // absent.
                setResult(1, in);
                finish();
            }
        }

    }

    /**
     * The adapter is created in readArguments and attached in populateViews, so these three calls
     * must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_timer_zone);

        findViews();
        readArguments();
        populateViews();

    }

}
