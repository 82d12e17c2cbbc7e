/*
 * Shows the last step of the owner registration flow: the progress bar with three steps marked, a
 * localized title and a two-line description, and a button that opens the home screen. onCreate
 * inflates the layout, binds the fields, then fills them in setupContent. setupContent must come
 * after binding because the fields are null until then. The button's click leaves through onClick,
 * which passes a jump flag to HomeActivity.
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

public class BuiltInV2ModuleOwnerLoginEndActivity extends V2GuidanceBaseActivity {

    @BindView(R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_CONTENT)
    AutoSizeTextView builtinV2ModuleOwnerLoginEndContent;
    @BindView(R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_NEXT_BT)
    AutoSizeTextView builtinV2ModuleOwnerLoginEndNextBt;
    @BindView(R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_PROGRESS)
    BuiltInV2StepProgressView builtinV2ModuleOwnerLoginEndProgress;
    @BindView(R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_STEP_CONTENT)
    AutoSizeTextView builtinV2ModuleOwnerLoginEndStepContent;

    private void setupContent() {
        setHeaderTitle(getLocalizedString("P30801"));

        // Indices 0, 1 and 2 are marked, the same set the register screen uses, so the progress
        // bar shows no further advance here.
        HashSet<Integer> selectedIndexSet = new HashSet<>();
        selectedIndexSet.add(Integer.valueOf(0));
        selectedIndexSet.add(Integer.valueOf(1));
        selectedIndexSet.add(Integer.valueOf(2));
        builtinV2ModuleOwnerLoginEndProgress.setSelectedIndexSet(selectedIndexSet);

        builtinV2ModuleOwnerLoginEndStepContent.setText(getLocalizedString("P30802"));
        builtinV2ModuleOwnerLoginEndStepContent.setTypeface(getMediumTypeface());

        builtinV2ModuleOwnerLoginEndNextBt.setTypeface(getMediumTypeface());

        // The two message strings are joined with a newline, so the content view shows P30803 on
        // the first line and P30804 on the second.
        String desc = String.format("%s\n%s", getLocalizedString("P30803"), getLocalizedString("P30804"));
        builtinV2ModuleOwnerLoginEndContent.setText(desc);

        builtinV2ModuleOwnerLoginEndNextBt.setText(getLocalizedString("P30805"));
    }

    @OnClick(R.id.BUILTIN_V2_MODULE_OWNER_LOGIN_END_NEXT_BT)
    public void onClick(View view) {
        // When lockAction returns false the click is dropped with no navigation.
        if (!app.lockAction(this, BuiltInV2ModuleOwnerLoginEndActivity.class.getSimpleName())) {
            return;
        }

        Bundle bundle = new Bundle();
        // HomeActivity receives 110 under BUNDLE_KEY_JUMP_FLAG; this activity is not finished
        // here.
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 110);
        startActivityWithBundle(HomeActivity.class, bundle);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.builtin_v2_module_owner_login_end);
        ButterKnife.bind(this);
        setupContent();
    }


}
