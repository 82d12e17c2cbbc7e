/*
 * Shows the result of a built-in adapter search in two lists. One holds unregistered devices that
 * were found (maps from AppState's remote devices, sorted by PARTID); the other holds registered
 * pairing devices (DeviceEntity objects). A selection in either list clears the other, so at most
 * one device is chosen, and Register is enabled only while one is. Register routes by the kind of
 * device, whether it has a PARTID, the start page and the wired flag. onCreate clears AppState's
 * settings map, which Register later fills with the chosen unregistered device for the following
 * screens.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import adapter.ItemClickListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcStatusConfirmation1Activity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BuiltInAcSearchResultActivity extends GuidanceBaseActivity implements ItemClickListener {
    private static final String logTag = "BuiltInAcSearchResultActivity";

    private AutoSizeTextView cancelButton;
    private TextView contentText;
    private AutoSizeTextView registerButton;
    private TextView registeredText;
    private ListView registeredList;
    private AutoSizeTextView retryButton;
    /**
     * The chosen found device as a raw map. Its "HASHGUID" identifies the row and its "PARTID"
     * steers routing. Only one of this field and selectedRegisteredDevice is non-null at a time.
     */
    private Map selectedUnregisteredDevice;
    private DeviceEntity selectedRegisteredDevice;
    private String startPage;
    private boolean fromWired;
    private LinearLayout contentLayout;
    private TextView unregisteredText;
    private ListView unregisteredList;

    /**
     * Sizes the list so every row shows at once. Each row is built and measured with unspecified
     * specs, and the heights are summed with one divider between each pair of rows. For example,
     * three 100px rows with a 2px divider give 300 + 2 × 2 = 304px. Nothing happens when no
     * adapter was set, as for the registered list when AppState has no pairing devices.
     */
    private void adjustListHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int size = 0; size < listAdapter.getCount(); size++) {
                View listItem = listAdapter.getView(size, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParam = listView.getLayoutParams();
            layoutParam.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(layoutParam);
        }
    }

    private void bindViews() {
        contentText = findViewById(R.id.builtin_serach_result_content);
        unregisteredText = findViewById(R.id.builtin_serach_result_unreg_text);
        unregisteredList = findViewById(R.id.builtin_serach_result_unreg_list);
        registeredText = findViewById(R.id.builtin_serach_result_reg_text);
        registeredList = findViewById(R.id.builtin_serach_result_reg_list);
        cancelButton = findViewById(R.id.builtin_serach_result_cancel_btn);
        registerButton = findViewById(R.id.builtin_serach_result_regist_btn);
        retryButton = findViewById(R.id.builtin_serach_result_retry_btn);
        contentLayout = findViewById(R.id.builtin_search_result_content);
    }

    /**
     * Only the row views the ListView currently holds are unchecked.
     */
    private void clearCheckedBoxes(ListView listView) {
        int childCount = listView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            ((CheckBox) listView.getChildAt(index).findViewById(R.id.item_builtin_search_result_selected))
                    .setChecked(false);
        }
    }

    /**
     * Runs after the tapped row's box has already toggled. It clears the other list, then walks
     * this list's rows. The row whose device hash GUID matches the tapped one sets or clears the
     * selection from its box, and every other box is unchecked. Tapping the selected row again
     * therefore unselects it and disables Register.
     */
    private void onRegisteredItemSelected(View view) {
        clearCheckedBoxes(unregisteredList);
        selectedUnregisteredDevice = null;
        int registeredCount = registeredList.getChildCount();
        DeviceEntity currentEntity = (DeviceEntity) view.getTag();
        for (int index = 0; index < registeredCount; index++) {
            CheckBox checkBox = (CheckBox)
                    registeredList.getChildAt(index).findViewById(R.id.item_builtin_search_result_selected);
            if (((DeviceEntity) checkBox.getTag()).getDeviceHashGuid().equals(currentEntity.getDeviceHashGuid())) {
                // the tap has already toggled the tapped row's box: it shows the choice
                selectedRegisteredDevice = checkBox.isChecked() ? currentEntity : null;
            } else {
                checkBox.setChecked(false);
            }
        }
        if (selectedRegisteredDevice == null) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    /**
     * Works like onRegisteredItemSelected but for the found devices, matching rows by their
     * "HASHGUID" map entry.
     */
    private void onUnregisteredItemSelected(View view) {
        clearCheckedBoxes(registeredList);
        selectedRegisteredDevice = null;
        int unregisteredCount = unregisteredList.getChildCount();
        Map hashMap = (Map) view.getTag();
        for (int index = 0; index < unregisteredCount; index++) {
            CheckBox checkBox =  (CheckBox)
                    unregisteredList.getChildAt(index).findViewById(R.id.item_builtin_search_result_selected);
            if (((String) ((Map) checkBox.getTag()).get("HASHGUID")).equals(hashMap.get("HASHGUID"))) {
                // the tap has already toggled the tapped row's box: it shows the choice
                selectedUnregisteredDevice = checkBox.isChecked() ? hashMap : null;
            } else {
                checkBox.setChecked(false);
            }
        }
        if (selectedUnregisteredDevice == null) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P7001"));
        setupContentMinHeight();
        contentText.setText(getLocalizedString("P7002"));
        unregisteredText.setText(getLocalizedString("P7003"));
        registeredText.setText(getLocalizedString("P7004"));
        cancelButton.setText(getLocalizedString("P7008"));
        cancelButton.setOnClickListener(this::onClick);
        registerButton.setText(getLocalizedString("P7005"));
        registerButton.setOnClickListener(this::onClick);
        retryButton.setText(getLocalizedString("P7006"));
        retryButton.setOnClickListener(this::onClick);
        // Register stays disabled until a row is selected.
        registerButton.setEnabled(false);
        showStep2();
        Map[] findResults;
        // With no search results the found list gets an empty adapter instead of none.
        if (AppState.getRemoteDevices() == null) {
            findResults = new Map[0];
        } else {
            findResults = (Map[]) AppState.getRemoteDevices()
                    .toArray(new Map[0]);
            // Sort by PARTID: items without PARTID go to bottom, rest sorted ascending
            Arrays.sort(findResults, new Comparator() {
                private int compareByPartId(Map map1, Map map2) {
                    Object partId1 = map1.get("PARTID");
                    Object partId2 = map2.get("PARTID");
                    if (partId1 == null && partId2 == null) {
                        return 0;
                    }
                    if (partId2 == null) {
                        return -1;
                    }
                    if (partId1 == null) {
                        return 1;
                    }
                    String partIdStr1 = partId1.toString();
                    String partIdStr2 = partId2.toString();

                    if (TextUtils.isEmpty(partIdStr1) && TextUtils.isEmpty(partIdStr2)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(partIdStr2)) {
                        return -1;
                    }
                    if (TextUtils.isEmpty(partIdStr1)) {
                        return 1;
                    }

                    return partIdStr1.compareTo(partIdStr2);
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareByPartId((Map) o1, (Map) o2);
                }
            });
        }
        List searchResults = Arrays.asList(findResults);
        MultiUnknownSearchAdapter unknownAdapter =
                new MultiUnknownSearchAdapter(this, searchResults, this);
        unregisteredList.setAdapter(unknownAdapter);
        
        // The registered list gets an adapter only when AppState has pairing devices; otherwise it
        // stays empty.
        List existingDevices = AppState.getPairingDevices();
        if (existingDevices != null) {
            SearchResultAdapter existingAdapter = 
                    new SearchResultAdapter(this, existingDevices, this);
            registeredList.setAdapter(existingAdapter);
        }
        adjustListHeight(unregisteredList);
        adjustListHeight(registeredList);
    }

    /**
     * Set minimum height for content LinearLayout to the screen space left
     * between the header area and the buttons area.
     */
    private void setupContentMinHeight() {
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        final int screenHeight = dm.heightPixels;

        // 24dp is used as the top inset until the first layout gives the real visible frame. For
        // example, with density 2, a 2000px screen, a 112px header and 300px of button offsets,
        // the first minimum is 2000 − 48 − (112 + 80) − 300 = 1460px.
        int topPadding = (int)(24 * dm.density);
        // Top offset: header height + 40dp
        int topOffset = getResources().getDimensionPixelSize(R.dimen.header_height)
            + (int)(40 * dm.density);

        // Bottom offset: buttons area height + margins
        // margin_bottom(common) + margin_to_retry + btn_area_margin_top + 2*btn_height
        int bottomOffset = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                         + getResources().getDimensionPixelSize(R.dimen.builtin_search_result_margin_to_retry)
                         + getResources().getDimensionPixelSize(R.dimen.builtin_search_result_btn_area_margin_top)
                         + getResources().getDimensionPixelSize(R.dimen.common_button_height) * 2;

        contentLayout.setMinimumHeight(screenHeight - topPadding - topOffset - bottomOffset);

        // Re-adjust to the visible display frame on the first layout
        final View rootView = getWindow().getDecorView().getRootView();
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both old edges at 0 mark the first layout; the visible frame's top then replaces
                // the 24dp inset. A 60px top gives 2000 − 60 − 192 − 300 = 1448px. The listener
                // stays attached but ignores later layouts.
                if (oldLeft == 0 && oldRight == 0) { // first layout
                    Rect visibleRect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                    int newMinHeight = screenHeight - visibleRect.top - topOffset - bottomOffset;
                    contentLayout.setMinimumHeight(newMinHeight);
                }
            }
        });
    }

    /**
     * Ignores taps when app.lockAction returns false. The bundle carries only the start page and
     * the wired flag, so the next screens read isNewV1 as false.
     */
    public void onClick(View view) {
        if (!app.lockAction(this,"button click @" + logTag)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putBoolean("isFromWired", fromWired);
        int viewId = view.getId();
        if (viewId == R.id.builtin_serach_result_cancel_btn) {
            showLogoutDialog();
        } else {
            Class<?> cls = BuiltInAcStatusConfirmationActivity.class;
            if (viewId == R.id.builtin_serach_result_regist_btn) {
                // Register does nothing when no row is selected, although the disabled button
                // normally prevents that.
                if (selectedUnregisteredDevice == null && selectedRegisteredDevice == null) {
                    return;
                }
                if (selectedUnregisteredDevice != null) {
                    AppState.setSettingsMap(selectedUnregisteredDevice);

                    // A found device with no PARTID needs a model number. New-device and
                    // router-change flows first ask which existing device is being repaired, while
                    // exchange and module-replace flows go straight to model input. A start page
                    // matching none of these opens nothing.
                    if (TextUtils.isEmpty((CharSequence)selectedUnregisteredDevice.get("PARTID"))) {
                        if (AddNewAirConActivity.class.getSimpleName().equals(startPage) ||
                                BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                            startActivityForResultWithBundle(BuiltInAcPCBRepairingConfirmationActivity.class, bundle,
                                2020);
                        }
                        if (BuiltInAdapterExchangeActivity.class.getSimpleName().equals(startPage) ||
                                V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                            startActivityForResultWithBundle(BuiltInAcInputModelNoActivity.class, bundle,
                                2020);
                        }
                    } else {
                        // A found device with a PARTID skips model entry and goes to status
                        // confirmation, using the wired variant for wired searches.
                        if (fromWired) {
                            cls = BuiltInWiredAcStatusConfirmation1Activity.class;
                        }
                        startActivityForResultWithBundle(cls, bundle, 2020);
                    }
                }
                // A registered device is handed over as a parcelable under "BUNDLE_KEY_REG_DEV"
                // instead of through the settings map.
                if (selectedRegisteredDevice != null) {
                    if (fromWired) {
                        cls = BuiltInWiredAcStatusConfirmation1Activity.class;
                    }
                    bundle.putParcelable("BUNDLE_KEY_REG_DEV", selectedRegisteredDevice);
                    startActivityForResultWithBundle(cls, bundle, 2020);
                }
            } else if (viewId == R.id.builtin_serach_result_retry_btn) {
                // finish removes these results from the back stack before the connection step
                // starts again.
                finish();
                startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle,
                    2020);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_search_result);
        bindViews();
        setupViews();
        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        fromWired = extras.getBoolean("isFromWired", false);
        // Clears any earlier device map, so the next screens only see a device chosen here.
        AppState.setSettingsMap(null);
    }

    /**
     * Registered rows carry a DeviceEntity tag and found rows carry a map, so the tag type picks
     * the handler.
     */
    @Override
    public void onItemClick(View view) {
        if (view.getTag() instanceof DeviceEntity) {
            onRegisteredItemSelected(view);
        } else {
            onUnregisteredItemSelected(view);
        }
    }
}
