/*
 * Binds the wired AC initialization activity's two content texts, eight step title and content
 * pairs, register button and scroll container from a layout root into its fields. Every view is an
 * AutoSizeTextView except the NestedScrollView. Clicks on the register button reach the activity's
 * onClick through a debouncing listener. unbind nulls the same fields and detaches that listener,
 * and it may run only once; a second call throws IllegalStateException.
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

public class V2ModuleWiredAcInitializationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, which uses its null state to reject
     * a repeat call.
     */
    private V2ModuleWiredAcInitializationActivity target;

    /**
     * Holds the button view separately so unbind can detach its listener even though
     * target.mRegisterBtn is cleared first.
     */
    private View registerBtnView;

    @UiThread
    public V2ModuleWiredAcInitializationActivity_ViewBinding(final V2ModuleWiredAcInitializationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view is not an
        // AutoSizeTextView. A layout change that drops any of these ids therefore fails at bind
        // time rather than later.
        target.mContent1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'mContent1'", AutoSizeTextView.class);
        target.mContent2 = Utils.findRequiredViewAsType(source, R.id.content_2, "field 'mContent2'", AutoSizeTextView.class);
        target.mStep1Title = Utils.findRequiredViewAsType(source, R.id.step_1_title, "field 'mStep1Title'", AutoSizeTextView.class);
        target.mStep1Content = Utils.findRequiredViewAsType(source, R.id.step_1_content, "field 'mStep1Content'", AutoSizeTextView.class);
        target.mStep2Title = Utils.findRequiredViewAsType(source, R.id.step_2_title, "field 'mStep2Title'", AutoSizeTextView.class);
        target.mStep2Content = Utils.findRequiredViewAsType(source, R.id.step_2_content, "field 'mStep2Content'", AutoSizeTextView.class);
        target.mStep3Title = Utils.findRequiredViewAsType(source, R.id.step_3_title, "field 'mStep3Title'", AutoSizeTextView.class);
        target.mStep3Content = Utils.findRequiredViewAsType(source, R.id.step_3_content, "field 'mStep3Content'", AutoSizeTextView.class);
        target.mStep4Title = Utils.findRequiredViewAsType(source, R.id.step_4_title, "field 'mStep4Title'", AutoSizeTextView.class);
        target.mStep4Content = Utils.findRequiredViewAsType(source, R.id.step_4_content, "field 'mStep4Content'", AutoSizeTextView.class);
        target.mStep5Title = Utils.findRequiredViewAsType(source, R.id.step_5_title, "field 'mStep5Title'", AutoSizeTextView.class);
        target.mStep5Content = Utils.findRequiredViewAsType(source, R.id.step_5_content, "field 'mStep5Content'", AutoSizeTextView.class);
        target.mStep6Title = Utils.findRequiredViewAsType(source, R.id.step_6_title, "field 'mStep6Title'", AutoSizeTextView.class);
        target.mStep6Content = Utils.findRequiredViewAsType(source, R.id.step_6_content, "field 'mStep6Content'", AutoSizeTextView.class);
        target.mStep7Title = Utils.findRequiredViewAsType(source, R.id.step_7_title, "field 'mStep7Title'", AutoSizeTextView.class);
        target.mStep7Content = Utils.findRequiredViewAsType(source, R.id.step_7_content, "field 'mStep7Content'", AutoSizeTextView.class);
        target.mStep8Title = Utils.findRequiredViewAsType(source, R.id.step_8_title, "field 'mStep8Title'", AutoSizeTextView.class);
        target.mStep8Content = Utils.findRequiredViewAsType(source, R.id.step_8_content, "field 'mStep8Content'", AutoSizeTextView.class);
        // The register button is typed as AutoSizeTextView here, so the layout element must be
        // that type for castView to succeed.
        view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onClick'");
        target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", AutoSizeTextView.class);
        registerBtnView = view;
        // Debouncing suppresses rapid repeat taps, so onClick is not entered twice for one quick
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter captured by the anonymous class, so the
                // call works independently of this.target being cleared.
                target.onClick(v);
            }
        });
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled so the fields below can still be cleared
        // through it.
        V2ModuleWiredAcInitializationActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing here marks the binding as spent; any later unbind sees null and throws.
        this.target = null;

        target.mContent1 = null;
        target.mContent2 = null;
        target.mStep1Title = null;
        target.mStep1Content = null;
        target.mStep2Title = null;
        target.mStep2Content = null;
        target.mStep3Title = null;
        target.mStep3Content = null;
        target.mStep4Title = null;
        target.mStep4Content = null;
        target.mStep5Title = null;
        target.mStep5Content = null;
        target.mStep6Title = null;
        target.mStep6Content = null;
        target.mStep7Title = null;
        target.mStep7Content = null;
        target.mStep8Title = null;
        target.mStep8Content = null;
        target.mRegisterBtn = null;
        target.mScroll = null;

        // Detaching the listener is needed to release the activity, because the anonymous listener
        // still references it.
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
    }
}
