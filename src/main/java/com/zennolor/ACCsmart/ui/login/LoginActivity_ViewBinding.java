/*
 * Binds LoginActivity's twelve view fields to views found by id in source. It forwards clicks on
 * six views, the five buttons plus the view with a numeric id, to the activity's single onClick.
 * Each clickable view is kept in its own field so unbind can detach its listener. unbind nulls the
 * activity's fields and fails if called a second time.
 */
package com.zennolor.ACCsmart.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeat call.
     */
    private LoginActivity target;

    /**
     * These six fields hold only the views that received click listeners, so unbind can remove
     * them.
     */
    private View forgetBtnView;

    private View signBtnView;

    private View demoBtnView;

    private View withdrawBtnView;

    private View loginBtnView;

    private View rememberToggleView;

    /**
     * Must run on the UI thread. Every lookup uses a findRequired call, so a missing id or a view
     * of the wrong class throws an exception here rather than leaving a field null.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mLoginActivityIdEdit = Utils.findRequiredViewAsType(source, R.id.login_activity_idEdit, "field 'mLoginActivityIdEdit'", DeleteIconEditText.class);
        target.mLoginActivityPswEdit = Utils.findRequiredViewAsType(source, R.id.login_activity_pswEdit, "field 'mLoginActivityPswEdit'", DeleteIconEditText.class);
        target.mLoginActivityRememberCb = Utils.findRequiredViewAsType(source, R.id.login_activity_rememberCb, "field 'mLoginActivityRememberCb'", CheckBox.class);
        target.mLoginActivityTip = Utils.findRequiredViewAsType(source, R.id.login_activity_tip, "field 'mLoginActivityTip'", TextView.class);
        target.mLoginActivityIdTitle = Utils.findRequiredViewAsType(source, R.id.login_activity_idTitle, "field 'mLoginActivityIdTitle'", TextView.class);
        target.mLoginActivityPswTitle = Utils.findRequiredViewAsType(source, R.id.login_activity_pswTitle, "field 'mLoginActivityPswTitle'", TextView.class);
        // findRequiredView and castView are split because the same view both fills the field and
        // gets a listener. The message text names both uses for the error raised if the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.login_activity_forgetBtn, "field 'mLoginActivityForgetBtn' and method 'onClick'");
        target.mLoginActivityForgetBtn = Utils.castView(view, R.id.login_activity_forgetBtn, "field 'mLoginActivityForgetBtn'", TextView.class);
        forgetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_activity_signBtn, "field 'mLoginActivitySignBtn' and method 'onClick'");
        target.mLoginActivitySignBtn = Utils.castView(view, R.id.login_activity_signBtn, "field 'mLoginActivitySignBtn'", TextView.class);
        signBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_activity_demoBtn, "field 'mLoginActivityDemoBtn' and method 'onClick'");
        target.mLoginActivityDemoBtn = Utils.castView(view, R.id.login_activity_demoBtn, "field 'mLoginActivityDemoBtn'", TextView.class);
        demoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_activity_withdrawBtn, "field 'mLoginActivityWithdrawBtn' and method 'onClick'");
        target.mLoginActivityWithdrawBtn = Utils.castView(view, R.id.login_activity_withdrawBtn, "field 'mLoginActivityWithdrawBtn'", TextView.class);
        withdrawBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_activity_loginBtn, "field 'mLoginActivityLoginBtn' and method 'onClick'");
        target.mLoginActivityLoginBtn = Utils.castView(view, R.id.login_activity_loginBtn, "field 'mLoginActivityLoginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The content area is looked up for its field only and gets no listener.
        target.mLoginActivityContentArea = Utils.findRequiredViewAsType(source, R.id.login_activity_contentArea, "field 'mLoginActivityContentArea'", LinearLayout.class);
        // This view has no field in the activity; it is found only to attach a listener. onClick's
        // matching case toggles the remember checkbox.
        view = Utils.findRequiredView(source, 2131298597, "method 'onClick'");
        rememberToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields are null, so activity code that runs
        // later must not use them.
        target.mLoginActivityIdEdit = null;
        target.mLoginActivityPswEdit = null;
        target.mLoginActivityRememberCb = null;
        target.mLoginActivityTip = null;
        target.mLoginActivityIdTitle = null;
        target.mLoginActivityPswTitle = null;
        target.mLoginActivityForgetBtn = null;
        target.mLoginActivitySignBtn = null;
        target.mLoginActivityDemoBtn = null;
        target.mLoginActivityWithdrawBtn = null;
        target.mLoginActivityLoginBtn = null;
        target.mLoginActivityContentArea = null;

        // Each stored view loses its listener, which removes the listener's reference to the
        // activity; the field is then cleared.
        forgetBtnView.setOnClickListener(null);
        forgetBtnView = null;
        signBtnView.setOnClickListener(null);
        signBtnView = null;
        demoBtnView.setOnClickListener(null);
        demoBtnView = null;
        withdrawBtnView.setOnClickListener(null);
        withdrawBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        rememberToggleView.setOnClickListener(null);
        rememberToggleView = null;
    }
}
