/*
 * Binds the wifi confirmation instruction screen: an intro text, a step text, a content layout and
 * a next control that forwards taps to the activity's onClick. The base guidance binding fills its
 * views first; unbind clears this class's fields and the listener, then defers to the base.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcWifiConfirmationInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcWifiConfirmationInstructionActivity activity;
    /**
     * Raw view of the next control, kept so unbind can remove its listener.
     */
    private View viewCacWifiConfirmNextBtn;

    @UiThread
    public CACAcWifiConfirmationInstructionActivity_ViewBinding(final CACAcWifiConfirmationInstructionActivity target, View source) {
        super(target, source);

        activity = target;

        target.cacWifiConfirmIntroduce = Utils.findRequiredViewAsType(source, R.id.cac_wifi_confirm_introduce, "field 'cacWifiConfirmIntroduce'", TextView.class);
        target.cacWifiConfirmStep = Utils.findRequiredViewAsType(source, R.id.cac_wifi_confirm_step, "field 'cacWifiConfirmStep'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cac_wifi_confirm_next_btn, "field 'cacWifiConfirmNextBtn' and method 'onClick'");
        // The next control is an AutoSizeTextView rather than a Button; any view accepts a click
        // listener, so the layout can use this custom text view as a button.
        target.cacWifiConfirmNextBtn = Utils.castView(view, R.id.cac_wifi_confirm_next_btn, "field 'cacWifiConfirmNextBtn'", AutoSizeTextView.class);
        viewCacWifiConfirmNextBtn = view;
        // Debounced: a second tap arriving right after the first is ignored instead of calling
        // onClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.builtinWifiConfirmContent = Utils.findRequiredViewAsType(source, R.id.builtin_wifi_confirm_content, "field 'builtinWifiConfirmContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CACAcWifiConfirmationInstructionActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.cacWifiConfirmIntroduce = null;
        target.cacWifiConfirmStep = null;
        target.cacWifiConfirmNextBtn = null;
        target.builtinWifiConfirmContent = null;

        // Removing the listener drops its captured reference to the activity.
        viewCacWifiConfirmNextBtn.setOnClickListener(null);
        viewCacWifiConfirmNextBtn = null;

        super.unbind();
    }
}
