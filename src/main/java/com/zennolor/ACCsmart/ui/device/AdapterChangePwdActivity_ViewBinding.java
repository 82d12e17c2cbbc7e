/*
 * Binds the password change screen into the activity: three password inputs, three labels, the
 * change button and four current-device text views. Taps on the button go to the activity's
 * no-argument onClick. The constructor must run on the UI thread before the activity uses these
 * fields. unbind nulls every field and removes the button listener, and it can run only once.
 */
package com.zennolor.ACCsmart.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class AdapterChangePwdActivity_ViewBinding implements Unbinder {
    private AdapterChangePwdActivity target;

    /**
     * The button view is also stored in the activity as mAdapterChangePwdBtn. It is kept here as
     * well so unbind can still detach its listener after clearing the activity field.
     */
    private View changePwdBtnView;

    @UiThread
    public AdapterChangePwdActivity_ViewBinding(final AdapterChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.mAdapterChangePwdOldPwdEdit = Utils.findRequiredViewAsType(source, R.id.adapter_change_pwd_old_pwd_edit, "field 'mAdapterChangePwdOldPwdEdit'", DeleteIconEditText.class);
        target.mAdapterChangePwdNewPwdEdit = Utils.findRequiredViewAsType(source, R.id.adapter_change_pwd_new_pwd_edit, "field 'mAdapterChangePwdNewPwdEdit'", DeleteIconEditText.class);
        target.mAdapterChangePwdRenewPwdEdit = Utils.findRequiredViewAsType(source, R.id.adapter_change_pwd_re_new_pwd_edit, "field 'mAdapterChangePwdRenewPwdEdit'", DeleteIconEditText.class);
        target.mAdapterChangePwdDes = Utils.findRequiredViewAsType(source, R.id.adapter_change_pwd_des, "field 'mAdapterChangePwdDes'", TextView.class);
        target.mAdapterChangePwdOldPwd = Utils.findRequiredViewAsType(source, R.id.adapter_change_pwd_old_pwd, "field 'mAdapterChangePwdOldPwd'", TextView.class);
        target.mAdapterChangePwdNewPwd = Utils.findRequiredViewAsType(source, R.id.adapter_change_pwd_new_pwd, "field 'mAdapterChangePwdNewPwd'", TextView.class);
        // The button is looked up once as a plain View so that one lookup serves both the field
        // and the listener. castView then throws IllegalStateException if the view is not a
        // Button.
        view = Utils.findRequiredView(source, R.id.adapter_change_pwd_btn, "field 'mAdapterChangePwdBtn' and method 'onClick'");
        target.mAdapterChangePwdBtn = Utils.castView(view, R.id.adapter_change_pwd_btn, "field 'mAdapterChangePwdBtn'", Button.class);
        changePwdBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is not passed on. Because this is the only wired button, onClick
                // needs no id check.
                target.onClick();
            }
        });
        // These four text views are bound after the listener is attached, so a missing id here
        // throws with the button already wired.
        target.adapterChangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.adapter_change_current_group_name, "field 'adapterChangeCurrentGrpNm'", TextView.class);
        target.adapterChangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.adapter_change_current_dev_name, "field 'adapterChangeCurrentDevNm'", TextView.class);
        target.adapterChangeCurrentDev = Utils.findRequiredViewAsType(source, R.id.adapter_change_current_device, "field 'adapterChangeCurrentDev'", TextView.class);
        target.adapterChangeCurrentDevId = Utils.findRequiredViewAsType(source, R.id.adapter_change_current_dev_id, "field 'adapterChangeCurrentDevId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterChangePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.mAdapterChangePwdOldPwdEdit = null;
        target.mAdapterChangePwdNewPwdEdit = null;
        target.mAdapterChangePwdRenewPwdEdit = null;
        target.mAdapterChangePwdDes = null;
        target.mAdapterChangePwdOldPwd = null;
        target.mAdapterChangePwdNewPwd = null;
        target.mAdapterChangePwdBtn = null;
        target.adapterChangeCurrentGrpNm = null;
        target.adapterChangeCurrentDevNm = null;
        target.adapterChangeCurrentDev = null;
        target.adapterChangeCurrentDevId = null;

        // Removing the listener releases the anonymous class that captured the activity.
        changePwdBtnView.setOnClickListener(null);
        changePwdBtnView = null;
    }
}
