/*
 * The first two tests open WebViewDemoActivity and WebViewActivity directly through Phone.open,
 * passing extras as key=value strings, and inspect the WebView through its Robolectric shadow. The
 * third test signs in first, then hands the page's WebViewClient an error for a picture request.
 * It checks that the screen stays open and that no common OK dialog appears.
 */
package com.zennolor.ACCsmart.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * The demo web page opens in the app's language; its loading dialog closes once it has loaded. The
 * web page screen (WebViewActivity) closes without an address and stays open when a part of its page
 * does not load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewDemoActivityTest {

    @Test
    public void theDemoPageLoadsInTheAppLanguage() {
        Phone phone = new Phone();
        phone.open(WebViewDemoActivity.class.getName(),
                Collections.singletonList("WebUrl=https://demo.example/AcDemo/view/index.html"));
        phone.waitIdle();

        assertEquals(WebViewDemoActivity.class, phone.top().getClass());
        WebView web = (WebView) phone.find("web_view");
        // The address given in WebUrl is loaded with ?lang=en appended.
        assertEquals("https://demo.example/AcDemo/view/index.html?lang=en", shadowOf(web).getLastLoadedUrl());
        // The latest dialog is the loading one, and it is no longer showing after the load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.WebViewActivityNoAddress")
    public void aWebPageScreenOpenedWithoutAnAddressCloses() {
        Phone phone = new Phone();
        phone.open(WebViewActivity.class.getName(), Collections.singletonList("FROM_PAGE_KEY=menu"));
        phone.waitIdle();
        // A null top means no activity is left, because the screen finished itself when the extras
        // held only FROM_PAGE_KEY.
        assertNull(phone.top());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.WebViewActivityPicture")
    public void aPictureOfThePageThatDoesNotLoadLeavesThePageOpen() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open(WebViewActivity.class.getName(),
                Collections.singletonList("WebUrl=https://demo.example/AcDemo/view/index.html"));
        phone.waitIdle();
        WebView web = (WebView) phone.find("webView");
        // the engine reports a picture of the page (not the page itself) that did not load
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl")
                        ? Uri.parse("https://demo.example/AcDemo/view/missing.png")
                        : m.getReturnType() == boolean.class ? false : null);
        // The client's onReceivedError is called directly, as the engine would call it. The proxy
        // answers getUrl with a .png address, every boolean method with false (so the request is
        // not for the main frame) and everything else with null.
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, new WebResourceError() {
            @Override
            public int getErrorCode() {
                // FILE_NOT_FOUND is the error code the client receives.
                return WebViewClient.ERROR_FILE_NOT_FOUND;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_FILE_NOT_FOUND";
            }
        });
        phone.waitIdle();
        assertEquals(WebViewActivity.class, phone.top().getClass());
        // Zero views named dialog_common_ok means no error dialog was put up.
        assertEquals(0, phone.findAll("dialog_common_ok").size());
    }
}
