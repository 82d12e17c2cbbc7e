/*
 * Last screen of this registration guide: it shows the step progress with the first three indices
 * selected, fills its texts from localized keys with the medium typeface on two views, and leaves
 * for HomeActivity when the next button is tapped. onCreate must set the layout before binding,
 * and binding must come before setupViews, because setupViews writes to the bound view fields.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

import java.util.HashSet;
import java.util.Set;

public class BuiltInV2ModuleUserLoginEndActivity extends V2GuidanceBaseActivity {
    @BindView(R.id.builtin_v2_module_user_login_progress)
    BuiltInV2StepProgressView builtinV2ModuleUserLoginProgress;

    @BindView(R.id.builtin_v2_module_user_login_step_content)
    AutoSizeTextView builtinV2ModuleUserLoginStepContent;

    @BindView(R.id.builtin_v2_module_user_login_content)
    AutoSizeTextView builtinV2ModuleUserLoginContent;

    @BindView(R.id.builtin_v2_module_user_login_next_bt)
    AutoSizeTextView builtinV2ModuleUserLoginNextBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_module_user_login_end);

        // Fills the @BindView fields from the layout set just above; calling it before
        // setContentView would leave the required views unfound.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        setTitleText(getLocalizedString("P33901"));

        // mark the first three steps as done
        Set<Integer> stepIndexSet = new HashSet<>();
        stepIndexSet.add(0);
        stepIndexSet.add(1);
        stepIndexSet.add(2);
        builtinV2ModuleUserLoginProgress.setSelectedIndexSet(stepIndexSet);

        builtinV2ModuleUserLoginStepContent.setText(getLocalizedString("P33902"));
        builtinV2ModuleUserLoginStepContent.setTypeface(getMediumTypeface());

        builtinV2ModuleUserLoginNextBt.setTypeface(getMediumTypeface());

        builtinV2ModuleUserLoginContent.setText(getLocalizedString("P33903"));
        builtinV2ModuleUserLoginNextBt.setText(getLocalizedString("P33904"));
    }

    @OnClick({R.id.builtin_v2_module_user_login_next_bt})
    public void onClick(View view) {
        // When lockAction returns false the tap is ignored, so a repeated tap does not start
        // HomeActivity a second time.
        if (!app.lockAction(this, BuiltInV2ModuleUserLoginEndActivity.class.getSimpleName())) {
            return;
        }

        // The jump flag travels to HomeActivity in the extras bundle under this key, with the
        // value 110.
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 110);
        startActivityWithBundle(HomeActivity.class, bundle);
    }
}
