/*
 * Animates each dealt card straight to the position of the stack it belongs to, and plays the deal
 * sound once per stack.
 */
package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * This class animates the dealing of a new game
 */

public class StackDealAnimator extends DealAnimator {

    public StackDealAnimator(GameManager gameManager) {
        super(gameManager);
    }

    @Override
    protected void animateMove(final CardSlot cardSlot, boolean isFirstCardOfStack) {

        CardStack cardStack = cardSlot.getStack();
        // animateMoveTo returns the delay until the move ends, which times the sound.
        long delay = cardSlot.animateMoveTo(cardStack.getX(),cardStack.getY());

        // Keyed on index 1 on the stack, not on the isFirstCardOfStack argument.
        if(cardSlot.getIndexOnStack() == 1) {
            //after the delay, play the deal sound
            DelayedRunner.runDelayed(StackDealAnimator::playDealSound,delay);
        }
    }

    private static void playDealSound() {
        AppServices.sounds.play(Sounds.Effect.DEAL_CARDS);
    }
}
