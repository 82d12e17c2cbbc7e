/*
 * Binds a V2ModuleChangePCBConfirmActivity screen: a step progress view, a content label, a
 * ListView, a register button and a scroll container. Taps on the button reach the activity's
 * onClick through a debouncing listener. Lookups are by integer id under source and throw if a
 * view is absent or of another class. unbind reverses the binding once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleChangePCBConfirmActivity_ViewBinding implements Unbinder {
    private V2ModuleChangePCBConfirmActivity target;
    /**
     * Kept only so unbind can detach the button's listener.
     */
    private View registBtnView;

    @UiThread
    public V2ModuleChangePCBConfirmActivity_ViewBinding(final V2ModuleChangePCBConfirmActivity target, View source) {
        this.target = target;
        target.v2PcbStepProgressView = Utils.findRequiredViewAsType(source, 2131297241, "field 'v2PcbStepProgressView'", V2StepProgressView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, 2131297233, "field 'mContentTv'", TextView.class);
        // The ListView is only bound here. No adapter or item listener is set in this class.
        target.mRegistLv = Utils.findRequiredViewAsType(source, 2131297235, "field 'mRegistLv'", ListView.class);
        // The lookup is separate from the cast so the same View can be stored and given the
        // listener.
        View view = Utils.findRequiredView(source, 2131297234, "field 'mRegistBtn' and method 'onClick'");
        target.mRegistBtn = Utils.castView(view, 2131297234, "field 'mRegistBtn'", AutoSizeTextView.class);
        this.registBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v2PcbScroll = Utils.findRequiredViewAsType(source, 2131297236, "field 'v2PcbScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy and early null make repeated unbind calls fail fast.
        V2ModuleChangePCBConfirmActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.v2PcbStepProgressView = null;
        target.mContentTv = null;
        target.mRegistLv = null;
        target.mRegistBtn = null;
        target.v2PcbScroll = null;
        // Removing the listener ends the view's reference to the captured activity.
        this.registBtnView.setOnClickListener(null);
        this.registBtnView = null;
    }
}
