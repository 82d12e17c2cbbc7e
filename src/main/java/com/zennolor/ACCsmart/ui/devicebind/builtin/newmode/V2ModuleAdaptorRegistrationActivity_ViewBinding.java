/*
 * Binds the registration screen of a V2ModuleAdaptorRegistrationActivity: a step progress view,
 * labels, two DeleteIconEditText password fields, a register button and a scroll container. A tap
 * on the register button goes through a debouncing listener to the activity's onClick. Views are
 * looked up by integer id under source, and a missing view or a wrong class throws during
 * construction. unbind clears the fields and the listener once.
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

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleAdaptorRegistrationActivity_ViewBinding implements Unbinder {
    private V2ModuleAdaptorRegistrationActivity target;
    /**
     * Held so unbind can detach the register button's listener.
     */
    private View registerBtnView;

    @UiThread
    public V2ModuleAdaptorRegistrationActivity_ViewBinding(final V2ModuleAdaptorRegistrationActivity target, View source) {
        this.target = target;
        // The layout must contain a V2StepProgressView with this id, or construction fails with an
        // IllegalStateException that names the field.
        target.v2AdapterStepProgressView = Utils.findRequiredViewAsType(source, 2131296972, "field 'v2AdapterStepProgressView'", V2StepProgressView.class);
        target.mModelNumberTitleTv = Utils.findRequiredViewAsType(source, 2131296951, "field 'mModelNumberTitleTv'", TextView.class);
        target.v2AdapterTitleTv = Utils.findRequiredViewAsType(source, 2131296973, "field 'v2AdapterTitleTv'", TextView.class);
        target.mModelNumberTv = Utils.findRequiredViewAsType(source, 2131296952, "field 'mModelNumberTv'", TextView.class);
        target.mTitle_tv = Utils.findRequiredViewAsType(source, 2131296953, "field 'mTitle_tv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, 2131296949, "field 'mContentTv'", TextView.class);
        target.mContentTv2 = Utils.findRequiredViewAsType(source, 2131296950, "field 'mContentTv2'", TextView.class);
        target.mPwdTitleTv = Utils.findRequiredViewAsType(source, 2131296955, "field 'mPwdTitleTv'", TextView.class);
        // Both password inputs are typed as DeleteIconEditText. A layout that uses a plain
        // EditText here would fail the type check.
        target.mPwdEt = Utils.findRequiredViewAsType(source, 2131296954, "field 'mPwdEt'", DeleteIconEditText.class);
        target.mReenterPwdTitleTv = Utils.findRequiredViewAsType(source, 2131296956, "field 'mReenterPwdTitleTv'", TextView.class);
        target.mReenterPwdEt = Utils.findRequiredViewAsType(source, 2131296811, "field 'mReenterPwdEt'", DeleteIconEditText.class);
        // The lookup is separate from the cast because the raw View is needed for the listener and
        // for unbind.
        View view = Utils.findRequiredView(source, 2131296957, "field 'mRegisterBtn' and method 'onClick'");
        target.mRegisterBtn = Utils.castView(view, 2131296957, "field 'mRegisterBtn'", AutoSizeTextView.class);
        this.registerBtnView = view;
        // The debounce stops a double tap on register from calling onClick twice in the same
        // main-thread cycle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v2AdapterScroll = Utils.findRequiredViewAsType(source, 2131296958, "field 'v2AdapterScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is copied and then nulled first, so a repeated unbind throws instead of
        // clearing the fields twice.
        V2ModuleAdaptorRegistrationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.v2AdapterStepProgressView = null;
        target.mModelNumberTitleTv = null;
        target.v2AdapterTitleTv = null;
        target.mModelNumberTv = null;
        target.mTitle_tv = null;
        target.mContentTv = null;
        target.mContentTv2 = null;
        target.mPwdTitleTv = null;
        target.mPwdEt = null;
        target.mReenterPwdTitleTv = null;
        target.mReenterPwdEt = null;
        target.mRegisterBtn = null;
        target.v2AdapterScroll = null;
        // Removing the listener releases the captured activity reference.
        this.registerBtnView.setOnClickListener(null);
        this.registerBtnView = null;
    }
}
