package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Deals Klondike: each card flies from the stock straight to its place on its tableau stack, and
 * the deal sound plays as each stack gets its first card.
 */
public class DefaultController extends DealAnimator {

    public DefaultController(GameManager gameManager) {
        super(gameManager);
    }

    @Override
    protected void animateMove(CardSlot cardSlot, boolean isFirstCardOfStack) {
        CardStack cardStack = cardSlot.getStack();
        long delay = cardSlot.animateMoveTo(cardStack.getX(), cardStack.getCardY(cardSlot.getIndexOnStack()));
        if (isFirstCardOfStack) {
            DelayedRunner.runDelayed(DefaultController::playDealSound, delay);
        }
    }

    private static void playDealSound() {
        AppServices.sounds.play(Sounds.Effect.DEAL_CARDS);
    }
}
