/*
 * Drives the first QR-scan start screen of a guided device setup. It fills localized texts, picks
 * an illustration by the current DeviceState, and offers a scan button and a link for devices
 * without a QR code. onCreate binds the views, fills the content, hands the scroll view to the
 * inherited scroll tracking and then calls observeManager. The scan button's enabled state is
 * decided by onScrollableChanged and onScrolledToBottom, which share permissionGranted and the
 * inherited contentScrollable. Every click first passes app.lockAction before it reaches the
 * camera permission check or the router instructions.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class V2ModuleStartReadQRCode1Activity extends V2GuidanceBaseActivity {
    private static final String logTag = V2ModuleStartReadQRCode1Activity.class.getSimpleName();
    /**
     * Set only by onScrolledToBottom when it reports true, and never cleared here, so once it is
     * set the scan button stays enabled even if the content later becomes scrollable.
     */
    private boolean permissionGranted = false;

    private AutoSizeTextView contentText;
    private AutoSizeTextView contentDescText;
    private AutoSizeTextView toScanText;
    private AutoSizeTextView noQrText;
    private NestedScrollView scrollView;
    private ImageView toScanLayout;
    private ImageView airImage;
    private ImageView airImageBorder;
    private ImageView airImage1;
    private View spaceContent2;
    private AutoSizeTextView contentDescText2;

    private void setupStartView() {
        setTitleText(getLocalizedString("P29201"));

        // Extras may be absent, and then startPage keeps its inherited value. A bundle without the
        // key yields an empty string rather than null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }

        contentText.setText(getLocalizedString("P29202"));
        contentText.setTypeface(getMediumTypeface());
        toScanText.setTypeface(getMediumTypeface());
        noQrText.setTypeface(getSemiBoldTypeface());
        contentDescText.setText(getLocalizedString("P29203"));
        toScanText.setText(getLocalizedString("P29204"));
        noQrText.setText(getLocalizedString("P29205"));

        // Replaces the paint's flag set with the underline flag so the no-QR text reads as a link.
        noQrText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Each branch sets the visibility of airImage, airImage1 and airImageBorder together. Only
        // the CAC module branch shows airImage1 and the second description, and only the final
        // branch shows the border frame.
        if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE || DeviceState.getInstance().isStateBuiltInWiredAc()) {
            airImage.setImageResource(R.drawable.v2_read_qr_start_air);
            airImage.setBackground(null);
            airImage.setVisibility(View.VISIBLE);
            airImage1.setVisibility(View.INVISIBLE);
            airImageBorder.setVisibility(View.GONE);
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE) {
            airImage1.setVisibility(View.VISIBLE);
            airImage.setVisibility(View.INVISIBLE);
            airImageBorder.setVisibility(View.GONE);

            spaceContent2.setVisibility(View.VISIBLE);
            contentDescText2.setVisibility(View.VISIBLE);
            contentDescText.setText(getLocalizedString("P29206"));
            contentDescText2.setText(getLocalizedString("P29207"));
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_WAC) {
            airImage.setImageResource(R.drawable.pic_qr_wac);
            airImage.setBackground(null);
            airImage.setVisibility(View.VISIBLE);
            airImage1.setVisibility(View.INVISIBLE);
            airImageBorder.setVisibility(View.GONE);
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_HPHW) {
            // The HPHW branch replaces the title and all four texts set above, but keeps the
            // typefaces and the underline already applied.
            setTitleText(getLocalizedString("P29208"));
            contentText.setText(getLocalizedString("P29209"));
            contentDescText.setText(getLocalizedString("P29210"));
            toScanText.setText(getLocalizedString("P29211"));
            noQrText.setText(getLocalizedString("P29212"));

            airImage.setImageResource(R.drawable.pic_qr_hphw);
            airImage.setBackground(null);
            airImage.setVisibility(View.VISIBLE);
            airImage1.setVisibility(View.INVISIBLE);
            airImageBorder.setVisibility(View.GONE);
        } else {
            airImage.setImageResource(R.drawable.pic_03_01_netset_qr_v2);
            airImage.setVisibility(View.VISIBLE);
            airImage1.setVisibility(View.INVISIBLE);
            airImageBorder.setVisibility(View.VISIBLE);

            // Resolves the same id as airImage. Its params are edited and assigned back through
            // setLayoutParams so the view lays out again with the new ratio. For example, with a
            // 400 px wide parent and a match-constraint width, 0.45 gives 180 px, and 180:160
            // gives a height of 160 px.
            ImageView airImg = findViewById(R.id.built_v2_module_qr_code_read_start1_air_img);
            ConstraintLayout.LayoutParams airImgParams = (ConstraintLayout.LayoutParams) airImg.getLayoutParams();
            airImgParams.dimensionRatio = "180:160";
            airImgParams.matchConstraintPercentWidth = 0.45f;
            airImg.setLayoutParams(airImgParams);

            // The border gets the same ratio and width share, so it matches the size of the image
            // it frames.
            ConstraintLayout.LayoutParams airImgBorderParams = (ConstraintLayout.LayoutParams) airImageBorder.getLayoutParams();
            airImgBorderParams.dimensionRatio = "180:160";
            airImgBorderParams.matchConstraintPercentWidth = 0.45f;
            airImageBorder.setLayoutParams(airImgBorderParams);
        }

        // Runs last so the spacing applies to whichever texts the state branch left in place.
        applyLineSpacing();
    }

    private void findViews() {
        contentText = findViewById(R.id.built_v2_module_qr_code_read_start1_content);
        contentDescText = findViewById(R.id.built_v2_module_qr_code_read_start1_content_desc);
        toScanText = findViewById(R.id.built_v2_module_qr_code_read_start1_to_scan);
        noQrText = findViewById(R.id.built_v2_module_qr_code_read_start1_no_qr);
        noQrText.setOnClickListener(this::onClick);
        scrollView = findViewById(R.id.built_v2_module_qr_code_read_start_scroll);
        toScanLayout = findViewById(R.id.built_v2_module_qr_code_read_start1_to_scan_lay);
        toScanLayout.setOnClickListener(this::onClick);
        airImage = findViewById(R.id.built_v2_module_qr_code_read_start1_air_img);
        airImageBorder = findViewById(R.id.built_v2_module_qr_code_read_start1_air_img_border);
        airImage1 = findViewById(R.id.built_v2_module_qr_code_read_start1_air_img1);
        spaceContent2 = findViewById(R.id.built_v2_module_qr_code_read_start_space_content2);
        contentDescText2 = findViewById(R.id.built_v2_module_qr_code_read_start1_content_desc2);
    }

    /**
     * Only for the language name "my": keeps each text's extra spacing and sets the multiplier to
     * 1.2, so a 20 px line becomes 24 px. Other languages keep the layout's values.
     */
    private void applyLineSpacing() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            noQrText.setLineSpacing(noQrText.getLineSpacingExtra(), 1.2f);
            contentDescText.setLineSpacing(contentDescText.getLineSpacingExtra(), 1.2f);
            contentDescText2.setLineSpacing(contentDescText2.getLineSpacingExtra(), 1.2f);
        }
    }

    @Override
    public void onScrollableChanged() {
        super.onScrollableChanged();
        // If the content fits (contentScrollable false), the button is enabled. If it scrolls, the
        // button stays disabled until onScrolledToBottom has set permissionGranted.
        toScanLayout.setEnabled(!contentScrollable || permissionGranted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the inherited handler sees every result that reaches this screen.
        handleActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        // When lockAction refuses, the click is dropped and neither action runs.
        if (!app.lockAction(this, "button click @ " + logTag)) return;

        int id = v.getId();
        if (id == R.id.built_v2_module_qr_code_read_start1_to_scan_lay) {
            checkCameraPermission();
        } else if (id == R.id.built_v2_module_qr_code_read_start1_no_qr) {
            navigateToRouterInstruction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_qr_code_read_start1);

        // Views must be bound before setupStartView writes to them and before setupScrollView
        // receives the scroll view.
        findViews();
        setupStartView();
        setupScrollView(scrollView);
        observeManager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the inherited handler after super has run.
        handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onScrolledToBottom(boolean permissionGranted) {
        super.onScrolledToBottom(permissionGranted);
        // A false flag changes nothing, and the button state stays as onScrollableChanged left it.
        if (permissionGranted) {
            this.permissionGranted = true;
            toScanLayout.setEnabled(true);
        }
    }
}
