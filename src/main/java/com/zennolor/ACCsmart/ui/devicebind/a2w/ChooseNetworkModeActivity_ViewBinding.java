/*
 * Binds ChooseNetworkModeActivity's views and routes six clickable views to its onclick method,
 * spelled in lower case here. The constructor fills ten activity fields from the inflated source
 * and keeps its own reference to each clicked view. unbind nulls the fields and then detaches the
 * listeners. iv_layout is the one view bound only for clicks, so this class holds the only
 * reference to it that unbind can use.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class ChooseNetworkModeActivity_ViewBinding implements Unbinder {
    private ChooseNetworkModeActivity target;

    private View wifiRadioView;
    private View wifiView;
    private View wiredRadioView;
    private View wiredView;
    /**
     * ivLayoutView has no matching activity field. Without this reference, unbind could not remove
     * that view's listener.
     */
    private View ivLayoutView;
    private View changeLinkView;

    /**
     * Throws IllegalStateException when any required id is absent from source or has an unexpected
     * class, so the layout must contain all of them.
     */
    @UiThread
    public ChooseNetworkModeActivity_ViewBinding(final ChooseNetworkModeActivity target, View source) {
        this.target = target;

        View view;
        target.chooseNetWorkModeProgress = Utils.findRequiredViewAsType(source, R.id.choose_net_work_mode_progress, "field 'chooseNetWorkModeProgress'", A2WStepProgressView.class);
        target.chooseNetWorkModeStepContent = Utils.findRequiredViewAsType(source, R.id.choose_net_work_mode_step_content, "field 'chooseNetWorkModeStepContent'", AutoSizeTextView.class);
        target.chooseNetWorkModeContent = Utils.findRequiredViewAsType(source, R.id.choose_net_work_mode_content, "field 'chooseNetWorkModeContent'", AutoSizeTextView.class);
        target.chooseNetWorkModeWired = Utils.findRequiredViewAsType(source, R.id.choose_net_work_mode_wired, "field 'chooseNetWorkModeWired'", AutoSizeTextView.class);
        target.chooseNetWorkModeWifi = Utils.findRequiredViewAsType(source, R.id.choose_net_work_mode_wifi, "field 'chooseNetWorkModeWifi'", AutoSizeTextView.class);
        // The change-link text view is clickable too, so onclick receives it along with the radio
        // buttons and rows and must tell them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.choose_net_work_mode_change_link, "field 'chooseNetWorkModeChangeLink' and method 'onclick'");
        target.chooseNetWorkModeChangeLink = Utils.castView(view, R.id.choose_net_work_mode_change_link, "field 'chooseNetWorkModeChangeLink'", AutoSizeTextView.class);
        changeLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Wi-Fi and wired each have a radio button and a row, and all four call onclick.
        view = Utils.findRequiredView(source, R.id.bt_choose_net_work_mode_wifi_radio, "field 'btChooseNetWorkModeWifiRadio' and method 'onclick'");
        target.btChooseNetWorkModeWifiRadio = Utils.castView(view, R.id.bt_choose_net_work_mode_wifi_radio, "field 'btChooseNetWorkModeWifiRadio'", RadioButton.class);
        wifiRadioView = view;
        // The debouncing listener lets only one click through until a main-thread post re-enables
        // it. The anonymous instance keeps target alive.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_choose_net_work_mode_wired_radio, "field 'btChooseNetWorkModeWiredRadio' and method 'onclick'");
        target.btChooseNetWorkModeWiredRadio = Utils.castView(view, R.id.bt_choose_net_work_mode_wired_radio, "field 'btChooseNetWorkModeWiredRadio'", RadioButton.class);
        wiredRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_choose_net_work_mode_wired, "field 'btChooseNetWorkModeWired' and method 'onclick'");
        target.btChooseNetWorkModeWired = Utils.castView(view, R.id.bt_choose_net_work_mode_wired, "field 'btChooseNetWorkModeWired'", LinearLayout.class);
        wiredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_choose_net_work_mode_wifi, "field 'btChooseNetWorkModeWifi' and method 'onclick'");
        target.btChooseNetWorkModeWifi = Utils.castView(view, R.id.bt_choose_net_work_mode_wifi, "field 'btChooseNetWorkModeWifi'", LinearLayout.class);
        wifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Only a listener is attached to this view; the activity receives it solely as the v
        // argument of onclick.
        view = Utils.findRequiredView(source, R.id.iv_layout, "method 'onclick'");
        ivLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    /**
     * Usable once. After this.target is cleared, a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChooseNetworkModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseNetWorkModeProgress = null;
        target.chooseNetWorkModeStepContent = null;
        target.chooseNetWorkModeContent = null;
        target.chooseNetWorkModeWired = null;
        target.chooseNetWorkModeWifi = null;
        target.chooseNetWorkModeChangeLink = null;
        target.btChooseNetWorkModeWifiRadio = null;
        target.btChooseNetWorkModeWiredRadio = null;
        target.btChooseNetWorkModeWired = null;
        target.btChooseNetWorkModeWifi = null;

        // The listeners are removed in the same order they were added. Each removal drops a
        // captured reference to the activity.
        changeLinkView.setOnClickListener(null);
        changeLinkView = null;
        wifiRadioView.setOnClickListener(null);
        wifiRadioView = null;
        wiredRadioView.setOnClickListener(null);
        wiredRadioView = null;
        wiredView.setOnClickListener(null);
        wiredView = null;
        wifiView.setOnClickListener(null);
        wifiView = null;
        ivLayoutView.setOnClickListener(null);
        ivLayoutView = null;
    }
}
