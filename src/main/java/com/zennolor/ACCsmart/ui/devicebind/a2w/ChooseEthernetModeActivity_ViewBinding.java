/*
 * Binds the Ethernet-mode screen's views to ChooseEthernetModeActivity. The constructor fills
 * eleven activity fields from the source view and sends clicks on the two radio buttons and the
 * two option rows to the activity's onClick. unbind nulls those fields and removes the four
 * listeners, and it may be called only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class ChooseEthernetModeActivity_ViewBinding implements Unbinder {
    private ChooseEthernetModeActivity target;

    /**
     * These fields keep the four views that received listeners, so unbind can detach them
     * independently of the activity's fields.
     */
    private View autoView;
    private View autoRadioView;
    private View manualView;
    private View manualRadioView;

    /**
     * Any id that is missing from source, or a view of the wrong class, makes construction throw
     * IllegalStateException naming the field. Call this only after the activity's layout is set.
     */
    @UiThread
    public ChooseEthernetModeActivity_ViewBinding(final ChooseEthernetModeActivity target, View source) {
        this.target = target;

        View view;
        target.chooseEtherNetModeProgress = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_progress, "field 'chooseEtherNetModeProgress'", A2WStepProgressView.class);
        target.chooseEtherNetModeStepContent = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_step_content, "field 'chooseEtherNetModeStepContent'", AutoSizeTextView.class);
        target.chooseEtherNetModeContent = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_content, "field 'chooseEtherNetModeContent'", AutoSizeTextView.class);
        target.chooseEtherNetModeAuto = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_auto, "field 'chooseEtherNetModeAuto'", AutoSizeTextView.class);
        target.chooseEtherNetModeAutoContent = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_auto_content, "field 'chooseEtherNetModeAutoContent'", AutoSizeTextView.class);
        target.chooseEtherNetModeManual = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_manual, "field 'chooseEtherNetModeManual'", AutoSizeTextView.class);
        target.chooseEtherNetModeManualContent = Utils.findRequiredViewAsType(source, R.id.choose_ether_net_mode_manual_content, "field 'chooseEtherNetModeManualContent'", AutoSizeTextView.class);
        // The radio button is first found as a plain View so the same reference can be stored for
        // unbind, and then it is cast for the activity field.
        view = Utils.findRequiredView(source, R.id.bt_choose_ether_net_mode_auto_radio, "field 'btChooseEtherNetModeAutoRadio' and method 'onClick'");
        target.btChooseEtherNetModeAutoRadio = Utils.castView(view, R.id.bt_choose_ether_net_mode_auto_radio, "field 'btChooseEtherNetModeAutoRadio'", RadioButton.class);
        autoRadioView = view;
        // A debouncing listener ignores a second click until its re-enable step has run on the
        // main thread. It captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_choose_ether_net_mode_manual_radio, "field 'btChooseEtherNetModeManualRadio' and method 'onClick'");
        target.btChooseEtherNetModeManualRadio = Utils.castView(view, R.id.bt_choose_ether_net_mode_manual_radio, "field 'btChooseEtherNetModeManualRadio'", RadioButton.class);
        manualRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The option rows are LinearLayoutCompat, unlike the LinearLayout rows on the sibling
        // screens. The layout's view class must match, or castView throws.
        view = Utils.findRequiredView(source, R.id.bt_choose_ether_net_mode_auto, "field 'btChooseEtherNetModeAuto' and method 'onClick'");
        target.btChooseEtherNetModeAuto = Utils.castView(view, R.id.bt_choose_ether_net_mode_auto, "field 'btChooseEtherNetModeAuto'", LinearLayoutCompat.class);
        autoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_choose_ether_net_mode_manual, "field 'btChooseEtherNetModeManual' and method 'onClick'");
        target.btChooseEtherNetModeManual = Utils.castView(view, R.id.bt_choose_ether_net_mode_manual, "field 'btChooseEtherNetModeManual'", LinearLayoutCompat.class);
        manualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clearing this.target first makes any second call hit the null check and throw.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChooseEthernetModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseEtherNetModeProgress = null;
        target.chooseEtherNetModeStepContent = null;
        target.chooseEtherNetModeContent = null;
        target.chooseEtherNetModeAuto = null;
        target.chooseEtherNetModeAutoContent = null;
        target.chooseEtherNetModeManual = null;
        target.chooseEtherNetModeManualContent = null;
        target.btChooseEtherNetModeAutoRadio = null;
        target.btChooseEtherNetModeManualRadio = null;
        target.btChooseEtherNetModeAuto = null;
        target.btChooseEtherNetModeManual = null;

        // Removing each listener breaks the path from these views back to the activity through the
        // captured target.
        autoRadioView.setOnClickListener(null);
        autoRadioView = null;
        manualRadioView.setOnClickListener(null);
        manualRadioView = null;
        autoView.setOnClickListener(null);
        autoView = null;
        manualView.setOnClickListener(null);
        manualView = null;
    }
}
