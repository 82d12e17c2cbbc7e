/*
 * Binds the exchange activity's views and its single click handler to a given root view. Eleven
 * fields are looked up directly. The start button is first found as a plain View and kept in
 * startBtnView, then cast for the builtinExchangeStartBtn field and given a listener that forwards
 * to the activity's onClick. unbind reverses all of this, including detaching that listener, and
 * may run only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleAdapterExchangeActivity_ViewBinding implements Unbinder {
    private BuiltInV2ModuleAdapterExchangeActivity target;

    /**
     * The button is kept past construction only so that unbind can remove the listener attached to
     * it.
     */
    private View startBtnView;

    /**
     * target is final because the anonymous listener captures it. The listener therefore holds the
     * activity for as long as it stays attached to the button.
     */
    @UiThread
    public BuiltInV2ModuleAdapterExchangeActivity_ViewBinding(final BuiltInV2ModuleAdapterExchangeActivity target, View source) {
        this.target = target;

        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_title_tv, "field 'mHomeTitleTv'", TextView.class);
        target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_device_name_tv, "field 'mDeviceNameTv'", TextView.class);
        target.mModelTitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_device_model_title_tv, "field 'mModelTitleTv'", TextView.class);
        target.mModelTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_device_model_tv, "field 'mModelTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_content_tv, "field 'mContentTv'", TextView.class);
        target.mStep1TitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_step1_title_tv, "field 'mStep1TitleTv'", TextView.class);
        target.mStep1ContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_step1_content_tv, "field 'mStep1ContentTv'", TextView.class);
        target.mStep2TitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_step2_title_tv, "field 'mStep2TitleTv'", TextView.class);
        target.mStep2ContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_step2_content_tv, "field 'mStep2ContentTv'", TextView.class);
        target.mBottomContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_mode_bottom_content_tv, "field 'mBottomContentTv'", TextView.class);
        target.builtinV2ExchangeScroll = Utils.findRequiredViewAsType(source, R.id.builtin_v2_exchange_scroll, "field 'builtinV2ExchangeScroll'", NestedScrollView.class);

        // The description names both the field and the onClick method, so the exception for a
        // missing view mentions both users of this id.
        startBtnView = Utils.findRequiredView(source, R.id.builtin_exchange_start_btn, "field 'builtinExchangeStartBtn' and method 'onClick'");
        target.builtinExchangeStartBtn = Utils.castView(startBtnView, R.id.builtin_exchange_start_btn, "field 'builtinExchangeStartBtn'", AutoSizeTextView.class);
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onClick once. This filter runs before
        // the activity's own app.lockAction check.
        startBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleAdapterExchangeActivity target = this.target;
        // As in the other bindings, a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeTitleTv = null;
        target.mDeviceNameTv = null;
        target.mModelTitleTv = null;
        target.mModelTv = null;
        target.mContentTv = null;
        target.mStep1TitleTv = null;
        target.mStep1ContentTv = null;
        target.mStep2TitleTv = null;
        target.mStep2ContentTv = null;
        target.mBottomContentTv = null;
        target.builtinV2ExchangeScroll = null;
        target.builtinExchangeStartBtn = null;

        // Removing the listener cuts the button's path back to the activity through the captured
        // target.
        startBtnView.setOnClickListener(null);
        startBtnView = null;
    }
}
