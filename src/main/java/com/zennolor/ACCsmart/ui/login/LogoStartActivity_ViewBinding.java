/*
 * Finds the logo image and loading-message text views in a LogoStartActivity layout and stores
 * them in its fields. unbind nulls both fields, and a second call throws.
 */
package com.zennolor.ACCsmart.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class LogoStartActivity_ViewBinding implements Unbinder {
    private LogoStartActivity target;

    @UiThread
    public LogoStartActivity_ViewBinding(LogoStartActivity target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field if the id is missing or the view is not an
        // ImageView.
        target.mLogoStartImg = Utils.findRequiredViewAsType(source, R.id.logo_start_img, "field 'mLogoStartImg'", ImageView.class);
        target.mTvLoadMsg = Utils.findRequiredViewAsType(source, R.id.tv_load_msg, "field 'mTvLoadMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogoStartActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLogoStartImg = null;
        target.mTvLoadMsg = null;
    }
}
