/*
 * Shows the result of a device search as two single-choice lists and passes the chosen device on
 * to the next setup step. onCreate binds the views, then setupViews fills the unregistered list
 * from AppState.getRemoteDevices, sorted by PARTID, and the registered list from
 * AppState.getPairingDevices, and sizes both lists to fit all their rows. Taps come back through
 * onItemClick, which keeps one selection across both lists in selectedUnRegMap or
 * selectedRegDevice and enables the register button only while one is held. onClick reads that
 * selection together with startPage to choose the next activity.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * CAC AC search result activity
 */
public class CACAcSearchResultActivity extends GuidanceBaseActivity implements ItemClickListener {
    /**
     * Appended to the click-lock label in onClick.
     */
    private static final String TAG = CACAcSearchResultActivity.class.getSimpleName();

    /**
     * start flag
     */
    private String startPage;
    /**
     * text show
     */
    private TextView contentText;
    /**
     * text unregistered
     */
    private TextView unRegText;
    /**
     * listView unRegistered
     */
    private ListView unRegList;
    /**
     * text registered
     */
    private TextView regText;
    /**
     * listView registered
     */
    private ListView regList;
    /**
     * cancel button
     */
    private AutoSizeTextView cancelButton;
    /**
     * regist AC button
     */
    private AutoSizeTextView registerButton;
    /**
     * retry button
     */
    private AutoSizeTextView retryButton;
    /**
     * selected unregistered map
     */
    private Map selectedUnRegMap;
    /**
     * selectedRegDevice
     */
    private DeviceEntity selectedRegDevice;
    /**
     * LinearLayout
     */
    private LinearLayout contentLayout;

    /**
     * function change check box clear
     *
     * @param listView listView
     */
    private void clearCheckedItems(ListView listView) {
        // getChildCount counts only the row views currently attached to the list, so only those
        // boxes are cleared; both lists are searched for the same checkbox id.
        int listViewItemCount = listView.getChildCount();
        for (int i = 0; i < listViewItemCount; i++) {
            View listItem = listView.getChildAt(i);
            CheckBox checkBox = listItem.findViewById(R.id.item_cac_search_result_selected);
            checkBox.setChecked(false);
        }
    }

    /**
     * Setup binding for the views
     */
    private void setupViews() {
        //set head view
        setHeaderTitle(getLocalizedString("P10101"));
        // Sizes contentLayout, so it relies on onCreate having bound that field first.
        setupLayoutHeight();
        contentText.setText(getLocalizedString("P10202"));

        // set list titles
        unRegText.setText(getLocalizedString("P10203"));
        regText.setText(getLocalizedString("P10204"));

        //set button
        cancelButton.setText(getLocalizedString("P10207"));
        cancelButton.setOnClickListener(this::onClick);
        registerButton.setText(getLocalizedString("P10205"));
        registerButton.setOnClickListener(this::onClick);
        retryButton.setText(getLocalizedString("P10206"));
        retryButton.setOnClickListener(this::onClick);
        // Starts disabled; only a selection made in selectRegisteredItem or selectUnRegisteredItem
        // enables it.
        registerButton.setEnabled(false);

        showStep2();

        Map[] unRegisteredDevices;
        // With no remote devices the unregistered list gets an empty array rather than null, so
        // its adapter always receives a list.
        if (AppState.getRemoteDevices() == null) {
            unRegisteredDevices = new Map[0];
        } else {
            unRegisteredDevices = (Map[]) AppState.getRemoteDevices().toArray(new Map[0]);
            // Orders by PARTID as text: a missing or empty PARTID sorts after any real value, two
            // such maps count as equal, and the rest compare lexicographically, so "A10" comes
            // before "A9" and both come before a map with no PARTID.
            Arrays.sort(unRegisteredDevices, new Comparator() {
                @SuppressWarnings("unchecked")
                public int comparePartId(Map a, Map b) {
                    Object partIdA = a.get("PARTID");
                    Object partIdB = b.get("PARTID");
                    if (partIdA == null && partIdB == null) {
                        return 0;
                    }
                    if (partIdB == null) {
                        return -1;
                    }
                    if (partIdA == null) {
                        return 1;
                    }
                    String partIdStringA = partIdA.toString();
                    String partIdStringB = partIdB.toString();
                    if (TextUtils.isEmpty(partIdStringA) && TextUtils.isEmpty(partIdStringB)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(partIdStringB)) {
                        return -1;
                    }
                    if (TextUtils.isEmpty(partIdStringA)) {
                        return 1;
                    }
                    return partIdStringA.compareTo(partIdStringB);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return comparePartId((Map) lhs, (Map) rhs);
                }
            });

        }

        // Wraps the sorted array as a fixed-size list; the activity is passed in as the click
        // listener, so row taps return through onItemClick.
        List unRegistered = Arrays.asList(unRegisteredDevices);
        DeviceMapResultAdapter adapter = new DeviceMapResultAdapter(this, unRegistered, this);
        unRegList.setAdapter(adapter);

        // Unlike the unregistered list, the registered list gets no adapter when getPairingDevices
        // returns null, and fixListViewHeight then leaves that list unchanged.
        List remoteDevices = AppState.getPairingDevices();
        if (remoteDevices != null) {
            SearchResultAdapter resultAdapter = new SearchResultAdapter(this, remoteDevices, this);
            regList.setAdapter(resultAdapter);
        }
        // Runs after the adapters are set, because the height is summed from each adapter's rows.
        fixListViewHeight(unRegList);
        fixListViewHeight(regList);
    }

