/*
 * Connects an A2WWirelessModeChooseActivity to its layout. The constructor finds each required
 * view under source by id and stores it in an activity field. It sends clicks on four of them, two
 * RadioButtons and two LinearLayoutCompat views, to the activity's click method. unbind reverses
 * this a single time by dropping the activity reference, nulling all eleven fields and removing
 * the four listeners. Binding must happen on the UI thread before the activity reads those fields.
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

public class A2WWirelessModeChooseActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, which is the state a repeated unbind checks
     * for.
     */
    private A2WWirelessModeChooseActivity target;

    /**
     * Each of these four views also has an activity field; they are kept separately so unbind can
     * still detach the listeners after those fields are nulled.
     */
    private View viewAutoRadio;
    private View viewManualRadio;
    private View viewAuto;
    private View viewManual;

    @UiThread
    public A2WWirelessModeChooseActivity_ViewBinding(final A2WWirelessModeChooseActivity target, View source) {
        this.target = target;

        View view;
        target.a2wWirelessModeChooseProgress = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_progress, "field 'a2wWirelessModeChooseProgress'", A2WStepProgressView.class);
        target.a2wWirelessModeChooseStepContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_step_content, "field 'a2wWirelessModeChooseStepContent'", AutoSizeTextView.class);
        target.a2wWirelessModeChooseContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_content, "field 'a2wWirelessModeChooseContent'", AutoSizeTextView.class);
        // a2wWirelessModeChooseAuto is an AutoSizeTextView and is distinct from
        // btA2wWirelessModeChooseAuto below, the LinearLayoutCompat that receives clicks; the
        // layout must contain both.
        target.a2wWirelessModeChooseAuto = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_auto, "field 'a2wWirelessModeChooseAuto'", AutoSizeTextView.class);
        target.a2wWirelessModeChooseAutoContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_auto_content, "field 'a2wWirelessModeChooseAutoContent'", AutoSizeTextView.class);
        target.a2wWirelessModeChooseManual = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_manual, "field 'a2wWirelessModeChooseManual'", AutoSizeTextView.class);
        target.a2wWirelessModeChooseManualContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_mode_choose_manual_content, "field 'a2wWirelessModeChooseManualContent'", AutoSizeTextView.class);
        // Each radio button and each LinearLayoutCompat is found once, cast to its type and
        // registered with the same click method, so click must tell the four views apart by the
        // View it receives; a view of the wrong type fails the cast with an exception naming the
        // field.
        view = Utils.findRequiredView(source, R.id.bt_a2w_wireless_mode_choose_auto_radio, "field 'btA2wWirelessModeChooseAutoRadio' and method 'click'");
        target.btA2wWirelessModeChooseAutoRadio = Utils.castView(view, R.id.bt_a2w_wireless_mode_choose_auto_radio, "field 'btA2wWirelessModeChooseAutoRadio'", RadioButton.class);
        viewAutoRadio = view;
        // DebouncingOnClickListener forwards a click only if no other debounced click is still
        // waiting for the main thread; a second click arriving before then is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_a2w_wireless_mode_choose_manual_radio, "field 'btA2wWirelessModeChooseManualRadio' and method 'click'");
        target.btA2wWirelessModeChooseManualRadio = Utils.castView(view, R.id.bt_a2w_wireless_mode_choose_manual_radio, "field 'btA2wWirelessModeChooseManualRadio'", RadioButton.class);
        viewManualRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These ids must be declared as LinearLayoutCompat in the layout, or castView throws
        // during binding.
        view = Utils.findRequiredView(source, R.id.bt_a2w_wireless_mode_choose_auto, "field 'btA2wWirelessModeChooseAuto' and method 'click'");
        target.btA2wWirelessModeChooseAuto = Utils.castView(view, R.id.bt_a2w_wireless_mode_choose_auto, "field 'btA2wWirelessModeChooseAuto'", LinearLayoutCompat.class);
        viewAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_a2w_wireless_mode_choose_manual, "field 'btA2wWirelessModeChooseManual' and method 'click'");
        target.btA2wWirelessModeChooseManual = Utils.castView(view, R.id.bt_a2w_wireless_mode_choose_manual, "field 'btA2wWirelessModeChooseManual'", LinearLayoutCompat.class);
        viewManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WWirelessModeChooseActivity target = this.target;
        // this.target is cleared before any clean-up, so a second call to unbind throws rather
        // than nulling fields that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.a2wWirelessModeChooseProgress = null;
        target.a2wWirelessModeChooseStepContent = null;
        target.a2wWirelessModeChooseContent = null;
        target.a2wWirelessModeChooseAuto = null;
        target.a2wWirelessModeChooseAutoContent = null;
        target.a2wWirelessModeChooseManual = null;
        target.a2wWirelessModeChooseManualContent = null;
        target.btA2wWirelessModeChooseAutoRadio = null;
        target.btA2wWirelessModeChooseManualRadio = null;
        target.btA2wWirelessModeChooseAuto = null;
        target.btA2wWirelessModeChooseManual = null;

        // The listeners hold the final target captured in the constructor; removing them stops a
        // view from keeping the activity reachable or calling click after unbind.
        viewAutoRadio.setOnClickListener(null);
        viewAutoRadio = null;
        viewManualRadio.setOnClickListener(null);
        viewManualRadio = null;
        viewAuto.setOnClickListener(null);
        viewAuto = null;
        viewManual.setOnClickListener(null);
        viewManual = null;
    }
}
