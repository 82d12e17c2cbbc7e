/*
 * Connects WebViewDemoActivity's WebView field for ButterKnife: the constructor looks it up by id,
 * and unbind clears it once.
 */
package com.zennolor.ACCsmart.ui.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class WebViewDemoActivity_ViewBinding implements Unbinder {
    private WebViewDemoActivity activity;

    @UiThread
    public WebViewDemoActivity_ViewBinding(WebViewDemoActivity target, View source) {
        this.activity = target;

        // Throws if the id is absent or the view is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewDemoActivity target = this.activity;
        // A second unbind throws because the first one nulled the reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mWebView = null;
    }
}
