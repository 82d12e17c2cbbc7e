/*
 * Lets the user pick one device to register from two lists: unregistered devices, held as maps
 * from AppState.getRemoteDevices sorted by PARTID, and registered devices from
 * AppState.getPairingDevices. Row clicks from the adapters arrive in onItemClick, which picks a
 * handler by the tag's type. Selecting in one list clears the other, so at most one device is
 * chosen across both. The Register button is enabled only while a choice exists. On Register, an
 * unregistered choice is passed through AppState's settings map and a registered one as a
 * parcelable, then the next screen is chosen from the start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import adapter.ItemClickListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shows the devices found by the search and lets the user pick one to register
 */

public class CACAcSimpRCSearchResultActivity extends SimpRCGuidanceBaseActivity implements ItemClickListener {

    /**
     * Used as the action label in onClick's lockAction call.
     */
    private static final String logTag = CACAcSimpRCSearchResultActivity.class.getSimpleName();
    private TextView contentText;
    private TextView unRegText;
    private ListView unRegList;
    private TextView regText;
    private ListView regList;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView registerButton;
    private AutoSizeTextView retryButton;
    private LinearLayout contentLayout;
    private String startPage;

    // Only a single device can be selected
    private Map selectedUnRegDevice;
    private DeviceEntity selectedRegDevice;


