/*
 * Generated view binding that fills the view fields of
 * BuiltInV2ModuleRouterSSIDConnectionSettingActivity from a view hierarchy and routes taps on the
 * next button to the activity's onClick. The constructor looks up each id in source, stores the
 * typed view in the matching activity field, and attaches a debouncing listener to the next
 * button. unbind reverses this: it nulls every field it set and detaches the listener. It may run
 * only once per binding. The constructor is marked to run on the UI thread because it touches
 * views.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;

/**
 * Implements Unbinder, so whoever created this binding keeps it and calls unbind when the
 * activity's views must be released; the activity fields stay set until then.
 */
public class BuiltInV2ModuleRouterSSIDConnectionSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call; unbind uses the null value to detect
     * and reject a second call.
     */
    private BuiltInV2ModuleRouterSSIDConnectionSettingActivity target;

    /**
     * The next button is kept here, apart from the activity field, so that unbind can still remove
     * its click listener after it has nulled that field.
     */
    private View nextButtonView;

    @UiThread
    public BuiltInV2ModuleRouterSSIDConnectionSettingActivity_ViewBinding(final BuiltInV2ModuleRouterSSIDConnectionSettingActivity target,
        View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, and the quoted text names the field in that error; a layout change that
        // drops an id fails here, not later.
        target.builtinV2ModuleRouterSsidConnectionSettingProgress = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_progress, "field 'builtinV2ModuleRouterSsidConnectionSettingProgress'",
            BuiltInV2StepProgressView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStepContent = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_content,
            "field 'builtinV2ModuleRouterSsidConnectionSettingStepContent'", AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingContent = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_content, "field 'builtinV2ModuleRouterSsidConnectionSettingContent'",
            AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep1 = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_1, "field 'builtinV2ModuleRouterSsidConnectionSettingStep1'",
            AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep1Content = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_content_1,
            "field 'builtinV2ModuleRouterSsidConnectionSettingStep1Content'", AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep2 = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_2, "field 'builtinV2ModuleRouterSsidConnectionSettingStep2'",
            AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep2Content = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_content_2,
            "field 'builtinV2ModuleRouterSsidConnectionSettingStep2Content'", AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep3 = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_3, "field 'builtinV2ModuleRouterSsidConnectionSettingStep3'",
            AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep3Content = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_content_3,
            "field 'builtinV2ModuleRouterSsidConnectionSettingStep3Content'", AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingImgContent = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_img_content,
            "field 'builtinV2ModuleRouterSsidConnectionSettingImgContent'", AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep4Content = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_content_4,
            "field 'builtinV2ModuleRouterSsidConnectionSettingStep4Content'", AutoSizeTextView.class);
        target.builtinV2ModuleRouterSsidConnectionSettingStep4 = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_step_4, "field 'builtinV2ModuleRouterSsidConnectionSettingStep4'",
            AutoSizeTextView.class);
        // The next button is found first and cast separately because the same untyped view is
        // needed twice: once stored typed in the activity field, and once to receive the click
        // listener.
        view = Utils.findRequiredView(source, R.id.builtin_v2_module_router_ssid_connection_setting_next_bt,
            "field 'builtinV2ModuleRouterSsidConnectionSettingNextBt' and method 'onClick'");
        target.builtinV2ModuleRouterSsidConnectionSettingNextBt = Utils.castView(view,
            R.id.builtin_v2_module_router_ssid_connection_setting_next_bt, "field 'builtinV2ModuleRouterSsidConnectionSettingNextBt'",
            AutoSizeTextView.class);
        nextButtonView = view;
        // The debouncing listener drops a second click that arrives before its posted reset runs,
        // so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Uses the constructor's final target parameter, not this.target, so the
                // forwarding does not depend on the binding's own field.
                target.onClick(clickedView);
            }
        });
        target.builtinV2ModuleRouterSsidConnectionSettingScroll = Utils.findRequiredViewAsType(source,
            R.id.builtin_v2_module_router_ssid_connection_setting_scroll, "field 'builtinV2ModuleRouterSsidConnectionSettingScroll'",
            NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleRouterSSIDConnectionSettingActivity target = this.target;
        // A second unbind fails fast here rather than nulling fields again or calling
        // setOnClickListener on the already-cleared nextButtonView.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // The local copy taken above is what allows these writes after this.target has already
        // been cleared.
        target.builtinV2ModuleRouterSsidConnectionSettingProgress = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStepContent = null;
        target.builtinV2ModuleRouterSsidConnectionSettingContent = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep1 = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep1Content = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep2 = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep2Content = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep3 = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep3Content = null;
        target.builtinV2ModuleRouterSsidConnectionSettingImgContent = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep4Content = null;
        target.builtinV2ModuleRouterSsidConnectionSettingStep4 = null;
        target.builtinV2ModuleRouterSsidConnectionSettingNextBt = null;
        target.builtinV2ModuleRouterSsidConnectionSettingScroll = null;

        // Removing the listener means a later tap on the still-existing view no longer calls into
        // the activity.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
