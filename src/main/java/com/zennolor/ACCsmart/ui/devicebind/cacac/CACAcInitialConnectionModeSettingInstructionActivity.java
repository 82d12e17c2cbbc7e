/*
 * Offers three buttons, off, on and blink, that branch the setup guide. Off opens the AP setup
 * guide, blink opens WPS preparation, and on opens the connection-in-progress screen. The content
 * area is sized like the other guidance screens but leaves room for four button heights and 40dp
 * of extra header space. startPage from the extras is forwarded to whichever screen is chosen.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class CACAcInitialConnectionModeSettingInstructionActivity extends GuidanceBaseActivity {
    private TextView prepareWifiText;
    private TextView contentText;
    private ImageView contentImage;

    private AutoSizeTextView offButton;
    private AutoSizeTextView onButton;
    private AutoSizeTextView blinkButton;

    private LinearLayout contentArea;

    private String startPage;

    private void initViews() {
        setHeaderTitle(getLocalizedString("P10505"));

        adjustContentHeight();

        prepareWifiText.setText(getLocalizedString("P10509"));
        contentText.setText(getLocalizedString("P10501"));

        offButton.setText(getLocalizedString("P10507"));
        offButton.setOnClickListener(this::onClick);

        onButton.setText(getLocalizedString("P10502"));
        onButton.setOnClickListener(this::onClick);

        blinkButton.setText(getLocalizedString("P10508"));
        // Paint.setFlags replaces the whole flag set, so after this call only the underline flag
        // is set on that paint.
        blinkButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        blinkButton.setOnClickListener(this::onClick);

        showStep1();
        applyLocaleTypeface();
    }

    /**
     * Uses getRealMetrics, the full display size, rather than getMetrics. The header gets 40dp
     * more, and the bottom reserves one common margin, one init-conn margin, two top margins and
     * four button heights. For example, at density 2.0 with a header dimen of 112, headerHeight is
     * 112 + 80 = 192.
     */
    private void adjustContentHeight() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        final int screenHeight = metrics.heightPixels;
        final int topPadding = (int) (metrics.density * 24);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height)
                + (int) (metrics.density * 40);

        final int bottomHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_btn_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_margin_top_btn) * 2
                + getResources().getDimensionPixelSize(R.dimen.common_button_height) * 4;

        contentArea.setMinimumHeight(screenHeight - topPadding - headerHeight - bottomHeight);

        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs only when the previous bounds had zero left and right, as on the first
                // layout pass; the listener stays attached.
                if (oldLeft == 0 && oldRight == 0) {
                    final Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                    // The measured top of the visible frame replaces the 24dp estimate; the header
                    // and bottom sums are unchanged.
                    contentArea.setMinimumHeight(screenHeight - rect.top - headerHeight - bottomHeight);
                }
            }
        });
    }

    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            prepareWifiText.setTypeface(getRegularTypeface());
            contentText.setTypeface(getRegularTypeface());
            offButton.setTypeface(getRegularTypeface());
            onButton.setTypeface(getRegularTypeface());
            blinkButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v) {
        // The lock is taken with a fixed label string rather than a TAG field.
        if (!app.lockAction(this, "button click @BuiltInAcInitModeSettingInst")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        final int viewId = v.getId();
        // Off and blink share request code 2009. On uses a no-history start with 2008.
        if (viewId == R.id.cac_init_conn_btn_off) {
            startActivityForResultWithBundle(CACAcApSetupGuideActivity.class, bundle, 2009);
        } else if (viewId == R.id.cac_init_conn_btn_blink) {
            startActivityForResultWithBundle(CACAcWPSPreparationActivity.class, bundle, 2009);
        } else if (viewId == R.id.cac_init_conn_btn_on) {
            startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, bundle, 2008);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_init_conn_mode);

        prepareWifiText = findViewById(R.id.cac_init_conn_prepare_wifi);
        contentText = findViewById(R.id.cac_init_conn_content);
        contentImage = findViewById(R.id.cac_init_conn_image);

        offButton = findViewById(R.id.cac_init_conn_btn_off);
        onButton = findViewById(R.id.cac_init_conn_btn_on);
        blinkButton = findViewById(R.id.cac_init_conn_btn_blink);
        contentArea = findViewById(R.id.cac_init_conn_content_area);

        // initViews wires the click handlers before startPage is read, so it runs after the
        // listeners already exist.
        initViews();

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so this screen expects to be started with
        // extras.
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");

    }
}
