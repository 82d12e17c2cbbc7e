/*
 * Shows an instruction screen with three choice buttons, each leading to a different next screen
 * in the setup flow. onCreate binds the views and calls setupViews, which sets the localized
 * labels, sizes the content area and sends all three button clicks to onClick. It then reads the
 * start page from the intent extras. onClick copies that start page into every bundle it builds,
 * so the value travels on to the chosen screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCInitialConnectionModeSettingInstructionActivity extends
        SimpRCGuidanceBaseActivity {
    private TextView topContentText;
    private TextView step1Text13;
    private TextView step2Text13;
    private TextView imageInfoText;
    private AutoSizeTextView offButton;
    private AutoSizeTextView onButton;
    private AutoSizeTextView blinkButton;
    /**
     * Its minimum height is set twice by adjustContentMinHeight: first from estimates, then from
     * the measured status bar height after the first layout.
     */
    private LinearLayout contentArea;

    /**
     * Read from the intent extra BUNDLE_KEY_START_PAGE and forwarded unchanged under the same key
     * in every bundle onClick builds.
     */
    private String startPage;

    /**
     * Set labels and adjust the layout
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16507"));

        adjustContentMinHeight();

        step1Text13.setText(getLocalizedString("P16501"));
        step2Text13.setText(getLocalizedString("P16502"));
        imageInfoText.setText(getLocalizedString("P16503"));

        // OFF Button
        offButton.setText(getLocalizedString("P16504"));
        // All three buttons share onClick, which chooses the next screen by view id, so the ids
        // here must match the branches there.
        offButton.setOnClickListener(this::onClick);

        // ON Button
        onButton.setText(getLocalizedString("P16505"));
        onButton.setOnClickListener(this::onClick);

        topContentText.setText(getLocalizedString("P16510"));
        // Blink Button, shown as underlined text
        blinkButton.setText(getLocalizedString("P16509"));
        // Marks the third choice as underlined text rather than a plain button by changing its
        // paint flags.
        blinkButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        blinkButton.setOnClickListener(this::onClick);

        showStep1();
    }

    /**
     * Content height is screen height minus a 24dp bar estimate, the header, a 40dp title and the
     * button area. For example, at density 2.0 the estimates are 48px and 80px.
     */
    private void adjustContentMinHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Calculate the remaining space for the content area
        final int screenHeight = dm.heightPixels;

        // Placeholder estimate only; the layout listener below replaces it with the real status
        // bar height.
        final int navigationBarHeight = (int) (24 * dm.density);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        final int titleHeight = (int) (40 * dm.density);

        // Button area is two bottom margins, two top margins and four button heights.
        final int buttonsAreaHeight = (getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_btn_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_margin_top_btn) * 2) +
                getResources().getDimensionPixelSize(R.dimen.common_button_height) * 4;

        contentArea.setMinimumHeight(
                screenHeight - navigationBarHeight - headerHeight - titleHeight - buttonsAreaHeight);

        // Add a global OnLayoutChangeListener to get the accurate status bar height once the window is laid out
        getWindow().getDecorView().getRootView()
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Only on the first layout pass
                        if (oldLeft == 0 && oldRight == 0) {
                            Rect rect = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            // The top of the visible display frame is the space above the window
                            // content, used here as the status bar height.
                            final int statusBarHeight = rect.top;
                            contentArea.setMinimumHeight(
                                    screenHeight - statusBarHeight - headerHeight - titleHeight - buttonsAreaHeight);
                        }
                    }
                });
    }

    public void onClick(View view) {
        // A false result from lockAction ignores the click; no bundle is built and nothing starts.
        if (!app.lockAction(this, "button click @BuiltInAcInitModeSettingInst")) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

        // All three routes use request code 2008. The "on" route starts without keeping history,
        // and a view with any other id starts nothing.
        int id = view.getId();
        if (id == R.id.cac_simp_rc_init_conn_btn_off) {
            startActivityForResultWithBundle(CACAcSimpRCApSetupGuideActivity.class, bundle, 2008);
        } else if (id == R.id.cac_simp_rc_init_conn_btn_on) {
            startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2008);
        } else if (id == R.id.cac_simp_rc_init_conn_btn_blink) {
            startActivityForResultWithBundle(CACAcSimpRCWPSPreparationActivity.class, bundle, 2008);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_init_conn_mode);
        topContentText = findViewById(R.id.cac_simp_rc_init_conn_top_content);
        step1Text13 = findViewById(R.id.cac_simp_rc_init_conn_step1);
        step2Text13 = findViewById(R.id.cac_simp_rc_init_conn_step2);
        imageInfoText = findViewById(R.id.cac_simp_rc_init_conn_image_info);
        offButton = findViewById(R.id.cac_simp_rc_init_conn_btn_off);
        onButton = findViewById(R.id.cac_simp_rc_init_conn_btn_on);
        blinkButton = findViewById(R.id.cac_simp_rc_init_conn_btn_blink);
        contentArea = findViewById(R.id.cac_simp_rc_init_conn_content_area);

        // Extras are read after setupViews; startPage is only used in onClick, so it is set before
        // any click can reach it.
        setupViews();
        // Get extras from intent
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");

    }
}
