/*
 * Binds a V2ModuleChangeRouterSettingsActivity screen: labels for group, device and model, a
 * content label, a start button and a scroll container. A tap on the start button goes through a
 * debouncing listener to the activity's onClick. The constructor throws if any id is missing under
 * source or has the wrong class. unbind clears the fields and the listener exactly once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class V2ModuleChangeRouterSettingsActivity_ViewBinding implements Unbinder {
    private V2ModuleChangeRouterSettingsActivity target;
    /**
     * Held so unbind can remove the start button's listener.
     */
    private View startBtnView;

    @UiThread
    public V2ModuleChangeRouterSettingsActivity_ViewBinding(final V2ModuleChangeRouterSettingsActivity target, View source) {
        this.target = target;
        // Each text field is checked as a TextView. A view of an unrelated class at that id stops
        // construction.
        target.mGroupNameTv = Utils.findRequiredViewAsType(source, 2131297248, "field 'mGroupNameTv'", TextView.class);
        target.mDeviceNameTv = Utils.findRequiredViewAsType(source, 2131297247, "field 'mDeviceNameTv'", TextView.class);
        target.mModelTitleTv = Utils.findRequiredViewAsType(source, 2131297243, "field 'mModelTitleTv'", TextView.class);
        target.mModelTv = Utils.findRequiredViewAsType(source, 2131297244, "field 'mModelTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, 2131297246, "field 'mContentTv'", TextView.class);
        // The raw View is used both for the field cast and as the listener owner.
        View view = Utils.findRequiredView(source, 2131297242, "field 'mStartBtn' and method 'onClick'");
        target.mStartBtn = Utils.castView(view, 2131297242, "field 'mStartBtn'", AutoSizeTextView.class);
        this.startBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v2RouterChangeScroll = Utils.findRequiredViewAsType(source, 2131297249, "field 'v2RouterChangeScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first means a second unbind throws "Bindings already cleared."
        V2ModuleChangeRouterSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGroupNameTv = null;
        target.mDeviceNameTv = null;
        target.mModelTitleTv = null;
        target.mModelTv = null;
        target.mContentTv = null;
        target.mStartBtn = null;
        target.v2RouterChangeScroll = null;
        // Detaching the listener releases the activity captured by the anonymous class.
        this.startBtnView.setOnClickListener(null);
        this.startBtnView = null;
    }
}
