/*
 * Binds the adapter registration screen on top of GuidanceBaseActivity_ViewBinding. It fills three
 * password and ID inputs, three labels and the register button, and sends button taps to the
 * activity's onClick. unbind clears these fields and the listener, then hands off to the base
 * unbind.
 */
package com.zennolor.ACCsmart.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class AdapterRegisterActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    /**
     * This reference is typed as the subclass so the registration fields can be set and cleared.
     * The base binding deals with its own part of the activity.
     */
    private AdapterRegisterActivity target;

    private View registerBtnView;

    @UiThread
    public AdapterRegisterActivity_ViewBinding(final AdapterRegisterActivity target, View source) {
        // The base binding runs first, so its views are bound before this screen's lookups.
        super(target, source);
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.mAdapterRegisterIdEdit = Utils.findRequiredViewAsType(source, R.id.adapter_register_id_edit, "field 'mAdapterRegisterIdEdit'", DeleteIconEditText.class);
        target.mAdapterRegisterPwdEdit = Utils.findRequiredViewAsType(source, R.id.adapter_register_init_pwd_edit, "field 'mAdapterRegisterPwdEdit'", DeleteIconEditText.class);
        target.mAdapterRegisterRePwdEdit = Utils.findRequiredViewAsType(source, R.id.adapter_register_re_pwd_edit, "field 'mAdapterRegisterRePwdEdit'", DeleteIconEditText.class);
        target.mAdapterRegisterTitle = Utils.findRequiredViewAsType(source, R.id.adapter_register_title, "field 'mAdapterRegisterTitle'", TextView.class);
        target.mAdapterRegisterDevIdTv = Utils.findRequiredViewAsType(source, R.id.adapter_register_dev_id_text, "field 'mAdapterRegisterDevIdTv'", TextView.class);
        target.mAdapterRegisterPwdTv = Utils.findRequiredViewAsType(source, R.id.adapter_register_init_pwd_text, "field 'mAdapterRegisterPwdTv'", TextView.class);
        // One lookup feeds both the Button field and the listener, and castView throws if the view
        // is not a Button.
        view = Utils.findRequiredView(source, R.id.adapter_register_btn_register, "field 'mAdapterRegisterBtnRegister' and method 'onClick'");
        target.mAdapterRegisterBtnRegister = Utils.castView(view, R.id.adapter_register_btn_register, "field 'mAdapterRegisterBtnRegister'", Button.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through to onClick along with its id.
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AdapterRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A null target on entry means unbind already ran, so the second call throws.
        this.target = null;

        target.mAdapterRegisterIdEdit = null;
        target.mAdapterRegisterPwdEdit = null;
        target.mAdapterRegisterRePwdEdit = null;
        target.mAdapterRegisterTitle = null;
        target.mAdapterRegisterDevIdTv = null;
        target.mAdapterRegisterPwdTv = null;
        target.mAdapterRegisterBtnRegister = null;

        // Removing the listener drops the anonymous class that captured the activity.
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;

        // Calling the base unbind last mirrors the constructor, where the base binding ran first.
        super.unbind();
    }
}
