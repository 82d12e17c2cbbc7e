/*
 * Edits one device's weekly timer, seven days of pattern slots, and posts the result to the
 * server. onCreate binds the views, reads the parcelled timer from the intent and pads it to seven
 * days, then builds the pager and fetches the device status. The status callbacks check the
 * permission and refresh the pager. Adding or changing a pattern opens NorriRiaTimeActivity, and
 * onActivityResult merges the returned pattern into the day on screen and re-sorts that day. The
 * copy and apply buttons duplicate a day onto other days or post a prepared clone of the schedule,
 * and each step branches on whether the device type is "101".
 */
package com.zennolor.ACCsmart.ui.norriria;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceStatusRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusQueryRequest;
import com.zennolor.ACCsmart.comm.request.VentilatorNorriRiaRequest;
import com.zennolor.ACCsmart.comm.request.NorriRiaRequest;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonViewPager;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.VentilatorNorriRiaPatternEditDialog;
import com.zennolor.ACCsmart.ui.view.NorriRiaCopyDialog;
import com.zennolor.ACCsmart.ui.view.NorriRiaPatternEditDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Weekly timer editor for one device: a pager of seven day pages, each with a fixed row of pattern
 * slots. Device type "101" takes the ventilator path, with VentilatorWeekly lists, its own
 * dialogs, requests and error listeners. Every other type uses the NorriRia path.
 */
public class NorriRiaActivity extends BaseActivity {
    /**
     * Used as the label passed to app.lockAction and as the argument to the error-message prefix
     * builders.
     */
    private static final String TAG = "NorriRiaActivity";

    private CommonViewPager viewPager;
    private TextView groupNameText;
    private TextView deviceNameText;
    private ImageView monIndicator;
    private ImageView tueIndicator;
    private ImageView wedIndicator;
    private ImageView thurIndicator;
    private ImageView friIndicator;
    private ImageView satIndicator;
    private ImageView sunIndicator;
    private AutoSizeTextView copyButton;
    private AutoSizeTextView applyButton;
    private TextView monLabel;
    private TextView tueLabel;
    private TextView wedLabel;
    private TextView thurLabel;
    private TextView friLabel;
    private TextView satLabel;
    private TextView sunLabel;
    private ImageView leftButton;
    private ImageView rightButton;
    private AutoSizeTextView applyRacButton;

    /**
     * Holds the schedule shared by the whole screen. The adapter is handed its day list, while the
     * dialogs, onActivityResult and the copy dialogs change those lists in place. Apply posts a
     * clone built from it.
     */
    private DevNorriRiaGetRefEntity devNorriRiaEntity;
    private GroupEntity groupEntity;
    /**
     * Comes from a localized string split on commas and is passed to the pager adapter as the page
     * titles.
     */
    private String[] dayNames;
    /**
     * Indexed by pager position 0 to 6, with Monday first, to match the order of the days in the
     * schedule list.
     */
    private ImageView[] dayIndicators;
    private NorriRiaPagerAdapter pagerAdapter;
    /**
     * Stays null until a non-"101" status request succeeds. While it is null, adding a pattern
     * does nothing and changing one first queries the status.
     */
    private DeviceStatusEntity deviceStatus;
    /**
     * Counterpart of deviceStatus for type "101". onAddPatternClicked also tests it when deciding
     * whether the editor may open.
     */
    private VentilatorDeviceStatusEntity ventilatorDeviceStatus;
    /**
     * Page whose indicator is currently highlighted. onPageSelected reads it to dim the old day
     * before storing the new position.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norriria);

        // bindViews must run before readIntentExtras, which builds dayIndicators from the
        // indicator views bound here.
        bindViews();
        readIntentExtras();

        // setupViews and the editors read the group name. With no current group, the screen
        // instead logs a NorriRiaCrashLog analytics event under the external user id and closes.
        if (groupEntity == null) {
            Bundle crashBundle = new Bundle();
            crashBundle.putString("wTimerGrpInfoNull", "norriRia group info is null");
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            String externalUsrId = PreferencesUtil.getExternalUsrId(this);
            instance.setUserId(externalUsrId);
            instance.logEvent("NorriRiaCrashLog", crashBundle);
            finish();
        } else {
            // setupViews creates pagerAdapter, which both status callbacks update, so it has to
            // run before the fetch starts.
            setupViews();
            if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
                fetchVentilatorDeviceStatus();
            } else {
                fetchDeviceStatus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the superclass has filled it discards that saved state. A
        // recreated screen therefore rebuilds from the intent extras rather than from saved state.
        outState.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 brings a pattern back. Any other result, including a cancelled
        // editor, leaves the day as it was.
        if (resultCode != 1) {
            return;
        }

        // The returned pattern belongs to the day now on screen, so the pager position selects
        // which day list to change.
        int idx = viewPager.getCurrentItem();

        if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
            VentilatorNorriRia norriRia =
                    devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList().get(idx);

            VentilatorNorriRiaPattern pattern = data.getParcelableExtra(
                    "NorriRiaPatternBundleKey");
            // For an edit (request code 2), the old slot at the returned index is removed and an
            // empty pattern is appended. This keeps the list length and leaves the empty slots at
            // the end.
            if (requestCode == 2) { // edit
                int patternPosition = data.getIntExtra("NorriRiaPatternIdxBundleKey", -1);
                norriRia.getPatternList().remove(patternPosition);
                norriRia.getPatternList().add(new VentilatorNorriRiaPattern());
            }
            // editted or newly-added pattern
            for (int i = 0; i < norriRia.getPatternList().size(); i++) {
                VentilatorNorriRiaPattern srcPattern = norriRia.getPatternList().get(i);

                // Fills the first empty slot, or overwrites a slot whose start time equals the new
                // one. Example: [A, B, C, -, -, -] with B edited to D becomes [A, C, -, -, -, -]
                // after the removal, D then lands at index 2, and the sort puts it in start-time
                // order among A and C.
                if (srcPattern.getStartTime() == null // reached end of patterns
                        || pattern.getStartTime().equals(srcPattern.getStartTime())) { // replaced item is found
                    norriRia.getPatternList().set(i, pattern);
                    break; // replaced
                }
            }
            // sort by startTime
            Collections.sort(norriRia.getPatternList(),
                    (o1, o2) -> NorriRiaActivity.compareVentilatorPatterns(o1, o2));
        } else {
            // Same merge as the "101" branch, applied to the NorriRia day lists.
            NorriRia norriRia = devNorriRiaEntity.getNorriRia().getNorriRiaList().get(idx);

            NorriRiaPattern pattern = data.getParcelableExtra(
                    "NorriRiaPatternBundleKey");
            // Request code 2 marks an edit, as set by openWeeklyPatternTimeEditor and
            // onPatternStatusResult. Request code 1, an added pattern, skips the removal.
            if (requestCode == 2) { // edit
                int patternPosition = data.getIntExtra("NorriRiaPatternIdxBundleKey", -1);
                norriRia.getPatternList().remove(patternPosition);
                norriRia.getPatternList().add(new NorriRiaPattern());
            }

            // editted or newly-added pattern
            for (int i = 0; i < norriRia.getPatternList().size(); i++) {
                NorriRiaPattern srcPattern = norriRia.getPatternList().get(i);

                if (srcPattern.getStartTime() == null // reached end of patterns
                        || pattern.getStartTime().equals(srcPattern.getStartTime())) { // replaced item is found
                    norriRia.getPatternList().set(i, pattern);
                    break; // replaced
                }
            }

            // sort by startTime
            Collections.sort(norriRia.getPatternList(),
                    (o1, o2) -> NorriRiaActivity.comparePatterns(o1, o2));
        }

        // Redraws the page on screen from the changed list. The adapter item is cast to
        // NorriRiaFragment.
        NorriRiaFragment fragment = (NorriRiaFragment) pagerAdapter.getItem(idx);
        fragment.refreshGraph();
    }

    /**
     * Orders patterns by the compareTo of their start times and puts null start times after every
     * set one. For example, [null, B, A] with A < B sorts to [A, B, null]. When both start times
     * are null it returns 1.
     */
    private static int comparePatterns(NorriRiaPattern o1, NorriRiaPattern o2) {
        return o1.getStartTime() != null && o2.getStartTime() != null ?
                o1.getStartTime().compareTo(o2.getStartTime()) :
                o1.getStartTime() == null ? 1 : -1;
    }

