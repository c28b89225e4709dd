package de.cytatra.solitaire.logic;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;

/**
 * A game played as a player plays it: taps and drags on the cards, clicks on the screen's buttons
 * and on the dialogs that open. A table can be laid out by hand first.
 */
public abstract class PlayTestBase extends GameTestBase {

    /**
     * Gathers every card face down on the stack, so that the table can be laid out by hand.
     */
    protected static void gather(int stackIndex) {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            stack(stackIndex).addCard(cardSlot);
            cardSlot.setFaceUp(false);
        }
    }

    /**
     * Whether the card lies where its stack puts it.
     */
    protected static boolean inPlace(CardSlot cardSlot) {
        CardStack stack = cardSlot.getStack();
        return Math.abs(cardSlot.getX() - stack.getX()) < 1
                && Math.abs(cardSlot.getY() - stack.getCardY(cardSlot.getIndexOnStack())) < 1;
    }
}
