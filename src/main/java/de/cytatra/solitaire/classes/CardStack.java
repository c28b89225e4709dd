package de.cytatra.solitaire.classes;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One pile of cards, drawn as its place on the table. In mode DOWN the cards fan downwards,
 * face-down cards closer than face-up ones; in mode NONE they lie on each other.
 */
public class CardStack {

    public enum Mode {NONE, DOWN}

    /**
     * The distance between two face-up cards of a fanned stack.
     */
    public static float mOffset;

    public CustomImageView view;

    private final int index;
    private final ArrayList<CardSlot> cards = new ArrayList<>();
    private Mode mode = Mode.NONE;
    /**
     * The lowest y a fanned card may start at, 0 for no limit.
     */
    private float bottomLimit;

    public CardStack(int index) {
        this.index = index;
    }

    public static void resetAll() {
        mOffset = 0;
    }

    public int getId() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Forgets the space limit of the last layout; the game's layout sets a new one.
     */
    public void resetLayout() {
        bottomLimit = 0;
    }

    public void setBottomLimit(float bottomLimit) {
        this.bottomLimit = bottomLimit;
    }

    /**
     * Places the stack's view at the position, in card size.
     */
    public void place(float x, float y) {
        CardSlot.place(view, x, y);
    }

    public int getCardCount() {
        return cards.size();
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }

    public CardSlot getCardAt(int i) {
        return cards.get(i);
    }

    public CardSlot getTopCard() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    public int indexOf(CardSlot cardSlot) {
        return cards.indexOf(cardSlot);
    }

    public void addCard(CardSlot cardSlot) {
        if (cardSlot.getStack() != null) {
            cardSlot.getStack().removeCard(cardSlot);
        }
        cards.add(cardSlot);
        cardSlot.setStack(this);
    }

    /**
     * Puts the card back at this position, as undo does.
     */
    public void insertCard(CardSlot cardSlot, int position) {
        if (cardSlot.getStack() != null) {
            cardSlot.getStack().removeCard(cardSlot);
        }
        cards.add(Math.max(0, Math.min(position, cards.size())), cardSlot);
        cardSlot.setStack(this);
    }

    public void removeCard(CardSlot cardSlot) {
        cards.remove(cardSlot);
        cardSlot.setStack(null);
    }

    /**
     * The card and every card lying on it.
     */
    public List<CardSlot> getCardsFrom(CardSlot cardSlot) {
        int i = cards.indexOf(cardSlot);
        return i < 0 ? new ArrayList<>() : new ArrayList<>(cards.subList(i, cards.size()));
    }

    public float getX() {
        return view.getX();
    }

    public float getY() {
        return view.getY();
    }

    /**
     * The distance between two fanned cards, shrunk so that the stack ends above its limit.
     */
    private float getSpacing(boolean faceUp) {
        float spacing = faceUp ? mOffset : mOffset / 2;
        if (bottomLimit <= 0 || cards.size() < 2) {
            return spacing;
        }
        float needed = 0;
        for (int i = 0; i < cards.size() - 1; i++) {
            needed += cards.get(i).isFaceUp() ? mOffset : mOffset / 2;
        }
        float room = bottomLimit - getY();
        return needed > room && needed > 0 ? spacing * room / needed : spacing;
    }

    /**
     * Where the card at this position on the stack lies.
     */
    public float getCardY(int position) {
        float y = getY();
        if (mode == Mode.DOWN) {
            for (int i = 0; i < position && i < cards.size(); i++) {
                y += getSpacing(cards.get(i).isFaceUp());
            }
        }
        return y;
    }

    /**
     * The area of the stack and its fanned cards.
     */
    public RectF getBounds() {
        float bottom = (cards.isEmpty() ? getY() : getCardY(cards.size() - 1)) + CardSlot.CARD_HEIGHT;
        return new RectF(getX(), getY(), getX() + CardSlot.CARD_WIDTH, bottom);
    }

    /**
     * Moves every card of the stack to its place, in order, animated or at once.
     */
    public void updatePositions(boolean animate) {
        for (int i = 0; i < cards.size(); i++) {
            CardSlot cardSlot = cards.get(i);
            if (animate) {
                cardSlot.animateMoveTo(getX(), getCardY(i));
            } else {
                cardSlot.setPosition(getX(), getCardY(i));
                cardSlot.cardView.bringToFront();
            }
        }
    }
}