    /**
     * Same ordering as comparePatterns, for ventilator patterns. onActivityResult uses it to keep
     * the empty slots last.
     */
    private static int compareVentilatorPatterns(VentilatorNorriRiaPattern o1, VentilatorNorriRiaPattern o2) {
        return o1.getStartTime() != null && o2.getStartTime() != null ?
                o1.getStartTime().compareTo(o2.getStartTime()) :
                o1.getStartTime() == null ? 1 : -1;
    }

    /**
     * Looks up every view on the screen. Each clickable control is routed to onClick, which
     * dispatches on the view id.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.weekly_timer_view_pager);
        groupNameText = findViewById(R.id.weekly_timer_grp_name);
        deviceNameText = findViewById(R.id.weekly_timer_dev_name);
        monIndicator = findViewById(R.id.weekly_timer_indicator_mon);
        tueIndicator = findViewById(R.id.weekly_timer_indicator_tues);
        wedIndicator = findViewById(R.id.weekly_timer_indicator_wed);
        thurIndicator = findViewById(R.id.weekly_timer_indicator_thur);
        friIndicator = findViewById(R.id.weekly_timer_indicator_fri);
        satIndicator = findViewById(R.id.weekly_timer_indicator_sat);
        sunIndicator = findViewById(R.id.weekly_timer_indicator_sun);
        copyButton = findViewById(R.id.weekly_timer_copy_button);
        copyButton.setOnClickListener(this::onClick);
        applyButton = findViewById(R.id.weekly_timer_apply_button);
        applyButton.setOnClickListener(this::onClick);
        monLabel = findViewById(R.id.weekly_timer_indicator_mon_tv);
        tueLabel = findViewById(R.id.weekly_timer_indicator_tues_tv);
        wedLabel = findViewById(R.id.weekly_timer_indicator_wed_tv);
        thurLabel = findViewById(R.id.weekly_timer_indicator_thur_tv);
        friLabel = findViewById(R.id.weekly_timer_indicator_fri_tv);
        satLabel = findViewById(R.id.weekly_timer_indicator_sat_tv);
        sunLabel = findViewById(R.id.weekly_timer_indicator_sun_tv);
        leftButton = findViewById(R.id.weekly_timer_left_btn);
        leftButton.setOnClickListener(this::onClick);
        rightButton = findViewById(R.id.weekly_timer_right_btn);
        rightButton.setOnClickListener(this::onClick);
        applyRacButton = findViewById(R.id.weekly_timer_apply_button_rac);
        applyRacButton.setOnClickListener(this::onClick);
        // The add button is kept only as a local, since it is needed just to attach its listener.
        ImageView addPatternButton = findViewById(R.id.weekly_timer_pattern_add_btn);
        addPatternButton.setOnClickListener(this::onClick);
    }

    @SuppressWarnings("deprecation")
    private void readIntentExtras() {
        // When the intent has no extras, devNorriRiaEntity stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            devNorriRiaEntity = bundle.getParcelable("NorriRiaBundleKey");
        }

        if (devNorriRiaEntity != null && devNorriRiaEntity.getDevice() != null) {
            // Stores the device in preferences and passes its permission to setCurrentMenuIndex.
            PreferencesUtil.setCurrentRac(this, devNorriRiaEntity.getDevice());
            setCurrentMenuIndex(devNorriRiaEntity.getDevice().getPermission());
            String devId = devNorriRiaEntity.getDevice().getDeviceType();

            // copyNorriRiaWithStatus reads the device type from this object to decide whether
            // zone parameters stay in the posted payload.
            if(devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
                devNorriRiaEntity.getVentilatorWeekly().setDeviceType(devId);
            } else {
                devNorriRiaEntity.getNorriRia().setDeviceType(devId);
            }
        }

        // The group comes from AppState, not from the intent. onCreate closes the screen when it
        // is null.
        groupEntity = AppState.getCurrentGroup();

        // Pager day names come from C1101, or from C1102 for type "101", split on commas.
        String label = getLocalizedString("C1101");
        if ("101".equals(devNorriRiaEntity.getDevice().getDeviceType())) {
            label = getLocalizedString("C1102");
        }
        dayNames = label.split(",");

        // The indicator order matches pager positions 0 to 6, so dayIndicators[position] is always
        // the indicator of the page shown.
        dayIndicators = new ImageView[]{monIndicator,
                tueIndicator,
                wedIndicator,
                thurIndicator,
                friIndicator,
                satIndicator,
                sunIndicator};

        if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {

            List<VentilatorNorriRia> norriRiaList = devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList();

            // Pads the schedule to seven days, giving each missing day six empty patterns. A list
            // of five days gains days 5 and 6. Days that are already present are not padded to six
            // patterns.
            for (int i = norriRiaList.size(); i < 7; i++) {
                VentilatorNorriRia timer = new VentilatorNorriRia();
                norriRiaList.add(timer);

                List<VentilatorNorriRiaPattern> patternList = new ArrayList<>(6);
                timer.setPatternList(patternList);

                for (int j = 0; j < 6; j++) {
                    patternList.add(new VentilatorNorriRiaPattern());
                }
            }
        } else {

            List<NorriRia> norriRiaList = devNorriRiaEntity.getNorriRia().getNorriRiaList();

            // Same padding for the NorriRia schedule: every added day starts with six empty
            // patterns.
            for (int i = norriRiaList.size(); i < 7; i++) {
                NorriRia timer = new NorriRia();
                norriRiaList.add(timer);

                List<NorriRiaPattern> patternList = new ArrayList<>(6);
                timer.setPatternList(patternList);
                for (int j = 0; j < 6; j++) {
                    patternList.add(new NorriRiaPattern());
                }
            }
        }
    }

    private void setupViews() {
        hideMenuButton();

        String dayLabels;
        // Type "101" shows applyButton and hides applyRacButton. Other types show applyRacButton
        // and hide and disable applyButton. Both buttons reach the same apply branch in onClick.
        if ("101".equals(devNorriRiaEntity.getDevice().getDeviceType())) {
            setHeaderTitle(getLocalizedString("P1309"));
            copyButton.setText(getLocalizedString("P1313"));
            applyButton.setText(getLocalizedString("P1314"));
            dayLabels = LanguageManager.getInstance().formatString("C1401");
            applyRacButton.setVisibility(View.GONE);
            applyButton.setVisibility(View.VISIBLE);
        } else {
            setHeaderTitle(getLocalizedString("P1301"));
            copyButton.setText(getLocalizedString("P1306"));
            applyRacButton.setText(getLocalizedString("P1316"));
            dayLabels = LanguageManager.getInstance().formatString("C1001");
            applyRacButton.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            applyButton.setEnabled(false);
        }

        String[] dayLabelArray;
        // Labels are set only when the localized string is non-empty. The string must then hold at
        // least seven comma-separated parts, Monday first.
        if (!TextUtils.isEmpty(dayLabels)) {
            dayLabelArray = dayLabels.split(",");
            monLabel.setText(dayLabelArray[0]);
            tueLabel.setText(dayLabelArray[1]);
            wedLabel.setText(dayLabelArray[2]);
            thurLabel.setText(dayLabelArray[3]);
            friLabel.setText(dayLabelArray[4]);
            satLabel.setText(dayLabelArray[5]);
            sunLabel.setText(dayLabelArray[6]);
        }

        groupNameText.setText(groupEntity.getGroupName());
        deviceNameText.setText(devNorriRiaEntity.getDevice().getDeviceName());

        // The adapter receives the day list, the day names and the whole schedule object for the
        // matching device type.
        if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
            pagerAdapter = new NorriRiaPagerAdapter(getSupportFragmentManager(),
                    devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList(), dayNames, devNorriRiaEntity.getVentilatorWeekly());
        } else {
            pagerAdapter = new NorriRiaPagerAdapter(getSupportFragmentManager(),
                    devNorriRiaEntity.getNorriRia().getNorriRiaList(), dayNames, devNorriRiaEntity.getNorriRia());
        }

        viewPager.setAdapter(pagerAdapter);
        // currentPage starts at 0, so the first day is shown with its indicator active.
        viewPager.setCurrentItem(currentPage);
        dayIndicators[currentPage].setImageResource(R.drawable.week_active);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dims the previous page's indicator before currentPage is overwritten.
                dayIndicators[currentPage].setImageResource(R.drawable.week_normal);
                dayIndicators[position].setImageResource(R.drawable.week_active);
                currentPage = position;
                // Reaching an end disables that arrow, and an inner page enables both. For
                // example, moving from page 1 to 0 disables left and leaves right as it was.
                if (position == 0) { // left-end
                    leftButton.setEnabled(false);
                } else if (position == dayIndicators.length - 1) { // right-end
                    rightButton.setEnabled(false);
                } else {
                    leftButton.setEnabled(true);
                    rightButton.setEnabled(true);
                }

                // Redraws the newly selected day's graph from its current pattern list.
                NorriRiaFragment fragment = (NorriRiaFragment) pagerAdapter.getItem(currentPage);
                fragment.refreshGraph();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener was added after setCurrentItem(0), so it did not run for the first page.
        // Page 0 is the left end, so the left arrow is disabled here.
        leftButton.setEnabled(false);
    }

    public void onClick(View v) {
        // When app.lockAction returns false, the click is dropped.
        if(!app.lockAction(this,"button click @" + TAG)) return;

        int id = v.getId();
        if (id == R.id.weekly_timer_pattern_add_btn) {
            onAddPatternClicked();
        } else if (id == R.id.weekly_timer_left_btn) {
            viewPager.previousPage();
        } else if (id == R.id.weekly_timer_right_btn) {
            viewPager.nextPage();
        } else if (id == R.id.weekly_timer_copy_button) {
            if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
                showVentilatorCopyDialog();
            } else {
                showWeeklyCopyDialog();
            }
        } else if (id == R.id.weekly_timer_apply_button || id == R.id.weekly_timer_apply_button_rac) {
            if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
                applyVentilatorNorriRia();
            } else {
                applyNorriRia();
            }
        }
    }

    /**
     * Handles a tapped slot for a non-"101" device. An empty slot is ignored. A filled slot opens
     * the edit dialog, whose delete changes the day in place and whose change opens the time
     * editor.
     */
    void onWeeklyPatternSelected(final int position) {
        if(!app.lockAction(this, "pattern select @" + TAG)) return;

        // idx is captured now and used later by onDelete, so the page refreshed is the one shown
        // when the dialog opened.
        int idx = viewPager.getCurrentItem();
        NorriRia norriRia = devNorriRiaEntity.getNorriRia().getNorriRiaList().get(idx);
        final NorriRiaPattern pattern = norriRia.getPatternList().get(position);
        if (TextUtils.isEmpty(pattern.getStartTime())) { // new pattern
            return;
        }
        DialogFactory.createNorriRiaPatternEditDialog(
                pattern,
                devNorriRiaEntity.getDevice().getDeviceType(),
                devNorriRiaEntity.getNorriRia().getTemperatureUnit(),
                position,
                new NorriRiaPatternEditDialog.PatternEditListener() {
                    @Override
                    public void onClose(NorriRiaPatternEditDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDelete(NorriRiaPatternEditDialog dialog, int position) {
                        // Removing the slot and then appending an empty pattern keeps the list
                        // length, with the empty slots at the end. Example: deleting index 1 from
                        // [A, B, C, -, -, -] gives [A, C, -, -, -, -].
                        norriRia.getPatternList().remove(position);
                        norriRia.getPatternList().add(new NorriRiaPattern());
                        dialog.dismiss();

                        NorriRiaFragment fragment = (NorriRiaFragment) pagerAdapter.getItem(idx);

                        fragment.refreshGraph();
                    }

                    @Override
                    public void onChange(NorriRiaPatternEditDialog dialog, int position) {
                        dialog.dismiss();
                        // The dialog is dismissed before the time editor opens for the same slot
                        // index.
                        openWeeklyPatternTimeEditor(position);
                    }
                }).show(getSupportFragmentManager(), "NorriRiaPatternEditDialog");
    }

    /**
     * Counterpart of onWeeklyPatternSelected for "101" devices. An empty slot is ignored, and a
     * filled one opens the ventilator edit dialog.
     */
    void onVentilatorPatternSelected(final int position) {
        if(!app.lockAction(this, "pattern select @" + TAG)) return;

        int idx = viewPager.getCurrentItem();

        VentilatorNorriRia norriRia = devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList().get(idx);
        final VentilatorNorriRiaPattern pattern = norriRia.getPatternList().get(position);

        if (TextUtils.isEmpty(pattern.getStartTime())) { // new pattern
            return;
        }

        showVentilatorPatternEditDialog(pattern, position, norriRia, idx);
    }

    /**
     * Delete and change behave as in onWeeklyPatternSelected, using the day list and page index
     * passed in.
     */
    private void showVentilatorPatternEditDialog(final VentilatorNorriRiaPattern pattern, final int position, final VentilatorNorriRia norriRia, final int idx) {
        DialogFactory.createVentilatorNorriRiaPatternEditDialog(
                pattern,
                devNorriRiaEntity.getDevice().getDeviceType(),
                position,
                new VentilatorNorriRiaPatternEditDialog.NorriRiaPatternEditListener() {
                    @Override
                    public void onPatternClose(VentilatorNorriRiaPatternEditDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPatternDelete(VentilatorNorriRiaPatternEditDialog dialog, int position) {
                        norriRia.getPatternList().remove(position);
                        norriRia.getPatternList().add(new VentilatorNorriRiaPattern());
                        dialog.dismiss();
                        NorriRiaFragment fragment = (NorriRiaFragment) pagerAdapter.getItem(idx);

                        fragment.refreshGraph();
                    }

                    @Override
                    public void onPatternChange(VentilatorNorriRiaPatternEditDialog dialog, int position) {
                        dialog.dismiss();
                        openVentilatorPatternTimeEditor(position);
                    }
                }).show(getSupportFragmentManager(), VentilatorNorriRiaPatternEditDialog.TAG);
    }

    /**
     * Counts filled slots from the start of the current day up to the first null start time.
     * Example: [A, B, C, null, null, null] counts 3. At 6 or more the day is full, and an overflow
     * message is shown instead of the editor.
     */
    private void onAddPatternClicked() {
        int idx = viewPager.getCurrentItem();

        int patternCount = 0;
        if (devNorriRiaEntity.getDevice().getDeviceType().equals("101")) {
            VentilatorNorriRia norriRia1 = devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList().get(idx);
            for (VentilatorNorriRiaPattern pattern1 : norriRia1.getPatternList()) {
                if (pattern1.getStartTime() == null) break;
                patternCount++;
            }
        } else {
            NorriRia norriRia = devNorriRiaEntity.getNorriRia().getNorriRiaList().get(idx);
            for (NorriRiaPattern pattern : norriRia.getPatternList()) {
                if (pattern.getStartTime() == null) break;
                patternCount++;
            }
        }

        if (patternCount >= 6) {
            String message = new ErrorMessageBuilder().getCustomErrorPrefix(TAG) +
                    new ErrorCodeMapper().getCustomError("ERROR_KEY_WEEKLY_ADD_OVERFLOW");

            // The overflow message is the same for both types, but the title key and the dialog
            // helper differ.
            if ("101".equals(devNorriRiaEntity.getDevice().getDeviceType())) {
                showMessageOnly(getLocalizedString("T11023"), message);
            } else {
                showSimpleDialog(getLocalizedString("T1301"), message);
            }

            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("NorriRiaGroupNameBundleKey", groupEntity.getGroupName());
        bundle.putString("NorriRiaDeviceNameBundleKey", devNorriRiaEntity.getDevice().getDeviceName());
        bundle.putString("NorriRiaDeviceTypeBundleKey", devNorriRiaEntity.getDevice().getDeviceType());
        bundle.putString("NorriRiaDeviceIDBundleKey", devNorriRiaEntity.getDevice().getDeviceGuid());

        // The editor receives the whole schedule and the status that matches the device type.
        if ("101".equals(devNorriRiaEntity.getDevice().getDeviceType())) {
            bundle.putParcelable("DeviceNorriRiaBundleKey", devNorriRiaEntity.getVentilatorWeekly());
            bundle.putParcelable("NorriRiaDeviceStatus", ventilatorDeviceStatus);
        } else {
            bundle.putParcelable("DeviceNorriRiaBundleKey", devNorriRiaEntity.getNorriRia());
            bundle.putParcelable("NorriRiaDeviceStatus", deviceStatus);
        }

        // The editor opens only once some status has been stored. Before the first status request
        // succeeds, the click does nothing. Request code 1 marks an added pattern.
        if (deviceStatus != null || ventilatorDeviceStatus != null) {
            bundle.putInt("NorriRiaRequestCodePatternBundleKey", 1);

            startActivityForResultWithBundle(NorriRiaTimeActivity.class, bundle, 1);
        }
    }

    /**
     * Opens the time editor for an existing slot. With no stored status, it first queries the
     * status and hands over to onPatternStatusResult, which builds the same bundle once the status
     * arrives.
     */
    private void openWeeklyPatternTimeEditor(int position) {
        int idx = viewPager.getCurrentItem();

        NorriRiaPattern pattern =
                devNorriRiaEntity.getNorriRia().getNorriRiaList().get(idx).getPatternList().get(position);

        if (deviceStatus == null) {
            progressDialog = showProgressDialog();
            DeviceStatusQueryRequest request = new DeviceStatusQueryRequest(this);
            request.requestNowStatus(devNorriRiaEntity.getDevice());
            request.setListener((result, entity) -> onPatternStatusResult(pattern, position, result, (DeviceStatusEntity) entity));
            request.execute();
            return;
        }

        // Empty slots are not edited.
        if (pattern.getStartTime() == null) { // new pattern
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("NorriRiaPatternBundleKey", pattern);
        bundle.putInt("NorriRiaPatternIdxBundleKey", position);
        bundle.putString("NorriRiaGroupNameBundleKey", groupEntity.getGroupName());
        bundle.putString("NorriRiaDeviceNameBundleKey", devNorriRiaEntity.getDevice().getDeviceName());
        bundle.putString("NorriRiaDeviceTypeBundleKey", devNorriRiaEntity.getDevice().getDeviceType());
        bundle.putString("NorriRiaDeviceIDBundleKey", devNorriRiaEntity.getDevice().getDeviceGuid());
        bundle.putParcelable("DeviceNorriRiaBundleKey", devNorriRiaEntity.getNorriRia());
        bundle.putParcelable("NorriRiaDeviceStatus", deviceStatus);
        // Request code 2 marks an edit, so onActivityResult removes the old slot at this index
        // before merging.
        bundle.putInt("NorriRiaRequestCodePatternBundleKey", 2);
        startActivityForResultWithBundle(NorriRiaTimeActivity.class, bundle, 2);
    }

    /**
     * Ventilator counterpart of openWeeklyPatternTimeEditor. Its bundle carries no
     * NorriRiaRequestCodePatternBundleKey, but the activity request code is still 2.
     */
    private void openVentilatorPatternTimeEditor(int position) {
        int idx = viewPager.getCurrentItem();

        VentilatorNorriRiaPattern pattern =
                devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList().get(idx).getPatternList().get(position);

        if (ventilatorDeviceStatus == null) {
            progressDialog = showProgressDialog();
            DeviceStatusRequest request = new DeviceStatusRequest(this);
            // The status is fetched the same way as in fetchVentilatorDeviceStatus.
            // onVentilatorPatternStatusResult then continues with the same slot and position.
            request.enqueueDeviceStatusMethod1(devNorriRiaEntity.getDevice(), 1);
            request.setListener((result, entity) -> onVentilatorPatternStatusResult(pattern, position, result, (VentilatorDeviceStatusEntity) entity));
            request.execute();
            return;
        }

        if (pattern.getStartTime() == null) { // new pattern
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("NorriRiaPatternBundleKey", pattern);
        bundle.putInt("NorriRiaPatternIdxBundleKey", position);
        bundle.putString("NorriRiaGroupNameBundleKey", groupEntity.getGroupName());
        bundle.putString("NorriRiaDeviceNameBundleKey", devNorriRiaEntity.getDevice().getDeviceName());
        bundle.putString("NorriRiaDeviceTypeBundleKey", devNorriRiaEntity.getDevice().getDeviceType());
        bundle.putString("NorriRiaDeviceIDBundleKey", devNorriRiaEntity.getDevice().getDeviceGuid());
        bundle.putParcelable("DeviceNorriRiaBundleKey", devNorriRiaEntity.getVentilatorWeekly());
        bundle.putParcelable("NorriRiaDeviceStatus", ventilatorDeviceStatus);

        startActivityForResultWithBundle(NorriRiaTimeActivity.class, bundle, 2);
    }

    /**
     * Posts a one-element list holding the payload built by copyNorriRiaWithStatus.
     * onWeeklyPostResult dismisses the progress dialog and handles the reply.
     */
    private void applyNorriRia() {
        progressDialog = showInfoDialogDefault();
        NorriRiaRequest request = new NorriRiaRequest(this);
        ArrayList<DevNorriRia> devWeeklyTimers = new ArrayList<>(1);
        devWeeklyTimers.add(copyNorriRiaWithStatus(devNorriRiaEntity.getNorriRia()));
        request.buildPostRequests(devWeeklyTimers);
        request.setListener((result, entity) -> onWeeklyPostResult(result, (DevNorriRiaPostRefEntity) entity));
        request.execute();
    }

    /**
     * Ventilator counterpart of applyNorriRia. The payload comes from
     * copyVentilatorWeeklyWithStatus, and the reply goes to onVentilatorWeeklyPostResult.
     */
    private void applyVentilatorNorriRia() {
        progressDialog = showInfoDialogWithTitle();
        VentilatorNorriRiaRequest request = new VentilatorNorriRiaRequest(this);
        ArrayList<VentilatorWeekly> ventilatorWeekly = new ArrayList<>(1);
        ventilatorWeekly.add(copyVentilatorWeeklyWithStatus(devNorriRiaEntity.getVentilatorWeekly()));
        request.enqueueNorriRiaPosts(ventilatorWeekly);
        request.setListener((result, entity) -> onVentilatorWeeklyPostResult(result, (VentilatorDevNorriRiaPostRefEntity) entity));
        request.execute();
    }

    /**
     * Copies the day on screen onto the days chosen in the dialog. Each target gets the pattern
     * list of a new clone of the source day, and then the adapter is told the data changed.
     */
    private void showWeeklyCopyDialog() {
        int index = viewPager.getCurrentItem();

        List<NorriRia> timers = devNorriRiaEntity.getNorriRia().getNorriRiaList();
        NorriRia srcTimer = timers.get(index);

        DialogFactory.createNorriRiaCopyDialog(index, "", new NorriRiaCopyDialog.NorriRiaCopyListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onCopyConfirmed(NorriRiaCopyDialog dialog, List selectedItems) {
                // The selected items are cast to Integer and used directly as indexes into the
                // same day list.
                for (int i : (List<Integer>) selectedItems) {
                    NorriRia copiedTimer = srcTimer.clone();
                    NorriRia targetTimer = timers.get(i);
                    targetTimer.setPatternList(copiedTimer.getPatternList());
                }

                pagerAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onCopyCancelled(NorriRiaCopyDialog dialog) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "NorriRiaCopyDialog");
    }

    /**
     * Builds the posted payload from a clone of the schedule and sets its avl flag to true. For
     * each pattern it clears the zone parameters when the type is not "6" or "10" or the slot is
     * empty. Filled slots then have their mode converted against deviceStatus.
     */
    private DevNorriRia copyNorriRiaWithStatus(DevNorriRia srcTimer) {
        DevNorriRia copiedTimer = srcTimer.clone();
        copiedTimer.setAvlFlg(true);

        for (NorriRia timer : copiedTimer.getNorriRiaList()) {
            for (NorriRiaPattern pattern : timer.getPatternList()) {
                // The device type is read from srcTimer, where readIntentExtras stored it.
                if (!isZoneSupportedType(srcTimer.getDeviceType())) { // zone params not required
                    pattern.setZoneParameters(null);
                }
                if (TextUtils.isEmpty(pattern.getStartTime())) { // empty pattern
                    pattern.setZoneParameters(null);
                } else { // non-empty pattern
                    // Runs even when the zone parameters were just cleared, because the two checks
                    // are independent.
                    CommonUtils.convertPatternMode(pattern, deviceStatus);
                }
            }
        }

        return copiedTimer;
    }

    /**
     * Ventilator payload: only filled slots are passed, with ventilatorDeviceStatus, to
     * clearFanSpeedIfNotManual. Empty slots stay as they are in the clone.
     */
    private VentilatorWeekly copyVentilatorWeeklyWithStatus(VentilatorWeekly srcTimer) {
        VentilatorWeekly copiedNorriRia = srcTimer.clone();
        for (VentilatorNorriRia timer : copiedNorriRia.getNorriRiaList()) {
            for (VentilatorNorriRiaPattern pattern : timer.getPatternList()) {

                if(!TextUtils.isEmpty(pattern.getStartTime())) {
                    CommonUtils.clearFanSpeedIfNotManual(pattern,ventilatorDeviceStatus);
                }

            }
        }
        return copiedNorriRia;
    }

    /**
     * Same flow as showWeeklyCopyDialog, on ventilator days. The dialog is created with "101"
     * instead of "".
     */
    private void showVentilatorCopyDialog() {
        int index = viewPager.getCurrentItem();

        List<VentilatorNorriRia> timers = devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList();
        VentilatorNorriRia srcTimer = timers.get(index);

        DialogFactory.createNorriRiaCopyDialog(index, "101", new NorriRiaCopyDialog.NorriRiaCopyListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onCopyConfirmed(NorriRiaCopyDialog dialog, List selectedItems) {
                for (int i : (List<Integer>) selectedItems) {
                    VentilatorNorriRia copiedTimer = srcTimer.clone();
                    VentilatorNorriRia targetTimer = timers.get(i);
                    targetTimer.setPatternList(copiedTimer.getPatternList());
                }

                pagerAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onCopyCancelled(NorriRiaCopyDialog dialog) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "NorriRiaCopyDialog");
    }

    /**
     * Returns true only for the types "6" and "10". copyNorriRiaWithStatus keeps zone parameters
     * only for these types.
     */
    protected boolean isZoneSupportedType(String deviceType) {
        return "6".equals(deviceType) || "10".equals(deviceType);
    }

    /**
     * Formats one pattern for analytics as its start time, on/off value and mode joined with
     * commas.
     */
    private String patternToString(NorriRiaPattern norriRiaPattern) {
        return "startTime=" + norriRiaPattern.getStartTime()
                + ",onOff=" + norriRiaPattern.getOnOff()
                + ",mode=" + norriRiaPattern.getMode();
    }

    /**
     * First status fetch for non-"101" devices. onDeviceStatusResult dismisses the progress dialog
     * shown here.
     */
    private void fetchDeviceStatus() {
        progressDialog = showProgressDialog();
        DeviceStatusQueryRequest request = new DeviceStatusQueryRequest(this);
        request.requestNowStatus(devNorriRiaEntity.getDevice());
        request.setListener((result, entity) -> onDeviceStatusResult(result, (DeviceStatusEntity) entity));
        request.execute();
    }

    /**
     * First status fetch for "101" devices, answered by onVentilatorDeviceStatusResult.
     */
    private void fetchVentilatorDeviceStatus() {
        progressDialog = showProgressDialog();
        DeviceStatusRequest request = new DeviceStatusRequest(this);
        request.enqueueDeviceStatusMethod1(devNorriRiaEntity.getDevice(), 1);
        request.setListener((result, entity) -> onVentilatorDeviceStatusResult(result, (VentilatorDeviceStatusEntity) entity));
        request.execute();
    }

    /**
     * Logs the posted schedule as three analytics events: WeeklyTimer2 for list indexes 0 to 2,
     * WeeklyTimer3 for 3 and 4, and WeeklyTimer4 for 5 and 6. A day's keys, such as Mon_1 to
     * Mon_6, are added only when it has exactly six patterns.
     */
    @SuppressWarnings("unchecked")
    private void logNorriRiaEvents(DevNorriRiaPostRefEntity entity) {
        Bundle evtBundle2 = new Bundle();
        evtBundle2.putString("eventName", "WeeklyTimer2");
        evtBundle2.putString("deviceId", entity.getNorriRia().getDeviceGuid());
        // The schedule is read from the response entity, not from devNorriRiaEntity. The cast that
        // follows needs getPatternList to return an ArrayList.
        NorriRia norriRiaMon = entity.getNorriRia().getNorriRiaList().get(0);
        if (norriRiaMon != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaMon.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle2.putString("Mon_1", patternToString(patterns.get(0)));
                evtBundle2.putString("Mon_2", patternToString(patterns.get(1)));
                evtBundle2.putString("Mon_3", patternToString(patterns.get(2)));
                evtBundle2.putString("Mon_4", patternToString(patterns.get(3)));
                evtBundle2.putString("Mon_5", patternToString(patterns.get(4)));
                evtBundle2.putString("Mon_6", patternToString(patterns.get(5)));
            }
        }

        NorriRia norriRiaTue = entity.getNorriRia().getNorriRiaList().get(1);
        if (norriRiaTue != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaTue.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle2.putString("Tue_1", patternToString(patterns.get(0)));
                evtBundle2.putString("Tue_2", patternToString(patterns.get(1)));
                evtBundle2.putString("Tue_3", patternToString(patterns.get(2)));
                evtBundle2.putString("Tue_4", patternToString(patterns.get(3)));
                evtBundle2.putString("Tue_5", patternToString(patterns.get(4)));
                evtBundle2.putString("Tue_6", patternToString(patterns.get(5)));
            }
        }

        NorriRia norriRiaWed = entity.getNorriRia().getNorriRiaList().get(2);
        if (norriRiaWed != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaWed.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle2.putString("Wed_1", patternToString(patterns.get(0)));
                evtBundle2.putString("Wed_2", patternToString(patterns.get(1)));
                evtBundle2.putString("Wed_3", patternToString(patterns.get(2)));
                evtBundle2.putString("Wed_4", patternToString(patterns.get(3)));
                evtBundle2.putString("Wed_5", patternToString(patterns.get(4)));
                evtBundle2.putString("Wed_6", patternToString(patterns.get(5)));
            }
        }

        logAnalyticsEvent(evtBundle2);//NorriRia2

        Bundle evtBundle3 = new Bundle();
        evtBundle3.putString("eventName", "WeeklyTimer3");
        evtBundle3.putString("deviceId", entity.getNorriRia().getDeviceGuid());

        NorriRia norriRiaThu = entity.getNorriRia().getNorriRiaList().get(3);
        if (norriRiaThu != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaThu.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle3.putString("Thu_1", patternToString(patterns.get(0)));
                evtBundle3.putString("Thu_2", patternToString(patterns.get(1)));
                evtBundle3.putString("Thu_3", patternToString(patterns.get(2)));
                evtBundle3.putString("Thu_4", patternToString(patterns.get(3)));
                evtBundle3.putString("Thu_5", patternToString(patterns.get(4)));
                evtBundle3.putString("Thu_6", patternToString(patterns.get(5)));
            }
        }

        NorriRia norriRiaFri = entity.getNorriRia().getNorriRiaList().get(4);
        if (norriRiaFri != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaFri.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle3.putString("Fri_1", patternToString(patterns.get(0)));
                evtBundle3.putString("Fri_2", patternToString(patterns.get(1)));
                evtBundle3.putString("Fri_3", patternToString(patterns.get(2)));
                evtBundle3.putString("Fri_4", patternToString(patterns.get(3)));
                evtBundle3.putString("Fri_5", patternToString(patterns.get(4)));
                evtBundle3.putString("Fri_6", patternToString(patterns.get(5)));
            }
        }

        logAnalyticsEvent(evtBundle3);//NorriRia3

        Bundle evtBundle4 = new Bundle();
        evtBundle4.putString("eventName", "WeeklyTimer4");
        evtBundle4.putString("deviceId", entity.getNorriRia().getDeviceGuid());

        NorriRia norriRiaSat = entity.getNorriRia().getNorriRiaList().get(5);
        if (norriRiaSat != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaSat.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle4.putString("Sat_1", patternToString(patterns.get(0)));
                evtBundle4.putString("Sat_2", patternToString(patterns.get(1)));
                evtBundle4.putString("Sat_3", patternToString(patterns.get(2)));
                evtBundle4.putString("Sat_4", patternToString(patterns.get(3)));
                evtBundle4.putString("Sat_5", patternToString(patterns.get(4)));
                evtBundle4.putString("Sat_6", patternToString(patterns.get(5)));
            }
        }

        NorriRia norriRiaSun = entity.getNorriRia().getNorriRiaList().get(6);
        if (norriRiaSun != null) {
            ArrayList<NorriRiaPattern> patterns = (ArrayList<NorriRiaPattern>) norriRiaSun.getPatternList();
            if (patterns != null && patterns.size() == 6) {
                evtBundle4.putString("Sun_1", patternToString(patterns.get(0)));
                evtBundle4.putString("Sun_2", patternToString(patterns.get(1)));
                evtBundle4.putString("Sun_3", patternToString(patterns.get(2)));
                evtBundle4.putString("Sun_4", patternToString(patterns.get(3)));
                evtBundle4.putString("Sun_5", patternToString(patterns.get(4)));
                evtBundle4.putString("Sun_6", patternToString(patterns.get(5)));
            }
        }

        logAnalyticsEvent(evtBundle4);//NorriRia4
    }

    /**
     * Continues openWeeklyPatternTimeEditor after a status query. On success it stores the status
     * and, if the slot is filled, opens the editor with request code 2. On failure it shows an
     * error whose OK closes the screen.
     */
    private void onPatternStatusResult(NorriRiaPattern pattern, int position, ResultCode result, DeviceStatusEntity entity) {
        dismissProgressDialog();

        if (ResultCode.SUCCESS == result) {
            deviceStatus = entity;

            if (deviceStatus != null && pattern.getStartTime() != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("NorriRiaPatternBundleKey", pattern);
                bundle.putInt("NorriRiaPatternIdxBundleKey", position);
                bundle.putString("NorriRiaGroupNameBundleKey", groupEntity.getGroupName());
                bundle.putString("NorriRiaDeviceNameBundleKey", devNorriRiaEntity.getDevice().getDeviceName());
                bundle.putString("NorriRiaDeviceTypeBundleKey", devNorriRiaEntity.getDevice().getDeviceType());
                bundle.putString("NorriRiaDeviceIDBundleKey", devNorriRiaEntity.getDevice().getDeviceGuid());
                bundle.putParcelable("DeviceNorriRiaBundleKey", devNorriRiaEntity.getNorriRia());
                bundle.putParcelable("NorriRiaDeviceStatus", deviceStatus);
                bundle.putInt("NorriRiaRequestCodePatternBundleKey", 2);

                startActivityForResultWithBundle(NorriRiaTimeActivity.class, bundle, 2);
            }
        } else { // ERROR
            ErrorMessageBuilder mb = new ErrorMessageBuilder();
            String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;

            // A data check failure replaces the message built from the server code with a custom
            // parameter-check message.
            if (result == ResultCode.DATA_CHECK_FAIL) {
                message = new ErrorMessageBuilder().getCustomErrorPrefix(TAG)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }

            logSystemError(message);
            showErrorWithMessage(result, message, new CloseSettingErrorDialogListener(this));
        }
    }

    /**
     * Ventilator counterpart of onPatternStatusResult. It has no data-check branch, and its error
     * listener also closes the screen.
     */
    private void onVentilatorPatternStatusResult(VentilatorNorriRiaPattern pattern, int position, ResultCode result, VentilatorDeviceStatusEntity entity) {
        dismissProgressDialog();

        if (ResultCode.SUCCESS == result) {
            ventilatorDeviceStatus = entity;

            if (ventilatorDeviceStatus != null && pattern.getStartTime() != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("NorriRiaPatternBundleKey", pattern);
                bundle.putInt("NorriRiaPatternIdxBundleKey", position);
                bundle.putString("NorriRiaGroupNameBundleKey", groupEntity.getGroupName());
                bundle.putString("NorriRiaDeviceNameBundleKey", devNorriRiaEntity.getDevice().getDeviceName());
                bundle.putString("NorriRiaDeviceTypeBundleKey", devNorriRiaEntity.getDevice().getDeviceType());
                bundle.putString("NorriRiaDeviceIDBundleKey", devNorriRiaEntity.getDevice().getDeviceGuid());
                bundle.putParcelable("DeviceNorriRiaBundleKey", devNorriRiaEntity.getVentilatorWeekly());
                bundle.putParcelable("NorriRiaDeviceStatus", ventilatorDeviceStatus);

                startActivityForResultWithBundle(NorriRiaTimeActivity.class, bundle, 2);
            }
        } else { // ERROR
            ErrorMessageBuilder mb = new ErrorMessageBuilder();
            String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;

            logSystemError(message);
            showErrorWithMessage(result, message, new CloseVentilatorSettingErrorDialogListener(this));
        }
    }

    /**
     * On success it logs the posted schedule and closes. The cams-on failure shows a dialog with a
     * null listener, so the screen stays open. Other failures go to handleServerErrorMessage.
     */
    private void onWeeklyPostResult(ResultCode result, DevNorriRiaPostRefEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            logNorriRiaEvents(entity);
            finish();
        } else { // error
            ErrorMessageBuilder mb = new ErrorMessageBuilder();
            String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;

            logSystemError(message);
            if (ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == result) {
                showDialogWithSubtitle(getLocalizedString("P22601"),
                        getLocalizedString("E00118"),
                        "",
                        getLocalizedString("P23504"),
                        message,
                        null);
            } else {
                handleServerErrorMessage(result, message);
            }
        }
    }

