package de.cytatra.solitaire.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Locale;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Ticks the game clock once a second: while the game is played (in the foreground, dealt, not won,
 * no dialog over it) the played seconds grow, and the time view shows them. GameTimer sends 0
 * when it pauses and 1 when it resets.
 */
public class TimerHandler extends Handler {

    private static final int TICK = 1;

    private final GameManager gameManager;
    private long lastTick;
    private long millis;

    public TimerHandler(GameManager gameManager) {
        super(Looper.getMainLooper());
        this.gameManager = gameManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // a recreated screen ticks with the handler of its own timer; this one stops
        if (AppServices.gameTimer.handler != this) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long shown = AppServices.prefs.getShownTime();
        if (msg.what == TICK && lastTick > 0 && gameManager.inForeground && !AppServices.gameOver
                && !AppServices.gameActionHandler.isLocked() && !gameManager.isDialogShowing()) {
            millis += now - lastTick;
            shown += millis / 1000;
            millis %= 1000;
            AppServices.prefs.setShownTime(shown);
        }
        lastTick = now;
        AppServices.gameTimer.setStartTime(shown);
        AppServices.gameTimer.rememberStartTime();
        gameManager.timeTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", shown / 60, shown % 60));
        removeMessages(TICK);
        sendEmptyMessageDelayed(TICK, 1000);
    }
}
