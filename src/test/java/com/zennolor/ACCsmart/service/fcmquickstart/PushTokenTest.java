package com.zennolor.ACCsmart.service.fcmquickstart;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * The push token that the registration job (scheduled by the start screen) fetches reaches the
 * cloud once the user has signed in.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.PushTokenTest")
public class PushTokenTest {

    @Test
    public void theTokenReachesTheCloudAtSignIn() throws Exception {
        CloudStandIn.get().reset();
        SignIn.from(new Phone());

        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(Collections.singletonList(token), CloudStandIn.get().pushTokens());
    }
}
