/*
 * Drives the final screen of the guided registration. It marks the step progress, shows completion
 * texts and an image chosen by DeviceState, and hides the back controls. Back presses are ignored,
 * so the only way out is the next button. That button finishes this screen and opens HomeActivity
 * through the clear-top helper, passing a jump-flag bundle.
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

public class V2ModuleUserLoginEndActivity extends V2GuidanceBaseActivity {
    private V2StepProgressView stepProgress;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;
    private AutoSizeTextView nextButton;
    private ImageView completeImage;

    private void setupContent() {
        setTitleText(getLocalizedString("P33901"));

        // The step indices 0, 1 and 2 are handed to the progress view as one set.
        Set<Integer> steps = new HashSet<>();
        steps.add(0);
        steps.add(1);
        steps.add(2);
        stepProgress.setSteps(steps);

        stepContentText.setText(getLocalizedString("P33902"));
        stepContentText.setTypeface(getMediumTypeface());

        nextButton.setTypeface(getMediumTypeface());

        contentText.setText(getLocalizedString("P33903"));
        nextButton.setText(getLocalizedString("P33904"));
        nextButton.setOnClickListener(this::onClick);

        int imageResource;
        // Image chosen by DeviceState. The HPHW state also replaces the title, step text,
        // content and button text set above.
        if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE || DeviceState.getInstance().isStateBuiltInWiredAc()) {
            imageResource = R.drawable.builtin_v2_module_complete_login_icon;
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE || DeviceState.getInstance().getState() == DeviceState.STATE_SIMP_RC_MODULE) {
            imageResource = R.drawable.v2_cac_module_register_complete;
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_HPHW) {
            imageResource = R.drawable.pic_comp_hphw;

            setTitleText(getLocalizedString("P33905"));
            stepContentText.setText(getLocalizedString("P33906"));
            contentText.setText(getLocalizedString("P33907"));
            nextButton.setText(getLocalizedString("P33908"));
        } else {
            imageResource = R.drawable.v2_wac_module_register_complete;
        }

        completeImage.setImageResource(imageResource);

        // Called after the content is filled, so the back controls are hidden whichever branch
        // ran.
        hideBackButtons();
    }

    private void findViews() {
        stepProgress = findViewById(R.id.builtin_v2_module_user_login_progress);
        stepContentText = findViewById(R.id.builtin_v2_module_user_login_step_content);
        contentText = findViewById(R.id.builtin_v2_module_user_login_content);
        nextButton = findViewById(R.id.builtin_v2_module_user_login_next_bt);
        completeImage = findViewById(R.id.builtin_v2_module_user_login_complete_login_img);
    }

    @Override
    public void onBackPressed() {
        // Block back button
    }

    public void onClick(View v) {
        // The class's simple name is the tag given to lockAction. A refusal drops the click.
        if (!app.lockAction(this, V2ModuleUserLoginEndActivity.class.getSimpleName())) return;

        // finish runs before HomeActivity starts, so this screen is not left in the back stack.
        finish();
        Bundle homeBundle = new Bundle();
        // The value 101 is passed unchanged under BUNDLE_KEY_JUMP_FLAG to HomeActivity.
        homeBundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, homeBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_user_login_end);

        // Views must be bound before setupContent sets their texts and image.
        findViews();
        setupContent();
    }
}
