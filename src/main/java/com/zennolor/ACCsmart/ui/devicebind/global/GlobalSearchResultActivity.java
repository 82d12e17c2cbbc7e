/*
 * Shows a device search result as two lists. The unregistered list holds device maps from
 * AppState.getRemoteDevices(), sorted by PARTID. The registered list holds paired devices from
 * AppState.getPairingDevices(). List rows call back into onItemClick, which keeps one choice
 * across both lists by clearing the other list and the other selection field; the register button
 * is enabled only while a choice exists. Registering goes to IAQDeviceImageSelectActivity on first
 * launch and to GlobalStatusConfirmationActivity otherwise. Retry finishes this screen and starts
 * the connection step again.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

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
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQDeviceImageSelectActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Global 検索画面
 */
public class GlobalSearchResultActivity extends GuidanceBaseActivity implements ItemClickListener {
    private static final String TAG = GlobalSearchResultActivity.class.getSimpleName();
    private TextView contentTextView;
    private TextView unregTextView;
    private ListView unregList;
    private TextView regTextView;
    private ListView regList;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView registButton;
    private AutoSizeTextView retryButton;
    private LinearLayout contentLayout;
    private String startPage;
    /**
     * The chosen paired device. It is never set at the same time as selectedUnregMap, because each
     * select method clears the other choice.
     */
    private DeviceEntity selectedRegDevice;
    /**
     * The chosen unregistered device map, read by its HASHGUID and PARTID keys. It is null when
     * nothing in that list is chosen.
     */
    private Map selectedUnregMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search_result);

        contentTextView = findViewById(R.id.global_search_result_content);
        unregTextView = findViewById(R.id.global_search_result_unreg_text);
        unregList = findViewById(R.id.global_search_result_unreg_list);
        regTextView = findViewById(R.id.global_search_result_reg_text);
        regList = findViewById(R.id.global_search_result_reg_list);
        cancelButton = findViewById(R.id.global_search_result_cancel_btn);
        registButton = findViewById(R.id.global_search_result_regist_btn);
        retryButton = findViewById(R.id.global_search_result_retry_btn);

        contentLayout = findViewById(R.id.global_search_result_content_lay);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }

        // Called after startPage is read, because setupViews uses it to decide whether the
        // registered section is shown.
        setupViews();
    }

    /**
     * Unchecks the check box of each row in the given list. It walks getChildCount, so it reaches
     * only rows that currently exist as child views.
     */
    private void clearCheckedBoxes(ListView listView) {
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View view = listView.getChildAt(i);
            CheckBox checkBox = view.findViewById(R.id.item_global_search_result_selected);
            checkBox.setChecked(false);
        }
    }

    private void setupViews() {
        // ヘッダ
        setHeaderTitle(getLocalizedString("P13306"));
        String region = getDeviceManager().getModelCode();
        // The start page affects the registered section only for model code "101". For any other
        // code, that section keeps the visibility set in the layout.
        if (region.equals("101")) {
            // The registered section is shown unless the start page equals
            // GlobalAdapterExchangeActivity's simple name. A null or empty start page counts as
            // not equal.
            if (startPage == null || startPage.isEmpty() || !startPage.equals(GlobalAdapterExchangeActivity.class.getSimpleName())) {
                regTextView.setVisibility(View.VISIBLE);
                regList.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the hidden section still takes up its space in
                // the layout.
                regTextView.setVisibility(View.INVISIBLE);
                regList.setVisibility(View.INVISIBLE);
            }
        }


        adjustContentHeight();

        contentTextView.setText(getDeviceManager().getText(GuideKey.DEVICE_SELECT_GUID_TIP));
        unregTextView.setText(getDeviceManager().getText(GuideKey.UNREGISTER_DEVICE));
        regTextView.setText(getDeviceManager().getText(GuideKey.REGISTERED_DEVICE));

        cancelButton.setText(getLocalizedString("P13307"));
        cancelButton.setOnClickListener(this::onClick);

        registButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_REGISTER_BUTTON));
        registButton.setOnClickListener(this::onClick);

        retryButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_RETRY_SEARCH_BUTTON));
        retryButton.setOnClickListener(this::onClick);

        showStep2();

        // Stays disabled until a row is chosen; the select methods enable it again.
        registButton.setEnabled(false);

        // set unreg list, sorted by PARTID
        Map[] partArray;
        // A null remote list becomes an empty array, so the unregistered list always gets an
        // adapter, possibly with no rows.
        if (AppState.getRemoteDevices() == null) {
            partArray = new Map[0];
        } else {
            partArray = (Map[]) AppState.getRemoteDevices().toArray(new Map[0]);
            // Rows with a missing or empty PARTID go last, with a null one after an empty one; the
            // rest compare as strings. Example: PARTIDs "B", null, "10", "", "9" sort as "10",
            // "9", "B", "", null, because "10" comes before "9" character by character.
            Arrays.sort(partArray, new Comparator() {
                public int compareByPartId(Map o1, Map o2) {
                    Object o1Id = o1.get("PARTID");
                    Object o2Id = o2.get("PARTID");
                    if (o1Id == null && o2Id == null) {
                        return 0;
                    } else if (o2Id == null) {
                        return -1;
                    } else if (o1Id == null) {
                        return 1;
                    }
                    String o1IdStr = o1Id.toString();
                    String o2IdStr = o2Id.toString();
                    if (TextUtils.isEmpty(o1IdStr) && TextUtils.isEmpty(o2IdStr)) {
                        return 0;
                    } else if (TextUtils.isEmpty(o2IdStr)) {
                        return -1;
                    } else if (TextUtils.isEmpty(o1IdStr)) {
                        return 1;
                    } else {
                        return o1IdStr.compareTo(o2IdStr);
                    }
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareByPartId((Map) o1, (Map) o2);
                }
            });
        }
        // Arrays.asList wraps the sorted array as a fixed-size list backed by that array.
        List<Map> unregisteredDeviceList = Arrays.asList(partArray);

        GlobalPartResultAdapter globalPartResultAdapter;
        globalPartResultAdapter = new GlobalPartResultAdapter(GlobalSearchResultActivity.this, unregisteredDeviceList, this);
        unregList.setAdapter(globalPartResultAdapter);

        //set reg list
        List<DeviceEntity> registeredDeviceList = AppState.getPairingDevices();
        // With no paired devices the registered list gets no adapter, and setListViewHeight then
        // leaves its height unchanged.
        if (registeredDeviceList != null) {
            GlobalSearchResultAdapter globalSearchResultAdapter = new GlobalSearchResultAdapter(GlobalSearchResultActivity.this, registeredDeviceList, this);
            regList.setAdapter(globalSearchResultAdapter);
        }
        // Runs after the adapters are set, because each height is computed from its list's
        // adapter.
        setListViewHeight(unregList);
        setListViewHeight(regList);
    }

    /**
     * Sets the height of the ListView so that all of its items are shown.
     */
    private void setListViewHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Each row is built fresh from the adapter and measured with both specs 0, which is
        // MeasureSpec.UNSPECIFIED, so it takes its natural height.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Example: three rows of 120 px with a 2 px
        // divider give 360 + 2 × 2 = 364 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 登録済み機器選択処理
     *
     * @param v - View
     */
    private void selectRegisteredDevice(View v) {
        // Choosing a paired device first clears every check and the choice in the unregistered
        // list, so only one device is chosen across both lists.
        clearCheckedBoxes(unregList);
        selectedUnregMap = null;

        for (int i = 0, count = regList.getChildCount(); i < count; i++) {
            View view = regList.getChildAt(i);
            CheckBox checkBox = view.findViewById(R.id.item_global_search_result_selected);
            DeviceEntity checkBoxEntity = (DeviceEntity) checkBox.getTag();

            DeviceEntity selectedDeviceEntity = (DeviceEntity) v.getTag();
            // Rows are matched by hash GUID rather than by view. The matching row decides the
            // selection, and every other row is unchecked.
            if (checkBoxEntity.getDeviceHashGuid().equals(selectedDeviceEntity.getDeviceHashGuid())) {
                // the tap has already toggled the tapped row's box: it shows the choice
                selectedRegDevice = checkBox.isChecked() ? selectedDeviceEntity : null;
            } else {
                checkBox.setChecked(false);
            }
        }

        // The register button is enabled only while a paired device is chosen.
        if (selectedRegDevice == null) {
            registButton.setEnabled(false);
        } else {
            registButton.setEnabled(true);
        }
    }

    /**
     * 未登録済み機器選択処理
     *
     * @param v - View
     */
    private void selectUnregisteredDevice(View v) {
        // Mirrors selectRegisteredDevice: clearing the paired list and its choice first keeps at
        // most one device chosen across both lists.
        clearCheckedBoxes(regList);
        selectedRegDevice = null;

        for (int i = 0, count = unregList.getChildCount(); i < count; i++) {
            View view = unregList.getChildAt(i);
            CheckBox checkBox = view.findViewById(R.id.item_global_search_result_selected);
            Map checkBoxMap = (Map) checkBox.getTag();

            Map selectedDeviceMap = (Map) v.getTag();
            // Rows are matched by the HASHGUID value in their maps. The tapped row's box sets or
            // clears the choice, and every other row is unchecked.
            if (((String) checkBoxMap.get("HASHGUID")).equals(selectedDeviceMap.get("HASHGUID"))) {
                // the tap has already toggled the tapped row's box: it shows the choice
                selectedUnregMap = checkBox.isChecked() ? selectedDeviceMap : null;
            } else {
                checkBox.setChecked(false);
            }
        }

        if (selectedUnregMap == null) {
            registButton.setEnabled(false);
        } else {
            registButton.setEnabled(true);
        }
    }

    /**
     * Gives the content area a minimum height: the real screen height minus 24dp padding, minus
     * the header plus 40dp, minus two buttons and their margins.
     */
    private void adjustContentHeight() {
        // adjust content height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int realScreenHeight = displayMetrics.heightPixels;
        float realScreenDensity = displayMetrics.density;
        // Example: at density 3.0 the 24 dp padding is 72 px, and the 40 dp margin below is 120
        // px.
        int padding = (int) (24 * realScreenDensity); // 24dp padding

        int topHeight = getResources().getDimensionPixelSize(R.dimen.header_height) + //Header height
                (int) (40 * realScreenDensity); // 40dp margin
        int btnTopMargin = getResources().getDimensionPixelSize(R.dimen.builtin_search_result_btn_area_margin_top);
        int btnMargin = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);
        int retryMargin = getResources().getDimensionPixelSize(R.dimen.builtin_search_result_margin_to_retry);
        // Two button heights plus three margins. Example: 144 px buttons and three 48 px margins
        // give 288 + 144 = 432 px.
        int btnHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height) * 2 + // Button height
                btnTopMargin + //buttonに入るスペースtopマージース
                btnMargin + // button を ScrollViewから離れる Margin
                retryMargin; // retry Button Margin
        // Example: a 2400 px screen with 72 px padding, a 288 px top and 432 px of buttons leaves
        // a minimum of 1608 px.
        contentLayout.setMinimumHeight(realScreenHeight - padding - topHeight - btnHeight);

        // on first layout, recompute the height using the actual status bar height
        this.getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Old left and right are both 0 only while the decor view had no earlier bounds.
                // Any later layout change returns here without touching the height.
                if (!((oldLeft == 0) && (oldRight == 0))) {
                    return;
                }

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // The top of the visible frame gives the status bar height, which replaces the 24
                // dp padding estimate. realScreenHeight, topHeight and btnHeight can be used here
                // because they are effectively final.
                int statusBarHeight = r.top;
                int realScreenActualHeight = realScreenHeight - statusBarHeight;
                contentLayout.setMinimumHeight(realScreenActualHeight - topHeight - btnHeight);
            }
        });
    }

    public void onClick(View view) {
        // When app.lockAction returns false the click is ignored.
        if (!app.lockAction(this, "button click" + TAG)) return;
        Bundle bundle = new Bundle();
        // Each branch that starts a screen sends the start page along.
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        int id = view.getId();
        if (id == R.id.global_search_result_cancel_btn) {
            showSkillUnlinkDialog();
        } else if (id == R.id.global_search_result_regist_btn) {
            // Returns early while nothing is chosen, even though the button is also disabled in
            // that state.
            if (selectedUnregMap == null && selectedRegDevice == null) {
                return;
            }

            // The select methods clear the other choice, so at most one of the two branches below
            // runs.
            if (selectedUnregMap != null) {
                // The chosen map is stored in AppState before any check, so it is kept even when
                // its PARTID turns out empty.
                AppState.setSettingsMap(selectedUnregMap);
                Map partIdMap = selectedUnregMap;
                // Without a non-empty PARTID no screen is started, and this screen stays open.
                if (!TextUtils.isEmpty((CharSequence) partIdMap.get("PARTID"))) {
                    if (AppState.isFirstLaunch()) {
                        startActivityForResultWithBundle(IAQDeviceImageSelectActivity.class, bundle, 2020);
                    } else {
                        startActivityForResultWithBundle(GlobalStatusConfirmationActivity.class, bundle, 2020);
                    }
                }
            }

            if (selectedRegDevice != null) {
                if (AppState.isFirstLaunch()) {
                    // A paired device is passed in the bundle under BUNDLE_KEY_REG_DEV rather than
                    // through AppState.
                    bundle.putParcelable("BUNDLE_KEY_REG_DEV", selectedRegDevice);
                    startActivityForResultWithBundle(IAQDeviceImageSelectActivity.class, bundle, 2020);
                } else {
                    bundle.putParcelable("BUNDLE_KEY_REG_DEV", selectedRegDevice);
                    startActivityForResultWithBundle(GlobalStatusConfirmationActivity.class, bundle, 2020);
                }
            }
        } else if (id == R.id.global_search_result_retry_btn) {
            // This screen is finished before the connection step starts again with request code
            // 2020.
            finish();
            startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2020);
        }
    }

    // called from the list item views
    @Override
    public void onItemClick(View view) {
        // Rows of the paired list carry a DeviceEntity tag. Any other tag is treated as an
        // unregistered device map.
        Object tag = view.getTag();
        if (tag instanceof DeviceEntity) {
            selectRegisteredDevice(view);
        } else {
            selectUnregisteredDevice(view);
        }
    }
}