    /**
     * On success it clears back to MainActivity instead of finishing. Failures follow
     * onWeeklyPostResult, but use showConfirmDialog and handleServerErrorAlt.
     */
    private void onVentilatorWeeklyPostResult(ResultCode result, VentilatorDevNorriRiaPostRefEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            startActivityClearTopSimple(MainActivity.class);
        } else { // error
            ErrorMessageBuilder mb = new ErrorMessageBuilder();
            String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(message);

            if (ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == result) {
                showConfirmDialog(getLocalizedString("P22601"),
                        getLocalizedString("E00118"),
                        getLocalizedString("P23504"),
                        message,
                        null);
            } else {
                handleServerErrorAlt(result, message);
            }
        }
    }

    /**
     * Handles the first status. With permission 2 or 3, convertNorriRiaModes rewrites the schedule
     * and the pager is given the new day list. Any other permission shows an authority error that
     * closes the screen. A null status or permission leaves the screen as it is.
     */
    private void onDeviceStatusResult(ResultCode result, DeviceStatusEntity entity) {
        dismissProgressDialog();

        if (ResultCode.SUCCESS == result) {
            deviceStatus = entity;

            if (deviceStatus != null && deviceStatus.getPermission() != null) {
                Integer permission = deviceStatus.getPermission();

                if (2 != permission && 3 != permission) {
                    ErrorMessageBuilder mb = new ErrorMessageBuilder();
                    String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;
                    logSystemError(message);
                    showErrorWithMessage(ResultCode.FAILURE_NO_AUTHORITY_OPERATE, message, new CloseAuthDialogListener(this));
                } else {
                    // devNorriRiaEntity is replaced by the converted result, so later edits,
                    // copies and the post all work on it.
                    devNorriRiaEntity =
                            CommonUtils.convertNorriRiaModes(devNorriRiaEntity, entity);
                    pagerAdapter.updateDataList(devNorriRiaEntity.getNorriRia().getNorriRiaList());
                }
            }
        } else {
            ErrorMessageBuilder mb = new ErrorMessageBuilder();
            String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;
            // Same custom parameter-check message as in onPatternStatusResult.
            if (result == ResultCode.DATA_CHECK_FAIL) {
                message = new ErrorMessageBuilder().getCustomErrorPrefix(TAG)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(message);
            showErrorWithMessage(result, message, new CloseErrorDialogListener(this));
        }
    }

    /**
     * Ventilator counterpart of onDeviceStatusResult, with the same permission check. The schedule
     * is not converted, and the pager is refreshed with the current day list.
     */
    private void onVentilatorDeviceStatusResult(ResultCode result, VentilatorDeviceStatusEntity entity) {
        dismissProgressDialog();

        if (ResultCode.SUCCESS == result) {
            ventilatorDeviceStatus = entity;

            if (ventilatorDeviceStatus != null && ventilatorDeviceStatus.getPermission() != null) {
                Integer permission = ventilatorDeviceStatus.getPermission();

                if (2 != permission && 3 != permission) {
                    ErrorMessageBuilder mb = new ErrorMessageBuilder();
                    String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;
                    logSystemError(message);
                    showServerErrorWithDialog(ResultCode.FAILURE_NO_AUTHORITY_OPERATE, message, new CloseVentilatorAuthDialogListener(this));
                } else {
                    pagerAdapter.updateVentilatorDataList(devNorriRiaEntity.getVentilatorWeekly().getNorriRiaList());
                }
            }
        } else {
            ErrorMessageBuilder mb = new ErrorMessageBuilder();
            String message = mb.getErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(message);
            showServerErrorWithDialog(result, message, new CloseVentilatorErrorDialogListener(this));
        }
    }
}
