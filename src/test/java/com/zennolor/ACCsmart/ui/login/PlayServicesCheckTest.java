/*
 * Each test launches the app through Phone and reads the app's pending JobScheduler jobs to tell
 * whether push registration was set up. The second test removes the com.google.android.gms package
 * from Robolectric's package manager, so the launch check finds no Play services.
 */
package com.zennolor.ACCsmart.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.zennolor.ACCsmart.service.fcmquickstart.GRACRegistrationJobService;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * LogoStartActivity asks whether Google Play services is there: with it, the push registration job
 * is scheduled; without it, the user is told and the app goes on to the start screen without push.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesCheckTest {

    private static List<JobInfo> pendingJobs() {
        // This returns every job the app has pending, not only the push one.
        return RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void withPlayServicesThePushRegistrationJobIsScheduled() {
        Phone phone = new Phone();
        phone.launch();

        List<JobInfo> jobs = pendingJobs();
        // Exactly one job is pending, so the launch schedules nothing else.
        assertEquals(1, jobs.size());
        assertEquals(GRACRegistrationJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertFalse(phone.texts().contains("Get Google Play services"));
    }

    @Test
    public void withoutPlayServicesTheUserIsToldAndNoJobIsScheduled() {
        Phone phone = new Phone();
        // The package is removed before launch, because the check runs at start-up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        phone.launch();

        assertTrue(phone.texts().toString(), phone.texts().contains("Get Google Play services"));
        assertTrue(pendingJobs().isEmpty());
        // Back dismisses the notice, and the app then goes on to the start screen.
        phone.back();
        phone.waitIdle();
        assertEquals(StartScreenActivity.class, phone.top().getClass());
    }
}
