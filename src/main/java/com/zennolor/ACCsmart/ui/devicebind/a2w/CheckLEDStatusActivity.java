/*
 * Guides the user to report a device LED state by picking one of three cards (lighting, off,
 * blinking), then routes the setup flow onward. Each card's layout and its radio button feed the
 * same click handler, which highlights one card, checks its radio and unchecks the other two. The
 * Next button depends on hasSelection and, when the inherited contentScrollable flag is set, also
 * on statusConfirmed, which onScrolledToBottom sets. On Next, the incoming from_page extra is
 * forwarded to the wireless-registration screen (lighting) or to the network-mode screen (any
 * other state).
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.HashSet;
import java.util.Set;

public class CheckLEDStatusActivity extends A2WGuidBaseActivity {
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private RadioButton lightingRadio;
    private RadioButton offRadio;
    private RadioButton blinkingRadio;
    private LinearLayout lightingLayout;
    private LinearLayout offLayout;
    private LinearLayout blinkingLayout;
    private AutoSizeTextView lightingTitle;
    private AutoSizeTextView lightingContent;
    private AutoSizeTextView offTitle;
    private AutoSizeTextView offContent;
    private AutoSizeTextView blinkingTitle;
    private AutoSizeTextView blinkingContent;
    /**
     * Read from the from_page extra; stays null when the intent has no extras, and is then put
     * into the next bundle as null.
     */
    private String fromPage;

    private A2WStepProgressView stepProgress;
    /**
     * True once any of the three radios is checked; starts false because no card is preselected,
     * and is recomputed at the end of every onClick.
     */
    private boolean hasSelection = false;
    /**
     * Set by onScrolledToBottom when the base reports the content was scrolled through; it only
     * affects Next while contentScrollable is true.
     */
    private boolean statusConfirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById looks up views in it.
        setContentView(R.layout.activityt_check_led_status);
        bindViews();
        initContent();
    }

    /**
     * Both the card layout and its radio go to onClick, so tapping either one selects that card.
     */
    private void bindViews() {
        stepProgress = findViewById(R.id.check_led_status_progress);
        stepContentText = findViewById(R.id.check_led_status_step_content);
        contentText = findViewById(R.id.check_led_status_content);
        lightingRadio = findViewById(R.id.bt_check_led_status_lighting_radio);
        lightingRadio.setOnClickListener(this::onClick);
        lightingTitle = findViewById(R.id.check_led_status_lighting);
        lightingContent = findViewById(R.id.check_led_status_lighting_content);
        offTitle = findViewById(R.id.check_led_status_off);
        offContent = findViewById(R.id.check_led_status_off_content);
        offRadio = findViewById(R.id.bt_check_led_status_off_radio);
        offRadio.setOnClickListener(this::onClick);
        blinkingTitle = findViewById(R.id.check_led_status_blinking);
        blinkingContent = findViewById(R.id.check_led_status_blinking_content);
        blinkingRadio = findViewById(R.id.bt_check_led_status_blinking_radio);
        blinkingRadio.setOnClickListener(this::onClick);
        lightingLayout = findViewById(R.id.bt_check_led_status_lighting);
        lightingLayout.setOnClickListener(this::onClick);
        offLayout = findViewById(R.id.bt_check_led_status_off);
        offLayout.setOnClickListener(this::onClick);
        blinkingLayout = findViewById(R.id.bt_check_led_status_blinking);
        blinkingLayout.setOnClickListener(this::onClick);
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
            // Falls back to an empty string when extras exist but lack the key.
            fromPage = mBundle.getString("from_page", "");
        }

        stepContentText.setText(getLocalizedString("P27103"));
        stepContentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P27104"));
        lightingTitle.setText(getLocalizedString("P27105"));
        lightingTitle.setTypeface(getBoldTypeface());
        lightingContent.setText(getLocalizedString("P27106"));
        offTitle.setText(getLocalizedString("P27107"));
        offTitle.setTypeface(getBoldTypeface());
        offContent.setText(getLocalizedString("P27108"));
        blinkingTitle.setText(getLocalizedString("P27109"));
        blinkingTitle.setTypeface(getBoldTypeface());
        blinkingContent.setText(getLocalizedString("P27110"));
    }

    @Override
    public void onScrollableChanged() {
        // Recomputes Next when the base changes contentScrollable: scrollable and unconfirmed
        // gives false whatever the selection, while non-scrollable with a checked card gives true.
        setNextEnabled((!contentScrollable || statusConfirmed) && hasSelection);
    }

    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        // Off, blinking and even no selection all go to the network-mode screen; only a checked
        // lighting radio leads to wireless registration.
        if (!lightingRadio.isChecked()){
            startActivityWithBundle(ChooseNetworkModeActivity.class, bundle);
        } else {
            startActivityWithBundle(A2WWirelessRegistrationModeActivity.class, bundle);
        }
    }

    /**
     * Applies the checked background to the tapped card and the normal one to the others, and sets
     * all three radios explicitly, so tapping an already-checked radio leaves it checked.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_check_led_status_lighting || id == R.id.bt_check_led_status_lighting_radio) {
            lightingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            offLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            blinkingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            lightingRadio.setChecked(true);
            offRadio.setChecked(false);
            blinkingRadio.setChecked(false);
        } else if (id == R.id.bt_check_led_status_off || id == R.id.bt_check_led_status_off_radio) {
            lightingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            offLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            blinkingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            lightingRadio.setChecked(false);
            offRadio.setChecked(true);
            blinkingRadio.setChecked(false);
        } else if (id == R.id.bt_check_led_status_blinking) {
            lightingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            offLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            blinkingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            lightingRadio.setChecked(false);
            offRadio.setChecked(false);
            blinkingRadio.setChecked(true);
        } else if (id == R.id.bt_check_led_status_blinking_radio) {
            lightingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            offLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_normal);
            blinkingLayout.setBackgroundResource(R.drawable.background_corners_f2f2f2_checked);
            lightingRadio.setChecked(false);
            offRadio.setChecked(false);
            blinkingRadio.setChecked(true);
        }

        // Derived from the radios rather than the branch taken, so a click from any other view
        // keeps the previous selection in effect.
        hasSelection = lightingRadio.isChecked() || offRadio.isChecked() || blinkingRadio.isChecked();
        if (contentScrollable) {
            setNextEnabled(hasSelection && statusConfirmed);
        } else {
            setNextEnabled(hasSelection);
        }
    }

    @Override
    public void onScrolledToBottom(boolean alreadyConfirmed) {
        // A false argument leaves statusConfirmed and the button unchanged; once true, the flag is
        // never reset here.
        if (alreadyConfirmed) {
            statusConfirmed = true;
            // Next is enabled here only when the content is scrollable and a card is selected;
            // with non-scrollable content this call disables it.
            setNextEnabled(contentScrollable && hasSelection);
        }
    }
}
