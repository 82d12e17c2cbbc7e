/*
 * Shows the choice of four ways to add an air conditioner and starts the matching setup flow.
 * onCreate binds each option's image and text views to the same onClick handler, then setupViews
 * fills in localized labels, sizes the content area and styles the header. onClick gets an action
 * lock from the app first. It then records the choice in the shared DeviceState singleton, except
 * for the external adapter option, and opens the next screen, passing this class's simple name so
 * that screen knows where it was started from.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChooseQRCodePosition1Activity;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class AddNewAirConActivity extends GuidanceBaseActivity {
    private static final String TAG = "AddNewAirConActivity";

    ConstraintLayout contentArea;
    TextView contentText;
    TextView wirelessRemoImage;
    TextView wirelessRemoText;
    TextView wiredRemoText;
    TextView wiredRemoImage;
    TextView extAdapterText;
    TextView extAdapterImage;
    TextView wacText;
    TextView wacImage;

    /**
     * Must run after onCreate has assigned every view field, because each label and typeface call
     * dereferences one of them.
     */
    private void setupViews() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P9208"));
        adjustContentHeight();
        hideMenuImage();
        wirelessRemoText.setText(getLocalizedString("P9209"));
        wiredRemoText.setText(getLocalizedString("P9210"));
        extAdapterText.setText(getLocalizedString("P9211"));
        wacText.setText(getLocalizedString("P9212"));
        applyLightHeaderStyle();
        applyMyanmarTypeface();
    }

    private void adjustContentHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // Reserves 3.75% of the screen height for the action bar, truncated to an int, as a first
        // guess before layout. For example, 1920 px gives 1920 - 72 = 1848 px as the minimum
        // content height.
        int heightMinusActionBar = height - (int) (height * 0.0375);
        contentArea.setMinimumHeight(heightMinusActionBar);
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only on the first layout pass, size the content to the visible frame
                if (oldLeft == 0 && oldRight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Replaces the first guess with the real usable height: full screen height
                    // minus the top of the visible frame. For example, 1920 px with r.top at 63
                    // gives 1857 px. The listener stays registered but does nothing once the view
                    // already had bounds.
                    contentArea.setMinimumHeight(height - r.top);
                }
            }
        });
    }

    private void applyMyanmarTypeface() {
        // Only the four option labels switch to the regular typeface for the "my" language
        // setting; the header and contentText are left unchanged.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            wirelessRemoText.setTypeface(getRegularTypeface());
            wiredRemoText.setTypeface(getRegularTypeface());
            extAdapterText.setTypeface(getRegularTypeface());
            wacText.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v) {
        // A refused lock drops the tap, so a quick double tap cannot start the same flow twice.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.img_wireless_remo || id == R.id.tv_wireless_remo) {
            DeviceState.getInstance().setState(DeviceState.STATE_NONE);
            bundle.putString("BUNDLE_KEY_START_PAGE", AddNewAirConActivity.class.getSimpleName());
            startActivityForResultWithBundle(V2ModuleChooseQRCodePosition1Activity.class, bundle, 1002);
        } else if (id == R.id.img_wired_remo || id == R.id.tv_wired_remo) {
            DeviceState.getInstance().setState(DeviceState.STATE_BUILT_IN_WIRED_AC);
            bundle.putString("BUNDLE_KEY_START_PAGE", AddNewAirConActivity.class.getSimpleName());
            startActivityForResultWithBundle(V2ModuleChooseQRCodePosition1Activity.class, bundle, 1002);
        } else if (id == R.id.img_ext_adapter || id == R.id.tv_ext_adapter) {
            // Leaves DeviceState unchanged and uses a different bundle key from the other options,
            // because the target is the guidance connection screen rather than the QR-position
            // screen.
            bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", AddNewAirConActivity.class.getSimpleName());
            startActivityForResultWithBundle(GuidanceConnectionActivity.class, bundle, 1002);
        } else if (id == R.id.img_wac || id == R.id.tv_wac) {
            DeviceState.getInstance().setState(DeviceState.STATE_WAC);
            bundle.putString("BUNDLE_KEY_START_PAGE", AddNewAirConActivity.class.getSimpleName());
            // Unlike the other options, this starts without request code 1002, so no result comes
            // back to this screen from the WAC flow.
            startActivityWithBundle(V2ModuleChooseQRCodePosition1Activity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_aircon);
        contentArea = findViewById(R.id.add_new_aircon_content_area);
        contentText = findViewById(R.id.add_new_air_con_content);
        wirelessRemoImage = findViewById(R.id.img_wireless_remo);
        wirelessRemoImage.setOnClickListener(this::onClick);
        wirelessRemoText = findViewById(R.id.tv_wireless_remo);
        wirelessRemoText.setOnClickListener(this::onClick);
        wiredRemoImage = findViewById(R.id.img_wired_remo);
        wiredRemoImage.setOnClickListener(this::onClick);
        wiredRemoText = findViewById(R.id.tv_wired_remo);
        wiredRemoText.setOnClickListener(this::onClick);
        extAdapterImage = findViewById(R.id.img_ext_adapter);
        extAdapterImage.setOnClickListener(this::onClick);
        extAdapterText = findViewById(R.id.tv_ext_adapter);
        extAdapterText.setOnClickListener(this::onClick);
        wacImage = findViewById(R.id.img_wac);
        wacImage.setOnClickListener(this::onClick);
        wacText = findViewById(R.id.tv_wac);
        wacText.setOnClickListener(this::onClick);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
