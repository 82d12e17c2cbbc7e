/*
 * Binds the wifi-connection-in-progress screen: a content text, a wait text, a waiting image and a
 * cancel control that forwards taps to the activity's onClick. Base guidance views are bound
 * first; unbind clears this class's four fields and the cancel listener before the base clears its
 * own.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Cac ac wifi connection in process activity view binding
 */
public class CACAcWifiConnectionInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcWifiConnectionInProcessActivity activity;
    /**
     * Raw cancel view kept so its listener can be removed after the typed field is nulled.
     */
    private View viewCacWifiConnProcBtnCancel;

    /**
     * Constructor
     *
     * @param target : CACAcWifiConnectionInProcessActivity
     * @param source : View
     */
    @UiThread
    public CACAcWifiConnectionInProcessActivity_ViewBinding(final CACAcWifiConnectionInProcessActivity target, View source) {
        super(target, source);

        activity = target;

        target.cacWifiConnProcContent = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conn_proc_content, "field 'cacWifiConnProcContent'", TextView.class);
        target.cacWifiConnProcWait = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conn_proc_wait, "field 'cacWifiConnProcWait'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cac_wifi_conn_proc_btn_cancel, "field 'cacWifiConnProcBtnCancel' and method 'onClick'");
        // Cast to AutoSizeTextView; if the layout uses another type, binding fails with an error
        // naming this field.
        target.cacWifiConnProcBtnCancel = Utils.castView(view, R.id.cac_wifi_conn_proc_btn_cancel, "field 'cacWifiConnProcBtnCancel'", AutoSizeTextView.class);
        viewCacWifiConnProcBtnCancel = view;
        // Debouncing drops a rapid second tap, so cancel is not handled twice for one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The waiting image uses the id view_waiting, unlike the waiting view on the status
        // confirm screen.
        target.waitingView = Utils.findRequiredViewAsType(source, R.id.view_waiting, "field 'waitingView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CACAcWifiConnectionInProcessActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.cacWifiConnProcContent = null;
        target.cacWifiConnProcWait = null;
        target.cacWifiConnProcBtnCancel = null;
        target.waitingView = null;

        viewCacWifiConnProcBtnCancel.setOnClickListener(null);
        viewCacWifiConnProcBtnCancel = null;

        // Base unbind runs last, the reverse of the constructor, so base fields stay set while
        // this class clears its own.
        super.unbind();
    }
}
