/*
 * Lets the user choose between the TAW1B and TAW1C models. The choice is saved as the model
 * variant in app state and decides the next screen together with the from_page extra. For
 * replace-device flows the next screen is device ID replacement. For router changes, TAW1B goes to
 * network mode selection and TAW1C to device ID entry. Any other origin, including a missing
 * extra, goes to device ID entry, and from_page is passed on in each case.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.global.TargetCountryConfirmationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class A2WPartIDSelectActivity  extends  A2WGuidBaseActivity{

    private AutoSizeTextView taw1bButton;
    private AutoSizeTextView taw1cButton;
    private String fromPage;
    @Override
    public void onScrollableChanged() {
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Left empty because part-ID layouts are placed in the non-scrolling container, which has no
     * next button.
     */
    @Override
    public void a2wNextClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_partid_select);
        bindViews();
        setUpViews();

    }

    private void setUpViews() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // fromPage stays null without extras; the equals checks then fail, so the default
            // route is taken.
            fromPage = bundle.getString("from_page","");
        }
        setTitleText(getLocalizedString("P41001"));
        taw1bButton.setText(getLocalizedString("P37302"));
        taw1bButton.setTypeface(getMediumTypeface());
        taw1bButton.setOnClickListener(this::onClick);

        taw1cButton.setText(getLocalizedString("P41005"));
        taw1cButton.setTypeface(getMediumTypeface());
        taw1cButton.setOnClickListener(this::onClick);
    }

    private void bindViews() {
        taw1bButton = findViewById(R.id.taw1b_bt);
        taw1cButton = findViewById(R.id.taw1c_bt);
    }

    public void onClick(View view) {

        // The two choices use their own listener, so the action lock is taken here rather than in
        // the base handler.
        boolean connectedGlobal = app.lockAction(this, "button click @" + TargetCountryConfirmationActivity.class.getSimpleName());

        if (!connectedGlobal) {
            return;
        }
        int viewId=view.getId();


        // The variant must be set before navigating, since later screens read the SSID and
        // password for it from app state.
        if (viewId == R.id.taw1b_bt || viewId == R.id.taw1c_bt) {
            if(viewId == R.id.taw1b_bt)
                AppState.setModelVariant(AppState.ModelVariant.CZ_TAW1B);
            else if(viewId == R.id.taw1c_bt)
                AppState.setModelVariant(AppState.ModelVariant.CZ_TAW1C);

            Bundle bundle = new Bundle();
            bundle.putString("from_page", fromPage);
            if ("A2wReplaceDevice".equals(fromPage)) {
                this.startActivityWithBundle(ReplaceDeviceIdActivity.class, bundle);
            } else if ("A2wChangeRouter".equals(fromPage)) {
                if (viewId == R.id.taw1b_bt) {
                    this.startActivityWithBundle(ChooseNetworkModeActivity.class, bundle);
                } else if(viewId == R.id.taw1c_bt) {
                    this.startActivityWithBundle(EnterDeviceIdActivity.class, bundle);
                }
            }else {
                this.startActivityWithBundle(EnterDeviceIdActivity.class, bundle);
            }
        }
    }

    @Override
    public void onScrolledToBottom(boolean reachedEnd) {
    }
}
