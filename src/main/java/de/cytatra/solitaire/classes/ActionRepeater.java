package de.cytatra.solitaire.classes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread: start() posts it, fire() runs it at once. After each run the
 * action runs again a moment later for as long as its callback answers canRepeat() with true.
 */
public class ActionRepeater {

    private static final long REPEAT_DELAY = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private final Runnable action = this::fire;

    public ActionRepeater(Context context, Callback callback) {
        this.callback = callback;
    }

    public void start() {
        handler.removeCallbacks(action);
        handler.post(action);
    }

    public void fire() {
        handler.removeCallbacks(action);
        callback.onRepeat();
        if (callback.canRepeat()) {
            handler.postDelayed(action, REPEAT_DELAY);
        }
    }

    public interface Callback {
        void onRepeat();

        boolean canRepeat();
    }
}
