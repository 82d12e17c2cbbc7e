/*
 * Binds the two views of the status-confirm-in-progress screen, a wait text and a waiting image,
 * on top of the views the guidance base binding handles. The constructor lets the base bind first
 * and then looks up its own ids; unbind reverses that, clearing its own fields before handing over
 * to the base.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

/**
 * Cac ac status confirm in process activity view binding
 */
public class CACAcStatusConfirmInProcessActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcStatusConfirmInProcessActivity activity;

    /**
     * Constructor
     *
     * @param target : CACAcStatusConfirmInProcessActivity
     * @param source : View
     */
    @UiThread
    public CACAcStatusConfirmInProcessActivity_ViewBinding(CACAcStatusConfirmInProcessActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.cacWifiConfProcWait = Utils.findRequiredViewAsType(source, R.id.cac_wifi_conf_proc_wait, "field 'cacWifiConfProcWait'", TextView.class);
        target.waitingView = Utils.findRequiredViewAsType(source, R.id.cac_status_confirm_waiting_view, "field 'waitingView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A null activity means unbind already ran, so a second call throws.
        CACAcStatusConfirmInProcessActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.cacWifiConfProcWait = null;
        target.waitingView = null;

        // Base fields are released last, mirroring the constructor order.
        super.unbind();
    }
}
