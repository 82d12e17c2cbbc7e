/*
 * Shows the router SSID connection instruction page of device setup. onCreate picks one of three
 * layouts from DeviceState and fills its texts from localized string keys. Each layout path
 * assigns nextButton, and its click goes through app.lockAction to a popup. That popup either
 * opens the device security page or sets permissionStep and starts setup by fixed SSID once
 * checkPermissions passes; permission results for request code 98 re-enter that same path. The
 * scroll callbacks gate the next button through nextEnabled, and onStop cancels a connection that
 * is in progress.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2ModuleHasDevicePasswordPopup;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceState;

import java.util.HashSet;
import java.util.Set;

/**
 * Most of the screen state (startPage, fromPage, permissionStep, manager, contentScrollable,
 * isProcessing) lives in V2GuidanceBaseActivity. This class adds only the next button and its
 * enable latch.
 */
public class V2ModuleSetUpRouterSSIDConnectionInstructionActivity extends V2GuidanceBaseActivity {

    /**
     * Used for the debug log in onStop and, through getLogTag, as the suffix of the lockAction key
     * that all three click listeners share.
     */
    private static final String TAG = "V2ModuleSetUpRouterSSIDConnectionInstructionActivity";

    /**
     * Latch set only by onScrolledToBottom(true) and never cleared in this class, so a later
     * change in contentScrollable cannot disable the button again once the bottom has been
     * reached.
     */
    private boolean nextEnabled = false;
    /**
     * Assigned by whichever init*Layout method onCreate runs; the scroll callbacks below
     * dereference it, so it must be set before they can fire.
     */
    private AutoSizeTextView nextButton;

    /**
     * Static accessor so the anonymous click listeners can build the same lock key,
     * "module_router_ssid_connection @" followed by TAG.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * contentScrollable comes from the base class; this override only applies the rule to the
     * button and keeps no state of its own.
     */
    @Override
    public void onScrollableChanged() {
        // Next is enabled when the content doesn't scroll, or once nextEnabled has been set. So on
        // a scrollable page the button stays disabled until onScrolledToBottom(true) arrives.
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The built-in wired state is checked before HPHW. Every other state, including STATE_NONE,
        // STATE_WAC and STATE_CAC_MODULE, gets the builtin layout. Each layout path must assign
        // nextButton, because refreshSubmitState and onReadyChanged dereference it.
        if (DeviceState.getInstance().isStateBuiltInWiredAc()) {
            initFixedSsidLayout();
        } else if (DeviceState.getInstance().isStateHphw()) {
            initHphwLayout();
        } else {
            initBuiltinLayout();
        }
    }

