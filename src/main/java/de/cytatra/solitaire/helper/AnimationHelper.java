package de.cytatra.solitaire.helper;

import android.view.View;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Ends the effects on the table before the player acts (a shown hint, a wand that flies), and
 * shows the table afresh after a layout.
 */
public class AnimationHelper {

    private final GameManager gameManager;

    public AnimationHelper(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void clearAnimations() {
        AppServices.hintHelper.hide();
    }

    /**
     * Shows every card view again, each over the one it lies on.
     */
    public void restoreAnimations() {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            cardSlot.cardView.setVisibility(View.VISIBLE);
            cardSlot.dotsView.setVisibility(View.INVISIBLE);
        }
        gameManager.cardHighlight.setVisibility(View.GONE);
    }
}
