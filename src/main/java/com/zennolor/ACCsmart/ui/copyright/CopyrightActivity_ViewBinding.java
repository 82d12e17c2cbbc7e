package com.zennolor.ACCsmart.ui.copyright;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CopyrightActivity_ViewBinding implements Unbinder {
    private CopyrightActivity target;

    @UiThread
    public CopyrightActivity_ViewBinding(CopyrightActivity target, View source) {
        this.target = target;

        // If the id is missing or the view is not a TextView, this throws IllegalStateException
        // with the quoted description.
        target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_content, "field 'mCopyrightContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CopyrightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A null target on entry means unbind already ran, which is why a second call throws.
        this.target = null;

        target.copyrightText = null;
    }
}