    /**
     * Builtin layout shared by every state that is neither built-in wired nor HPHW. It finds all
     * views, copies the page extras, picks string keys, the step 3 image and visibility per state
     * in a four-way branch, then applies texts, the click handler, the scroll setup and a
     * language-specific typeface override.
     */
    private void initBuiltinLayout() {
        setContentView(R.layout.activity_v2_module_router_ssid_connection_setting);
        // Keeps the display awake while this window is showing, so the screen does not sleep while
        // the user follows the steps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        V2StepProgressView v2StepProgressView = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_progress);
        AutoSizeTextView step = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step_content);
        AutoSizeTextView content = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_content);
        View space4 = findViewById(R.id.v2_module_router_ssid_connection_setting_space4);
        AutoSizeTextView step1 = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step1);
        AutoSizeTextView step1Content = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step1_content);
        ImageView step1Image = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step1_img);
        View space6 = findViewById(R.id.v2_module_router_ssid_connection_setting_space6);
        AutoSizeTextView step2 = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step2);
        AutoSizeTextView step2Content = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step2_content);
        ImageView step2Image = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step2_img);
        View space8 = findViewById(R.id.v2_module_router_ssid_connection_setting_space8);
        AutoSizeTextView step3 = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_step3);
        AutoSizeTextView step3Content = findViewById(R.id.v2_module_router_ssid_connection_setting_step3_content);
        ImageView step3Image = findViewById(R.id.v2_module_router_ssid_connection_setting_step3_img);
        AutoSizeTextView step3ImageContent = findViewById(R.id.v2_module_router_ssid_connection_setting_step3_img_content);
        View space10 = findViewById(R.id.v2_module_router_ssid_connection_setting_space10);
        AutoSizeTextView step4 = findViewById(R.id.v2_module_router_ssid_connection_setting_step4);
        AutoSizeTextView step4Content = findViewById(R.id.v2_module_router_ssid_connection_setting_step4_content);
        ImageView step4Image = findViewById(R.id.v2_module_router_ssid_connection_setting_step4_img);

        nextButton = findViewById(R.id.builtin_v2_module_router_ssid_connection_setting_next_bt);

        NestedScrollView scroll = findViewById(R.id.v2_module_router_ssid_connection_setting_scroll);

        // startPage and fromPage are overwritten only when extras exist; a missing key yields "",
        // and with no extras at all the base-class values stay as they were.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }

        setRouterFlow(true);

        //set font
        step.setTypeface(getMediumTypeface());
        step1.setTypeface(getMediumTypeface());
        step2.setTypeface(getMediumTypeface());
        step3.setTypeface(getMediumTypeface());
        step4.setTypeface(getMediumTypeface());
        step4.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());

        // set data to pages
        String keyStep, keyContent, keyStep1, keyStep2, keyStep3, keyStep4, keyBtn;

        // Chosen per branch and always applied to step3Image at the end, even in the CAC module
        // state, where that image is hidden.
        int imageResource;

        // All three flags compare the same getState() value, so at most one is true; when none is,
        // the final else branch runs.
        boolean stateNone = DeviceState.getInstance().getState() == DeviceState.STATE_NONE;
        boolean stateWacWiFi = DeviceState.getInstance().getState() == DeviceState.STATE_WAC;
        boolean stateCacModuleWiFi = DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE;

        // The NONE and WAC branches differ in only two values: NONE uses step 3 key P29906 with
        // builtin_v2_ap_top_remote, and WAC uses P29910 with pic_remo_wac_2. All their other keys
        // and hidden views match.
        if (stateNone) {
            keyStep = "P29901";
            keyContent = "P29902";
            keyStep1 = "P29904";
            keyStep2 = "P29905";
            keyStep4 = "P29908";

            keyBtn = "P29909";

            imageResource = R.drawable.builtin_v2_ap_top_remote;

            // The params object is changed in place without setLayoutParams. This works because
            // onCreate runs before the first layout pass: a 328:240 ratio at full constrained
            // width, and the background removed so only the drawable shows.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) step3Image.getLayoutParams();
            lp.dimensionRatio = "328:240";
            lp.matchConstraintPercentWidth = 1;
            step3Image.setBackground(null);

            keyStep3 = "P29906";

            // The spacers are pinned to the bottom of the step 1 and step 2 headings, because the
            // images that would sit under those headings are set to GONE just below.
            ViewGroup.LayoutParams stepLp = space6.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step1;

            ViewGroup.LayoutParams stepLp2 = space8.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp2).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step2;

            // Only step 3 keeps its image in the NONE and WAC states.
            step1Image.setVisibility(View.GONE);
            step2Image.setVisibility(View.GONE);
            step4Image.setVisibility(View.GONE);
        } else if (stateWacWiFi) {
            keyStep = "P29901";
            keyContent = "P29902";
            keyStep1 = "P29904";
            keyStep2 = "P29905";
            keyStep4 = "P29908";

            keyBtn = "P29909";

            imageResource = R.drawable.pic_remo_wac_2;

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) step3Image.getLayoutParams();
            lp.dimensionRatio = "328:240";
            lp.matchConstraintPercentWidth = 1;
            step3Image.setBackground(null);

            keyStep3 = "P29910";

            ViewGroup.LayoutParams stepLp = space6.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step1;

            ViewGroup.LayoutParams stepLp2 = space8.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp2).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step2;

            step1Image.setVisibility(View.GONE);
            step2Image.setVisibility(View.GONE);
            step4Image.setVisibility(View.GONE);
        } else if (stateCacModuleWiFi) {
            keyStep = "P29901";
            keyContent = "P29911";
            keyStep1 = "P29912";
            keyStep2 = "P29913";
            keyStep3 = "P29914";
            keyStep4 = "P29915";

            keyBtn = "P29909";

            imageResource = R.drawable.pic_remo_wac_2;

            ViewGroup.LayoutParams stepLp = space6.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step1;

            ViewGroup.LayoutParams stepLp2 = space8.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp2).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step2;

            // In the CAC module state, step 3's image is hidden too, so its spacer is re-anchored as
            // well. Step 4's image stays visible.
            ViewGroup.LayoutParams stepLp3 = space10.getLayoutParams();
            ((ConstraintLayout.LayoutParams) stepLp3).topToBottom = R.id.builtin_v2_module_router_ssid_connection_setting_step3;

            // The intro content and its spacer are hidden, yet content still receives P29903
            // later; the text is simply not shown.
            space4.setVisibility(View.GONE);
            content.setVisibility(View.GONE);

            step1Image.setVisibility(View.GONE);
            step2Image.setVisibility(View.GONE);
            step3Image.setVisibility(View.GONE);
            step3ImageContent.setVisibility(View.GONE);
        } else {
            keyStep = "P36901";
            keyContent = "P36902";
            keyStep1 = "P36903";
            keyStep2 = "P36904";
            keyStep3 = "P36905";
            keyStep4 = "P29908";

            keyBtn = "P36906";

            imageResource = R.drawable.pic_05_03_manual_operating;

            space4.setVisibility(View.GONE);
            content.setVisibility(View.GONE);

            step3ImageContent.setVisibility(View.GONE);

            // Step 4 is hidden entirely here, but keyStep4 is still set to P29908 so the shared
            // setText call further down has a key.
            step4.setVisibility(View.GONE);
            step4Content.setVisibility(View.GONE);
            step4Image.setVisibility(View.GONE);
        }

        // The title uses keyStep, while the view named step receives keyContent. For example, in
        // the fallback state the title shows P36901 and the header shows P36902.
        setTitleText(getLocalizedString(keyStep));
        // A set holding only index 0 is passed in every layout, so the progress view is given the
        // same step on all three pages.
        Set<Integer> stepSet = new HashSet<>();
        stepSet.add(0);
        v2StepProgressView.setSteps(stepSet);

        step.setText(getLocalizedString(keyContent));
        // Fixed key for every state, including those where content was hidden above.
        content.setText(getLocalizedString("P29903"));
        step1Content.setText(getLocalizedString(keyStep1));
        step2Content.setText(getLocalizedString(keyStep2));
        step3Content.setText(getLocalizedString(keyStep3));
        step3Image.setImageResource(imageResource);
        step3ImageContent.setText(getLocalizedString("P29907"));
        step4Content.setText(getLocalizedString(keyStep4));

        nextButton.setText(getLocalizedString(keyBtn));

        // When lockAction returns false the click does nothing; otherwise it opens the router SSID
        // popup, the same as in the other two layouts.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!app.lockAction(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.this, "module_router_ssid_connection @" + getLogTag())) {
                    return;
                }

                showRouterSsidPopup();
            }
        });

        // Called after nextButton is assigned, since onScrollableChanged and onScrolledToBottom
        // both dereference it.
        setupScrollView(scroll);

        // Must come after the medium typefaces set above, because it replaces them. For "my", the
        // header becomes semi-bold and the content texts and button become regular, while the step
        // 1 to 4 headings keep medium.
        String lang = PreferencesUtil.getLanguageName(this);
        if (lang.equals("my")) {
            step.setTypeface(getSemiBoldTypeface());
            content.setTypeface(getRegularTypeface());
            step1Content.setTypeface(getRegularTypeface());
            step2Content.setTypeface(getRegularTypeface());
            step3Content.setTypeface(getRegularTypeface());
            step3ImageContent.setTypeface(getRegularTypeface());
            step4Content.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Layout for the HPHW state. It has five fixed steps with no per-state variation and no
     * language-specific typeface override.
     */
    private void initHphwLayout() {
        setContentView(R.layout.activity_hphw_ssid_connection_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        V2StepProgressView v2StepProgressView = findViewById(R.id.hphw_ssid_connection_setting_progress);
        AutoSizeTextView step = findViewById(R.id.hphw_ssid_connection_setting_step_content);
        AutoSizeTextView step1 = findViewById(R.id.hphw_ssid_connection_setting_step1);
        AutoSizeTextView step1Content = findViewById(R.id.hphw_ssid_connection_setting_step1_content);
        AutoSizeTextView step2 = findViewById(R.id.hphw_ssid_connection_setting_step2);
        AutoSizeTextView step2Content = findViewById(R.id.hphw_ssid_connection_setting_step2_content);
        AutoSizeTextView step3 = findViewById(R.id.hphw_ssid_connection_setting_step3);
        AutoSizeTextView step3Content = findViewById(R.id.hphw_ssid_connection_setting_step3_content);
        AutoSizeTextView step4 = findViewById(R.id.hphw_ssid_connection_setting_step4);
        AutoSizeTextView step4Content = findViewById(R.id.hphw_ssid_connection_setting_step4_content);
        AutoSizeTextView step5 = findViewById(R.id.hphw_ssid_connection_setting_step5);
        AutoSizeTextView step5Content = findViewById(R.id.hphw_ssid_connection_setting_step5_content);

        nextButton = findViewById(R.id.hphw_ssid_connection_setting_next_bt);

        NestedScrollView scroll = findViewById(R.id.hphw_ssid_connection_setting_scroll);

        // Same extras handling as the builtin layout: values change only when extras exist and
        // fall back to "" per missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }

        setRouterFlow(true);

        //set font
        step.setTypeface(getMediumTypeface());
        step1.setTypeface(getMediumTypeface());
        step2.setTypeface(getMediumTypeface());
        step3.setTypeface(getMediumTypeface());
        step4.setTypeface(getMediumTypeface());
        step5.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());

        // set data to pages
        setTitleText(getLocalizedString("P29916"));
        Set<Integer> stepSet = new HashSet<>();
        stepSet.add(0);
        v2StepProgressView.setSteps(stepSet);

        // This layout has no separate intro content view. The header takes P29917 and the five
        // step contents take P29918 through P29922 in order.
        step.setText(getLocalizedString("P29917"));
        step1Content.setText(getLocalizedString("P29918"));
        step2Content.setText(getLocalizedString("P29919"));
        step3Content.setText(getLocalizedString("P29920"));
        step4Content.setText(getLocalizedString("P29921"));
        step5Content.setText(getLocalizedString("P29922"));

        nextButton.setText(getLocalizedString("P29923"));

        // Identical to the builtin handler, including the lock key, so a lock taken on one layout
        // also applies on the others.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!app.lockAction(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.this, "module_router_ssid_connection @" + getLogTag())) {
                    return;
                }

                showRouterSsidPopup();
            }
        });

        setupScrollView(scroll);
    }

    /**
     * Layout for the built-in wired state. It has five steps, and step 4 carries a second text below it.
     */
    private void initFixedSsidLayout() {
        setContentView(R.layout.activity_v2_module_wried_router_ssid_connection_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        V2StepProgressView v2StepProgressView = findViewById(R.id.fixed_ssid_setting_progress);
        AutoSizeTextView step = findViewById(R.id.fixed_ssid_setting_step_content);
        AutoSizeTextView step1 = findViewById(R.id.fixed_ssid_setting_step1);
        AutoSizeTextView step1Content = findViewById(R.id.fixed_ssid_setting_step1_content);
        AutoSizeTextView step2 = findViewById(R.id.fixed_ssid_setting_step2);
        AutoSizeTextView step2Content = findViewById(R.id.fixed_ssid_setting_step2_content);
        AutoSizeTextView step3 = findViewById(R.id.fixed_ssid_setting_step3);
        AutoSizeTextView step3Content = findViewById(R.id.fixed_ssid_connection_setting_step3_content);
        AutoSizeTextView step4 = findViewById(R.id.fixed_ssid_connection_setting_step4);
        AutoSizeTextView step4Content = findViewById(R.id.fixed_ssid_connection_setting_step4_content);
        // The extra text below step 4 that only this layout has; it receives P40107 between the
        // step 4 and step 5 contents.
        AutoSizeTextView step4Content2 = findViewById(R.id.fixed_ssid_connection_setting_step4_content_bottom);
        AutoSizeTextView step5 = findViewById(R.id.fixed_ssid_connection_setting_step5);
        AutoSizeTextView step5Content = findViewById(R.id.fixed_ssid_connection_setting_step5_content);
        nextButton = findViewById(R.id.fixed_ssid_setting_next_bt);

        NestedScrollView scroll = findViewById(R.id.fixed_ssid_connection_setting_scroll);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }

        setRouterFlow(true);

        //set font
        step.setTypeface(getMediumTypeface());
        step1.setTypeface(getMediumTypeface());
        step2.setTypeface(getMediumTypeface());
        step3.setTypeface(getMediumTypeface());
        step4.setTypeface(getMediumTypeface());
        step5.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());

        // set data to pages
        setTitleText(getLocalizedString("P40101"));
        Set<Integer> stepSet = new HashSet<>();
        stepSet.add(0);
        v2StepProgressView.setSteps(stepSet);

        // Keys run P40101 to P40109 in order: the title, the header, steps 1 to 3, step 4 with its
        // bottom text, step 5, then the button.
        step.setText(getLocalizedString("P40102"));
        step1Content.setText(getLocalizedString("P40103"));
        step2Content.setText(getLocalizedString("P40104"));
        step3Content.setText(getLocalizedString("P40105"));
        step4Content.setText(getLocalizedString("P40106"));
        step4Content2.setText(getLocalizedString("P40107"));
        step5Content.setText(getLocalizedString("P40108"));

        nextButton.setText(getLocalizedString("P40109"));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!app.lockAction(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.this, "module_router_ssid_connection @" + getLogTag())) {
                    return;
                }

                showRouterSsidPopup();
            }
        });

        setupScrollView(scroll);
    }

    /**
     * Chooses the popup's title, description and button texts by state, then shows the popup with
     * listeners that lead either to the security page or into setup.
     */
    private void showRouterSsidPopup() {
        Bundle args = new Bundle();

        // Only the HPHW state, which matches the hphw layout, gets the alternate popup texts.
        // The built-in wired and builtin states share the second set.
        if (DeviceState.getInstance().isStateHphw()) {
            args.putString("TITLE_CONTENT_KEY", getLocalizedString("P34905"));
            args.putString("DESC_CONTENT_KEY", getLocalizedString("P34908"));
            args.putString("LEFT_BUTTON_KEY", getLocalizedString("P34907"));
            args.putString("RIGHT_BUTTON_KEY", getLocalizedString("P34906"));
        } else {
            args.putString("TITLE_CONTENT_KEY", getLocalizedString("P34901"));
            args.putString("DESC_CONTENT_KEY", getLocalizedString("P34904"));
            args.putString("LEFT_BUTTON_KEY", getLocalizedString("P34903"));
            args.putString("RIGHT_BUTTON_KEY", getLocalizedString("P34902"));
        }

        V2ModuleHasDevicePasswordPopup passwordPopup = new V2ModuleHasDevicePasswordPopup();
        // Both callbacks dismiss the popup with dismissAllowingStateLoss before navigating, so the
        // dismissal does not throw if state has already been saved.
        passwordPopup.setListener(new V2ModuleHasDevicePasswordPopup.PasswordListener() {
            @Override
            public void onRightClick(V2ModuleHasDevicePasswordPopup popup) {
                popup.dismissAllowingStateLoss();

                //to security
                openSecurityPage();
            }

            @Override
            public void onLeftClick(V2ModuleHasDevicePasswordPopup popup) {
                // permissionStep is set to stepBluetoothEnable before continueSetup runs
                // checkPermissions, so that check starts from this step.
                popup.dismissAllowingStateLoss();

                //to next page
                permissionStep = stepBluetoothEnable;

                continueSetup();
            }
        });

        // Arguments must be attached before show, because the popup reads its texts from these
        // keys.
        passwordPopup.setArguments(args);
        passwordPopup.show(getSupportFragmentManager(), V2ModuleHasDevicePasswordPopup.TAG);
    }

    /**
     * Forwards only startPage to the security page; fromPage is not passed on.
     */
    private void openSecurityPage() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
        startActivityWithBundle(V2ModuleDeviceSecurityActivity.class, bundle);
    }

    /**
     * Entered from the popup's left button and again from onRequestPermissionsResult. If
     * checkPermissions fails, it returns without starting setup, and a later result for request
     * code 98 calls this method again.
     */
    private void continueSetup() {
        setRouterFlow(true);
        if (!checkPermissions()) {
            return;
        }

        // The model name and code come from the base class; the trailing 0 is passed as it stands.
        setUpDeviceByFixedSsid(getModelName(), getModelCode(),0);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 98 is handled here. The results are saved first, then continueSetup
        // runs whatever was granted, and it checks the permissions again itself.
        if (requestCode == 98) {
            saveBluetoothPermissionRequested(permissions, grantResults);

            continueSetup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only when both base-class flags are true. Stopping while idle, or while not
        // in the background, leaves the connection and the timer untouched.
        if (isInBackground && isProcessing) {
            // The connection is cancelled before the timeout timer is stopped, and both happen
            // before the debug log.
            manager.cancelConnect();
            stopTimeOutTimer();
            AppLogger.logDebug(TAG, "onStop is run. ConnectModule.cancelDeviceConnection()");
        }
    }

    @Override
    public void onScrolledToBottom(boolean isReady) {

        // Only a true value acts: it sets the latch and enables the button. A false value leaves
        // both as they are, so the button is never disabled from here.
        if (isReady) {
            nextEnabled = true;
            nextButton.setEnabled(true);
        }

    }
}
