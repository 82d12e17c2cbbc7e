/*
 * Shows one web page named by the WebUrl extra, with the current language appended as a lang query
 * parameter, and keeps all link navigation inside the same WebView. A loading dialog opened on the
 * first onResume is closed when a page finishes loading. A JavaScript alert is replaced by a
 * native close confirmation. Back steps through WebView history before finishing, and onDestroy
 * detaches and destroys the WebView.
 */
package com.zennolor.ACCsmart.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * The activity that hosts the web view. It loads the URL passed in the intent.
 */
public class WebViewDemoActivity extends BaseActivity {

    private static final String logTag = WebViewDemoActivity.class.getSimpleName();
    private WebView webView;
    private String pageToLoad = "";
    /**
     * True only between onCreate and the first onResume, so the loading dialog is shown once per
     * activity instance, not on every return.
     */
    private boolean onResume = false;

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageToLoad = bundle.getString("WebUrl");
            if (TextUtils.isEmpty(pageToLoad)) {
                finish();
            }
            // For a URL u and language code xx, the result is u followed by "?lang=xx".
            pageToLoad = pageToLoad + "?lang=" + LanguageManager.getInstance().getDefaultLangResCode();
        } else {
            finish();
        }
    }

    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and DOM storage is off; wide viewport with overview mode scales the
        // page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(pageToLoad);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //Skip open new page
                view.loadUrl(request.getUrl().toString());
                // Loading the URL in the same view and returning true keeps link clicks inside
                // this WebView instead of handing them to another app.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the loading dialog opened in onResume; it fires for every finished page,
                // including links followed later.
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AppLogger.logDebug(logTag, "onJsAlert");
                AppLogger.logDebug(logTag, view.toString());
                AppLogger.logDebug(logTag, url);
                AppLogger.logDebug(logTag, message);
                AppLogger.logDebug(logTag, result.toString());
                showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T0401"), new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog alertDialog) {
                        AppLogger.logDebug(logTag, "onOkBtnClick");
                        alertDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(CommonDialog alertDialog) {
                        AppLogger.logDebug(logTag, "onCancelBtnClick");
                        alertDialog.dismiss();
                    }
                });
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void bindViews() {
        this.webView = findViewById(R.id.web_view);
    }

    @Override
    protected void onHeaderBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages visited inside this WebView before closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        bindViews();
        readIntent();
        initWebView();
        hideHeader();
        onResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before destroy(), and the field is nulled so
            // later calls do not reach a destroyed view.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes this happen only on the first resume after onCreate, matching the first
        // page load.
        if (onResume) {
            String loading = getLocalizedString("T0101");
            progressDialog = showLoadingDialog(loading);
            onResume = false;
        }
        webView.onResume();
    }
}
