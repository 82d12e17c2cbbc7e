/*
 * Lets the user choose automatic or manual setup for a wired connection and opens the matching
 * next screen. The automatic card is checked and highlighted when the screen is built, and the
 * card layouts and radios share one click handler that highlights and checks one option and clears
 * the other. hasSelection is recomputed only in onScrollableChanged; onClick and
 * onScrolledToBottom read its last value together with statusConfirmed and the inherited
 * contentScrollable flag to drive Next. Next forwards from_page, adding ap_from_page on the manual
 * path.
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

public class ChooseEthernetModeActivity extends A2WGuidBaseActivity {
    private A2WStepProgressView stepProgress;

    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView autoTitle;
    private AutoSizeTextView autoContent;
    private AutoSizeTextView manualTitle;
    private AutoSizeTextView manualContent;
    private RadioButton autoRadio;
    private RadioButton manualRadio;
    private LinearLayoutCompat autoLayout;
    private LinearLayoutCompat manualLayout;
    /**
     * Stays null when the intent carries no extras.
     */
    private String fromPage;

    /**
     * Starts false even though automatic mode is preselected; only onScrollableChanged sets it.
     */
    private boolean hasSelection = false;
    private boolean statusConfirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ether_net_mode);
        bindViews();
        initContent();
    }

    private void bindViews() {
        stepProgress = findViewById(R.id.choose_ether_net_mode_progress);
        stepContentText = findViewById(R.id.choose_ether_net_mode_step_content);
        contentText = findViewById(R.id.choose_ether_net_mode_content);
        autoTitle = findViewById(R.id.choose_ether_net_mode_auto);
        autoContent = findViewById(R.id.choose_ether_net_mode_auto_content);
        manualTitle = findViewById(R.id.choose_ether_net_mode_manual);
        manualContent = findViewById(R.id.choose_ether_net_mode_manual_content);
        autoRadio = findViewById(R.id.bt_choose_ether_net_mode_auto_radio);
        autoRadio.setOnClickListener(this::onClick);
        manualRadio = findViewById(R.id.bt_choose_ether_net_mode_manual_radio);
        manualRadio.setOnClickListener(this::onClick);
        autoLayout = findViewById(R.id.bt_choose_ether_net_mode_auto);
        autoLayout.setOnClickListener(this::onClick);
        manualLayout = findViewById(R.id.bt_choose_ether_net_mode_manual);
        manualLayout.setOnClickListener(this::onClick);
    }

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));
        // Steps 0 and 1 are marked in the progress view
        Set<Integer> currentSteps = new HashSet<>();
        currentSteps.add(0);
        currentSteps.add(1);
        stepProgress.setStepContent(getLocalizedString("P27102"));
        stepProgress.setSteps(getStepLabels(), currentSteps);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            fromPage = mBundle.getString("from_page", "");
        }

        stepContentText.setText(getLocalizedString("P27303"));
        stepContentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P27304"));
        autoTitle.setText(getLocalizedString("P27305"));
        autoTitle.setTypeface(getBoldTypeface());
        autoContent.setText(getLocalizedString("P27306"));
        manualTitle.setText(getLocalizedString("P27307"));
        manualTitle.setTypeface(getBoldTypeface());
        manualContent.setText(getLocalizedString("P27308"));

        // Preselects automatic mode; radio and background are set together so the card looks
        // selected from the start.
        autoRadio.setChecked(true);
        autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
    }

    @Override
    public void onScrollableChanged() {
        hasSelection = autoRadio.isChecked() || manualRadio.isChecked();
        // Since && binds tighter than ||, this reads !contentScrollable || (statusConfirmed &&
        // hasSelection): non-scrollable content enables Next outright, while scrollable content
        // needs both a confirmed scroll and a selection.
        setNextEnabled((!contentScrollable || statusConfirmed && hasSelection));
    }

    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        // Manual is the only other option, so every non-automatic state takes the AP-mode branch.
        if (autoRadio.isChecked()) {
            startActivityWithBundle(AutomatedSettingWiredActivity.class, bundle);
        } else {
            // Passes this class's simple name, ChooseEthernetModeActivity, as ap_from_page
            // alongside from_page.
            bundle.putString("ap_from_page", ChooseEthernetModeActivity.class.getSimpleName());
            startActivityWithBundle(ActivateAPModeActivity.class, bundle);
        }
    }


    /**
     * Card layouts and radios share this handler; it does not recompute hasSelection, so the
     * button update below uses the value from the last onScrollableChanged call.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_choose_ether_net_mode_auto || id == R.id.bt_choose_ether_net_mode_auto_radio) {
            autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            manualLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            autoRadio.setChecked(true);
            manualRadio.setChecked(false);
        } else if (id == R.id.bt_choose_ether_net_mode_manual || id == R.id.bt_choose_ether_net_mode_manual_radio) {
            autoLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            manualLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            autoRadio.setChecked(false);
            manualRadio.setChecked(true);
        }
        if (contentScrollable) {
            setNextEnabled(hasSelection && statusConfirmed);
        }else {
            setNextEnabled(hasSelection);
        }
    }

    @Override
    public void onScrolledToBottom(boolean alreadyConfirmed) {
        // Ignored unless the base reports confirmation; afterwards Next is enabled only if
        // contentScrollable and hasSelection are both true.
        if (alreadyConfirmed) {
            statusConfirmed = true;
            setNextEnabled(contentScrollable && hasSelection);
        }
    }
}
