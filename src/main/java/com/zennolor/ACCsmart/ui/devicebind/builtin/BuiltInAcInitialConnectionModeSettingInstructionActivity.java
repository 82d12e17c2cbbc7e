/*
 * Shows instructions for the initial connection mode and routes to the next setup step from three
 * buttons. The off button goes to the wired or regular AP setup guide, on goes to the Wi-Fi
 * connection-in-progress screen without history, and blink goes to WPS preparation. Each target
 * gets the start page and request code 2008; on and blink also get the isFromWired flag read from
 * the intent. The content area's minimum height is sized so that it, the header and the button
 * block together fill the display.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAPModeConnectionGuide1Activity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class BuiltInAcInitialConnectionModeSettingInstructionActivity extends GuidanceBaseActivity {

    private TextView contentText;
    private TextView tip24G;
    private ImageView image;
    private TextView imageInfo;
    private AutoSizeTextView offButton;
    private AutoSizeTextView onButton;
    private AutoSizeTextView blinkButton;
    private LinearLayout contentArea;

    private String startPage;
    /**
     * Taken from the isFromWired extra; picks the wired AP guide for the off button and is
     * forwarded by the on and blink buttons.
     */
    private boolean fromWired;

    private void bindViews() {
        contentText = findViewById(R.id.builtin_init_conn_content);
        image = findViewById(R.id.builtin_init_conn_image);
        imageInfo = findViewById(R.id.builtin_init_conn_image_info);
        offButton = findViewById(R.id.builtin_init_conn_btn_off);
        onButton = findViewById(R.id.builtin_init_conn_btn_on);
        blinkButton = findViewById(R.id.builtin_init_conn_btn_blink);
        contentArea = findViewById(R.id.builtin_init_conn_content_area);
        tip24G = findViewById(R.id.builtin_init_conn_confirm_24G_tip);
        offButton.setOnClickListener(this::onClick);
        onButton.setOnClickListener(this::onClick);
        blinkButton.setOnClickListener(this::onClick);
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P7509"));
        adjustContentHeight();
        tip24G.setText(getLocalizedString("P7506"));
        tip24G.getPaint().setFakeBoldText(true);
        contentText.setText(getLocalizedString("P7501"));
        imageInfo.setText(getLocalizedString("P7505"));
        offButton.setText(getLocalizedString("P7504"));
        onButton.setText(getLocalizedString("P7503"));
        blinkButton.setText(getLocalizedString("P7508"));
        // setFlags replaces the paint's flags with only the underline flag, so only the blink
        // button is drawn underlined.
        blinkButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        showStep1();
        applyCustomTypeface();
    }

    /**
     * The first estimate is display height minus a 24 dp top margin, minus the header plus 40 dp,
     * minus a button block of four button heights, two top margins and one bottom margin. For
     * example, a 2000 px display at density 2 with a 100 px header and a 600 px button block gives
     * 2000 − 48 − 180 − 600 = 1172 px.
     */
    private void adjustContentHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int marginTop24 = (int) (24 * displayMetrics.density);
        int HeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height) + (int)(displayMetrics.density * 40);
        int buttonTipHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height) * 4 + getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_margin_top_btn) * 2 + getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);

        contentArea.setMinimumHeight(displayHeight - marginTop24 - HeaderHeight - buttonTipHeight);

        // After a layout pass, the 24 dp guess is replaced by the visible display frame's actual
        // top offset, with the same header and button terms.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Returns unless the previous left and right bounds were both 0, as they are
                // before the decor view's first layout, so the recalculation runs once in that
                // case even though the listener stays registered.
                if (oldLeft != 0 || oldRight != 0) {
                    return;
                }

                Rect displayFrame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                contentArea.setMinimumHeight(displayHeight - displayFrame.top - HeaderHeight - buttonTipHeight);
            }
        });
    }

    private void applyCustomTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            tip24G.setTypeface(getRegularTypeface());
            contentText.setTypeface(getRegularTypeface());
            imageInfo.setTypeface(getRegularTypeface());
            offButton.setTypeface(getRegularTypeface());
            onButton.setTypeface(getRegularTypeface());
            blinkButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        // When app.lockAction returns false, the click is ignored and nothing is started.
        if (!app.lockAction(this, "button click @BuiltInAcInitModeSettingInst")) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

        int id = view.getId();
        if (id == R.id.builtin_init_conn_btn_off) {
            // The off button forwards only the start page, not isFromWired; the flag instead picks
            // the target screen.
            startActivityForResultWithBundle(fromWired ? BuiltInWiredAPModeConnectionGuide1Activity.class : BuiltInAcApSetupGuideActivity.class, bundle, 2008);
        } else if (id == R.id.builtin_init_conn_btn_on) {
            bundle.putBoolean("isFromWired", fromWired);
            startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle, 2008);
        } else if (id == R.id.builtin_init_conn_btn_blink) {
            bundle.putBoolean("isFromWired", fromWired);
            startActivityForResultWithBundle(BuiltInAcWPSPreparationActivity.class, bundle, 2008);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_init_conn_mode);
        bindViews();
        // Extras are read after bindViews and before setupViews, but only onClick uses startPage
        // and fromWired.
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        fromWired = bundle.getBoolean("isFromWired", false);
        setupViews();
    }

}
