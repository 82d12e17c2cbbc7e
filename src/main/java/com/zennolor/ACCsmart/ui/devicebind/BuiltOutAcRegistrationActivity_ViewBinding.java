/*
 * Links BuiltOutAcRegistrationActivity's annotated fields to the views under a given root and
 * routes clicks on both buttons to its onClick. The constructor looks up each view by id and casts
 * it to the field's type. For the two buttons it also installs a DebouncingOnClickListener that
 * forwards the clicked view. unbind reverses this by clearing the target's fields and detaching
 * the listeners, and it can run only once per binding.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltOutAcRegistrationActivity_ViewBinding implements Unbinder {
    private BuiltOutAcRegistrationActivity target;

    /**
     * Kept only so unbind can remove the listener; the target's own field is cleared separately.
     */
    private View cancelBtnView;

    private View settingBtnView;

    @UiThread
    public BuiltOutAcRegistrationActivity_ViewBinding(final BuiltOutAcRegistrationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing from
        // source or the view has another type.
        target.mAddNewAirConContent = Utils.findRequiredViewAsType(source, R.id.add_new_air_con_content, "field 'mAddNewAirConContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_new_air_con_cancel_btn, "field 'mAddNewAirConCancelBtn' and method 'onClick'");
        target.mAddNewAirConCancelBtn = Utils.castView(view, R.id.add_new_air_con_cancel_btn, "field 'mAddNewAirConCancelBtn'", AutoSizeTextView.class);
        cancelBtnView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick, ahead of
        // the activity's own lock check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_new_air_con_setting_btn, "field 'mAddNewAirConSettingBtn' and method 'onClick'");
        target.mAddNewAirConSettingBtn = Utils.castView(view, R.id.add_new_air_con_setting_btn, "field 'mAddNewAirConSettingBtn'", AutoSizeTextView.class);
        settingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local first lets it be cleared, so a second unbind sees null and
        // throws.
        BuiltOutAcRegistrationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAddNewAirConContent = null;
        target.mAddNewAirConCancelBtn = null;
        target.mAddNewAirConSettingBtn = null;

        // Detaching the listeners also drops the target reference that each anonymous listener
        // captured.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        settingBtnView.setOnClickListener(null);
        settingBtnView = null;
    }
}
