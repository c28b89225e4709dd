package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Deals FreeCell: the face-up cards leave the deck one by one, each lifted over the cards already
 * dealt, and fly to their fanned place in their column; the deal sound plays as each column gets
 * its first card.
 */
public class FreeCellController extends DealAnimator {

    public FreeCellController(GameManager gameManager) {
        super(gameManager);
    }

    @Override
    protected void animateMove(CardSlot cardSlot, boolean isFirstCardOfStack) {
        CardStack cardStack = cardSlot.getStack();
        cardSlot.prepareForDeal();
        long delay = cardSlot.animateMoveTo(cardStack.getX(), cardStack.getCardY(cardSlot.getIndexOnStack()));
        if (isFirstCardOfStack) {
            DelayedRunner.runDelayed(FreeCellController::playDealSound, delay);
        }
    }

    private static void playDealSound() {
        AppServices.sounds.play(Sounds.Effect.DEAL_CARDS);
    }
}
