/*
 * Animates each dealt card toward one of two corner stacks picked at random, and schedules the
 * deal sound to play when a stack's first card finishes its move.
 */
package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

import java.util.Random;

/**
 * This class animates the dealing of a new game
 */

public class RandomDealAnimator extends DealAnimator {


    public RandomDealAnimator(GameManager gameManager) {
        super(gameManager);
    }

    @Override
    protected void animateMove(final CardSlot cardSlot, boolean isFirstCardOfStack) {

        // The stacks at indexes 28 and 29 of the shared stack array are the only two possible
        // targets.
        CardStack leftCornerStack = AppServices.cardStacks[28];
        CardStack rightCornerStack = AppServices.cardStacks[29];
        cardSlot.prepareForDeal();

        Random random = new Random();
        // Yields 0 or 1; 1 sends the card to the left corner stack, 0 to the right one.
        int side = random.nextInt(2);

        //get the delay
        long delay = side == 1 ? cardSlot.animateMoveTo(leftCornerStack.getX(),leftCornerStack.getY()) : cardSlot.animateMoveTo(rightCornerStack.getX(),rightCornerStack.getY());

        // The delay is the move duration returned by animateMoveTo, so the sound lines up with
        // arrival.
        if (isFirstCardOfStack) {
            //after the delay, play the deal sound
            DelayedRunner.runDelayed(RandomDealAnimator::playDealSound,delay);
        }
    }

    private static void playDealSound() {
        AppServices.sounds.play(Sounds.Effect.DEAL_CARDS);
    }
}
