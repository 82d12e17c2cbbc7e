/*
 * Checks the handler's resource download rounds against a server whose resource version and outage
 * are set through system properties, and checks that the parameter-file import keeps the old file
 * when the copy fails. round() clears the recorded results and the prepared count. It starts a
 * round either from the request list or by rebuilding the download queue, then pumps the main
 * looper until the listener reports. The prepared listener counts resources about to be
 * downloaded. When failNext is set, it also switches on the maintenance property, so the failure
 * comes after preparation.
 */
package com.zennolor.ACCsmart.comm.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zennolor.ACCsmart.comm.request.entity.ServerAPIErrorType;
import com.zennolor.ACCsmart.utils.ParameterManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * At each start the resources whose stored version is older than the service's (compared part by
 * part as numbers) are downloaded; a round that fails stores nothing, so the retry fetches them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.ResourceDownloadHandlerTest")
public class ResourceDownloadHandlerTest {

    private final ResourceDownloadHandler handler = new ResourceDownloadHandler(RuntimeEnvironment.getApplication());
    /**
     * Each entry is the two-element list [status, type] passed to the listener.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Prepared-listener calls in the current round; round() resets it to zero.
     */
    private int prepared;
    private boolean failNext;

    /**
     * Clears both properties so the next test sees the default version and a service that is up.
     */
    @After
    public void serviceBack() {
        System.clearProperty("standin.resourceVersion");
        System.clearProperty("standin.maintenance");
    }

    @Test
    public void onlyNewerResourcesAreDownloadedAndAFailedRoundIsRetried() throws InterruptedException {
        StandInServer.start();
        handler.setListener((status, type) -> results.add(Arrays.asList(status, type)));
        handler.setPreparedListener(() -> {
            prepared++;
            if (failNext) {  // the service goes down as the downloads start
                System.setProperty("standin.maintenance", "down");
            }
        });

        // At version 1.9 the first round prepares 10 resources and the second prepares none,
        // because the first round stored the new versions.
        System.setProperty("standin.resourceVersion", "1.9");
        assertEquals(Arrays.asList(null, null), round(true));
        assertEquals(10, prepared);
        assertEquals(Arrays.asList(null, null), round(true));
        assertEquals(0, prepared);

        // 1.10 counts as newer than 1.9 because the parts are compared as numbers (10 > 9); as
        // text it would sort lower.
        System.setProperty("standin.resourceVersion", "1.10");
        failNext = true;
        // The failed round reports API_PARAMETERS_DOWNLOAD as its type, yet all 10 were prepared,
        // since the outage starts only in the prepared listener.
        assertEquals(Arrays.asList(null, ServerAPIErrorType.API_PARAMETERS_DOWNLOAD), round(true));
        assertEquals(10, prepared);

        System.clearProperty("standin.maintenance");
        failNext = false;
        // All 10 are fetched again because the failed round stored no versions.
        assertEquals(Arrays.asList(null, null), round(false));  // the start screen's retry
        assertEquals(10, prepared);
    }

    @Test
    public void aParameterFileThatCannotBeCopiedFailsAndKeepsTheOldParameters() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File saved = new File(app.getFilesDir(), "parameter/AndroidParameter.json");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "{\"searchPort\":\"1900\"}".getBytes(StandardCharsets.UTF_8));
        // The file sits under filesDir but is never created, so the import cannot read it.
        File unreadable = new File(app.getFilesDir(), "AndroidParameter.json");  // never written
        assertThrows(IOException.class, () -> ParameterManager.getInstance().importParameterFile(app, unreadable));
        assertEquals("{\"searchPort\":\"1900\"}", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    private Object round(boolean fromTheList) throws InterruptedException {
        results.clear();
        prepared = 0;
        if (fromTheList) {
            handler.queueResourceRequest("");
            handler.execute();
        } else {
            handler.buildDownloadQueue();
        }
        // Up to 3000 × 10 ms of real sleep, about 30 s; idle() runs the queued main-thread tasks
        // without moving the clock.
        for (int i = 0; i < 3000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A round must report exactly once, whether it succeeds or fails.
        assertEquals(1, results.size());
        return results.get(0);
    }
}
