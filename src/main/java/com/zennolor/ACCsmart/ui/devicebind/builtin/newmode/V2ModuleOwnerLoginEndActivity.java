/*
 * Shows the final step of module registration. The title, message and completion image depend on
 * the device state, and back buttons are hidden with the back key ignored. The next button
 * finishes the screen and opens HomeActivity.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.DeviceState;

import java.util.HashSet;
import java.util.Set;

public class V2ModuleOwnerLoginEndActivity extends V2GuidanceBaseActivity {

    private V2StepProgressView progressView;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView nextButton;
    private ImageView completeImage;

    private void updateUi() {
        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P30806"));
            stepContentText.setText(getLocalizedString("P30807"));
            contentText.setText(String.format("%s\n%s",
                    getLocalizedString("P30808"),
                    getLocalizedString("P30809")));
            nextButton.setText(getLocalizedString("P30810"));
        } else {
            setTitleText(getLocalizedString("P30801"));
            stepContentText.setText(getLocalizedString("P30802"));
            contentText.setText(String.format("%s\n%s",
                    getLocalizedString("P30803"),
                    getLocalizedString("P30804")));
            nextButton.setText(getLocalizedString("P30805"));
        }

        // Steps 0, 1 and 2 are all marked, one more than on the model-number screen.
        Set<Integer> locationSet = new HashSet<>();
        locationSet.add(0);
        locationSet.add(1);
        locationSet.add(2);
        progressView.setSteps(locationSet);

        stepContentText.setTypeface(getMediumTypeface());
        nextButton.setTypeface(getMediumTypeface());
        nextButton.setOnClickListener(this::onClick);

        // Image choice: STATE_NONE or a built-in wired AC gets the built-in login icon, CAC and
        // simple RC modules share one image, HPHW has its own, and every other state falls back to
        // the WAC module image.
        DeviceState state = DeviceState.getInstance();
        int resourceId;
        if (state.getState() == DeviceState.STATE_NONE || state.isStateBuiltInWiredAc()) {
            resourceId = R.drawable.builtin_v2_module_complete_login_icon;
        } else if (state.getState() == DeviceState.STATE_CAC_MODULE
                || state.getState() == DeviceState.STATE_SIMP_RC_MODULE) {
            resourceId = R.drawable.v2_cac_module_register_complete;
        } else if (state.getState() == DeviceState.STATE_HPHW) {
            resourceId = R.drawable.pic_comp_hphw;
        } else {
            resourceId = R.drawable.v2_wac_module_register_complete;
        }
        completeImage.setImageResource(resourceId);
        hideBackButtons();
    }

    private void bindViews() {
        progressView = findViewById(R.id.builtin_v2_module_owner_login_progress);
        stepContentText = findViewById(R.id.builtin_v2_module_owner_login_step_content);
        contentText = findViewById(R.id.builtin_v2_module_owner_login_content);
        nextButton = findViewById(R.id.builtin_v2_module_owner_login_next_bt);
        completeImage = findViewById(R.id.builtin_v2_module_owner_login_complete_login_img);
    }

    /**
     * Back press is ignored, which leaves the next button as the way forward from this screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Guarded by app.lockAction. It finishes this screen and opens HomeActivity with the clear-top
     * start, putting jump flag 101 in the bundle.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, V2ModuleOwnerLoginEndActivity.class.getSimpleName())) return;
        finish();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_owner_login_end);

        bindViews();
        // updateUi relies on the views that bindViews has already looked up.
        updateUi();
    }
}
