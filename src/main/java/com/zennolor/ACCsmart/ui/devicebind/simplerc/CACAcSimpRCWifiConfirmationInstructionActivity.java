/*
 * Shows a wifi-confirmation instruction screen. onCreate inflates the layout, binds the views,
 * fills each label with a localized string and sizes the content block, then reads the start-page
 * extra. The content's minimum height is first computed from the real display height minus fixed
 * chrome, then recomputed from the visible frame after the first layout. Clicks pass
 * app.lockAction first. The next button forwards the start page to the connection-mode instruction
 * screen, and the cancel button opens the initialization screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCWifiConfirmationInstructionActivity extends SimpRCGuidanceBaseActivity {

    /**
     * Holds the start page received from the previous screen. Only onClick reads it, and it is
     * forwarded unchanged, so it stays null if the caller omitted the key.
     */
    private String startPage;

    @BindView(R.id.cac_wifi_conf_intrdc)
    TextView cacWifiConfirmIntroduce;
    @BindView(R.id.cac_wifi_conf_step_1)
    TextView cacWifiConfirmStep1;
    @BindView(R.id.cac_wifi_conf_step_1_img)
    ImageView cacWifiConfirmStep1Img;
    @BindView(R.id.cac_wifi_conf_step_2)
    TextView cacWifiConfirmStep2;
    @BindView(R.id.cac_wifi_conf_step_3)
    TextView cacWifiConfirmStep3;
    @BindView(R.id.cac_wifi_conf_step_4)
    TextView cacWifiConfirmStep4;
    @BindView(R.id.cac_wifi_conf_step_5)
    TextView cacWifiConfirmStep5;
    @BindView(R.id.cac_wifi_conf_next)
    AutoSizeTextView cacWifiConfirmNextBtn;
    @BindView(R.id.cac_wifi_conf_cancel)
    AutoSizeTextView cacWifiConfirmCancelBtn;
    @BindView(R.id.builtin_wifi_confirm_content)
    LinearLayout builtinWifiConfirmContent;

    /**
     * Callers must start this screen with an extras bundle, because the start-page read at the end
     * dereferences getExtras() without a check. That read comes after setupViews, which does not
     * use the value.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simprc_ac_wifi_confirmation_instruction);
        // Must follow setContentView, because the binding looks each view up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        setupViews();
        // Get Start page
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16408"));
        updateContentMinHeight();

        cacWifiConfirmIntroduce.setText(String.format("%s\n%s", getLocalizedString("P16401"), getLocalizedString("P16402")));
        // Exactly one form of step 1 is visible. When the inherited device check returns true, the
        // image shows and the text is hidden; otherwise the text shows with its localized string.
        if (isXiaomiMi4()) {
            cacWifiConfirmStep1Img.setVisibility(View.VISIBLE);
            cacWifiConfirmStep1.setVisibility(View.GONE);
        } else {
            cacWifiConfirmStep1Img.setVisibility(View.GONE);
            cacWifiConfirmStep1.setVisibility(View.VISIBLE);
            cacWifiConfirmStep1.setText(getLocalizedString("P16403"));
        }

        cacWifiConfirmStep2.setText(getLocalizedString("P16404"));
        cacWifiConfirmStep3.setText(getLocalizedString("P16405"));
        cacWifiConfirmStep4.setText(getLocalizedString("P16406"));
        cacWifiConfirmStep5.setText(getLocalizedString("P16407"));
        cacWifiConfirmNextBtn.setText(getLocalizedString("P16409"));
        cacWifiConfirmCancelBtn.setText(getLocalizedString("P16411"));
        cacWifiConfirmCancelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showStep1();
    }

    /**
     * Example with density 3.0 and a real height of 2400 px: bottomMargin is (int)(24*3) = 72, and
     * TitleHeight adds 120 px to the title dimension. With a 150 px title and a subLineHeight of
     * 600 px, the minimum height is 2400 - 72 - 270 - 600 = 1458 px.
     */
    private void updateContentMinHeight()
    {
        //get display height
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full physical height, system bars included. This first
        // estimate therefore subtracts a fixed 24 dp margin rather than a measured offset.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        //display height
        int screenHeight = dm.heightPixels;

        //bottom margin
        int bottomMargin = (int)(24 * dm.density);
        //title height
        int TitleHeight = getResources().getDimensionPixelSize(R.dimen.ctrl_title_height) + (int)(40 * dm.density);
        //some line height
        int subLineHeight = getResources().getDimensionPixelSize(R.dimen.cac_nav_bar_high)
                + getResources().getDimensionPixelSize(R.dimen.cac_button_height)
                + getResources().getDimensionPixelSize(R.dimen.conf_next_to_btn_margins)
                + getResources().getDimensionPixelSize(R.dimen.btn_next_to_content_margins) * 2;

        // content minimum height = screen height - bottom margin - title height - sub line height
        builtinWifiConfirmContent.setMinimumHeight(screenHeight - bottomMargin - TitleHeight - subLineHeight);


        // get window's decor view's root view
        View rootView = getWindow().getDecorView().getRootView();
        // The listener captures screenHeight, TitleHeight and subLineHeight from this call. It
        // stays registered on the decor root, so it runs on every later layout change as well.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Both old edges are zero when the root had no earlier bounds, as on its first
                // layout. The correction runs then, and later relayouts with real bounds skip it.
                if ((oldLeft == 0) && (oldRight == 0))
                {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // The measured top of the visible frame replaces the fixed 24 dp margin. For
                    // example, with an 80 px top the height becomes 2400 - 80 - 270 - 600 = 1450
                    // px.
                    builtinWifiConfirmContent.setMinimumHeight(screenHeight - rect.top - TitleHeight - subLineHeight);
                }
            }
        });
    }

    /**
     * Both buttons share this handler. When app.lockAction returns false, the click is dropped
     * before any navigation happens.
     */
    @OnClick({R.id.cac_wifi_conf_next, R.id.cac_wifi_conf_cancel})
    public void onClick(View v)
    {
        if (!app.lockAction(this, "button click @" + "BuiltInAcWifiConfInstActivity")) {
            return;
        }

        switch(v.getId()) {
            case R.id.cac_wifi_conf_next:

                Bundle nextBundle = new Bundle();
                nextBundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Passes on the same start page this screen received; 2007 is the request code the
                // result returns under.
                startActivityForResultWithBundle(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, nextBundle, 2007);

                break;
            case R.id.cac_wifi_conf_cancel:

                openActivity(CACAcSimpRCInitializationActivity.class);
                break;

        }

    }

}
