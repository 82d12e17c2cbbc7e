/*
 * Binds a V2ModuleCACAcExchangeActivity screen: a step progress view, three auto-size text views
 * and a Next button. Only the Next button routes taps, through a debouncing listener, to the
 * activity's onClick. The constructor fails with an IllegalStateException if any id is missing or
 * has the wrong class. unbind clears everything once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleCACAcExchangeActivity_ViewBinding implements Unbinder {
    private V2ModuleCACAcExchangeActivity target;
    /**
     * Stored so unbind can remove the Next button's listener.
     */
    private View nextBtnView;

    @UiThread
    public V2ModuleCACAcExchangeActivity_ViewBinding(final V2ModuleCACAcExchangeActivity target, View source) {
        this.target = target;
        // A typed lookup: the view must be a V2StepProgressView, or binding stops here.
        target.v2ModuleCacAcExchangeProgress = Utils.findRequiredViewAsType(source, 2131299365, "field 'v2ModuleCacAcExchangeProgress'", V2StepProgressView.class);
        target.v2ModuleCacAcExchangeContent = Utils.findRequiredViewAsType(source, 2131299366, "field 'v2ModuleCacAcExchangeContent'", AutoSizeTextView.class);
        target.v2ModuleCacAcExchangeDeviceMyHome = Utils.findRequiredViewAsType(source, 2131299363, "field 'v2ModuleCacAcExchangeDeviceMyHome'", AutoSizeTextView.class);
        target.v2ModuleCacAcExchangeDeviceLivingRoom = Utils.findRequiredViewAsType(source, 2131299362, "field 'v2ModuleCacAcExchangeDeviceLivingRoom'", AutoSizeTextView.class);
        // The raw View is kept for the listener and for unbind, while the cast copy goes into the
        // activity field.
        View view = Utils.findRequiredView(source, 2131299364, "field 'v2ModuleCacAcExchangeNextBtn' and method 'onClick'");
        target.v2ModuleCacAcExchangeNextBtn = Utils.castView(view, 2131299364, "field 'v2ModuleCacAcExchangeNextBtn'", AutoSizeTextView.class);
        this.nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target before the fields makes a second unbind throw "Bindings already
        // cleared."
        V2ModuleCACAcExchangeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.v2ModuleCacAcExchangeProgress = null;
        target.v2ModuleCacAcExchangeContent = null;
        target.v2ModuleCacAcExchangeDeviceMyHome = null;
        target.v2ModuleCacAcExchangeDeviceLivingRoom = null;
        target.v2ModuleCacAcExchangeNextBtn = null;
        // Clearing the listener drops the anonymous class that holds the activity.
        this.nextBtnView.setOnClickListener(null);
        this.nextBtnView = null;
    }
}
