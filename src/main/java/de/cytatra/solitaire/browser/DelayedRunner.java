package de.cytatra.solitaire.browser;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread after a delay.
 */
public class DelayedRunner {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