    /**
     * Fix listview height.
     *
     * @param listView the list view
     */
    private void fixListViewHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int listHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh and measured with specs of 0, which is
            // MeasureSpec.UNSPECIFIED, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            listHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 100 px with a 2 px divider
        // give 300 + 2 * 2 = 304 px, enough to show every row at once.
        params.height = listHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void selectRegisteredItem(View view) {
        // Clearing the other list first keeps a single selection across both lists.
        clearCheckedItems(unRegList);
        selectedUnRegMap = null;

        int childCount = regList.getChildCount();
        DeviceEntity selectRegDeviceEntity = (DeviceEntity) view.getTag();
        for (int i = 0; i < childCount; i++) {
            View listItem = regList.getChildAt(i);
            CheckBox checkBox = listItem.findViewById(R.id.item_cac_search_result_selected);
            // Rows are matched by hash GUID rather than by position, and every other row in this
            // list is unchecked.
            if (((DeviceEntity) checkBox.getTag()).getDeviceHashGuid().equals(selectRegDeviceEntity.getDeviceHashGuid())) {
                // the tap has already toggled the tapped row's box: it shows the choice
                selectedRegDevice = checkBox.isChecked() ? selectRegDeviceEntity : null;
            } else {
                checkBox.setChecked(false);
            }
        }

        // The register button follows whether a registered device is now held.
        if (selectedRegDevice == null) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    @SuppressWarnings("unchecked")
    private void selectUnRegisteredItem(View view) {
        // Mirrors selectRegisteredItem for the unregistered list, matching rows by each map's
        // HASHGUID entry.
        clearCheckedItems(regList);
        selectedRegDevice = null;

        int childCount = unRegList.getChildCount();
        Map selectRegMap = (Map) view.getTag();
        for (int i = 0; i < childCount; i++) {
            View listItem = unRegList.getChildAt(i);
            CheckBox checkBox = listItem.findViewById(R.id.item_cac_search_result_selected);
            if (((Map) checkBox.getTag()).get("HASHGUID").equals(selectRegMap.get("HASHGUID"))) {
                // the tap has already toggled the tapped row's box: it shows the choice
                selectedUnRegMap = checkBox.isChecked() ? selectRegMap : null;
            } else {
                checkBox.setChecked(false);
            }
        }

        if (selectedUnRegMap == null) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    private void setupLayoutHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int pointOffset = (int) (metrics.density * 24);
        int progressStepsHeight = getResources().getDimensionPixelSize(R.dimen.header_height) + (int) (metrics.density * 40);
        int buttonsAreaHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.builtin_search_result_margin_to_retry)
                + getResources().getDimensionPixelSize(R.dimen.builtin_search_result_btn_area_margin_top)
                + getResources().getDimensionPixelSize(R.dimen.common_button_height) * 2;
        // The minimum height is the screen minus a 24 dp offset, the header plus 40 dp, and the
        // button area of two button heights and three margins; for example, a 2000 px screen with
        // a 48 px offset, a 200 px header area and a 400 px button area gives 1352 px.
        contentLayout.setMinimumHeight(screenHeight - pointOffset - progressStepsHeight - buttonsAreaHeight);
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Old left and right both 0 means the root had no earlier bounds, as on its first
                // layout; the estimated 24 dp offset is then replaced by the real top of the
                // visible window frame.
                if (oldLeft == 0 && oldRight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    contentLayout.setMinimumHeight(screenHeight - r.top - progressStepsHeight - buttonsAreaHeight);
                }
            }
        });
    }

    public void onClick(View v) {
        // When app.lockAction returns false, the click is dropped without any action.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        Bundle extras = new Bundle();
        // Every next screen receives the same start page this activity was opened with.
        extras.putString("BUNDLE_KEY_START_PAGE", startPage);
        int id = v.getId();

        // cancel button
        if (id == R.id.cac_search_result_cancel_btn) {
            showSkillUnlinkConfirm();
        } else if (id == R.id.cac_search_result_register_btn) {// regist AC button
            if (selectedUnRegMap != null) {
                // The chosen unregistered map is handed on through AppState rather than the
                // bundle, and the screen that follows depends on startPage; with any other start
                // page, nothing is started.
                AppState.setSettingsMap(selectedUnRegMap);
                if (AddNewCACAirConActivity.class.getSimpleName().equals(startPage) || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                    startActivityForResultWithBundle(CACAcStatusConfirmationActivity.class, extras, 2020);
                }
                if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                    startActivityForResultWithBundle(CACAcExchangeActivity.class, extras, 2020);
                }
            }
            if (selectedRegDevice != null) {
                // A registered device is carried in the bundle as a Parcelable instead.
                extras.putParcelable("BUNDLE_KEY_REG_DEV", selectedRegDevice);
                startActivityForResultWithBundle(CACAcStatusConfirmationActivity.class, extras, 2020);
            }
        } else if (id == R.id.cac_search_result_retry_btn) {// retry button
            // This screen is finished and the connection-in-process screen is started again with
            // the same start page.
            this.finish();
            startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, extras, 2020);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before setupViews, which writes to all of them.
        setContentView(R.layout.activity_cac_search_result);
        contentText = findViewById(R.id.cac_search_result_content);
        unRegText = findViewById(R.id.cac_search_result_un_reg_text);
        unRegList = findViewById(R.id.cac_search_result_un_reg_list);
        regText = findViewById(R.id.cac_search_result_reg_text);
        regList = findViewById(R.id.cac_search_result_reg_list);
        cancelButton = findViewById(R.id.cac_search_result_cancel_btn);
        registerButton = findViewById(R.id.cac_search_result_register_btn);
        retryButton = findViewById(R.id.cac_search_result_retry_btn);
        contentLayout = findViewById(R.id.cac_search_result_content_layout);
        setupViews();

        // startPage is read only after setupViews has run; it is first used later, in onClick.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
        // Clears any settings map left from an earlier pass, so only a map chosen on this screen
        // reaches the next one.
        AppState.setSettingsMap(null);
    }

    @Override
    public void onItemClick(View rootView) {
        // The type of the row tag shows which list was tapped: DeviceEntity tags come from
        // registered rows, and anything else is treated as an unregistered map.
        if (rootView.getTag() instanceof DeviceEntity) {
            // regist
            selectRegisteredItem(rootView);
        } else {
            // un regist
            selectUnRegisteredItem(rootView);
        }
    }
}
