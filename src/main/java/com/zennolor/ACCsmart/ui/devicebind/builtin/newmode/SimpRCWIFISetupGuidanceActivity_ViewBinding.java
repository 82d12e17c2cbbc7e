/*
 * Binds the views of a SimpRCWIFISetupGuidanceActivity layout into that activity's fields and
 * sends taps on its Next and init-link views to the activity's onClick. The constructor looks up
 * each view by integer id inside the given source view, so the layout must be inflated before it
 * runs. The constructor must finish before the activity reads those fields. unbind reverses the
 * work exactly once: it nulls the fields and removes both listeners. Both clickable views call the
 * same onClick, so the activity has to tell them apart by the View it receives.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class SimpRCWIFISetupGuidanceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a null value here also means the binding has already been cleared.
     */
    private SimpRCWIFISetupGuidanceActivity target;
    /**
     * Kept only so unbind can remove the listener that holds a reference to the activity.
     */
    private View initLinkView;
    private View nextBtnView;

    @UiThread
    public SimpRCWIFISetupGuidanceActivity_ViewBinding(final SimpRCWIFISetupGuidanceActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException that names the quoted field if
        // the id is missing under source or the view is not the given class. A layout mismatch
        // therefore fails here, not later as a null field.
        target.mContent1 = Utils.findRequiredViewAsType(source, 2131299024, "field 'mContent1'", AutoSizeTextView.class);
        target.mContent2 = Utils.findRequiredViewAsType(source, 2131299025, "field 'mContent2'", AutoSizeTextView.class);
        target.mStep1Title = Utils.findRequiredViewAsType(source, 2131299042, "field 'mStep1Title'", AutoSizeTextView.class);
        target.mStep1Content = Utils.findRequiredViewAsType(source, 2131299043, "field 'mStep1Content'", AutoSizeTextView.class);
        target.mStep2Title = Utils.findRequiredViewAsType(source, 2131299045, "field 'mStep2Title'", AutoSizeTextView.class);
        target.mStep2Content = Utils.findRequiredViewAsType(source, 2131299046, "field 'mStep2Content'", AutoSizeTextView.class);
        target.mStep3Title = Utils.findRequiredViewAsType(source, 2131299048, "field 'mStep3Title'", AutoSizeTextView.class);
        target.mStep3Content = Utils.findRequiredViewAsType(source, 2131299049, "field 'mStep3Content'", AutoSizeTextView.class);
        target.mStep4Title = Utils.findRequiredViewAsType(source, 2131299051, "field 'mStep4Title'", AutoSizeTextView.class);
        target.mStep4Content = Utils.findRequiredViewAsType(source, 2131299052, "field 'mStep4Content'", AutoSizeTextView.class);
        target.mStep5Title = Utils.findRequiredViewAsType(source, 2131299054, "field 'mStep5Title'", AutoSizeTextView.class);
        target.mStep5Content = Utils.findRequiredViewAsType(source, 2131299055, "field 'mStep5Content'", AutoSizeTextView.class);
        // The lookup is separate from the cast because the raw View is used again: it is stored
        // for unbind and receives the click listener.
        View view = Utils.findRequiredView(source, 2131299027, "field 'mNextBtn' and method 'onClick'");
        target.mNextBtn = Utils.castView(view, 2131299027, "field 'mNextBtn'", AutoSizeTextView.class);
        this.nextBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // current one, so a fast double tap on Next calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The init link goes through the same path as Next and shares the same onClick entry
        // point.
        View view2 = Utils.findRequiredView(source, 2131299026, "field 'mInitLink' and method 'onClick'");
        target.mInitLink = Utils.castView(view2, 2131299026, "field 'mInitLink'", AutoSizeTextView.class);
        this.initLinkView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mScroll = Utils.findRequiredViewAsType(source, 2131299028, "field 'mScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is copied to a local and nulled before the fields are cleared, so a second
        // unbind call reaches the null check and throws.
        SimpRCWIFISetupGuidanceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        target.mNextBtn = null;
        target.mInitLink = null;
        target.mScroll = null;
        // Removing the listener releases the anonymous class that captured target, so the view no
        // longer keeps the activity alive.
        this.nextBtnView.setOnClickListener(null);
        this.nextBtnView = null;
        this.initLinkView.setOnClickListener(null);
        this.initLinkView = null;
    }
}
