/*
 * Connects WebViewActivity's two views for ButterKnife: the constructor looks up the WebView and
 * the container by id, and unbind clears both fields once.
 */
package com.zennolor.ACCsmart.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity activity;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.activity = target;

        // Throws if the id is absent or the view has another type; the quoted field name appears
        // in that exception's message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewActivity target = this.activity;
        // The reference is nulled on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mWebView = null;
        target.mContainer = null;
    }
}
