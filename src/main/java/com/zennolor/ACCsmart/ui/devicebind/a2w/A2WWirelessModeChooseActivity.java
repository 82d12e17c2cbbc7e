/*
 * Shows a wizard step where the user picks one of two wireless setup modes, automatic or manual,
 * each a card holding a radio button, then moves on to the matching screen. onCreate inflates the
 * layout, looks up the views, fills in localized texts with the automatic card preselected, and
 * attaches click handlers, in that order because each step uses fields set by the one before.
 * Clicking a radio re-styles both cards, leaves exactly one radio checked, and recomputes whether
 * Next is enabled from anyModeChecked, contentScrollable and pendingConfirm. a2wNextClick reads
 * which radio is checked to pick the destination and forwards the incoming from_page.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Wireless mode chooser page.
 * Uses A2WGuidBaseActivity template with two card-style radio options.
 */
public class A2WWirelessModeChooseActivity extends A2WGuidBaseActivity {

    private A2WStepProgressView stepProgressView;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView autoText;
    private AutoSizeTextView autoContentText;
    private AutoSizeTextView manualText;
    private AutoSizeTextView manualContentText;
    private RadioButton autoRadio;
    private RadioButton manualRadio;
    private LinearLayoutCompat autoLayout;
    private LinearLayoutCompat manualLayout;


    /**
     * Value of the from_page extra received on creation, passed unchanged to whichever screen Next
     * opens.
     */
    private String fromPage;
    /**
     * Cached result of whether either radio is checked; only onScrollableChanged refreshes it, so
     * the selection handlers use the value from the latest scroll-state change rather than the
     * current radio state.
     */
    private boolean anyModeChecked = false;

    /**
     * Marks the manual card as chosen by swapping the checked and normal backgrounds and checking
     * only the manual radio. Next is then gated like the other handlers: with scrollable content
     * both anyModeChecked and pendingConfirm must be true, otherwise anyModeChecked alone decides.
     */
    private void selectManualMode(View view) {
        autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
        manualLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
        autoRadio.setChecked(false);
        manualRadio.setChecked(true);
        if (contentScrollable) {
            setNextEnabled(anyModeChecked && pendingConfirm);
        } else {
            setNextEnabled(anyModeChecked);
        }
    }

    // ==================== Click listeners ====================

    private void bindClickListeners() {
        // A view keeps a single click listener, so each second setOnClickListener replaces the
        // first: the auto radio ends up running onAutoModeClicked and the manual radio runs
        // selectManualMode.
        autoRadio.setOnClickListener(this::selectAutoMode);
        autoRadio.setOnClickListener(this::onAutoModeClicked);
        manualRadio.setOnClickListener(this::onManualModeClicked);
        manualRadio.setOnClickListener(this::selectManualMode);
    }

    // ==================== Initialization ====================

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        // Steps 0 and 1 of the progress indicator are shown as active on this page.
        Set<Integer> activeSteps = new HashSet<>();
        activeSteps.add(0);
        activeSteps.add(1);
        stepProgressView.setStepContent(getLocalizedString("P27102"));
        stepProgressView.setSteps(getStepLabels(), activeSteps);

        // A missing from_page key yields an empty string rather than null.
        fromPage = getIntent().getExtras().getString("from_page", "");

        stepContentText.setText(getLocalizedString("P27603"));
        stepContentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P27604"));

        autoText.setText(getLocalizedString("P27605"));
        autoText.setTypeface(getBoldTypeface());
        autoContentText.setText(getLocalizedString("P27606"));

        manualText.setText(getLocalizedString("P27607"));
        manualText.setTypeface(getBoldTypeface());
        manualContentText.setText(getLocalizedString("P27608"));

        // Automatic mode starts selected with its card styled to match, so a2wNextClick finds a
        // checked radio even if the user never taps one.
        autoRadio.setChecked(true);
        autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
    }

    private void findViews() {
        stepProgressView = findViewById(R.id.a2w_wireless_mode_choose_progress);
        stepContentText = findViewById(R.id.a2w_wireless_mode_choose_step_content);
        contentText = findViewById(R.id.a2w_wireless_mode_choose_content);
        autoText = findViewById(R.id.a2w_wireless_mode_choose_auto);
        autoContentText = findViewById(R.id.a2w_wireless_mode_choose_auto_content);
        manualText = findViewById(R.id.a2w_wireless_mode_choose_manual);
        manualContentText = findViewById(R.id.a2w_wireless_mode_choose_manual_content);
        autoRadio = findViewById(R.id.bt_a2w_wireless_mode_choose_auto_radio);
        manualRadio = findViewById(R.id.bt_a2w_wireless_mode_choose_manual_radio);
        autoLayout = findViewById(R.id.bt_a2w_wireless_mode_choose_auto);
        manualLayout = findViewById(R.id.bt_a2w_wireless_mode_choose_manual);
    }

    /**
     * Extra condition for enabling Next while the content is scrollable; it starts false and this
     * class only ever assigns false to it.
     */
    private boolean pendingConfirm = false;

    // ==================== Mode selection ====================

    private void selectAutoMode(View view) {
        autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
        manualLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
        autoRadio.setChecked(true);
        manualRadio.setChecked(false);
        if (contentScrollable) {
            setNextEnabled(anyModeChecked && pendingConfirm);
        } else {
            setNextEnabled(anyModeChecked);
        }
    }

    /**
     * Same effect as selectAutoMode; because it is registered last, this is the handler the auto
     * radio actually runs.
     */
    private void onAutoModeClicked(View view) {
        autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
        manualLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
        autoRadio.setChecked(true);
        manualRadio.setChecked(false);
        if (contentScrollable) {
            setNextEnabled(anyModeChecked && pendingConfirm);
        } else {
            setNextEnabled(anyModeChecked);
        }
    }

    private void onManualModeClicked(View view) {
        autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
        manualLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
        autoRadio.setChecked(false);
        manualRadio.setChecked(true);
        if (contentScrollable) {
            setNextEnabled(anyModeChecked && pendingConfirm);
        } else {
            setNextEnabled(anyModeChecked);
        }
    }

    // ==================== Navigation ====================

    @Override
    public void onScrollableChanged() {
        // Recomputes the cached flag from both radios before applying the Next rule; this is the
        // only place the flag is updated.
        anyModeChecked = autoRadio.isChecked() || manualRadio.isChecked();
        if (contentScrollable) {
            setNextEnabled(anyModeChecked && pendingConfirm);
        } else {
            setNextEnabled(anyModeChecked);
        }
    }

    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        // A checked auto radio opens the automated setting screen; otherwise the AP mode
        // activation screen opens, with this class's simple name added under ap_from_page.
        if (autoRadio.isChecked()) {
            startActivityWithBundle(A2WWirelessAutomatedSettingActivity.class, bundle);
        } else {
            bundle.putString("ap_from_page", A2WWirelessModeChooseActivity.class.getSimpleName());
            startActivityWithBundle(ActivateAPModeActivity.class, bundle);
        }
    }

    // ==================== Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run first because initContent and bindClickListeners dereference the view
        // fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_wireless_mode_choose);
        findViews();
        initContent();
        bindClickListeners();
    }
    @Override
    public void onScrolledToBottom(boolean navigatingForward) {
        // Only forward navigation reacts: pendingConfirm is cleared and Next is enabled when the
        // content is scrollable and a mode was recorded as checked. For example, scrollable
        // content with anyModeChecked true enables Next, while non-scrollable content disables it
        // here.
        if (navigatingForward) {
            pendingConfirm = false;
            setNextEnabled(contentScrollable && anyModeChecked);
        }
    }
}
