/*
 * Shows the WPS preparation step with localized texts and sends the user on to the next guide
 * screen. onCreate inflates the layout, binds the views, fills in the texts and typeface, then
 * reads the "BUNDLE_KEY_START_PAGE" and "isFromWired" extras. The next button forwards startPage
 * and opens either the wired WPS connection guide or the WPS setup guide, depending on the flag.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredWPSModeConnectionGuide1Activity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * WiFi connection with WPS mode setting preparation screen
 */
public class BuiltInAcWPSPreparationActivity extends GuidanceBaseActivity {
    private static final String tag = "BuiltInAcWPSPreparationActivity";

    private TextView contentText;
    private TextView contentText2;
    private Button nextButton;
    private String startPage;

    /**
     * Read from the "isFromWired" extra and false when that extra is absent; onClick uses it to
     * pick which guide screen opens next.
     */
    private boolean fromWired;


    /**
     * Set up the text resources
     */
    private void setUpTexts() {
        setHeaderTitle(getLocalizedString("P7903"));
        contentText.setText(getLocalizedString("P7901"));
        nextButton.setText(getLocalizedString("P7904"));
        nextButton.setOnClickListener(this::onClick);
        contentText2.setText(getLocalizedString("P7902"));
        showStep1();
        applyTypeface();
    }

    /**
     * Binds all the views
     */
    private void findViews() {
        contentText = findViewById(R.id.builtin_wps_prep_content);
        contentText2 = findViewById(R.id.builtin_wps_prep_content2);
        nextButton = findViewById(R.id.builtin_wps_prep_btn_next);
    }

    private void applyTypeface() {
        // The regular typeface is applied to the content texts and the button only when the stored
        // language name equals "my"; in every other case the layout's fonts stay.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            contentText2.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When app.lockAction returns false the click is dropped before any bundle is built or
        // screen started.
        if (!app.lockAction(this, "button click @" + tag)) return;
        if (view.getId() == R.id.builtin_wps_prep_btn_next) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(fromWired ? BuiltInWiredWPSModeConnectionGuide1Activity.class : BuiltInAcWPSSetupGuideActivity.class, bundle, 2010);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wps_prep);
        findViews();
        setUpTexts();
        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        fromWired = extras.getBoolean("isFromWired", false);

    }
}
