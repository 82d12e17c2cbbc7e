/*
 * Shows the first guidance step with two instruction texts and a next button. It then picks the
 * next screen from the name of the page that opened it, passed in KEY_GUIDANCE_CONNECTION_FROM.
 * AddNewAirConActivity leads to GuidanceResetActivity, AdapterExchangeActivity leads to
 * GuidanceResetRepeatActivity with preset texts, and RouterChangeSettingsActivity leads to
 * GuidanceResetLinkStatusActivity. In each case the origin is forwarded, and the next screen is
 * started for a result.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.device.AdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.device.RouterChangeSettingsActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class GuidanceConnectionActivity extends GuidanceBaseActivity {

    private final static String TAG = "GuidanceConnectionActivity";

    private TextView onText;

    private Button nextButton;

    private TextView offText;

    private String fromActivity; // String

    private void setupViews()
    {
        setHeaderTitle(getLocalizedString("P4008"));

        onText.setText(getLocalizedString("P4004"));

        nextButton.setText(getLocalizedString("P4005"));
        nextButton.setOnClickListener(this::onClick);

        offText.setText(getLocalizedString("P4006"));


        showStep1();

        applyMyFontIfNeeded();
    }

    private void applyMyFontIfNeeded() {
        // Only the "my" language name swaps these three views to the regular typeface. Other
        // languages keep the typeface the base class applied during setContentView.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            onText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            offText.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v)
    {
        // lockAction gates every click, and when it returns false the click is ignored.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        if(v.getId() == R.id.guidance_connection_btn_next)
        {
            // fromActivity is read in onCreate after setupViews. It is null when the extras lack
            // the key, and the button then does nothing.
            if (fromActivity != null) {
                Bundle bundle = new Bundle();

                Class<?> goClass = null;

                if (fromActivity.equals(AddNewAirConActivity.class.getSimpleName())) {
                    goClass = GuidanceResetActivity.class;
                } else if (fromActivity.equals(AdapterExchangeActivity.class.getSimpleName())) {
                    // The repeat screen is configured entirely through these extras. The image key
                    // names this activity, and the texts are already localized here.
                    bundle.putString("KEY_SHOW_IMG", GuidanceConnectionActivity.class.getSimpleName());
                    bundle.putString("KEY_SHOW_TEXT", getLocalizedString("P4704"));
                    bundle.putString("KEY_BTN_NEXT", getLocalizedString("P4706"));
                    bundle.putString("KEY_TITLE", getLocalizedString("P4708"));
                    bundle.putBoolean("KEY_TO_LINK_STATUS", true);
                    // Go next page
                    goClass = GuidanceResetRepeatActivity.class;
                } else if (fromActivity.equals(RouterChangeSettingsActivity.class.getSimpleName())) {
                    goClass = GuidanceResetLinkStatusActivity.class;
                } else {
                    // An origin outside the three known pages launches nothing.
                    return;
                }

                // The origin is forwarded under the same key this screen reads, so the next page
                // can route on it the same way.
                bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", fromActivity);
                startActivityForResultWithBundle(goClass, bundle, 1005);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base override wraps this layout in the guidance frame, so the views below can only
        // be found after this call.
        setContentView(R.layout.activity_guidance_connection);

        onText = findViewById(R.id.guidance_connection_on_text);
        nextButton = findViewById(R.id.guidance_connection_btn_next);
        offText = findViewById(R.id.guidance_connection_off_text);

        setupViews();

        Bundle extra = getIntent().getExtras();
        fromActivity = extra.getString("KEY_GUIDANCE_CONNECTION_FROM");
    }
}
