/*
 * Asks the user which state the device's Wi-Fi indicator is in (off, on or blinking), using
 * device-specific text and an image, and routes on the answer. "On" goes to
 * GlobalWifiConnectionInProcessActivity through startActivityForResultNoHistory. "Off" and
 * "blinking" go to GlobalWifiPreparationActivity. Both routes forward the start page with request
 * code 2001, and cancel opens the unlink dialog. The content area also gets a minimum height so it
 * and the estimated header and four-button footer fill the screen. That height is estimated once
 * and recomputed when the root view is laid out.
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

public class GlobalInitialConnectionModeSettingInstructionActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalInitialConnectionModeSettingInstructionActivity.class.getSimpleName();

    private TextView titleView;

    private ImageView statusImage;

    private AutoSizeTextView offButton;

    private AutoSizeTextView onButton;

    private AutoSizeTextView blinkButton;

    private AutoSizeTextView cancelButton;

    private LinearLayout contentLayout;

    /**
     * Read in onCreate after populateViews. It is only used in onClick, so that order is enough,
     * and it is forwarded as null when no extra was passed.
     */
    private String startPage;

    private void populateViews() {
        setHeaderTitle(getLocalizedString("P13605"));
        // Runs here, after findViews, because it sets a minimum height on contentLayout.
        setupContentHeight();

        titleView.setText(getDeviceManager().getText(GuideKey.WIFI_STATUES_SELECT_GUID_TIP));
        statusImage.setImageResource(getDeviceManager().getDrawable(GuideKey.WIFI_STATUES_SELECT_GUID_TIP_DRAW));

        offButton.setText(getDeviceManager().getText(GuideKey.DEVICE_WIFI_OFF));
        onButton.setText(getDeviceManager().getText(GuideKey.DEVICE_WIFI_ON));
        blinkButton.setText(getDeviceManager().getText(GuideKey.DEVICE_WIFI_BLINKING));
        
        cancelButton.setText(getLocalizedString("P13606"));

        showStep1();
    }

    private void findViews() {
        titleView = findViewById(R.id.global_wifi_conn_statue_content);
        statusImage = findViewById(R.id.global_wifi_conn_statue_image);

        offButton = findViewById(R.id.global_wifi_conn_statue_btn_off);
        // Unlike the other screens, click listeners are attached while the views are found.
        offButton.setOnClickListener(this::onClick);
        onButton = findViewById(R.id.global_wifi_conn_statue_btn_on);
        onButton.setOnClickListener(this::onClick);
        blinkButton = findViewById(R.id.global_wifi_conn_statue_btn_blink);
        blinkButton.setOnClickListener(this::onClick);
        
        cancelButton = findViewById(R.id.global_wifi_conn_statue_cancel_btn);
        cancelButton.setOnClickListener(this::onClick);

        contentLayout = findViewById(R.id.global_wifi_conn_statue_content_lay);
    }

    /**
     * Acts only when the previous left and right were both 0, as on the root view's first layout,
     * so later layout changes keep the height. It replaces the 24dp status-bar estimate with the
     * real top of the visible display frame.
     */
    private void adjustContentHeight(int screenHeight, int headerHeight, int footerHeight, View view, int l, int t,
                                     int r, int b, int ol, int ot, int or, int ob) {
        if (ol == 0 && or == 0) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // For example, a screen height of 2400 with rect.top 96, header 400 and footer 800
            // gives a minimum height of 2400 - 96 - 400 - 800 = 1104 px.
            contentLayout.setMinimumHeight(screenHeight - rect.top - headerHeight - footerHeight);
        }
    }

    private void setupContentHeight() {
        // Get screen height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display height, including areas used by system
        // bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        // Acquire the status bar height
        int statusBarHeight = (int) (displayMetrics.density * 24);

        // View height estimate
        int headerHeight = (int) (displayMetrics.density * 40) + getResources().getDimensionPixelSize(
                R.dimen.header_height);
        // The footer estimate adds both bottom margins, two top margins and four button heights,
        // one for each of the four buttons.
        int footerHeight =
                getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) + getResources()
                        .getDimensionPixelSize(R.dimen.builtin_init_conn_btn_margin_bottom) + getResources()
                        .getDimensionPixelSize(R.dimen.builtin_init_conn_margin_top_btn) * 2 + getResources()
                        .getDimensionPixelSize(R.dimen.common_button_height) * 4;
        // Minimum height of content
        contentLayout.setMinimumHeight(screenHeight - statusBarHeight - headerHeight - footerHeight);
        // Re-adjust the minimum height once the root view is laid out.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(
                (view, l, t, r, b, ol, ot, or, ob) -> adjustContentHeight(screenHeight, headerHeight, footerHeight,
                        view, l, t, r, b, ol, ot, or, ob));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_init_conn_mode);
        findViews();
        populateViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    public void onClick(View view) {
        // Prevent continuous clicks
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        // One bundle serves both routes and is left unused when cancel is pressed.
        Bundle bundle = new Bundle();

        int id = view.getId();
        if (id == R.id.global_wifi_conn_statue_btn_on) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle,
                    2001);
        } else if (id == R.id.global_wifi_conn_statue_btn_off || id == R.id.global_wifi_conn_statue_btn_blink) {
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(GlobalWifiPreparationActivity.class, bundle,
                    2001);
        } else if (id == R.id.global_wifi_conn_statue_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }

}
