/*
 * Screen for editing one timer pattern's on/off state, mode and temperature. onCreate binds the
 * views, reads the pattern, device data and status from the intent extras, and then setupViews
 * configures the temperature widget and calls populateModes. populateModes rebuilds the mode
 * adapter from CommonUtils lists chosen by the on/off state. The temperature listener and
 * onModeSelected write changes into the shared pattern object. On confirm, device types "6" and
 * "10" forward the pattern to NorriRiaZoneListActivity with request code 1 and relay its result
 * code 1; other types return the pattern directly with result code 1.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.NoSlideGridLayoutManager;
import com.zennolor.ACCsmart.ui.view.TemperatureSettingView;
import com.zennolor.ACCsmart.ui.view.NorriRiaModeRecycler;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's ModeSelectListener, and populateModes registers this activity on every
 * adapter it creates, so taps on mode items arrive in onModeSelected.
 */
public class NorriRiaTempActivity extends BaseActivity implements NorriRiaModeAdapter.ModeSelectListener {

    private static final String TAG = "NorriRiaTempActivity";

    //in
    private DevNorriRia norriRia;
    private String deviceName;
    private String groupName;
    private String deviceType;
    private DeviceStatusEntity deviceStatus;
    private String deviceId;

    /**
     * Read from extras with a default of -1 and sent back unchanged on confirm, so the caller can
     * tell which pattern slot was edited.
     */
    private int patternIndex;

    //view
    private Button confirmButton;
    private TextView groupNameView;
    private TextView deviceNameView;
    private TemperatureSettingView temperatureView;
    private NorriRiaModeRecycler modeRecycler;

    private NoSlideGridLayoutManager layoutManager;

    private ImageView leftIndicator;
    private ImageView rightIndicator;

