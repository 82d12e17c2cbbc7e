/*
 * Shows the numbered steps of the simple-remote initialization screen, every text loaded from a
 * localized string key, and closes itself when the next button is pressed. onCreate inflates the
 * layout, binds the annotated fields through ButterKnife, then calls setupTexts. The fields stay
 * null until the bind call, so setupTexts must run after it. Step 1 is shown either as an image or
 * as text, depending on one boolean check.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCInitializationActivity extends SimpRCGuidanceBaseActivity {

    @BindView(R.id.cac_init_introduce)
    TextView cacInitIntroduce;
    @BindView(R.id.cac_init_step_1)
    TextView cacInitStep1;
    @BindView(R.id.cac_init_step1_img)
    ImageView cacInitStep1Img;
    @BindView(R.id.cac_init_step_2)
    TextView cacInitStep2;
    @BindView(R.id.cac_init_step_3)
    TextView cacInitStep3;
    @BindView(R.id.cac_init_step_4)
    TextView cacInitStep4;
    @BindView(R.id.cac_init_step_5)
    TextView cacInitStep5;
    @BindView(R.id.cac_init_step_6)
    TextView cacInitStep6;
    @BindView(R.id.cac_init_step_7)
    TextView cacInitStep7;
    @BindView(R.id.cac_simp_rc_init_next_btn)
    AutoSizeTextView cacSimpRcInitNextBtn;

    /**
     * Finishing hands control back to the screen that started this one. In the shown flow that is
     * the initialization confirmation screen's btnN branch, which started it with request code
     * 2005.
     */
    @OnClick({R.id.cac_simp_rc_init_next_btn})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simprc_initialization);
        ButterKnife.bind(this);
        setupTexts();
    }

    private void setupTexts() {
        setHeaderTitle(getLocalizedString("P16010"));

        cacInitIntroduce.setText(getLocalizedString("P16001"));

        // Step 1 is shown either as an image or as text
        boolean langRespCAC = isXiaomiMi4();
        // Both branches set both visibilities, so the layout's own defaults never decide which
        // form of step 1 appears. When langRespCAC is true the image is shown and no string is
        // loaded for step 1. Otherwise the image is hidden and key P16002 fills the text.
        if (langRespCAC) {
            cacInitStep1Img.setVisibility(View.VISIBLE);
            cacInitStep1.setVisibility(View.GONE);
        } else {
            cacInitStep1Img.setVisibility(View.GONE);
            cacInitStep1.setVisibility(View.VISIBLE);
            cacInitStep1.setText(getLocalizedString("P16002"));
        }

        cacInitStep2.setText(getLocalizedString("P16003"));
        cacInitStep3.setText(getLocalizedString("P16004"));
        cacInitStep4.setText(getLocalizedString("P16005"));
        cacInitStep5.setText(getLocalizedString("P16006"));
        cacInitStep6.setText(getLocalizedString("P16007"));
        // The keys do not follow view order: step 7 uses P16009 while the next button uses P16008,
        // so a renumbering must keep this pairing.
        cacInitStep7.setText(getLocalizedString("P16009"));

        cacSimpRcInitNextBtn.setText(getLocalizedString("P16008"));
    }
}
