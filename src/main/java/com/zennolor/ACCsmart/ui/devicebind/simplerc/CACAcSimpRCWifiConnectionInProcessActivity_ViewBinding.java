/*
 * Binds the Wi-Fi connection progress screen: two text views, a cancel control and a waiting image
 * are required from the source view and written to the activity, and taps on the cancel control go
 * to the activity's onClick. unbind nulls the four fields, removes the cancel listener, then
 * clears the base binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCWifiConnectionInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcSimpRCWifiConnectionInProcessActivity target;

    private View btnCancelView;

    @UiThread
    public CACAcSimpRCWifiConnectionInProcessActivity_ViewBinding(CACAcSimpRCWifiConnectionInProcessActivity target,
            View source) {
        super(target, source);
        this.target = target;
        target.cacWifiConnProcContent = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conn_proc_content, "field 'cacWifiConnProcContent'", TextView.class);
        target.cacWifiConnProcWait = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conn_proc_wait, "field 'cacWifiConnProcWait'", TextView.class);
        // The cancel control is an AutoSizeTextView rather than a Button; any view accepts the
        // click listener.
        target.cacWifiConnProcBtnCancel = Utils.castView(Utils.findRequiredView(source, R.id.cac_wifi_conn_proc_btncancel, "field 'cacWifiConnProcBtnCancel' and method 'onClick'"), R.id.cac_wifi_conn_proc_btncancel, "field 'cacWifiConnProcBtnCancel'", AutoSizeTextView.class);
        btnCancelView = target.cacWifiConnProcBtnCancel;
        // The debouncing listener drops taps that arrive before it re-enables itself on the main
        // thread, so a fast double tap on cancel reaches onClick once.
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The waiting image is looked up after the listener is attached, so if its id is missing
        // the constructor throws with the cancel listener already set.
        target.waitingView = Utils.findRequiredViewAsType(source, R.id.waitingView, "field 'waitingView'", ImageView.class);
    }

    @Override
    public void unbind() {
        final CACAcSimpRCWifiConnectionInProcessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cacWifiConnProcContent = null;
        target.cacWifiConnProcWait = null;
        target.cacWifiConnProcBtnCancel = null;
        target.waitingView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        super.unbind();
    }
}
