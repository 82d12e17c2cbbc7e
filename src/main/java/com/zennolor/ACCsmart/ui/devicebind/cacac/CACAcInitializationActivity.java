/*
 * Shows a fixed instruction screen. It sets its layout, binds its views and fills the header and
 * three texts from localized string keys. Tapping the next button closes the screen and returns to
 * the activity beneath it.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcInitializationActivity extends GuidanceBaseActivity {


    @BindView(R.id.cac_init_introduce)
    TextView cacInitIntroduce;

    @BindView(R.id.cac_init_step1)
    TextView cacInitStep1;

    @BindView(R.id.cac_init_image)
    ImageView cacInitImage;

    @BindView(R.id.cac_init_nextBtn)
    AutoSizeTextView cacInitNextBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialize_cac_ac);
        // Binding must come before initTexts, which writes into the bound fields and would
        // otherwise find them null.
        ButterKnife.bind(this);
        initTexts();
    }

    private void initTexts() {
        setHeaderTitle(getLocalizedString("P10005"));
        cacInitIntroduce.setText(getLocalizedString("P10001"));
        cacInitStep1.setText(getLocalizedString("P10002"));
        cacInitNextBtn.setText(getLocalizedString("P10003"));
    }

    @OnClick({R.id.cac_init_nextBtn})
    public void onClick(View v) {
        // Closes the screen without touching the image, whose content comes only from the layout.
        finish();
    }



}
