/*
 * Binds the Wi-Fi connection error screen: a message text view and a next button from the source
 * view are stored in the activity, and button clicks go through a debouncing listener to the
 * activity's onClick until unbind clears the fields and the listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcSimpRCWifiConnectionErrorActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcSimpRCWifiConnectionErrorActivity target;

    private View btnNextView;

    @UiThread
    public CACAcSimpRCWifiConnectionErrorActivity_ViewBinding(CACAcSimpRCWifiConnectionErrorActivity target, View source) {
        super(target, source);
        this.target = target;
        target.cacWifiConnErrContent = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conn_err_content, "field 'cacWifiConnErrContent'", TextView.class);
        // findRequiredView fails if the id is missing, and castView then fails if the found view
        // is not a Button; the string arguments only label those errors.
        target.cacWifiConnErrBtnNext = Utils.castView(Utils.findRequiredView(source, R.id.cac_wifi_conn_err_btnnext, "field 'cacWifiConnErrBtnNext' and method 'onClick'"), R.id.cac_wifi_conn_err_btnnext, "field 'cacWifiConnErrBtnNext'", Button.class);
        btnNextView = target.cacWifiConnErrBtnNext;
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final CACAcSimpRCWifiConnectionErrorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means that a repeated unbind hits the check above.
        this.target = null;
        target.cacWifiConnErrContent = null;
        target.cacWifiConnErrBtnNext = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        super.unbind();
    }
}
