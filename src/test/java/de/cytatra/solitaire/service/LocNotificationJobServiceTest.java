/*
 * Follows the daily notification from end to end: a boot broadcast schedules one job; running the
 * job posts the notification and leaves one pending job with the daily interval as its minimum
 * latency. The notification's saved content intent then opens the game screen and the daily
 * challenge dialog, both for a fresh start and when it is delivered to a screen that is already
 * open.
 */
package de.cytatra.solitaire.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.brasavo.klondike.solitaire.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.br.BootCompleted;
import de.cytatra.solitaire.dialogs.DailyChallengeDialogFragment;
import de.cytatra.solitaire.ui.GameManager;

/**
 * The daily notification: scheduled at boot, posted by the job, which schedules its next run, and
 * opening the daily challenge dialog when tapped.
 */
public class LocNotificationJobServiceTest extends GameTestBase {

    @Test
    public void theJobPostsTheNotificationWhoseTapOpensTheDailyDialog() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        new BootCompleted().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, jobs.getAllPendingJobs().size());

        Robolectric.setupService(LocNotificationJobService.class).onStartJob(null);
        // After the job runs, exactly one job is still pending, now with the daily interval as its
        // minimum latency.
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals(NotificationScheduler.DAILY_INTERVAL_MILLIS, jobs.getAllPendingJobs().get(0).getMinLatencyMillis());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.daily_challenge), shadowOf(posted.get(0)).getContentTitle());

        // Tapped with the app closed, and again with the game screen open.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The activity is built from the tapped intent, as a fresh start would be, and the dialog
        // must show once the screen settles.
        controller = Robolectric.buildActivity(GameManager.class, tap).setup();
        activity = controller.get();
        idle();
        DailyChallengeDialogFragment daily = GameTestBase.shown(activity, DailyChallengeDialogFragment.class);
        assertNotNull(daily);
        daily.getView().findViewById(R.id.btn_close).performClick();
        idle();
        assertNull(GameTestBase.shown(activity, DailyChallengeDialogFragment.class));
        // The same intent is delivered again after the dialog was closed, so the already open
        // screen must show the dialog again.
        controller.newIntent(tap);
        idle();
        assertNotNull(GameTestBase.shown(activity, DailyChallengeDialogFragment.class));
    }
}
