/*
 * Asks whether the device should connect wired or over Wi‑Fi, with wired preselected, and offers
 * an underlined link that opens a help dialog about changing network mode. Taps on the two cards,
 * their radios and the link all go to onClick, which highlights and checks one card, shows the
 * dialog for the link, then refreshes Next. Next's state combines hasSelection, statusConfirmed
 * and the inherited contentScrollable flag; on Next, from_page is forwarded to the Ethernet-mode
 * screen for wired or the wireless-mode screen otherwise.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.HelpDialogChangeNetWorkMode;

import java.util.HashSet;
import java.util.Set;

public class ChooseNetworkModeActivity extends A2WGuidBaseActivity {
    private A2WStepProgressView stepProgress;

    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView wiredTitle;
    private AutoSizeTextView wifiTitle;
    private AutoSizeTextView changeLinkLabel;
    private RadioButton wifiRadio;
    private RadioButton wiredRadio;

    private LinearLayout wiredLayout;
    private LinearLayout wifiLayout;
    private String fromPage;

    /**
     * Only onScrollableChanged assigns this, so it stays false until that callback runs, even with
     * wired preselected.
     */
    private boolean hasSelection = false;
    private boolean statusConfirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_net_work_mode);
        // Views are looked up right after setContentView and before initContent, which writes text
        // and state into them.
        stepProgress = findViewById(R.id.choose_net_work_mode_progress);
        stepContentText = findViewById(R.id.choose_net_work_mode_step_content);
        contentText = findViewById(R.id.choose_net_work_mode_content);
        wiredTitle = findViewById(R.id.choose_net_work_mode_wired);
        wifiTitle = findViewById(R.id.choose_net_work_mode_wifi);
        changeLinkLabel = findViewById(R.id.choose_net_work_mode_change_link);

        wifiRadio = findViewById(R.id.bt_choose_net_work_mode_wifi_radio);
        wiredRadio = findViewById(R.id.bt_choose_net_work_mode_wired_radio);
        wiredLayout = findViewById(R.id.bt_choose_net_work_mode_wired);
        wifiLayout = findViewById(R.id.bt_choose_net_work_mode_wifi);
        wiredLayout.setOnClickListener(this::onClick);
        wifiLayout.setOnClickListener(this::onClick);
        changeLinkLabel.setOnClickListener(this::onClick);
        wifiRadio.setOnClickListener(this::onClick);
        wiredRadio.setOnClickListener(this::onClick);
        // Runs last, after every view field and listener is in place.
        initContent();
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

        stepContentText.setText(getLocalizedString("P27203"));
        stepContentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P27204"));
        wiredTitle.setText(getLocalizedString("P27205"));
        wiredTitle.setTypeface(getBoldTypeface());
        wifiTitle.setText(getLocalizedString("P27206"));
        wifiTitle.setTypeface(getBoldTypeface());
        changeLinkLabel.setText(getLocalizedString("P27207"));
        // setFlags replaces all paint flags with only the underline flag, so the label renders
        // underlined like a link.
        changeLinkLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Preselects wired; radio and card background are set together to match.
        wiredRadio.setChecked(true);
        wiredLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
    }

    @Override
    public void onScrollableChanged() {
        hasSelection = wifiRadio.isChecked() || wiredRadio.isChecked();
        // By De Morgan this equals hasSelection && (!contentScrollable || statusConfirmed); for
        // example scrollable, unconfirmed, wired checked gives !(true || false) = false.
        setNextEnabled(!((contentScrollable && !statusConfirmed) || !hasSelection));
    }

    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        // Any state with wired unchecked takes the wireless branch.
        if (wiredRadio.isChecked()) {
            startActivityWithBundle(ChooseEthernetModeActivity.class, bundle);
        } else {
            startActivityWithBundle(A2WWirelessModeChooseActivity.class, bundle);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_choose_net_work_mode_wired || id == R.id.bt_choose_net_work_mode_wired_radio) {
            wiredLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            wifiLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            wifiRadio.setChecked(false);
            wiredRadio.setChecked(true);
        } else if (id == R.id.bt_choose_net_work_mode_wifi || id == R.id.bt_choose_net_work_mode_wifi_radio) {
            wiredLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            wifiLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            wifiRadio.setChecked(true);
            wiredRadio.setChecked(false);
        } else if (id == R.id.choose_net_work_mode_change_link) {
            new HelpDialogChangeNetWorkMode().show(getSupportFragmentManager(), "HelpDialogChangeNetWorkMode");
        }
        // hasSelection is not recomputed in this handler, so the button uses the value from the
        // last onScrollableChanged call.
        if (contentScrollable) {
            setNextEnabled(hasSelection && statusConfirmed);
        }else {
            setNextEnabled(hasSelection);
        }
    }

    @Override
    public void onScrolledToBottom(boolean alreadyConfirmed) {
        // A false argument is ignored; once confirmed, Next needs contentScrollable and
        // hasSelection both true.
        if (alreadyConfirmed) {
            statusConfirmed = true;
            setNextEnabled(contentScrollable && hasSelection);
        }
    }

}
