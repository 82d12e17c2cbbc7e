/*
 * Shows a web page inside the app and carries the page's outcome back into native screens.
 * onCreate reads the target URL from the intent extras and configures the WebView with JavaScript,
 * cookies, a user agent and popup support. It then either POSTs the access token as a form or
 * simply loads the URL. Popups open in a child WebView stacked in the same container while the
 * main view is hidden, and external links go to the browser. The page reports back through the
 * bridge's backFromJs, whose mode picks the next screen, while any JavaScript alert starts the
 * logout confirmation.
 */
package com.zennolor.ACCsmart.ui.login;

import app.network.AppConstants;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.LogoutRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WDeviceSelectActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WPartIDSelectActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.IntroductionActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.A2WTargetCountryConfirmationActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.UserAgentUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.ResultCode;

public class WebViewActivity extends BaseActivity {

    /**
     * Used as the log tag and as the screen name passed to the error message builder.
     */
    private final String tagName = getClass().getSimpleName();
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.container)
    LinearLayout mContainer;

    private WebView childWebView;

    /**
     * Starts at 0 and is only ever assigned from an int extra, so it is never null and the
     * cfcLoginMode field is always added to the POST bodies built below.
     */
    private Integer loginMode = 0;
    private String gwid = "";
    private Boolean backHome;
    /**
     * Both prefixes start with "&" because they are always appended after the leading
     * X-Authorization field.
     */
    private final String cfcLoginModeParam = "&cfcLoginMode=";
    private final String gwidParam = "&gwid=";
    private final Handler handler = new Handler();

    private int state = 0;
    private String fromPage = "";

    private String webUrl = "";
    /**
     * Set at the end of onCreate so that only the first onResume calls loadDeviceGuid; onResume
     * clears it afterwards.
     */
    private boolean isInit = false;
    private DeviceIdEntity deviceEntry;

    /**
     * Read by onBackPressed; readIntentExtras and onReceivedError replace the whole instance
     * rather than changing its value.
     */
    private AtomicBoolean backAllowed = new AtomicBoolean(true);
    /**
     * Set when a link is handed to the external browser; the next onResume then removes a visible
     * popup WebView and shows the main one again.
     */
    private AtomicBoolean childWindowPending = new AtomicBoolean(false);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        readIntentExtras();
        // readIntentExtras finishes the activity when the extras or the URL are missing; returning
        // here avoids setting up a WebView with no URL.
        if (isFinishing()) {
            return;
        }
        setupWebView();
        // Stays up until onProgressChanged reports 100 or a main-frame load error dismisses it.
        progressDialog = showProgressDialog();
        isInit = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after an external link was opened, i.e. the user is coming back from the
        // browser.
        if (childWindowPending.get()) {
            if (childWebView != null && childWebView.getVisibility() == View.VISIBLE) {
                mContainer.removeView(childWebView);
                childWebView.destroy();
                childWebView = null;
            }
            mWebView.setVisibility(View.VISIBLE);
            childWindowPending.set(false);
        }
        if (isInit) {
            loadDeviceGuid();
            isInit = false;
        }
        mWebView.onResume();
    }

    @Override
    public void onBackPressed() {
        // When back is blocked the press is swallowed completely: no history step and no finish.
        if (backAllowed.get()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * read intent extra data
     */

    private void readIntentExtras() {
        // A missing bundle or an empty WebUrl finishes the activity; onCreate checks isFinishing
        // right after this call.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPage = bundle.getString("FROM_PAGE_KEY", "");
            webUrl = bundle.getString("WebUrl");
            if (TextUtils.isEmpty(webUrl)) {
                finish();
                return;
            }
            // Only an exact match with the demo page gets "?lang=<current language>" appended and
            // the back button enabled; every other URL starts with back blocked.
            if (webUrl.equals("https://demo.example/AcDemo/view/index.html")) {
                webUrl += "?lang=" + LanguageManager.getInstance()
                        .getLanguage();
                backAllowed = new AtomicBoolean(true);
            } else {
                backAllowed = new AtomicBoolean(false);
            }
        } else {
            finish();
        }
    }

    /**
     * WebInterface setting
     */
    private void setupWebView() {
        //set webview settings
        WebSettings webSettings = mWebView.getSettings();
        // Required for the page's scripts, including the calls into the JsInterface bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // setUserAgentString  and enable multiple windows
        webSettings.setSupportMultipleWindows(true);
        // The demo page keeps the default user agent; every other URL gets the app's suffix
        // appended to it.
        String userAgent = mWebView.getSettings().getUserAgentString();
        if (webUrl.contains("https://demo.example/AcDemo/view/index.html")) {
            mWebView.getSettings().setUserAgentString(userAgent);
        } else {
            mWebView.getSettings().setUserAgentString(userAgent + UserAgentUtil.getUserAgentSuffix(this));
        }

        //set cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView only; the accept flag itself is
        // process-wide.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        //set WebViewClient
        mWebView.setWebViewClient(new WebClient());
        //set JsInterface
        mWebView.addJavascriptInterface(new JsInterfaceBridge(), "JsInterface");
        //set WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (resultMsg == null || resultMsg.obj == null) {
                    return true;
                }
                // create a new child webview  and add it to the webview container
                childWebView = new WebView(WebViewActivity.this);
                LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                childWebView.setLayoutParams(webParams);

                // The transport is how the new WebView is handed back to the engine so the popup
                // content loads into it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

                WebSettings childWebSettings =  childWebView.getSettings();
                childWebSettings.setJavaScriptEnabled(true);
                // The child may open further windows of its own.
                childWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                childWebSettings.setSupportMultipleWindows(true);
                String childUserAgent = childWebView.getSettings().getUserAgentString();
                childWebView.getSettings().setUserAgentString(childUserAgent + UserAgentUtil.getUserAgentSuffix(WebViewActivity.this));
                //set WebViewClient
                childWebView.setWebViewClient(new WebClient());
                //set childWebView-WebChromeClient
                childWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        super.onCloseWindow(window);
                        // Runs when the popup closes itself; it removes and destroys the child and
                        // shows the parent view captured from onCreateWindow again.
                        if (childWebView != null && childWebView.getVisibility() == View.VISIBLE) {
                            mContainer.removeView(childWebView);
                            childWebView.destroy();
                            view.setVisibility(View.VISIBLE);
                            childWebView = null;
                        }
                    }
                });
                // add childWebView  into the webview container
                mContainer.addView(childWebView);
                // hide the parent webview
                view.setVisibility(View.GONE);

                // Done only after the child is configured and attached, so the popup loads with
                // these settings and clients.
                transport.setWebView(childWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                requestLogout();
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                final int progres = 100;
                if (newProgress == progres) {
                    dismissProgressDialog();
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        // TARGET_KEY 2 means an authenticated load: external URLs end the activity, otherwise the
        // token is POSTed. Example: token "abc", mode 1, gwid "G1" gives
        // "X-Authorization=abc&cfcLoginMode=1&gwid=G1", with only the token URL-encoded.
        if (extras.getInt("TARGET_KEY") == 2) {
            if (UrlUtil.getInstance().isExternalUrl(webUrl)) {
                finish();
                return;
            }
            loginMode = extras.getInt("cfcLoginMode");
            gwid = extras.getString("gWid", "");
            backHome = extras.getBoolean("backHome", false);

            try {
                String postData = "X-Authorization=" + URLEncoder.encode(PreferencesUtil.getTokenAccess(this), "UTF-8");
                if (loginMode != null) {
                    postData += cfcLoginModeParam + String.valueOf(loginMode);
                }
                if (!TextUtils.isEmpty(gwid)) {
                    postData += gwidParam + gwid;
                }
                mWebView.postUrl(webUrl, postData.getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // All other targets load with a plain GET and no token.
            mWebView.loadUrl(webUrl);
        }
    }

    /**
     * logout request
     */
    private void requestLogout() {
        // After confirmation the current token is sent to the server. Both success and failure
        // open StartScreenActivity, so leaving the page does not depend on the server's answer.
        showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T0401"), new CommonDialog.DialogCallback() {
            @Override
            public void onCancel(CommonDialog commonDialog) {
                //pop up close dialog when cancel btn is clicked
                commonDialog.dismiss();
            }

            @Override
            public void onConfirm(CommonDialog commonDialog) {
                LogoutRequest request = new LogoutRequest(WebViewActivity.this);
                request.setListener((status, result) -> onLogoutResult(status, (CommonResultEntity) result));
                request.logout(PreferencesUtil.getTokenAccess(WebViewActivity.this));
                request.execute();
            }

            private void onLogoutResult(ResultCode status, CommonResultEntity result) {
                if (ResultCode.SUCCESS == status) {
                    AppLogger.logDebug(tagName, "Server logout is success.");
                    startActivityWithBundle(StartScreenActivity.class, null);
                } else {
                    AppLogger.logDebug(tagName, "Server logout is failure.");
                    startActivityWithBundle(StartScreenActivity.class, null);
                }
            }
        });
    }

    @Override
    protected void onHeaderBackClick() {
        finish();
    }

    /**
     * Shared by the main WebView and every popup child.
     */
    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // External URLs open in the browser, and internal ones load in the same view that
            // asked for them. Returning true means the WebView never follows a link by itself.
            if (UrlUtil.getInstance().isExternalUrl(url)) {
                //Show External Url By Browser
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                //DO nothing in onResume()
                childWindowPending.set(true);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the page itself failing to load is an error; a picture or script of it is not.
            if (!request.isForMainFrame()) {
                return;
            }
            // Lets the user leave with back after a failed page load.
            backAllowed = new AtomicBoolean(true);
            dismissProgressDialog();

            Bundle bundle = new Bundle();
            bundle.putString("eventName", "SystemError");
            // A fixed code is used for both the analytics event and the shown message; the sub
            // code carries WebView's own error code.
            bundle.putString("errorCode", String.valueOf(1516));
            bundle.putString("subErrorCode", String.valueOf(error.getErrorCode()));
            logAnalyticsEvent(bundle);
            String msg = new ErrorMessageBuilder().build(ErrorCodes.E01, tagName, 1516);
            // Confirming the error dialog closes the activity.
            showErrorWithMessage(ResultCode.FAILURE_SERVER_INTERNAL, msg, new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(CommonDialog commonDialog) {
                    commonDialog.dismiss();
                    finish();
                }
            });
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load; it is never allowed to proceed.
            handler.cancel();
        }
    }

    /**
     * Call by WebInterface
     */
    private class JsInterfaceBridge {

        /**
         * Handles the device list response.
         */
        private void onDeviceListResult(ResultCode respStatus, DeviceListEntity result) {
            // Checked in order: a server error code, then a non-empty device list (opens device
            // selection), otherwise the introduction screen. Token-expired, new-version and
            // privacy-notice failures get a plain error dialog. Any other failure shows a dialog
            // whose buttons both open the country confirmation screen and finish.
            dismissProgressDialog();
            if (ResultCode.SUCCESS == respStatus) {
                if (result != null && !TextUtils.isEmpty(result.getA2wErrorCode())) {
                    showErrorDialogWithCode(false, result.getA2wErrorCode(), tagName, null);
                } else if (result != null && !result.getDeviceList().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_FROM_PAGE", A2WTargetCountryConfirmationActivity.class.getSimpleName());
                    bundle.putParcelableArrayList("device_list", result.getDeviceList());
                    startActivityWithBundle(A2WDeviceSelectActivity.class, bundle);
                } else {
                    openActivity(IntroductionActivity.class);
                }
            } else {
                // AppConstants.lastErrorCode is the shared last error value, not a field of this
                // response.
                String msg = new ErrorMessageBuilder().build(ErrorCodes.E03, tagName, AppConstants.lastErrorCode);
                logSystemError(msg);
                if (ResultCode.FAILURE_TOKEN_EXPIRES != respStatus
                        && ResultCode.FAILURE_NEW_VERSION != respStatus
                        && ResultCode.FAILURE_PRIVACY_NOTICE != respStatus) {
                    showServerErrorDialog(false, msg, respStatus, new NewStyleSmallCommonDialog.Callback() {
                        @Override
                        public void onConfirm(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                            openActivity(A2WTargetCountryConfirmationActivity.class);
                            finish();
                        }

                        @Override
                        public void onCancel(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                            openActivity(A2WTargetCountryConfirmationActivity.class);
                            finish();
                        }
                    });
                } else {
                    showErrorDialog(false, msg, respStatus);
                }
            }
        }

        @JavascriptInterface
        public void backFromJs(String mode, boolean agreenFlag, String deviceId) {
            AppLogger.logDebug(tagName, "backFromJs mode = " + mode);
            AppLogger.logDebug(tagName, "backFromJs agreenFlag = " + agreenFlag);
            AppLogger.logDebug(tagName, "backFromJs deviceId = " + deviceId);
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = deviceId.substring(0, 5) + "-" + deviceId.substring(5);
            }
            switch (mode) {
                case "2":
                    if (!TextUtils.isEmpty(deviceId)) {
                        AppState.saveReplaceDeviceId(deviceId);
                        Bundle bundle = new Bundle();
                        bundle.putString("from_page", "A2wReplaceDevice");
                        startActivityWithBundle(IntroductionActivity.class, bundle);
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(deviceId)) {
                        AppState.saveChangeRouterPartId(deviceId);
                        Bundle bundle = new Bundle();
                        bundle.putString("from_page", "A2wChangeRouter");
                        startActivityWithBundle(A2WPartIDSelectActivity.class, bundle);
                    }
                    break;
                case "4":
                    openActivity(HomeActivity.class);
                    // Home receives the id with hyphens stripped again, e.g. "ABCDE-123" becomes
                    // "ABCDE123"; a null id is stored as an empty string.
                    AppState.saveDeviceIdForHome(deviceId != null ? deviceId.replace("-", "") : "");
                    break;
               case "1":
                    // Without agreement the user goes home. With it, a deviceEntry whose GUID does
                    // not start with "a2w" has the page re-posted with mode "1" and that GUID as
                    // gwid. Otherwise the device list of type "2" is requested.
                    if (agreenFlag) {
                        deviceEntry = getIntent().getExtras().getParcelable("deviceEntry");
                        if (deviceEntry != null && !deviceEntry.getDeviceGuid().startsWith("a2w")) {
                            try {

                                String postData = "X-Authorization=" + URLEncoder.encode(PreferencesUtil.getTokenAccess(WebViewActivity.this), "UTF-8");
                                if (loginMode != null) {
                                    postData += cfcLoginModeParam + "1";
                                }

                                postData += gwidParam + deviceEntry.getDeviceGuid();
                                // The token is POSTed only to URLs UrlUtil does not class as
                                // external.
                                if (!UrlUtil.getInstance().isExternalUrl(webUrl)) {
                                    // The bridge runs on a background thread; the WebView only
                                    // takes calls on the UI thread.
                                    byte[] body = postData.getBytes();
                                    runOnUiThread(() -> mWebView.postUrl(webUrl, body));
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            DeviceListRequest request = new DeviceListRequest(WebViewActivity.this);
                            request.setListener((status, result) -> onDeviceListResult(status, (DeviceListEntity) result));
                            request.getDeviceList("2");
                            request.execute();
                        }
                    } else {
                        openActivity(HomeActivity.class);
                    }
                    break;
                default:
                    // Unknown modes close the web screen.
                    WebViewActivity.this.finish();
                    break;
            }
        }
    }
}
