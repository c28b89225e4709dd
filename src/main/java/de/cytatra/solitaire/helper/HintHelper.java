package de.cytatra.solitaire.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Shows a hint: red dots mark the card to play and the highlight the stack it can go to, for a
 * few seconds. Each hint costs the penalty points.
 */
public class HintHelper {

    private static final String KEY_HINT_CARD = "BUNDLE_HINT_CARD";
    private static final long SHOW_TIME = 2500;

    private final GameManager gameManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CardSelection shown;

    public HintHelper(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void showHint() {
        CardSelection selection = AppServices.gameLogic.findHint();
        if (selection == null) {
            AppServices.sounds.play(Sounds.Effect.SHAKE);
            return;
        }
        AppServices.scoreKeeper.deductPenalty();
        AppServices.prefs.setTotalHintsShown(AppServices.prefs.getTotalHintsShown() + 1);
        show(selection);
    }

    private void show(CardSelection selection) {
        hide();
        shown = selection;
        CardSlot cardSlot = selection.getSlot();
        cardSlot.dotsView.showOn(cardSlot);
        CardStack target = selection.getTarget();
        View highlight = gameManager.cardHighlight;
        CardSlot.place(highlight, target.getX(), target.isEmpty() ? target.getY() : target.getCardY(target.getCardCount() - 1));
        highlight.setVisibility(View.VISIBLE);
        highlight.bringToFront();
        handler.postDelayed(this::hide, SHOW_TIME);
    }

    /**
     * Takes the marks of a shown hint away.
     */
    public void hide() {
        handler.removeCallbacksAndMessages(null);
        if (shown != null) {
            shown.getSlot().dotsView.setVisibility(View.INVISIBLE);
            shown = null;
        }
        AppServices.dragState.clearSelection(gameManager);
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (shown != null) {
            handler.postDelayed(this::hide, SHOW_TIME);
        }
    }

    public void saveState(Bundle bundle) {
        if (shown != null) {
            bundle.putInt(KEY_HINT_CARD, shown.getSlot().getId());
        }
    }

    /**
     * Shows the hint again that was on screen when the activity went away, if it still holds once
     * the game is laid out.
     */
    public void restoreState(Bundle bundle) {
        int id = bundle.getInt(KEY_HINT_CARD, -1);
        if (id < 0 || id >= AppServices.cardSlots.length) {
            return;
        }
        CardSlot cardSlot = AppServices.cardSlots[id];
        handler.post(() -> {
            CardSelection selection = AppServices.gameLogic.findHint();
            if (selection != null && selection.getSlot() == cardSlot) {
                show(selection);
            }
        });
    }
}
