/*
 * Binds the exchange screen by first letting GuidanceBaseActivity_ViewBinding bind its share of
 * the activity, then adding this screen's own views. The cancel and setting buttons both forward
 * the tapped view to the activity's onClick. unbind clears the subclass fields and listeners first
 * and calls the base unbind last. This teardown order is the reverse of the order used in the
 * constructor.
 */
package com.zennolor.ACCsmart.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class AdapterExchangeActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    /**
     * This reference is typed as AdapterExchangeActivity so the subclass fields can be assigned
     * and cleared here.
     */
    private AdapterExchangeActivity target;

    private View cancelBtnView;
    private View settingBtnView;

    @UiThread
    public AdapterExchangeActivity_ViewBinding(final AdapterExchangeActivity target, View source) {
        // Java requires the super call first, so the base binding's views are in place before any
        // of the lookups below run.
        super(target, source);
        this.target = target;

        View view;
        target.mAdapterExchangeContent = Utils.findRequiredViewAsType(source, R.id.adapter_exchange_content, "field 'mAdapterExchangeContent'", TextView.class);
        // Each button is found once as a View for both its field and its listener. castView throws
        // IllegalStateException if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.adapter_exchange_cancel_btn, "field 'mAdapterExchangeCancelBtn' and method 'onClick'");
        target.mAdapterExchangeCancelBtn = Utils.castView(view, R.id.adapter_exchange_cancel_btn, "field 'mAdapterExchangeCancelBtn'", Button.class);
        cancelBtnView = view;
        // Both buttons call the same onClick with their own view, so the activity must branch on
        // the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.adapter_exchange_setting_btn, "field 'mAdapterExchangeSettingBtn' and method 'onClick'");
        target.mAdapterExchangeSettingBtn = Utils.castView(view, R.id.adapter_exchange_setting_btn, "field 'mAdapterExchangeSettingBtn'", Button.class);
        settingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The area view is only stored as a LinearLayout. This binding attaches no listener to it.
        target.mAdapterExchangeAreaBtn = Utils.findRequiredViewAsType(source, R.id.adapter_exchange_area_btn, "field 'mAdapterExchangeAreaBtn'", LinearLayout.class);
        target.mExchangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.exchange_current_group_name, "field 'mExchangeCurrentGrpNm'", TextView.class);
        target.mExchangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.exchange_current_dev_name, "field 'mExchangeCurrentDevNm'", TextView.class);
        target.mExchangeCurrentDev = Utils.findRequiredViewAsType(source, R.id.exchange_current_device, "field 'mExchangeCurrentDev'", TextView.class);
        target.mExchangeCurrentDevId = Utils.findRequiredViewAsType(source, R.id.exchange_current_dev_id, "field 'mExchangeCurrentDevId'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterExchangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a second unbind throws before reaching
        // super.unbind.
        this.target = null;

        target.mAdapterExchangeContent = null;
        target.mAdapterExchangeCancelBtn = null;
        target.mAdapterExchangeSettingBtn = null;
        target.mAdapterExchangeAreaBtn = null;
        target.mExchangeCurrentGrpNm = null;
        target.mExchangeCurrentDevNm = null;
        target.mExchangeCurrentDev = null;
        target.mExchangeCurrentDevId = null;

        // Detaching the listeners drops the anonymous classes that hold the activity through the
        // captured final target.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        settingBtnView.setOnClickListener(null);
        settingBtnView = null;

        // The base class is unbound last, after every subclass field and listener here has been
        // released.
        super.unbind();
    }
}
