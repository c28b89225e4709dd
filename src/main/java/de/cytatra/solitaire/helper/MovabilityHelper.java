package de.cytatra.solitaire.helper;

import android.os.Bundle;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.dialogs.DialogEnsureMovability;

/**
 * Watches for a game that can't go on: when no move is left, it has the "no more moves" dialog
 * shown.
 */
public class MovabilityHelper {

    public static final String KEY_SHOWING = "BUNDLE_ENSURE_MOVABILITY";

    private Listener listener;
    private boolean paused, pending, showing;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Looks for a move; shows the dialog once when there is none.
     */
    public void check() {
        if (paused) {
            pending = true;
            return;
        }
        if (showing || AppServices.gameOver || !AppServices.gameLogic.isStuck()) {
            return;
        }
        showing = true;
        if (listener != null) {
            listener.onStuck(new DialogEnsureMovability());
        }
    }

    /**
     * The dialog was closed.
     */
    public void onDialogClosed() {
        showing = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (pending) {
            pending = false;
            check();
        }
    }

    public void saveState(Bundle bundle) {
        if (showing) {
            bundle.putBoolean(KEY_SHOWING, true);
        }
    }

    /**
     * The dialog comes back with the activity, so it still counts as shown. While it shows, the
     * activity restores only this helper, so the game is laid out from here.
     */
    public void restoreState(Bundle bundle) {
        showing = bundle.getBoolean(KEY_SHOWING, false);
        if (showing) {
            AppServices.gameStateSaver.restoreState(bundle);
        }
    }

    public interface Listener {
        void onStuck(DialogEnsureMovability dialog);
    }
}
