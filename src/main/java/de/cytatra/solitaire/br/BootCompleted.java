package de.cytatra.solitaire.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.cytatra.solitaire.service.NotificationScheduler;

/**
 * Receives the daily alarm (below API 21), which shows the daily challenge notification, and the
 * end of a boot, after which the daily notification is scheduled again.
 */
public class BootCompleted extends BroadcastReceiver {

    public static final String ACTION_DAILY_CHALLENGE = "de.cytatra.solitaire.br.DAILY_CHALLENGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_DAILY_CHALLENGE.equals(intent.getAction())) {
            NotificationScheduler.showDailyChallengeNotification(context);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            NotificationScheduler.scheduleDailyChallenge(context);
        }
    }
}
