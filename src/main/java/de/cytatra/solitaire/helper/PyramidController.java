package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.logic.PyramidLogic;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Deals Pyramid: the cards fly from the stock to their places, the pyramid growing row by row
 * from its top, and the deal sound plays as each row gets its first card.
 */
public class PyramidController extends DealAnimator {

    public PyramidController(GameManager gameManager) {
        super(gameManager);
    }

    @Override
    protected void animateMove(CardSlot cardSlot, boolean isFirstCardOfStack) {
        CardStack cardStack = cardSlot.getStack();
        long delay = cardSlot.animateMoveTo(cardStack.getX(), cardStack.getY());
        int place = cardStack.getIndex();
        int row = PyramidLogic.getRow(place);
        if (place < PyramidLogic.PLACES && place == row * (row + 1) / 2) {
            DelayedRunner.runDelayed(PyramidController::playDealSound, delay);
        }
    }

    private static void playDealSound() {
        AppServices.sounds.play(Sounds.Effect.DEAL_CARDS);
    }
}
