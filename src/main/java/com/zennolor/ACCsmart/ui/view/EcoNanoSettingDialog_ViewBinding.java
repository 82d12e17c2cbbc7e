/*
 * Binds a settings dialog layout holding two titled switch rows and an OK button, storing each
 * view on the dialog. OK taps go to the dialog's click method through a debounced listener. The OK
 * button is the only wired view, so unbind removes one listener after clearing the seven fields,
 * and like the other binders it throws on a second call.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EcoNanoSettingDialog_ViewBinding implements Unbinder {
    private EcoNanoSettingDialog target;

    /**
     * Kept so unbind can detach the listener from the exact button instance the constructor wired.
     */
    private View okButtonView;

    @UiThread
    public EcoNanoSettingDialog_ViewBinding(final EcoNanoSettingDialog target, View source) {
        this.target = target;

        View view;
        target.mAdvancedSettingsFireplaceLayout = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fireplace_layout, "field 'mAdvancedSettingsFireplaceLayout'", LinearLayout.class);
        target.mAdvancedSettingsFireplaceTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fireplace_title, "field 'mAdvancedSettingsFireplaceTitle'", TextView.class);
        // The switches are bound as CommonSwitchButton, so the layout must declare that class at
        // these ids or the lookup throws.
        target.mAdvancedSettingsFireplaceSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_fireplace_switch, "field 'mAdvancedSettingsFireplaceSwitch'", CommonSwitchButton.class);
        target.mAdvancedSettingsEcoTitle = Utils.findRequiredViewAsType(source, R.id.advanced_settings_eco_title, "field 'mAdvancedSettingsEcoTitle'", TextView.class);
        target.mAdvancedSettingsEcoSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_settings_eco_switch, "field 'mAdvancedSettingsEcoSwitch'", CommonSwitchButton.class);
        target.mAdvancedSettingsEcoLayout = Utils.findRequiredViewAsType(source, R.id.advanced_settings_eco_layout, "field 'mAdvancedSettingsEcoLayout'", LinearLayout.class);
        // The handler here is click rather than onClick, so renaming the dialog's method requires
        // changing the call below.
        view = Utils.findRequiredView(source, R.id.bt_eco_nano_ok, "field 'btEcoNanoOk' and method 'click'");
        target.btEcoNanoOk = Utils.castView(view, R.id.bt_eco_nano_ok, "field 'btEcoNanoOk'", Button.class);
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoNanoSettingDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdvancedSettingsFireplaceLayout = null;
        target.mAdvancedSettingsFireplaceTitle = null;
        target.mAdvancedSettingsFireplaceSwitch = null;
        target.mAdvancedSettingsEcoTitle = null;
        target.mAdvancedSettingsEcoSwitch = null;
        target.mAdvancedSettingsEcoLayout = null;
        target.btEcoNanoOk = null;

        // The listener captures the dialog, so leaving it attached would keep the dialog reachable
        // through the button.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
