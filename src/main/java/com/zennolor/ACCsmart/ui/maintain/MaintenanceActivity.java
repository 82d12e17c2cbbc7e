/*
 * Shows a maintenance notice: a header with only a title, a tip text followed by
 * DeviceSettings.lastKey, and one button. Both the button and the back key end with
 * finishAffinity, which closes this activity and the ones below it in the same task.
 */
package com.zennolor.ACCsmart.ui.maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class MaintenanceActivity extends BaseActivity {

    private TextView tipView;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        // findViews must run first, because setUpViews writes to the fields it fills.
        findViews();
        setUpViews();

    }

    private void setUpViews() {
        hideBackButton();
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P21301"));

        // The localized tip is followed by a blank line and then DeviceSettings.lastKey.
        tipView.setText(String.format("%s\n\n%s ", getLocalizedString("P21302"),
                DeviceSettings.lastKey));
        actionButton.setText(getLocalizedString("P21303"));
        actionButton.setOnClickListener(this::onClick);
        // Runs after the texts are set. Only for the language name "my" are the tip and button
        // switched to the regular typeface; other languages keep the layout font.
        applyLocaleFont();
    }

    private void findViews() {
        tipView =  findViewById(R.id.maintenance_tip);
        actionButton = findViewById(R.id.maintenance_bt);
    }

    private void applyLocaleFont(){
        if(PreferencesUtil.getLanguageName(this).equals("my")){

            tipView.setTypeface(getRegularTypeface());
            actionButton.setTypeface(getRegularTypeface());

        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The default back handling runs first, and finishAffinity then also closes the activities
        // below in the task.
        finishAffinity();
    }

    public void onClick(View v) {
        // The tap finishes the task only when lockAction returns true; otherwise it is ignored.
        if (!app.lockAction(this, MaintenanceActivity.class.getSimpleName())) {
            return;
        }else{
            finishAffinity();
        }

    }
}
