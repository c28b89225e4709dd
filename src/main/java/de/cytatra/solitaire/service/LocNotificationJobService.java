/*
 * A job service that shows the daily challenge notification and keeps a chain of runs going: each
 * run schedules the next one a day later. scheduleJob and cancelJob both target the same fixed job
 * ID, so there is at most one pending job to replace or remove.
 */
package de.cytatra.solitaire.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class LocNotificationJobService extends JobService {

    // The ID of the job
    private static final int JOB_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // A minimum-latency job runs only once, so the next day's run is scheduled before the
        // notification is shown.
        scheduleJob(this); //reschedule the job
        NotificationScheduler.showDailyChallengeNotification(this);
        return true;
    }

    /**
     * Returning false tells the system not to retry the job if it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public static void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
                // Reusing JOB_ID means a new schedule replaces any pending job with that ID
                // instead of adding a second one.
                JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                        new ComponentName(context, LocNotificationJobService.class));
                builder.setMinimumLatency(NotificationScheduler.DAILY_INTERVAL_MILLIS);
                // Keeps the job scheduled across device reboots.
                builder.setPersisted(true);
                scheduler.schedule(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void cancelJob(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            scheduler.cancel(JOB_ID);
        }
    }
}