    /**
     * Uncheck all item check boxes in the list
     *
     * @param gridView the list to be cleared
     */
    private void clearCheckedBoxes(ListView gridView) {


        // Only rows currently attached as children of the list are visited. Each row must hold a
        // check box with this id.
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox checkbox = gridView.getChildAt(i).findViewById(R.id.item_cac_simp_rc_search_result_selectd);
            checkbox.setChecked(false);
        }
    }

    /**
     * Set labels, adjust the layout and fill in the device lists
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16206"));

        adjustContentMinHeight();

        contentText.setText(getLocalizedString("P16201"));
        unRegText.setText(getLocalizedString("P16202"));
        regText.setText(getLocalizedString("P16203"));

        // Cancel Button
        cancelButton.setText(getLocalizedString("P16207"));
        cancelButton.setOnClickListener(this::onClick);

        // Register Button
        registerButton.setText(getLocalizedString("P16204"));
        registerButton.setOnClickListener(this::onClick);

        // Retry Button
        retryButton.setText(getLocalizedString("P16205"));
        retryButton.setOnClickListener(this::onClick);
        // Register starts disabled and is only enabled by a selection handler.
        registerButton.setEnabled(false);

        showStep2();

        // Fill in data
        Map[] unRegArray;

        // A null remote list becomes an empty array, so the unregistered list still gets an
        // adapter, with zero rows.
        if (AppState.getRemoteDevices() == null) {
            unRegArray = new Map[0];
        } else {
            unRegArray = (Map[]) AppState.getRemoteDevices().toArray(new Map[0]);

            // Sort by part id, empty ids last
            Arrays.sort(unRegArray, new Comparator<Map>() {
                int compareByPartId(Map o1, Map o2) {
                    Object partId1 = o1.get("PARTID");
                    Object partId2 = o2.get("PARTID");

                    if (partId1 == null && partId2 == null) {
                        return 0;
                    } else if (partId2 == null) {
                        return -1;
                    } else if (partId1 == null) {
                        return 1;
                    } else {

                        String partIdStr1 = partId1.toString();
                        String partIdStr2 = partId2.toString();

                        if (TextUtils.isEmpty(partIdStr1) && TextUtils.isEmpty(partIdStr2)) {
                            return 0;
                        } else if (TextUtils.isEmpty(partIdStr2)) {
                            return -1;
                        } else if (TextUtils.isEmpty(partIdStr1)) {
                            return 1;
                        } else {
                            return partIdStr1.compareTo(partIdStr2);
                        }
                    }
                }

                @Override
                public int compare(Map o1, Map o2) {
                    return compareByPartId(o1, o2);
                }
            });
        }

        // Fixed-size list view over the sorted array, so the adapter sees the sorted order.
        final List<Map> unRegisteredDevices = Arrays.asList(unRegArray);
        final SimpleRCPartAdapter unRegisteredDevicesAdapter =
                new SimpleRCPartAdapter(this, unRegisteredDevices, this);

        unRegList.setAdapter(unRegisteredDevicesAdapter);

        List pairingDevices = AppState.getPairingDevices();
        // With no pairing list, regList keeps no adapter and measureListHeight returns early for
        // it.
        if (pairingDevices != null) {
            SimpleRCSearchResultAdapter registeredDevicesAdapter
                    = new SimpleRCSearchResultAdapter(this, pairingDevices, this);
            regList.setAdapter(registeredDevicesAdapter);
        }

        // Both lists are fixed to their full content height so every row is laid out at once.
        measureListHeight(unRegList);
        measureListHeight(regList);
    }

    /**
     * Builds each row fresh through getView with no recycled view, measures it with unspecified
     * size and adds the row heights. It then adds one divider height between each pair of rows.
     * Example: three 120px rows with 2px dividers give 360 + 2 × 2 = 364px. With zero rows the sum
     * is minus one divider height.
     */
    private void measureListHeight(ListView listView) {

        Adapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /*
     * Toggle the selection of a registered device and clear the other list.
     */
    private void onRegisteredItemSelected(View view) {
        // Adjust selected device
        clearCheckedBoxes(unRegList);
        selectedUnRegDevice = null;

        int count = regList.getChildCount();
        // The clicked row's tag is the DeviceEntity put there by the adapter, and rows are matched
        // by device hash GUID.
        DeviceEntity deviceEntity = (DeviceEntity) view.getTag();

        for (int i = 0; i < count; i++) {
            CheckBox checkbox = regList.getChildAt(i).findViewById(R.id.item_cac_simp_rc_search_result_selectd);
            DeviceEntity checkBoxEntity = (DeviceEntity) checkbox.getTag();

            // Clicking the checked row clears the selection. Clicking another row checks it and
            // unchecks all the rest, so at most one box stays checked.
            if (checkBoxEntity.getDeviceHashGuid().equals(deviceEntity.getDeviceHashGuid())) {
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    selectedRegDevice = null;
                } else {
                    checkbox.setChecked(true);
                    selectedRegDevice = deviceEntity;
                }
            } else {
                checkbox.setChecked(false);
            }
        }

        // Register follows the selection: disabled when the clicked row was toggled off, enabled
        // otherwise.
        if (selectedRegDevice == null) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    /**
     * Mirrors onRegisteredItemSelected for the unregistered list. Rows are matched by the maps'
     * "HASHGUID" values with equals, and the map itself becomes the selection.
     */
    private void onUnregisteredItemSelected(View view) {
        clearCheckedBoxes(regList);
        selectedRegDevice = null;

        int count = unRegList.getChildCount();
        Map unRegisteredDevice = (Map) view.getTag();

        for (int i = 0; i < count; i++) {
            CheckBox checkbox = unRegList.getChildAt(i).findViewById(R.id.item_cac_simp_rc_search_result_selectd);
            Map checkBoxEntity = (Map) checkbox.getTag();

            if (checkBoxEntity.get("HASHGUID").equals(unRegisteredDevice.get("HASHGUID"))) {
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    selectedUnRegDevice = null;
                } else {
                    checkbox.setChecked(true);
                    selectedUnRegDevice = unRegisteredDevice;
                }
            } else {
                checkbox.setChecked(false);
            }
        }

        if (selectedUnRegDevice == null) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    /**
     * Same two-pass sizing as the other setup screens. Here the button area is a bottom margin,
     * the gap to Retry, the area's top margin and two button heights.
     */
    private void adjustContentMinHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Calculate the remaining space for the content area
        final int screenHeight = dm.heightPixels;

        final int navigationBarHeight = (int) (24 * dm.density);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        final int titleHeight = (int) (40 * dm.density);

        final int buttonsAreaHeight = (getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.builtin_search_result_margin_to_retry) +
                getResources().getDimensionPixelSize(R.dimen.builtin_search_result_btn_area_margin_top)) +
                getResources().getDimensionPixelSize(R.dimen.common_button_height) * 2;

        contentLayout.setMinimumHeight(
                screenHeight - navigationBarHeight - headerHeight - titleHeight - buttonsAreaHeight);

        // Add a global OnLayoutChangeListener to get the accurate status bar height once the window is laid out
        getWindow().getDecorView().getRootView()
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Only on the first layout pass
                        if (oldLeft == 0 && oldRight == 0) {
                            Rect rect = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            final int statusBarHeight = rect.top;
                            contentLayout.setMinimumHeight(
                                    screenHeight - statusBarHeight - headerHeight - titleHeight - buttonsAreaHeight);
                        }
                    }
                });
    }


    public void onClick(View view) {

        // A false result from lockAction drops the click before any bundle is built.
        if (!app.lockAction(this, "button click @" + logTag)) return;

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

        int id = view.getId();

        if (id == R.id.cac_simp_rc_search_result_cancel_btn) {
            showLogoutDialog();
        } else if (id == R.id.cac_simp_rc_search_result_register_btn) {
            // The selection handlers clear one field when they set the other, so only one of the
            // branches below starts a screen.
            if (selectedUnRegDevice != null || selectedRegDevice != null) {
                if (selectedUnRegDevice != null) {
                    // Keep the selected unregistered device for the next screens
                    AppState.setSettingsMap(selectedUnRegDevice);
                    // Only these three start pages lead on. With any other start page, the map is
                    // stored but no screen starts.
                    if (AddNewCACAirConActivity.class.getSimpleName().equals(startPage)
                            || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                        startActivityForResultWithBundle(CACAcSimpRCStatusConfirmationActivity.class, bundle, 2020);
                    }
                    if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                        startActivityForResultWithBundle(CACAcSimpRCExchangeActivity.class, bundle, 2020);
                    }
                }
                if (selectedRegDevice != null) {
                    // A registered device goes by parcel instead; its presence under
                    // BUNDLE_KEY_REG_DEV is how the confirmation flow tells the two cases apart.
                    bundle.putParcelable("BUNDLE_KEY_REG_DEV", selectedRegDevice);
                    startActivityForResultWithBundle(CACAcSimpRCStatusConfirmationActivity.class, bundle, 2020);
                }
            }
        } else if (id == R.id.cac_simp_rc_search_result_retry_btn) {
            // This screen closes before the connection screen starts again, so Retry does not
            // stack a second copy of it.
            finish();
            startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2020);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_search_result);
        contentText = findViewById(R.id.cac_simp_rc_search_result_content);
        unRegText = findViewById(R.id.cac_simp_rc_search_result_un_reg_text);
        unRegList = findViewById(R.id.cac_simp_rc_search_result_un_reg_list);
        regText = findViewById(R.id.cac_simp_rc_search_result_reg_text);
        regList = findViewById(R.id.cac_simp_rc_search_result_reg_list);
        cancelButton = findViewById(R.id.cac_simp_rc_search_result_cancel_btn);
        registerButton = findViewById(R.id.cac_simp_rc_search_result_register_btn);
        retryButton = findViewById(R.id.cac_simp_rc_search_result_retry_btn);
        contentLayout = findViewById(R.id.cac_simp_rc_search_result_content_layout);

        setupViews();

        Bundle bundle = getIntent().getExtras();

        // Without extras, startPage stays null. In that case Register starts nothing for an
        // unregistered device, because no start page matches.
        if (bundle != null) {
            // Get extras from intent, if any
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }

        // Clear the selected device settings, if any
        AppState.setSettingsMap(null);
    }

    @Override
    public void onItemClick(View view) {

        // Registered rows carry DeviceEntity tags; any other tag is treated as an unregistered
        // device map.
        if (view.getTag() instanceof DeviceEntity) {
            onRegisteredItemSelected(view);
        } else {
            onUnregisteredItemSelected(view);
        }
    }
}
