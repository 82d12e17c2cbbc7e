/*
 * Binds the wifi connection error screen: one content text and a next button whose taps go to the
 * activity's onClick. The base guidance binding runs first in the constructor and last in unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcWifiConnectionErrorActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcWifiConnectionErrorActivity activity;
    /**
     * The button view is kept separately so unbind can detach its listener after
     * cacWifiConnErrBtnNext is nulled.
     */
    private View viewCacWifiConnErrBtnNext;

    @UiThread
    public CACAcWifiConnectionErrorActivity_ViewBinding(final CACAcWifiConnectionErrorActivity target, View source) {
        super(target, source);

        activity = target;

        target.cacWifiConnErrContent = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conn_err_content, "field 'cacWifiConnErrContent'", TextView.class);
        // The message string names both the field and the onClick method, so a missing id is
        // reported against both.
        View view = Utils.findRequiredView(source, R.id.cac_wifi_conn_err_btn_next, "field 'cacWifiConnErrBtnNext' and method 'onClick'");
        target.cacWifiConnErrBtnNext = Utils.castView(view, R.id.cac_wifi_conn_err_btn_next, "field 'cacWifiConnErrBtnNext'", Button.class);
        viewCacWifiConnErrBtnNext = view;
        // The listener captures the target parameter, which is why the constructor declares it
        // final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CACAcWifiConnectionErrorActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind call throws.
        activity = null;

        target.cacWifiConnErrContent = null;
        target.cacWifiConnErrBtnNext = null;

        viewCacWifiConnErrBtnNext.setOnClickListener(null);
        viewCacWifiConnErrBtnNext = null;

        super.unbind();
    }
}
