/*
 * Lets the user pick the device model: the TAW1B, TAW1C or TAW2 button. Each button stores a model
 * variant in AppState and opens the next screen, passing on the incoming from_page. For the TAW1
 * models the target depends on from_page (replace-device, change-router or default), while TAW2
 * always opens the TAW2 device-ID entry screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.os.Bundle;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.global.TargetCountryConfirmationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class TAW2_A2WPartIDSelectActivity extends A2WGuidBaseActivity {
    private AutoSizeTextView firstButton,secondButton,titleView,taw2Button;
    /**
     * Read from the "from_page" extra in initViews and forwarded unchanged to whichever screen
     * comes next.
     */
    private String fromPage;
    private void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromPage = extras.getString("from_page", "");
        }
        setTitleText(getLocalizedString("P41001"));
        titleView.setText(getLocalizedString("P41002"));
        titleView.setTypeface(getMediumTypeface());
        taw2Button.setText(getLocalizedString("P41003"));
        taw2Button.setTypeface(getMediumTypeface());
        taw2Button.setOnClickListener(this::onClick);
        firstButton.setText(getLocalizedString("P41004"));
        firstButton.setTypeface(getMediumTypeface());
        firstButton.setOnClickListener(this::onClick);
        secondButton.setText(getLocalizedString("P41005"));
        secondButton.setTypeface(getMediumTypeface());
        secondButton.setOnClickListener(this::onClick);
    }


    @Override
    public void onScrollableChanged() {
    }

    @Override
    public void onBackClick() {
        // Back just closes this screen and makes no AppState change.
        finish();
    }

    @Override
    public void onScrolledToBottom(boolean confirmShown) {
    }

    @Override
    public void a2wNextClick(View view) {

    }


    public void onClick(View v){
        // When app.lockAction returns false the click is ignored, so no variant is set and no
        // screen opens.
        if (!app.lockAction(this, "button click @" + TargetCountryConfirmationActivity.class.getSimpleName())) {
            return;
        }
       if(v.getId() == R.id.taw1b_bt || v.getId() == R.id.taw1c_bt){
           if(v.getId() == R.id.taw1b_bt){
               AppState.setModelVariant(AppState.ModelVariant.CZ_TAW1B);
           }else if(v.getId() == R.id.taw1c_bt){
               AppState.setModelVariant(AppState.ModelVariant.CZ_TAW1C);
           }
           Bundle bundle = new Bundle();
           bundle.putString("from_page", fromPage);
           // Replace-device goes to ReplaceDeviceIdActivity for both TAW1 models, while
           // change-router sends TAW1B to network-mode choice and TAW1C to device-ID entry.
           if ("A2wReplaceDevice".equals(this.fromPage)) {
               startActivityWithBundle(ReplaceDeviceIdActivity.class, bundle);
           } else if ("A2wChangeRouter".equals(this.fromPage)) {
               if(v.getId() == R.id.taw1b_bt){
                   startActivityWithBundle(ChooseNetworkModeActivity.class, bundle);
               }else if(v.getId() == R.id.taw1c_bt){
                   startActivityWithBundle(EnterDeviceIdActivity.class, bundle);
               }
           } else {
               startActivityWithBundle(EnterDeviceIdActivity.class, bundle);
           }
       }else if (v.getId() == R.id.taw2_bt){
           AppState.setModelVariant(AppState.ModelVariant.CZ_TAW2);
           Bundle bundle = new Bundle();
           bundle.putString("from_page", fromPage);
           startActivityWithBundle(TAW2_A2WEnterDeviceIdActivity.class, bundle);
       }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_partid_select);
        // The views must be bound before initViews sets their text and click listeners.
        firstButton = findViewById(R.id.taw1b_bt);
        secondButton = findViewById(R.id.taw1c_bt);
        titleView = findViewById(R.id.titleTv);
        taw2Button = findViewById(R.id.taw2_bt);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }




}
