/*
 * Schedules, cancels and shows the daily challenge notification. On Lollipop and later the job
 * service drives the schedule; on older versions a repeating elapsed-realtime alarm broadcasts to
 * BootCompleted instead. Scheduling always cancels first, so repeated calls leave one pending
 * trigger, and the alarm path relies on scheduleAlarm and cancelAlarm building matching
 * PendingIntents.
 */
package de.cytatra.solitaire.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.br.BootCompleted;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.ui.GameManager;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {

    /**
     * A fixed ID, so each new notification replaces the previous one rather than stacking.
     */
    private static final int NOTIFICATION_ID = 561;
    /**
     * 24 hours, or 86,400,000 ms; used as the job's minimum latency and as both the first delay
     * and the repeat interval of the alarm.
     */
    public static final long DAILY_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(24);
    /**
     * Set as the intent data, so the alarm PendingIntent is matched by its data URI as well as by
     * its action and component.
     */
    public static final String PERIODIC_CHECK_URI = "app:periodic_check";

    public static void scheduleDailyChallenge(Context context) {
        // Clearing any existing job or alarm first keeps only one schedule active after repeated
        // calls.
        cancelDailyChallenge(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LocNotificationJobService.scheduleJob(context);
        } else {
            scheduleAlarm(context);
        }
    }

    private static void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                new Intent(context.getApplicationContext(), BootCompleted.class)
                        .setAction(BootCompleted.ACTION_DAILY_CHALLENGE)
                        .setData(Uri.parse(PERIODIC_CHECK_URI)),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling the matching PendingIntent drops any earlier alarm before the new one is set.
        alarmManager.cancel(pi);
        // The first alarm fires one interval from now on the elapsed-realtime clock, which keeps
        // counting during sleep, and the wakeup type wakes the device.
        final long nextAlarmRealTime = SystemClock.elapsedRealtime() + DAILY_INTERVAL_MILLIS;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextAlarmRealTime, DAILY_INTERVAL_MILLIS, pi);
    }

    public static void cancelDailyChallenge(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LocNotificationJobService.cancelJob(context);
        } else {
            cancelAlarm(context);
        }
    }

    /**
     * Must build the same action, data, component and request code 0 as scheduleAlarm, or the
     * cancel would not match the scheduled alarm.
     */
    private static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                new Intent(context.getApplicationContext(), BootCompleted.class)
                        .setAction(BootCompleted.ACTION_DAILY_CHALLENGE)
                        .setData(Uri.parse(PERIODIC_CHECK_URI)),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pi);
    }

    // Shows the daily challenge notification
    public static void showDailyChallengeNotification(final Context context) {
        // Any failure while building or posting is caught and dropped, so a failed notification
        // does not stop the caller, such as the job service's run.
        try {
            final String NOTIFICATION_CHANNEL_ID = "Solitaire";
            // Notification channels exist only from Android O, so the channel is created there;
            // recreating one with the same ID does not duplicate it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel;
                channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.daily_challenge), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.GREEN);
                channel.setShowBadge(false);
                // The channel is configured silent, without vibration, lights or badge, and hidden
                // on the lock screen.
                channel.setSound(null, null);
                channel.setVibrationPattern(null);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(channel);
            }

            // Get the bitmap for the image
            Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
            Intent intent = new Intent(context, GameManager.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing GameManager forward and
            // delivers the intent to it instead of starting another instance on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(GameManager.DAILY_CHALLENGE_ACTION);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String help;
            // Picks one of three tip strings at random as the notification text; the default
            // branch shares case 2.
            switch (new Random().nextInt(3)) {
                case 0:
                    help = context.getString(R.string.daily_challenge_help_tip1);
                    break;
                case 1:
                    help = context.getString(R.string.daily_challenge_help_tip2);
                    break;
                case 2:
                default:
                    help = context.getString(R.string.daily_challenge_help_tip3);
                    break;
            }
            android.app.Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(context.getString(R.string.daily_challenge))
                    .setContentText(help)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.ic_card_notification)
                    .setLargeIcon(bitmap)
                    .build();
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);//Remove old info, if any.
            notificationManager.notify(NOTIFICATION_ID, notification);
            // Logs an analytics event once the notification has been posted.
            Analytics.logEvent("展示通知推送");
        } catch (Throwable ignored) {
        }
    }
}
