/*
 * Shows a static help page. It sets the title, then fills two heading/description pairs with the
 * localized texts P56402 to P56405, using the medium typeface for headings and the regular one for
 * descriptions.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/*
 * Module help screen.
 */
public class V2ModuleHelpActivity extends V2GuidanceBaseActivity {

    /**
     * Runs after setContentView in onCreate, because all four text views come from the inflated
     * help layout.
     */
    private void bindContent() {

        setTitleText(getLocalizedString("P56401"));

        AutoSizeTextView contentText = findViewById(R.id.v2_module_help_content);
        AutoSizeTextView contentDesc = findViewById(R.id.v2_module_help_content_desc);
        AutoSizeTextView contentText2 = findViewById(R.id.v2_module_help_content_2);
        AutoSizeTextView contentDesc2 = findViewById(R.id.v2_module_help_content_desc_2);

        contentText.setText(getLocalizedString("P56402"));
        contentText.setTypeface(getMediumTypeface());

        contentDesc.setText(getLocalizedString("P56403"));
        contentDesc.setTypeface(getRegularTypeface());

        contentText2.setText(getLocalizedString("P56404"));
        contentText2.setTypeface(getMediumTypeface());

        contentDesc2.setText(getLocalizedString("P56405"));
        contentDesc2.setTypeface(getRegularTypeface());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_help);
        bindContent();
    }
}
