/*
 * Generated view binding for BuiltInV2ModuleUserLoginEndActivity. The constructor looks up the
 * progress view, two text views and the next button in source, stores each in the activity, and
 * forwards debounced taps on the button to the activity's onClick. unbind may run once: it nulls
 * those fields and detaches the button's listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

public class BuiltInV2ModuleUserLoginEndActivity_ViewBinding implements Unbinder {
    private BuiltInV2ModuleUserLoginEndActivity target;

    private View nextButtonView;

    @UiThread
    public BuiltInV2ModuleUserLoginEndActivity_ViewBinding(final BuiltInV2ModuleUserLoginEndActivity target, View source) {
        this.target = target;

        View view;
        target.builtinV2ModuleUserLoginProgress = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_user_login_progress, "field 'builtinV2ModuleUserLoginProgress'",
            BuiltInV2StepProgressView.class);
        target.builtinV2ModuleUserLoginStepContent = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_user_login_step_content, "field 'builtinV2ModuleUserLoginStepContent'", AutoSizeTextView.class);
        target.builtinV2ModuleUserLoginContent = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_user_login_content, "field 'builtinV2ModuleUserLoginContent'", AutoSizeTextView.class);
        // Looked up untyped first, because the same view is both stored typed in the activity and
        // given the click listener; a missing id throws with the quoted text.
        view = Utils.findRequiredView(source, R.id.builtin_v2_module_user_login_next_bt,
            "field 'builtinV2ModuleUserLoginNextBt' and method 'onClick'");
        target.builtinV2ModuleUserLoginNextBt = Utils.castView(view, R.id.builtin_v2_module_user_login_next_bt,
            "field 'builtinV2ModuleUserLoginNextBt'", AutoSizeTextView.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleUserLoginEndActivity target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.builtinV2ModuleUserLoginProgress = null;
        target.builtinV2ModuleUserLoginStepContent = null;
        target.builtinV2ModuleUserLoginContent = null;
        target.builtinV2ModuleUserLoginNextBt = null;

        // Uses the separately kept reference, since the activity's button field was nulled just
        // above.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
