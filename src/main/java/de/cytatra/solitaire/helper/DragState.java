package de.cytatra.solitaire.helper;

import android.view.View;

import java.util.List;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * The card the player holds, with the cards lying on it: picked up, dragged along, and then put
 * on a stack or sent back.
 */
public class DragState {

    private CardSlot slot;
    private List<CardSlot> cards;
    private float grabX, grabY, startX, startY;

    /**
     * Picks the card up.
     *
     * @param x where the card was touched, within the card
     * @param y where the card was touched, within the card
     */
    public void start(CardSlot cardSlot, float x, float y) {
        slot = cardSlot;
        cards = cardSlot.getStack().getCardsFrom(cardSlot);
        grabX = x;
        grabY = y;
        startX = cardSlot.getX();
        startY = cardSlot.getY();
    }

    public boolean isDragging() {
        return slot != null;
    }

    public CardSlot getSlot() {
        return slot;
    }

    /**
     * Whether the touch, at this place in the game layout, has moved the card away from where it
     * lay, by more than a tenth of a card.
     */
    public boolean hasMoved(float x, float y) {
        return slot != null && (Math.abs(x - grabX - startX) > CardSlot.CARD_WIDTH / 10f
                || Math.abs(y - grabY - startY) > CardSlot.CARD_WIDTH / 10f);
    }

    /**
     * Moves the held cards with the touch.
     */
    public void move(float x, float y) {
        if (slot == null) {
            return;
        }
        CardStack stack = slot.getStack();
        int first = slot.getIndexOnStack();
        for (CardSlot cardSlot : cards) {
            float dy = stack.getCardY(cardSlot.getIndexOnStack()) - stack.getCardY(first);
            cardSlot.setPosition(x - grabX, y - grabY + dy);
            cardSlot.cardView.bringToFront();
        }
    }

    /**
     * Puts the held cards on the stack, or sends them back when the game doesn't allow it.
     */
    public void dropOn(CardStack destination) {
        if (slot == null) {
            return;
        }
        if (slot.canMoveTo(destination)) {
            CardSlot cardSlot = slot;
            reset();
            AppServices.gameActionHandler.move(cardSlot, destination);
        } else {
            cancel();
        }
    }

    /**
     * Sends the held cards back to where they lay.
     */
    public void cancel() {
        if (slot != null && slot.getStack() != null) {
            slot.getStack().updatePositions(true);
        }
        reset();
    }

    /**
     * Forgets the held cards where they are.
     */
    public void reset() {
        slot = null;
        cards = null;
    }

    /**
     * Removes the mark the hint put on the table.
     */
    public void clearSelection(GameManager gameManager) {
        gameManager.cardHighlight.setVisibility(View.GONE);
    }
}
