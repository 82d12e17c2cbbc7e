/*
 * Links GuidanceAdapterWifiActivity's five annotated fields to the views under a given root. Each
 * view is looked up by id and cast to its field's type. The next and cancel buttons each get a
 * DebouncingOnClickListener that forwards to the activity's onClick. unbind clears all five fields
 * and detaches both listeners, and it throws if the binding was already cleared.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GuidanceAdapterWifiActivity_ViewBinding implements Unbinder {
    private GuidanceAdapterWifiActivity target;

    /**
     * Held only so unbind can detach the listener.
     */
    private View nextBtnView;

    private View cancelBtnView;

    @UiThread
    public GuidanceAdapterWifiActivity_ViewBinding(final GuidanceAdapterWifiActivity target, View source) {
        this.target = target;

        View view;
        // Three text views are bound as plain fields with no listener.
        target.mGuidanceAdapterWifiText = Utils.findRequiredViewAsType(source, R.id.guidance_adapter_wifi_text, "field 'mGuidanceAdapterWifiText'", TextView.class);
        target.mGuidanceAdapterWifiId = Utils.findRequiredViewAsType(source, R.id.guidance_adapter_wifi_id, "field 'mGuidanceAdapterWifiId'", TextView.class);
        target.mGuidanceAdapterWifiPwd = Utils.findRequiredViewAsType(source, R.id.guidance_adapter_wifi_pwd, "field 'mGuidanceAdapterWifiPwd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guidance_adapter_wifi_btn_next, "field 'mGuidanceAdapterWifiBtnNext' and method 'onClick'");
        target.mGuidanceAdapterWifiBtnNext = Utils.castView(view, R.id.guidance_adapter_wifi_btn_next, "field 'mGuidanceAdapterWifiBtnNext'", AutoSizeTextView.class);
        nextBtnView = view;
        // Both buttons forward to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.guidance_adapter_wifi_btn_cancel, "field 'mGuidanceAdapterWifiBtnCancel' and method 'onClick'");
        // The cancel button is cast to Button to match its field; a view of another type makes
        // castView fail with this description.
        target.mGuidanceAdapterWifiBtnCancel = Utils.castView(view, R.id.guidance_adapter_wifi_btn_cancel, "field 'mGuidanceAdapterWifiBtnCancel'", Button.class);
        cancelBtnView = view;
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
        // Because the first call sets target to null, unbinding twice throws
        // IllegalStateException.
        GuidanceAdapterWifiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGuidanceAdapterWifiText = null;
        target.mGuidanceAdapterWifiId = null;
        target.mGuidanceAdapterWifiPwd = null;
        target.mGuidanceAdapterWifiBtnNext = null;
        target.mGuidanceAdapterWifiBtnCancel = null;

        // Removing the listeners drops the target reference each anonymous listener captured.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
