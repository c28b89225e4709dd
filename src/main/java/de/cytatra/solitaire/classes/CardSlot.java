package de.cytatra.solitaire.classes;

import android.view.View;
import android.widget.RelativeLayout;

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
     * Animates the card to the position, over the others, and keeps the game busy meanwhile. The
     * card is laid out at once at its new place and flies there through its translation, which is
     * 0 at rest.
     *
     * @return the duration of the flight in ms
     */
    public long animateMoveTo(float x, float y) {
        cardView.bringToFront();
        cardView.animate().cancel();
        float fromX = getX(), fromY = getY();
        double distance = Math.hypot(x - fromX, y - fromY);
        long duration = (long) ((120 + Math.min(280, distance / 4)) * AppServices.controller.getSpeedFactor());
        place(cardView, x, y);
        cardView.setTranslationX(fromX - cardView.getLeft());
        cardView.setTranslationY(fromY - cardView.getTop());
        cardView.animate().translationX(0).translationY(0).setDuration(duration).start();
        AppServices.gameActionHandler.keepBusy(duration);
        return duration;
    }

    /**
     * Puts the card at the position at once.
     */
    public void setPosition(float x, float y) {
        cardView.animate().cancel();
        place(cardView, x, y);
        cardView.setTranslationX(0);
        cardView.setTranslationY(0);
    }

    /**
     * Lays the view out at the position in the game layout, in card size.
     */
    public static void place(View view, float x, float y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        view.setLayoutParams(params);
        view.layout(params.leftMargin, params.topMargin, params.leftMargin + CARD_WIDTH, params.topMargin + CARD_HEIGHT);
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
