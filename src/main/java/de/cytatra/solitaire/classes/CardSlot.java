package de.cytatra.solitaire.classes;

import android.view.View;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.animation.DotsViewRed;

/**
 * One card. Its id is its index into AppServices.cardSlots; the id gives its rank and suit unless
 * the game sets another suit. It lies on one stack at a time and is drawn by its card view.
 */
public class CardSlot {

    public static int CARD_WIDTH, CARD_HEIGHT;

    public CustomImageView cardView;
    public DotsViewRed dotsView;

    private final int id;
    private int suit;
    private boolean faceUp;
    private CardStack stack;

    public CardSlot(int id) {
        this.id = id;
        this.suit = (id / 13) % 4;
    }

    public int getId() {
        return id;
    }

    /**
     * 1 for an ace up to 13 for a king.
     */
    public int getValue() {
        return id % 13 + 1;
    }

    /**
     * 0 clubs, 1 diamonds, 2 hearts, 3 spades.
     */
    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public boolean isRed() {
        return suit == 1 || suit == 2;
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
        if (cardView != null) {
            cardView.invalidate();
        }
    }

    public CardStack getStack() {
        return stack;
    }

    void setStack(CardStack stack) {
        this.stack = stack;
    }

    public int getStackId() {
        return stack == null ? -1 : stack.getId();
    }

    public int getIndexOnStack() {
        return stack == null ? -1 : stack.indexOf(this);
    }

    /**
     * Only a face-up card can be touched to play it.
     */
    public boolean isSelectable() {
        return faceUp && stack != null;
    }

    public boolean canMoveTo(CardStack destination) {
        return destination != null && destination != stack && AppServices.gameLogic.canMoveTo(this, destination);
    }

    public float getX() {
        return cardView.getX();
    }

    public float getY() {
        return cardView.getY();
    }

    /**
     * Lifts the card above the others for its deal flight.
     */
    public void prepareForDeal() {
        cardView.bringToFront();
        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the card to the position, over the others, and keeps the game busy meanwhile.
     *
     * @return the duration of the flight in ms
     */
    public long animateMoveTo(float x, float y) {
        cardView.bringToFront();
        cardView.animate().cancel();
        double distance = Math.hypot(x - cardView.getX(), y - cardView.getY());
        long duration = (long) ((120 + Math.min(280, distance / 4)) * AppServices.controller.getSpeedFactor());
        cardView.animate().x(x).y(y).setDuration(duration).start();
        AppServices.gameActionHandler.keepBusy(duration);
        return duration;
    }

    /**
     * Puts the card at the position at once.
     */
    public void setPosition(float x, float y) {
        cardView.animate().cancel();
        cardView.setX(x);
        cardView.setY(y);
    }

    public static void refreshCardImages() {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            if (cardSlot != null && cardSlot.cardView != null && cardSlot.faceUp) {
                cardSlot.cardView.invalidate();
            }
        }
    }

    public static void refreshCardBacks() {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            if (cardSlot != null && cardSlot.cardView != null && !cardSlot.faceUp) {
                cardSlot.cardView.invalidate();
            }
        }
    }
}
