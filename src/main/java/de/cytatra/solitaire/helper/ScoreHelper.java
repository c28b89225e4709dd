package de.cytatra.solitaire.helper;

import android.os.Bundle;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Keeps the score of the running game across pauses and a recreated activity: it is stored when
 * the game pauses and read back when it is restored.
 */
public class ScoreHelper {

    private final GameManager gameManager;

    public ScoreHelper(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void pause() {
        AppServices.scoreKeeper.saveScore();
    }

    public void resume() {
        AppServices.scoreKeeper.refreshText();
    }

    public void saveState(Bundle bundle) {
        AppServices.scoreKeeper.saveScore();
    }

    public void restoreState(Bundle bundle) {
        AppServices.scoreKeeper.load();
        AppServices.gameActionHandler.setMoves(AppServices.prefs.getMovement());
    }
}
