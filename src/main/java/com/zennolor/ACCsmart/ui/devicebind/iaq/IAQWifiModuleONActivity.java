/*
 * Shows one highlighted instruction and lets the user report whether the module mark is on or
 * blinking, or cancel. setupContent builds the message by passing two localized status words into
 * a formatted string, then colours those words red through CommonUtils.applyColorSpans. The on
 * choice jumps to the in-process screen without history, and blinking goes to the preparation
 * screen. Both pass on the start-page value read in onCreate.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiPreparationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class IAQWifiModuleONActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQWifiModuleONActivity.class.getSimpleName();
    private String startPage;

    private TextView contentText;
    private AutoSizeTextView onButton;
    private AutoSizeTextView blinkButton;
    private AutoSizeTextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iaq_wifi_module_on);
        bindViews();
        setupContent();

        Bundle bundle = getIntent().getExtras();
        // Missing extras leave startPage null, and it is passed on as null.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void setupContent() {

        setHeaderTitle(getLocalizedString("P13605"));
        String[] markStatus = new String[2];
        markStatus[0] = getLocalizedString("P52209");
        markStatus[1] = getLocalizedString("P52210");

        // The two status words are the format arguments, and the span map below is keyed on these
        // same strings.
        String content = getLocalizedString("P52205", markStatus);

        Map<String, Integer> spanList = new HashMap<>();
        int colorRed = Color.RED;
        // Keys are the status words themselves; if both localize to the same text the map holds a
        // single entry, which is enough because both get the same colour.
        spanList.put(markStatus[0], colorRed);
        spanList.put(markStatus[1], colorRed);

        CharSequence contentSpan = CommonUtils.applyColorSpans(content, spanList);

        contentText.setText(contentSpan);

        onButton.setText(getLocalizedString("P52206"));
        onButton.setOnClickListener(this::onClick);

        blinkButton.setText(getLocalizedString("P52207"));
        blinkButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P52208"));
        cancelButton.setOnClickListener(this::onClick);

        showStep1();
    }

    private void bindViews() {
        contentText = findViewById(R.id.iaq_wifi_module_on_content);
        onButton = findViewById(R.id.iaq_wifi_module_on_mark_on);
        blinkButton = findViewById(R.id.iaq_wifi_module_on_mark_blinking);
        cancelButton = findViewById(R.id.iaq_wifi_module_on_cancel);
    }

    @Override
    protected void onHeaderBackClick() {
        // The header back action is also gated by lockAction and simply finishes this screen when
        // granted.
        if (!app.lockAction(this, "headerLeftClick @"+TAG)) {
            return;
        }

        finish();

    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @"+TAG)) {
            return;
        }

        // Only the two branches that navigate fill the bundle; each passes startPage and request
        // code 2001.
        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.iaq_wifi_module_on_mark_on:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2001);
                break;

            case R.id.iaq_wifi_module_on_mark_blinking:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityForResultWithBundle(GlobalWifiPreparationActivity.class, bundle, 2001);
                break;

            case R.id.iaq_wifi_module_on_cancel:
                showSkillUnlinkDialog();
                break;

            default:
                break;
        }
    }
}
