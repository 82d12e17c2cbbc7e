/*
 * Shows Bluetooth setup instructions for a device module and starts the device setup from them.
 * onCreate keeps the screen on and builds either the wired or the BLE layout, each of which reads
 * the result key and page extras. It then calls applyResult(true) for an immediate attempt.
 * applyResult, the permission callback for request 98 and the activity result for request 1010 all
 * lead to checkConnection. That method calls setUpDevice with the stored result key and pending
 * flag only when checkPermissions passes. The next button, enabled once the content fits or has
 * been scrolled to the bottom, repeats the attempt with pending false. onStop cancels a connection
 * still in progress when the app has gone to the background.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.HashSet;
import java.util.Set;

public class V2ModuleSetUpBluetoothInstructionActivity extends V2GuidanceBaseActivity {

    private static final String TAG = "V2ModuleSetUpBluetoothInstructionActivity";

    /**
     * Stays null when the intent has no extras and is empty when the extra is missing; in both
     * cases applyResult does nothing, so neither the create-time attempt nor the next button
     * starts setup.
     */
    private String resultKey;
    /**
     * Passed to setUpDevice as its second argument. It is true for the attempt made from onCreate
     * and false for attempts from the next button, and the permission and activity-result retries
     * reuse it unchanged.
     */
    private boolean pending = false;
    private AutoSizeTextView nextButton;
    /**
     * Set on the first bottom-reached callback with true and never reset.
     */
    private boolean nextEnabled = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 1010 retries with the stored resultKey and pending flag, without
        // resetting permissionStep.
        if (requestCode == 1010) {
            checkConnection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The built-in wired state gets the wired layout and every other state gets the BLE layout. Both
        // assign nextButton and read the same three extras.
        if (DeviceState.getInstance().isStateBuiltInWiredAc()) {
            setupWiredLayout();
        } else {
            setupBleLayout();
        }
        // Must run after the layout is built, because the layout setup is what reads resultKey
        // from the extras.
        applyResult(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is saved before retrying, and the retry then follows the same
        // path as applyResult minus the permissionStep reset.
        if (requestCode == 98) {
            saveBluetoothPermissionRequested(permissions, grantResults);
            checkConnection();
        }
    }

    /**
     * Clears the router flow flag on every call, then proceeds only if checkPermissions returns
     * true; otherwise nothing starts here, and a later permission or activity result calls back
     * in.
     */
    private void checkConnection() {
        setRouterFlow(false);
        if (checkPermissions()) {
            setUpDevice(resultKey, pending);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both base-class flags must be true. The connect attempt and the timeout timer are then
        // stopped together.
        if (isInBackground && isProcessing) {
            manager.cancelConnect();
            stopTimeOutTimer();
            AppLogger.logDebug(TAG, "onStop is run. ConnectModule.cancelDeviceConnection()");
        }
    }

    /**
     * Each state starts from the default keys and the remote image, and the branches override only
     * what differs. Example: STATE_WAC keeps every default key except step 3 content, which
     * becomes P29710, and uses the WAC image.
     */
    private void setupBleLayout() {
        setContentView(R.layout.activity_v2_module_remote_setting_instruction);

        V2StepProgressView progressView = findViewById(R.id.builtin_v2_module_remote_setting_instruction_progress);
        TextView titleTextView = (AutoSizeTextView) findViewById(R.id.builtin_v2_module_remote_setting_instruction_step_content);
        TextView contentTextView = (AutoSizeTextView) findViewById(R.id.builtin_v2_module_remote_setting_instruction_content);
        TextView step1TitleTextView = (AutoSizeTextView) findViewById(R.id.builtin_v2_module_remote_setting_instruction_step1);
        TextView step1ContentTextView = (AutoSizeTextView) findViewById(R.id.builtin_v2_module_remote_setting_instruction_step1_content);
        ImageView step1ImageView = findViewById(R.id.v2_module_remote_setting_instruction_step1_img);
        View space6 = findViewById(R.id.builtin_v2_module_remote_setting_instruction_space6);
        TextView step2TitleTextView = (AutoSizeTextView) findViewById(R.id.builtin_v2_module_remote_setting_instruction_step2);
        TextView step2ContentTextView = (AutoSizeTextView) findViewById(R.id.builtin_v2_module_remote_setting_instruction_step2_content);
        ImageView step2ImageView = findViewById(R.id.v2_module_remote_setting_instruction_step2_img);
        View space8 = findViewById(R.id.builtin_v2_module_remote_setting_instruction_space8);
        AutoSizeTextView step3TitleTextView = findViewById(R.id.builtin_v2_module_remote_setting_instruction_step3);
        AutoSizeTextView step3ContentTextView = findViewById(R.id.builtin_v2_module_remote_setting_instruction_step3_content);
        ImageView step3ImageView = findViewById(R.id.v2_module_remote_setting_instruction_step3_img);
        AutoSizeTextView step3ContentTextView_1 = findViewById(R.id.v2_module_remote_setting_instruction_step3_img_content);
        View space10 = findViewById(R.id.builtin_v2_module_remote_setting_instruction_space10);
        AutoSizeTextView step4TitleTextView = findViewById(R.id.v2_module_remote_setting_instruction_step4);
        AutoSizeTextView step4ContentTextView = findViewById(R.id.v2_module_remote_setting_instruction_step4_content);
        ImageView step4ImageView = findViewById(R.id.v2_module_remote_setting_instruction_step4_img);
        nextButton = findViewById(R.id.builtin_v2_module_remote_setting_instruction_next_bt);
        NestedScrollView scrollView = findViewById(R.id.builtin_v2_module_remote_setting_instruction_scroll);

        setTitleText(getLocalizedString("P29701"));

        Set<Integer> stepSet = new HashSet<>();
        stepSet.add(0);

        BaseBundle args = getIntent().getExtras();
        if (args != null) {
            String key = "RESULT_KEY";
            // A missing key yields an empty string rather than null.
            resultKey = getIntent().getExtras().getString(key, "");
            // startPage and fromPage are base-class fields; they keep their prior values when the
            // intent carries no extras.
            startPage = args.getString("BUNDLE_KEY_START_PAGE_V2",    "");
            fromPage = args.getString("BUNDLE_KEY_FROM_PAGE_V2",    "");
        }
        progressView.setSteps(stepSet);
        titleTextView.setTypeface(getMediumTypeface());
        step1TitleTextView.setTypeface(getMediumTypeface());
        step2TitleTextView.setTypeface(getMediumTypeface());
        step3TitleTextView.setTypeface(getMediumTypeface());
        step4TitleTextView.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());
        int imageResource = R.drawable.builtin_v2_ble_top_remote;
        String titleContent = "P29702";
        String contentKey = "P29703";
        String step1ContentKey = "P29704";
        String step2ContentKey = "P29705";
        String step3ContentKey = "P29706";
        String step4ContentKey = "P29708";
        String nextButtonKey = "P29709";
        // STATE_NONE and STATE_WAC hide the step 1, 2 and 4 images and anchor space6 and space8 to
        // the step 1 and step 2 titles. STATE_CAC_MODULE instead hides the step 1 to 3 images and
        // the step 3 caption, also re-anchors space10, and keeps the step 4 image.
        if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE) {
            imageResource = R.drawable.builtin_v2_ble_top_remote;

            ((ConstraintLayout.LayoutParams) space6.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step1;
            ((ConstraintLayout.LayoutParams) space8.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step2;

            step1ImageView.setVisibility(View.GONE);
            step2ImageView.setVisibility(View.GONE);
            step4ImageView.setVisibility(View.GONE);

            step1ContentKey = "P29704";
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_WAC) {
            imageResource = R.drawable.v2_wac_ble_top_remote;

            ((ConstraintLayout.LayoutParams) space6.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step1;
            ((ConstraintLayout.LayoutParams) space8.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step2;

            step1ImageView.setVisibility(View.GONE);
            step2ImageView.setVisibility(View.GONE);
            step4ImageView.setVisibility(View.GONE);

            step3ContentKey = "P29710";
            step1ContentKey = "P29704";
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE) {
            // This state replaces every text key except the next button's.
            imageResource = R.drawable.v2_cac_ble_top_remote;

            ((ConstraintLayout.LayoutParams) space6.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step1;
            ((ConstraintLayout.LayoutParams) space8.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step2;
            ((ConstraintLayout.LayoutParams) space10.getLayoutParams()).topToBottom = R.id.builtin_v2_module_remote_setting_instruction_step3;

            step1ImageView.setVisibility(View.GONE);
            step2ImageView.setVisibility(View.GONE);
            step3ImageView.setVisibility(View.GONE);
            step3ContentTextView_1.setVisibility(View.GONE);

            titleContent = "P29711";
            step1ContentKey = "P29713";
            step2ContentKey = "P29714";
            step3ContentKey = "P29715";
            step4ContentKey = "P29716";
            contentKey = "P29712";
        } else {
            // Any other state, HPHW included, shows only steps 1 and 2: the step 3 and 4 views are
            // hidden after the inner branch, though their texts are still assigned below.
            contentKey = "P29712";
            // The HPHW state shows 240:128 images with 67dp side margins and no border background,
            // and replaces the screen title. Other states use 135:120 images with 110dp margins
            // and a border colour.
            if (DeviceState.getInstance().isStateHphw()) {
                setTitleText(getLocalizedString("P29720"));
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) step1ImageView.getLayoutParams();
                params.dimensionRatio = "240:128";
                params.leftMargin = CommonUtils.dpToPx(67.0F);
                params.rightMargin = CommonUtils.dpToPx(67.0F);
                step1ImageView.setLayoutParams(params);
                step1ImageView.setBackgroundResource(0);
                step1ImageView.setImageResource(R.drawable.pic_hphw_qr);

                ConstraintLayout.LayoutParams params_forStep2ImageView = (ConstraintLayout.LayoutParams) step2ImageView.getLayoutParams();
                params_forStep2ImageView.dimensionRatio = "240:128";
                params_forStep2ImageView.leftMargin = CommonUtils.dpToPx(67.0F);
                params_forStep2ImageView.rightMargin = CommonUtils.dpToPx(67.0F);
                step2ImageView.setLayoutParams(params_forStep2ImageView);
                step2ImageView.setBackgroundResource(0);
                step2ImageView.setImageResource(R.drawable.pic_scan_setting_guide);

                nextButtonKey = "P29725";
                titleContent = "P29721";
                contentKey = "P29722";
                step1ContentKey = "P29723";
                step2ContentKey = "P29724";
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) step1ImageView.getLayoutParams();
                params.dimensionRatio = "135:120";
                params.leftMargin = CommonUtils.dpToPx(110.0F);
                params.rightMargin = CommonUtils.dpToPx(110.0F);
                step1ImageView.setLayoutParams(params);
                step1ImageView.setBackgroundResource(R.color.color_image_border_v2);
                step1ImageView.setImageResource(R.drawable.pic_04_01_netset_qr_v2);

                ConstraintLayout.LayoutParams params_forStep2ImageView = (ConstraintLayout.LayoutParams)step2ImageView.getLayoutParams();
                params_forStep2ImageView.leftMargin = CommonUtils.dpToPx(110.0F);
                params_forStep2ImageView.rightMargin = CommonUtils.dpToPx(110.0F);
                params_forStep2ImageView.dimensionRatio = "135:120";
                step2ImageView.setLayoutParams(params_forStep2ImageView);
                step2ImageView.setBackgroundResource(R.color.color_image_border_v2);
                step2ImageView.setImageResource(R.drawable.pic_04_02_qr_operating);

                step1ContentKey = "P29718";
                titleContent = "P29717";
                step2ContentKey = "P29719";
            }
            step3TitleTextView.setVisibility(View.GONE);
            step3ContentTextView.setVisibility(View.GONE);
            step3ContentTextView_1.setVisibility(View.GONE);
            step3ImageView.setVisibility(View.GONE);
            step4TitleTextView.setVisibility(View.GONE);
            step4ContentTextView.setVisibility(View.GONE);
            step4ImageView.setVisibility(View.GONE);
        }
        // Texts are assigned after all branches, so each view gets exactly one key, hidden views
        // included.
        titleTextView.setText(getLocalizedString(titleContent));
        contentTextView.setText(getLocalizedString(contentKey));
        step1ContentTextView.setText(getLocalizedString(step1ContentKey));
        step2ContentTextView.setText(getLocalizedString(step2ContentKey));
        step3ContentTextView.setText(getLocalizedString(step3ContentKey));

        // The step 3 image is set even in states that hide it, and the caption under it always
        // uses P29707.
        step3ImageView.setImageResource(imageResource);
        step3ContentTextView_1.setText(getLocalizedString("P29707"));
        step4ContentTextView.setText(getLocalizedString(step4ContentKey));
        nextButton.setText(getLocalizedString(nextButtonKey));
        // The click passes lockAction and then calls applyResult(false), so with an empty
        // resultKey it has no further effect.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!V2ModuleSetUpBluetoothInstructionActivity.this.app.lockAction(V2ModuleSetUpBluetoothInstructionActivity.this, "button onclick @" + V2ModuleSetUpBluetoothInstructionActivity.TAG)) {
                    return;
                }
                applyResult(false);
            }
        });
        setupScrollView(scrollView);
        // For the "my" language the title becomes semi-bold and the body texts and button regular,
        // replacing the medium faces set earlier; the step title views stay medium.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            titleTextView.setTypeface(getSemiBoldTypeface());
            contentTextView.setTypeface(getRegularTypeface());
            step1ContentTextView.setTypeface(getRegularTypeface());
            step2ContentTextView.setTypeface(getRegularTypeface());
            step3ContentTextView.setTypeface(getRegularTypeface());
            step3ContentTextView_1.setTypeface(getRegularTypeface());
            step4ContentTextView.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Shows a fixed five-step wired guide with keys P40002 to P40010 whatever the state. It reads
     * the same extras as the BLE layout and applies no language-specific typefaces.
     */
    private void setupWiredLayout() {
        setContentView(R.layout.activity_v2_module_wired_bluetooth_instruction);
        V2StepProgressView progressView = findViewById(R.id.v2_wired_bluetooth_instruction_progress);
        TextView contentTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_content);
        TextView contentSubTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_sub_content);
        TextView step1TitleTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step1);
        TextView step1ContentTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step1_content);
        TextView step2TitleTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step2);
        TextView step2ContentTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step2_content);
        TextView step3TitleTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step3);
        TextView step3ContentTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step3_content);
        TextView step4TitleTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step4);
        TextView step4ContentTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step4_content);
        TextView step4ContentTextView_1 = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step4_content_bottom);
        TextView step5TitleTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step5);
        TextView step5ContentTextView = (AutoSizeTextView) findViewById(R.id.v2_wired_bluetooth_instruction_step5_content);
        nextButton = findViewById(R.id.v2_wired_bluetooth_instruction_next_bt);
        NestedScrollView scrollView = findViewById(R.id.v2_wired_bluetooth_instruction_scroll);

        setTitleText(getLocalizedString("P40001"));

        Set<Integer> stepSet = new HashSet<>();
        stepSet.add(0);

        BaseBundle args = getIntent().getExtras();
        if (args != null) {
            String key = "RESULT_KEY";
            resultKey = getIntent().getExtras().getString(key, "");
            startPage = args.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = args.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }
        progressView.setSteps(stepSet);

        contentTextView.setTypeface(getMediumTypeface());
        step1TitleTextView.setTypeface(getMediumTypeface());
        step2TitleTextView.setTypeface(getMediumTypeface());
        step3TitleTextView.setTypeface(getMediumTypeface());
        step4TitleTextView.setTypeface(getMediumTypeface());
        step5TitleTextView.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());

        contentTextView.setText(getLocalizedString("P40002"));
        contentSubTextView.setText(getLocalizedString("P40003"));
        step1ContentTextView.setText(getLocalizedString("P40004"));
        step2ContentTextView.setText(getLocalizedString("P40005"));
        step3ContentTextView.setText(getLocalizedString("P40006"));
        step4ContentTextView.setText(getLocalizedString("P40007"));
        step4ContentTextView_1.setText(getLocalizedString("P40008"));
        step5ContentTextView.setText(getLocalizedString("P40009"));
        nextButton.setText(getLocalizedString("P40010"));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!V2ModuleSetUpBluetoothInstructionActivity.this.app.lockAction(V2ModuleSetUpBluetoothInstructionActivity.this, "button onclick @" + V2ModuleSetUpBluetoothInstructionActivity.TAG)) {
                    return;
                }
                applyResult(false);
            }
        });

        setupScrollView(scrollView);
    }

    /**
     * The flag is stored and the base-class permissionStep reset to stepStart before
     * checkConnection, so later retries from request 98 or 1010 reuse this pending value. Example:
     * a non-empty key in onCreate leads to setUpDevice(resultKey, true) once permissions pass.
     */
    private void applyResult(boolean pending) {
        if (!TextUtils.isEmpty(resultKey)) {
            this.pending = pending;
            permissionStep = stepStart;
            checkConnection();
        }
    }

    @Override
    public void onScrollableChanged() {
        // contentScrollable comes from the base class; the button is enabled if the content does
        // not scroll or the bottom was already reached.
        nextButton.setEnabled(!contentScrollable || nextEnabled);
    }

    @Override
    public void onScrolledToBottom(boolean connected) {
        // A false value leaves the button state unchanged.
        if (connected) {
            nextEnabled = true;
            nextButton.setEnabled(true);
        }
    }
}
