/*
 * Shows a two-choice screen for adding an air conditioner. One option leads to module selection
 * and the other to a Wi-Fi setup guide, and each passes this screen's simple name as the start
 * page. onCreate binds the views, then initViews sets localized text, sizes the content area and
 * routes both area buttons to onClick. The content area's minimum height is first estimated from
 * display metrics and then corrected on the window's first layout.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.ChooseCACModuleActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.SimpRCWIFISetupGuidanceActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;

public class AddNewCACAirConActivity extends GuidanceBaseActivity {
    private static final String TAG = AddNewCACAirConActivity.class.getSimpleName();
    private AutoSizeTextView cacButton;
    private ConstraintLayout contentArea;
    private AutoSizeTextView simpRcButton;

    private void initViews() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P36401"));
        applyLightHeaderStyle();

        // Must run after onCreate has bound contentArea, which is why initViews is called only
        // after the findViewById calls.
        adjustContentHeight();

        cacButton.setText(getLocalizedString("P36402"));
        simpRcButton.setText(getLocalizedString("P36403"));

        ((ConstraintLayout)findViewById(R.id.add_type_cac_area_btn)).setOnClickListener(this::onClick);
        ((ConstraintLayout)findViewById(R.id.add_type_cac_simp_rc_area_btn)).setOnClickListener(this::onClick);
    }

    /**
     * Gives the content area enough minimum height to fill the screen below the header and above
     * the bottom button area. For example, with heightPixels 2000, density 2.0, a header of 112
     * and bottom parts of 32, 32 and 96, the minimum height is 2000 - 48 - 112 - 160 = 1680.
     */
    private void adjustContentHeight() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int screenHeight = metrics.heightPixels;
        // 24dp in pixels is a first estimate of the space above the window until the real visible
        // frame is known.
        final int topPadding = (int) (metrics.density * 24);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // common_button_margin_bottom is added twice, plus one button height.
        final int bottomHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
                + getResources().getDimensionPixelSize(R.dimen.common_button_height);

        contentArea.setMinimumHeight(screenHeight - topPadding - headerHeight - bottomHeight);

        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Acts only when the previous bounds had zero left and right, as on the first
                // layout pass. Later relayouts leave the height alone, and the listener is never
                // removed.
                if (oldLeft == 0 && oldRight == 0) {
                    final Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                    // rect.top replaces the 24dp estimate with the measured top of the visible
                    // display frame.
                    contentArea.setMinimumHeight(screenHeight - rect.top - headerHeight - bottomHeight);
                }
            }
        });
    }

    public void onClick(View v) {
        // When lockAction returns false the click is dropped before devType or DeviceState is
        // touched.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        final Bundle bundle = new Bundle();
        final int viewId = v.getId();
        if (viewId == R.id.add_type_cac_area_btn) {
            // devType is an inherited field, so the chosen value stays with the activity for later
            // steps.
            devType = "4";
            // Only the module path sets DeviceState; the simplified path leaves it unchanged.
            DeviceState.getInstance().setState(DeviceState.STATE_CAC_MODULE);
            bundle.putString("BUNDLE_KEY_START_PAGE_V2", AddNewCACAirConActivity.class.getSimpleName());
            startActivityWithBundle(ChooseCACModuleActivity.class, bundle);
        } else if (viewId == R.id.add_type_cac_simp_rc_area_btn) {
            devType = "5";
            bundle.putString("BUNDLE_KEY_START_PAGE_V2", AddNewCACAirConActivity.class.getSimpleName());
            // The simplified path starts its guide for a result with request code 1002, while the
            // module path starts its screen without a request code.
            startActivityForResultWithBundle(SimpRCWIFISetupGuidanceActivity.class, bundle, 1002);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookups below return null.
        setContentView(R.layout.activity_add_new_cac_aircon);

        cacButton = findViewById(R.id.add_new_cac_air_cac_btn);
        contentArea = findViewById(R.id.add_new_cac_aircon_content_area);
        simpRcButton = findViewById(R.id.add_new_cac_air_simp_rc_btn);

        initViews();
    }
}
