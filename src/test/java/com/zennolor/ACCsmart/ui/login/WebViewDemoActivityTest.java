package com.zennolor.ACCsmart.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The demo web page opens in the app's language; its loading dialog closes once it has loaded. The
 * web page screen (WebViewActivity) closes without an address.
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
        assertEquals("https://demo.example/AcDemo/view/index.html?lang=en", shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.WebViewActivityNoAddress")
    public void aWebPageScreenOpenedWithoutAnAddressCloses() {
        Phone phone = new Phone();
        phone.open(WebViewActivity.class.getName(), Collections.singletonList("FROM_PAGE_KEY=menu"));
        phone.waitIdle();
        assertNull(phone.top());
    }
}
