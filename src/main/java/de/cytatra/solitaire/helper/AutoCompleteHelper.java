/*
 * start checks canAutoComplete. Then step runs on the main-thread handler every STEP ms: it waits
 * while the game is busy, otherwise it plays the move findAutoMove returns, and it stops once none
 * is left. pause and stop both drop pending steps. resume and restoreState call step again, which
 * does nothing unless running is true and paused is false.
 */
package de.cytatra.solitaire.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Finishes a game that can no longer be lost: plays the cards to the foundations one after the
 * other until the game is won.
 */
public class AutoCompleteHelper {

    private static final String KEY_RUNNING = "BUNDLE_AUTO_COMPLETE";
    private static final long STEP = 60;

    private final GameManager gameManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running, paused;

    public AutoCompleteHelper(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void start() {
        if (!AppServices.gameLogic.canAutoComplete()) {
            return;
        }
        running = true;
        AppServices.gameActionHandler.refreshButtons();
        step();
    }

    private void step() {
        if (!running || paused) {
            return;
        }
        // A card's flight keeps the game busy through keepBusy in animateMoveTo, so the next move
        // waits rather than starting mid-flight.
        if (AppServices.gameActionHandler.isBusy()) {
            handler.postDelayed(this::step, STEP);
            return;
        }
        CardSelection selection = AppServices.gameLogic.findAutoMove();
        if (selection == null) {
            stop();
            // No auto move is left, so the game state is checked now that the cards have settled.
            AppServices.gameActionHandler.checkGameState();
            return;
        }
        AppServices.gameActionHandler.move(selection.getSlot(), selection.getTarget());
        handler.postDelayed(this::step, STEP);
    }

    public void stop() {
        running = false;
        // Removing every callback also drops a queued step, so no move follows stop.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        paused = false;
        step();
    }

    public void saveState(Bundle bundle) {
        bundle.putBoolean(KEY_RUNNING, running);
    }

    /**
     * An auto-complete that ran when the activity went away goes on, once the game is laid out.
     */
    public void restoreState(Bundle bundle) {
        running = bundle.getBoolean(KEY_RUNNING, false);
        // Posted rather than called, so the step runs after work already queued on the main
        // looper; with running false it returns at once.
        handler.post(this::step);
    }
}