    private NorriRiaModeAdapter modeAdapter;
    private NorriRiaPattern pattern;
    /**
     * Written only in onModeSelected, where it records the adapter position of the last selected
     * mode.
     */
    private int modeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norriria_temp);
        bindViews();
        // Order matters: initData attaches a listener to modeRecycler, so views must be bound
        // first. setupViews reads pattern and norriRia, so the extras must be read before it.
        initData();
        setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to startActivityForResultNoHistory in onClick. A
        // result code of 1 from the zone list is passed on with its data, and this screen closes
        // so the caller gets it directly.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, data);
            finish();
        }
    }

    /**
     * Returns the position of the first entry whose mode matches, or 0 when none does, so callers
     * then fall back to the first item. Example: for modes [0, 1, 3], mode 3 gives 2 and mode 5
     * gives 0.
     */
    private int findModeIndex(ArrayList<ModeEntity> list, int mode) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMode() == mode) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Null-tolerant: yields false when the status or its parameters are null, and true only when
     * iAuto is nonzero.
     */
    private boolean isAutoEnabled(DeviceStatusEntity status) {
        return status != null && status.getParameters() != null && status.getParameters().getIAuto() != 0;
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Without extras every field keeps its default. With extras, missing keys give -1 for the
        // index and null for the strings.
        if (data != null) {
            this.pattern = data.getParcelable("NorriRiaPatternBundleKey");
            this.patternIndex = data.getInt("NorriRiaPatternIdxBundleKey", -1);
            this.groupName = data.getString("NorriRiaGroupNameBundleKey", null);
            this.deviceName = data.getString("NorriRiaDeviceNameBundleKey", null);
            this.deviceType = data.getString("NorriRiaDeviceTypeBundleKey", null);
            this.deviceId = data.getString("NorriRiaDeviceIDBundleKey", null);
            this.norriRia = data.getParcelable("DeviceNorriRiaBundleKey");
            this.deviceStatus = data.getParcelable("NorriRiaDeviceStatus");
        }

        modeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both scroll callbacks recompute the indicators, so they update while dragging
                // and again when the scroll settles. Direction 1 asks whether the list can move
                // forward and -1 whether it can move backward.
                leftIndicator.setVisibility(modeRecycler.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
                rightIndicator.setVisibility(modeRecycler.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                leftIndicator.setVisibility(modeRecycler.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
                rightIndicator.setVisibility(modeRecycler.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void setupViews() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P1701"));

        // For types "6" and "10" confirm opens the zone list instead of finishing, and P1603
        // replaces the P1705 label for them.
        if (AppState.getCurrentRac().getDeviceType().equals("6") || AppState.getCurrentRac().getDeviceType().equals("10")) {
            confirmButton.setText(getLocalizedString("P1603"));
        } else {
            confirmButton.setText(getLocalizedString("P1705"));
        }

        // Must be created before populateModes runs at the end of this method, because
        // populateModes scrolls through this layoutManager.
        layoutManager = new NoSlideGridLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        modeRecycler.setLayoutManager(layoutManager);
        groupNameView.setText(groupName);
        deviceNameView.setText(deviceName);

        temperatureView.setOnTemperatureSettingChangeListener(new TemperatureSettingView.TemperatureChangeAdapter() {

            @Override
            public void onValueAdjusted(double newValue) {
                double cur = newValue;
                // In fahrenheitToCelsiusMode the widget value is passed through
                // TemperatureConverter before it is stored. The pattern therefore holds the
                // converted value, narrowed to float.
                if (norriRia.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                    cur = TemperatureConverter.getInstance().getConvertedValue(
                            deviceType,
                            Double.toString(newValue),
                            DeviceSettings.defaultMode.intValue());
                }
                pattern.setTemperature((float) cur);
            }

            @Override
            public void onValueSet(double newValue) {
                double cur = newValue;
                if (norriRia.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                    cur = TemperatureConverter.getInstance().getConvertedValue(
                            deviceType,
                            Double.toString(newValue),
                            DeviceSettings.defaultMode.intValue());
                }
                pattern.setTemperature((float) cur);
            }

            @Override
            public void onOperateChanged(CompoundButton statuBtn, boolean isOpen) {
                // On/off is stored as 1 or 0. The mode list is then rebuilt, because populateModes
                // chooses different lists and enables the recycler according to this flag.
                if (isOpen) {
                    pattern.setOnOff(1);
                } else {
                    pattern.setOnOff(0);
                }
                populateModes(pattern.getMode(), pattern.getOnOff());
            }
        });

        int mode = pattern.getMode();
        float value = pattern.getTemperature();
        int operate = pattern.getOnOff();

        // Types "4", "8", "5", "9", "6" and "10" use the variant that also receives the device
        // status and type. All other types get only the value, mode, on/off state and unit.
        if (AppState.getCurrentRac().getDeviceType().equals("4") ||
                AppState.getCurrentRac().getDeviceType().equals("8") ||
                AppState.getCurrentRac().getDeviceType().equals("5") ||
                AppState.getCurrentRac().getDeviceType().equals("9") ||
                AppState.getCurrentRac().getDeviceType().equals("6") ||
                AppState.getCurrentRac().getDeviceType().equals("10")) {
            temperatureView.setTemperatureForDevice(value, mode, operate, 3,
                    deviceStatus, norriRia.getTemperatureUnit(), AppState.getCurrentRac().getDeviceType());
        }
        else {
            temperatureView.setTemperatureForMode(value, mode, operate, 3,
                    norriRia.getTemperatureUnit());
        }

        // Runs last, after the temperature view is configured, so its setModeName call labels the
        // widget that was just set up.
        populateModes(mode, operate);
    }

    private void bindViews() {
        groupNameView = findViewById(R.id.weekly_timer_temp_group);
        deviceNameView = findViewById(R.id.weekly_timer_temp_device);
        modeRecycler = findViewById(R.id.weekly_timer_mode_setting);
        temperatureView = findViewById(R.id.weekly_time_temp_set_view);
        confirmButton = findViewById(R.id.weekly_timer_temp_confirm_button);
        // The confirm button routes through onClick, which checks the view id.
        confirmButton.setOnClickListener(this::onClick);
        leftIndicator = findViewById(R.id.weekly_timer_mode_indicator_left);
        rightIndicator = findViewById(R.id.weekly_timer_mode_indicator_right);
    }

    private boolean containsMode(ArrayList<ModeEntity> modes, int mode) {
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).getMode() == mode) {
                return true;
            }
        }
        return false;
    }

    private void populateModes(int mode, int operate) {
        ArrayList<ModeEntity> deviceModesSrc;

        if (AppState.getCurrentRac().getDeviceType().equals("4") ||
                AppState.getCurrentRac().getDeviceType().equals("8") ||
                AppState.getCurrentRac().getDeviceType().equals("5") ||
                AppState.getCurrentRac().getDeviceType().equals("9") ||
                AppState.getCurrentRac().getDeviceType().equals("6") ||
                AppState.getCurrentRac().getDeviceType().equals("10")) {
            // For these types the iAutoX, clothes-drying and summer-house settings are cleared on
            // the shared deviceStatus before the mode lists are built from it. The same object is
            // later put into the bundle for types "6" and "10".
            deviceStatus.setiAutoX(false);
            deviceStatus.setClothesDrying(false);
            deviceStatus.setSummerHouse(0);
        }

        // Load the mode lists matching the on/off state
        ArrayList<ModeEntity> modesForIndoorUnitY;
        ArrayList<ModeEntity> modesForIndoorUnitN;
        // When off, lists 7 and 8 are loaded and the recycler is disabled. When on, lists 2 and 6
        // are loaded and the recycler is enabled. The first list of each pair feeds the selectable
        // modes and the second the disabled ones.
        if (operate == 0) {
            modesForIndoorUnitY = CommonUtils.getDeviceModeList(deviceStatus, 7);
            modesForIndoorUnitN = CommonUtils.getDeviceModeList(deviceStatus, 8);
            modeRecycler.setEnabled(false);
        } else {
            modesForIndoorUnitY = CommonUtils.getDeviceModeList(deviceStatus, 2);
            modesForIndoorUnitN = CommonUtils.getDeviceModeList(deviceStatus, 6);
            modeRecycler.setEnabled(true);
        }

        deviceModesSrc = new ArrayList<>();
        for (ModeEntity deviceMode : modesForIndoorUnitY) {
            // In fahrenheitToCelsiusMode, names equal to P0910 become P0911 and names equal to
            // P0907 become P0912. setModeName changes the ModeEntity objects in place before they
            // are collected.
            if (norriRia.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                if (deviceMode.getModeName().equals(LanguageManager.getInstance().formatString("P0910"))) {
                    deviceMode.setModeName(LanguageManager.getInstance().formatString("P0911"));
                }
                if (deviceMode.getModeName().equals(LanguageManager.getInstance().formatString("P0907"))) {
                    deviceMode.setModeName(LanguageManager.getInstance().formatString("P0912"));
                }
            }
            deviceModesSrc.add(deviceMode);
        }

        ArrayList<ModeEntity> deviceModesSrcDisabled = new ArrayList<>();
        // The same renaming is applied to the second list, which the adapter receives as its
        // disabled entries.
        for (ModeEntity deviceMode : modesForIndoorUnitN) {
            if (norriRia.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                if (deviceMode.getModeName().equals(LanguageManager.getInstance().formatString("P0910"))) {
                    deviceMode.setModeName(LanguageManager.getInstance().formatString("P0911"));
                }
                if (deviceMode.getModeName().equals(LanguageManager.getInstance().formatString("P0907"))) {
                    deviceMode.setModeName(LanguageManager.getInstance().formatString("P0912"));
                }
            }
            deviceModesSrcDisabled.add(deviceMode);
        }

        //set mode list to adapter
        modeAdapter = new NorriRiaModeAdapter(this, deviceModesSrc, deviceModesSrcDisabled, mode);
        modeAdapter.setListener(this);
        // Each call builds and installs a fresh adapter seeded with the current mode, which
        // replaces any earlier adapter and its selection.
        modeRecycler.setAdapter(modeAdapter);
        // If the mode is among the selectable entries, the list scrolls to it and the widget shows
        // its name. Otherwise the name comes from CommonUtils.getModeEntities(6), indexed by the
        // mode value itself, so mode 3 reads element 3 of that list.
        if (containsMode(deviceModesSrc, mode)) {
            modeAdapter.notifyDataSetChanged();
            layoutManager.smoothScrollToPosition(modeRecycler, new RecyclerView.State(), findModeIndex(deviceModesSrc, mode));
            temperatureView.setModeName(deviceModesSrc.get(findModeIndex(deviceModesSrc, mode)).getModeName());
        } else {
            List<ModeEntity> modeList;
            modeList = CommonUtils.getModeEntities(6);
            temperatureView.setModeName(modeList.get(mode).getModeName());
        }
        // Uses the same lookup as above, so an absent mode scrolls to position 0.
        modeRecycler.scrollToPosition(findModeIndex(deviceModesSrc, mode));
    }

    public void onClick(View v) {
        // When lockAction returns false for this context and tag, the click is ignored.
        if (!MainApplication.getInstance().lockAction(getApplicationContext(), TAG)) {
            return;
        }

        switch (v.getId()) {
            case R.id.weekly_timer_temp_confirm_button:
                // For mode 0, iAuto is set to 1 only if the received status reports iAuto as
                // nonzero. Otherwise the pattern keeps the iAuto value it arrived with.
                if (this.pattern != null && this.pattern.getMode() == 0) {
                    //mode is auto try to get current statue of iAuto
                    if (isAutoEnabled(deviceStatus)) {
                        //Currently the status reported is auto.
                        pattern.setIAuto(1);
                    }
                }

                Bundle norriRiaPatternBundle = new Bundle();
                // For types "6" and "10" the names, status, pattern and index are forwarded,
                // together with the incoming request-code extra (-1 if absent). The zone list's
                // result then returns through onActivityResult.
                if (AppState.getCurrentRac().getDeviceType().equals("6") ||
                        AppState.getCurrentRac().getDeviceType().equals("10")) {
                    norriRiaPatternBundle.putString("NorriRiaDeviceNameBundleKey", deviceName);
                    norriRiaPatternBundle.putString("NorriRiaGroupNameBundleKey", groupName);
                    norriRiaPatternBundle.putParcelable("NorriRiaDeviceStatus", deviceStatus);
                    norriRiaPatternBundle.putParcelable("NorriRiaPatternBundleKey", this.pattern);
                    norriRiaPatternBundle.putInt("NorriRiaPatternIdxBundleKey", patternIndex);
                    norriRiaPatternBundle.putInt("NorriRiaRequestCodePatternBundleKey", getIntent().getIntExtra("NorriRiaRequestCodePatternBundleKey", -1));

                    startActivityForResultNoHistory(NorriRiaZoneListActivity.class, norriRiaPatternBundle, 1);
                }
                else {
                    // Other types return only the pattern and its index to the caller.
                    norriRiaPatternBundle.putParcelable("NorriRiaPatternBundleKey", this.pattern);
                    norriRiaPatternBundle.putInt("NorriRiaPatternIdxBundleKey", patternIndex);
                    Intent result = new Intent();
                    result.putExtras(norriRiaPatternBundle);
                    setResult(1, result);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onModeSelected(int position, ModeEntity mode) {
        // The adapter's selection is updated first. applyPatternDefault receives the new mode, the
        // pattern and the auto flag, and the temperature is read from the pattern afterwards, so
        // any value that call writes into the pattern is what the widget shows.
        modeAdapter.setSelectedMode(mode.getMode());
        int newMode = mode.getMode();
        int operate = pattern.getOnOff();
        temperatureView.setModeName(mode.getModeName());

        CommonUtils.applyPatternDefault(this,
                deviceId, newMode, pattern,
                isAutoEnabled(deviceStatus),
                deviceType);

        if (AppState.getCurrentRac().getDeviceType().equals("4") ||
                AppState.getCurrentRac().getDeviceType().equals("8") ||
                AppState.getCurrentRac().getDeviceType().equals("5") ||
                AppState.getCurrentRac().getDeviceType().equals("9") ||
                AppState.getCurrentRac().getDeviceType().equals("6") ||
                AppState.getCurrentRac().getDeviceType().equals("10")) {
            // This branch calls setTemperatureFromEntity, whereas setupViews calls
            // setTemperatureForDevice for the same types. The else branch takes the unit from
            // deviceStatus, whereas setupViews takes it from norriRia.
            temperatureView.setTemperatureFromEntity(pattern.getTemperature(), newMode, operate,
                    3, deviceStatus, AppState.getCurrentRac().getDeviceType());
        }
        else {
            temperatureView.setTemperatureForMode(pattern.getTemperature(), newMode, operate,
                    3, deviceStatus.getTemperatureUnit());
        }

        // The list scrolls to the tapped position, and notifyDataSetChanged afterwards redraws
        // items with the new selection.
        layoutManager.smoothScrollToPosition(modeRecycler, new RecyclerView.State(), position);
        if (modeIndex != position) {
            modeIndex = position;
        }
        modeAdapter.notifyDataSetChanged();
    }
}
