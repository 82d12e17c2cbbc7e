/*
 * Shows two illustrated steps with next and cancel buttons, and grows the button area to fill the
 * height left over by the fixed parts of the screen. adjustButtonAreaHeight first sets a minimum
 * height from fixed estimates. A layout listener on the decor root then recomputes it once the
 * window's visible frame is known. Next opens
 * GlobalInitialConnectionModeSettingInstructionActivity with request code 2001 and the start page;
 * cancel shows the unlink dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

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

public class GlobalWifiConfirmation2InstructionActivity extends GuidanceBaseActivity {
    private static final String TAG = GlobalWifiConfirmation2InstructionActivity.class.getSimpleName();
    private ImageView step1Image;
    private TextView step1Text11;
    private ImageView step2Image;
    private TextView step2Text11;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView cancelButton;
    private LinearLayout buttonArea;
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_wifi_confirmation2_instruction);
        bindViews();
        setupContent();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            startPage = args.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void setupContent() {
        setHeaderTitle(getLocalizedString("P15103"));
        // Reads buttonArea, so it must run after bindViews.
        adjustButtonAreaHeight();
        step1Text11.setText(getDeviceManager().getText(GuideKey.OPEN_DEVICE_WIFI_STEP1_WORD));
        step1Image.setImageResource(getDeviceManager().getDrawable(GuideKey.OPEN_DEVICE_WIFI_STEP1_DRAW));
        step2Text11.setText(getDeviceManager().getText(GuideKey.OPEN_DEVICE_WIFI_STEP2_WORD));
        step2Image.setImageResource(getDeviceManager().getDrawable(GuideKey.OPEN_DEVICE_WIFI_STEP2_DRAW));
        nextButton.setText(getLocalizedString("P15104"));
        nextButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P15105"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    private void bindViews() {
        step1Text11 = findViewById(R.id.global_wifi_confirm_step1);
        step1Image = findViewById(R.id.global_wifi_confirm_image_step1);
        step2Text11 = findViewById(R.id.global_wifi_confirm_step2);
        step2Image = findViewById(R.id.global_wifi_confirm_image_step2);
        nextButton = findViewById(R.id.global_wifi_confirm_btn_next);
        cancelButton = findViewById(R.id.global_wifi_confirm_btn_cancel);
        buttonArea = findViewById(R.id.global_wifi_confirm_conn_btn_area);
    }

    private void adjustButtonAreaHeight() {
        // Get window size
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics gives the full display height including system bars, which is why the
        // status bar and header are subtracted below.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        final int screenHeight = dm.heightPixels;

        // Converts 24dp to pixels and truncates: with density 2.0 it is 48 px, with 2.625 it is 63
        // px.
        final int imageViewMarginTop = (int) (24 * dm.density);

        // Calculate fixed height
        final int statusBarHeight = (int) (40 * dm.density);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // The status bar here is a fixed 40dp estimate; together with the header it is kept for
        // the later recomputation, which replaces only the 24dp top margin.
        final int spacer = statusBarHeight + headerHeight;

        // Calculate height of button area
        final int buttonMarginBottom = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);
        final int buttonHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height);
        final int buttonMarginTop = getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn);
        final int buttonMarginCancel = getResources().getDimensionPixelSize(R.dimen.common_button_margin_cancel);
        // Vertical space taken by the two stacked buttons and their three margins, for example
        // 2×48 + 16 + 24 + 32 = 168 px with those pixel sizes.
        final int doubleButtonHeight = (buttonHeight * 2) + buttonMarginCancel + buttonMarginBottom + buttonMarginTop;

        // The minimum height is whatever the screen has left after these parts: for a 1920 px
        // screen, a 48 px margin, an 80 + 112 px spacer and 168 px of buttons, it is 1920 − 48 −
        // 192 − 168 = 1512 px.
        buttonArea.setMinimumHeight(screenHeight - imageViewMarginTop - spacer - doubleButtonHeight);
        final View rootView = this.getWindow().getDecorView().getRootView();
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Only adjust when the previous left and right bounds were both zero.
                if (oldLeft != 0 || oldRight != 0) {
                    return;
                }

                // Old left and right are both zero before the view's first layout, so this runs on
                // the first layout pass. It uses the top edge of the visible display frame in
                // place of the 24dp margin, while the spacer and button sizes are reused from the
                // enclosing method.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                buttonArea.setMinimumHeight(screenHeight - r.top - spacer - doubleButtonHeight);
            }
        });
    }

    public void onClick(View v) {
        // Taps are ignored when app.lockAction returns false.
        if (!app.lockAction(this, "button click @" + TAG)) return;
        int i = v.getId();
        if (i == R.id.global_wifi_confirm_btn_next) {
            Bundle args = new Bundle();
            args.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Forwards only the start page to the next instruction screen, with request code 2001.
            startActivityForResultWithBundle(GlobalInitialConnectionModeSettingInstructionActivity.class, args, 2001);
        } else if (i == R.id.global_wifi_confirm_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }
}
