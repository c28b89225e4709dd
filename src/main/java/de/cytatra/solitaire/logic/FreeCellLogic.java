package de.cytatra.solitaire.logic;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;

/**
 * FreeCell (type 3). Stacks 0-7 are the columns, 8-11 the free cells and 12-15 the foundations.
 * The whole deck is dealt face up into the columns; there is no stock. A free cell holds one
 * card. A run of alternating colours going down moves as a whole when the free cells and empty
 * columns would allow it to be moved card by card.
 */
public class FreeCellLogic extends GameLogic {

    private static final int COLUMNS = 8, FIRST_CELL = 8, FIRST_FOUNDATION = 12, STACKS = 16;

    public FreeCellLogic() {
        super(STACKS, 52);
    }

    /**
     * The free cells and the foundations in a row above the eight columns.
     */
    @Override
    public void layout(RelativeLayout layout, Button drawButton, boolean landscape, Context context) {
        float columnWidth = layout.getWidth() / (float) COLUMNS;
        setCardSize(columnWidth, layout.getHeight() / 4.4f);
        float gap = (columnWidth - CardSlot.CARD_WIDTH) / 2;
        float top = gap + CardSlot.CARD_HEIGHT / 10f;
        boolean leftHanded = AppServices.prefs.isLeftHandedMode();
        for (int i = 0; i < STACKS; i++) {
            int column = i < FIRST_CELL ? i : i - FIRST_CELL;
            float y = i < FIRST_CELL ? top + CardSlot.CARD_HEIGHT * 1.2f : top;
            if (leftHanded) {
                column = COLUMNS - 1 - column;
            }
            AppServices.cardStacks[i].place(column * columnWidth + gap, y);
        }
        heldStack.view.setVisibility(View.GONE);
    }

    @Override
    protected String getStackLabel(CardStack cardStack) {
        return isFoundation(cardStack) ? "A" : null;
    }

    @Override
    public int getSlotLimit() {
        return COLUMNS - 1;
    }

    private static boolean isColumn(CardStack cardStack) {
        return cardStack.getIndex() >= 0 && cardStack.getIndex() < FIRST_CELL;
    }

    private static boolean isCell(CardStack cardStack) {
        return cardStack.getIndex() >= FIRST_CELL && cardStack.getIndex() < FIRST_FOUNDATION;
    }

    private static boolean isFoundation(CardStack cardStack) {
        return cardStack.getIndex() >= FIRST_FOUNDATION;
    }

    /**
     * Whether the upper card may lie on the lower one in a column: one lower and of the other
     * colour.
     */
    private static boolean fits(CardSlot lower, CardSlot upper) {
        return lower.isRed() != upper.isRed() && lower.getValue() == upper.getValue() + 1;
    }

    /**
     * Whether the card is the next one of its suit on the foundation.
     */
    private static boolean fitsFoundation(CardStack foundation, CardSlot cardSlot) {
        CardSlot top = foundation.getTopCard();
        return top == null ? cardSlot.getValue() == 1
                : top.getSuit() == cardSlot.getSuit() && top.getValue() + 1 == cardSlot.getValue();
    }

    /**
     * A column's card with every card on it, when they form a run; a top card elsewhere.
     */
    @Override
    public boolean canPick(CardSlot cardSlot) {
        CardStack stack = cardSlot.getStack();
        if (stack == null || !cardSlot.isFaceUp() || stack.getIndex() < 0) {
            return false;
        }
        if (!isColumn(stack)) {
            return stack.getTopCard() == cardSlot;
        }
        for (int i = cardSlot.getIndexOnStack() + 1; i < stack.getCardCount(); i++) {
            if (!fits(stack.getCardAt(i - 1), stack.getCardAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The longest run that can move to the column: (empty free cells + 1) doubled for each empty
     * column other than the destination.
     */
    private static int getMaxRun(CardStack destination) {
        int max = 1;
        for (int i = FIRST_CELL; i < FIRST_FOUNDATION; i++) {
            if (AppServices.cardStacks[i].isEmpty()) {
                max++;
            }
        }
        for (int i = 0; i < COLUMNS; i++) {
            CardStack column = AppServices.cardStacks[i];
            if (column.isEmpty() && column != destination) {
                max *= 2;
            }
        }
        return max;
    }

    @Override
    public boolean canMoveTo(CardSlot cardSlot, CardStack destination) {
        if (!canPick(cardSlot)) {
            return false;
        }
        CardStack origin = cardSlot.getStack();
        boolean single = origin.getTopCard() == cardSlot;
        CardSlot top = destination.getTopCard();
        if (isFoundation(destination)) {
            return single && !isFoundation(origin) && fitsFoundation(destination, cardSlot);
        }
        if (isCell(destination)) {
            return single && top == null && isColumn(origin);
        }
        if (isColumn(destination)) {
            return (top == null || fits(top, cardSlot))
                    && origin.getCardCount() - cardSlot.getIndexOnStack() <= getMaxRun(destination);
        }
        return false;
    }

    /**
     * Foundations first, then the columns that hold cards, the free cells, the empty columns.
     */
    @Override
    protected List<CardStack> getTargetOrder() {
        List<CardStack> list = new ArrayList<>();
        for (int i = FIRST_FOUNDATION; i < STACKS; i++) {
            list.add(AppServices.cardStacks[i]);
        }
        for (int i = 0; i < COLUMNS; i++) {
            if (!AppServices.cardStacks[i].isEmpty()) {
                list.add(AppServices.cardStacks[i]);
            }
        }
        for (int i = FIRST_CELL; i < FIRST_FOUNDATION; i++) {
            list.add(AppServices.cardStacks[i]);
        }
        for (int i = 0; i < COLUMNS; i++) {
            if (AppServices.cardStacks[i].isEmpty()) {
                list.add(AppServices.cardStacks[i]);
            }
        }
        return list;
    }

    /**
     * The lowest card of the run at the top of the column, or null for an empty column.
     */
    private static CardSlot getRunBase(CardStack column) {
        int i = column.getCardCount() - 1;
        if (i < 0) {
            return null;
        }
        while (i > 0 && fits(column.getCardAt(i - 1), column.getCardAt(i))) {
            i--;
        }
        return column.getCardAt(i);
    }

    /**
     * The first of these stacks the card can move to, or null; only empty stacks or only stacks
     * that hold cards when empty is given.
     */
    private static CardSelection findMove(CardSlot cardSlot, int from, int to, Boolean empty) {
        for (int i = from; i < to; i++) {
            CardStack stack = AppServices.cardStacks[i];
            if ((empty == null || stack.isEmpty() == empty) && cardSlot.canMoveTo(stack)) {
                return new CardSelection(cardSlot, stack);
            }
        }
        return null;
    }

    /**
     * A move that gains something, in this order: a card to a foundation; a free cell's card onto
     * a column; a column's whole run onto another column, or into an empty column when it uncovers
     * a card; a column's top card that doesn't lie on its run into a free cell, from the column
     * whose next card can then be played, else from the shortest; a free cell's card into an empty
     * column. None of them can undo one of the others, so played one after another they never go
     * round in circles.
     */
    @Override
    public CardSelection findHint() {
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            CardSelection move = top == null ? null : findMove(top, FIRST_FOUNDATION, STACKS, null);
            if (move != null) {
                return move;
            }
        }
        for (int i = FIRST_CELL; i < FIRST_FOUNDATION; i++) {
            CardSlot cardSlot = AppServices.cardStacks[i].getTopCard();
            CardSelection move = cardSlot == null ? null : findMove(cardSlot, 0, COLUMNS, false);
            if (move != null) {
                return move;
            }
        }
        for (boolean empty : new boolean[]{false, true}) {
            for (int i = 0; i < COLUMNS; i++) {
                CardSlot base = getRunBase(AppServices.cardStacks[i]);
                CardSelection move = base == null || (empty && base.getIndexOnStack() == 0) ? null
                        : findMove(base, 0, COLUMNS, empty);
                if (move != null) {
                    return move;
                }
            }
        }
        CardSelection best = null;
        int bestCount = Integer.MAX_VALUE;
        for (int i = 0; i < COLUMNS; i++) {
            CardStack column = AppServices.cardStacks[i];
            CardSlot top = column.getTopCard();
            if (column.getCardCount() < 2 || fits(column.getCardAt(column.getCardCount() - 2), top)) {
                continue;
            }
            CardSelection move = findMove(top, FIRST_CELL, FIRST_FOUNDATION, true);
            if (move == null) {
                break;
            }
            CardSlot next = column.getCardAt(column.getCardCount() - 2);
            int count = isPlayable(next) ? 0 : column.getCardCount();
            if (count < bestCount) {
                best = move;
                bestCount = count;
            }
        }
        if (best != null) {
            return best;
        }
        for (int i = FIRST_CELL; i < FIRST_FOUNDATION; i++) {
            CardSlot cardSlot = AppServices.cardStacks[i].getTopCard();
            CardSelection move = cardSlot == null ? null : findMove(cardSlot, 0, COLUMNS, true);
            if (move != null) {
                return move;
            }
        }
        return null;
    }

    /**
     * Whether the card fits a foundation or onto another column's top card.
     */
    private static boolean isPlayable(CardSlot cardSlot) {
        for (int i = FIRST_FOUNDATION; i < STACKS; i++) {
            if (fitsFoundation(AppServices.cardStacks[i], cardSlot)) {
                return true;
            }
        }
        for (int i = 0; i < COLUMNS; i++) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            if (top != null && top.getStack() != cardSlot.getStack() && fits(top, cardSlot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stuck when no card can move anywhere.
     */
    @Override
    public boolean isStuck() {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            for (CardStack cardStack : AppServices.cardStacks) {
                if (cardSlot.canMoveTo(cardStack)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasWon() {
        return allHold(FIRST_FOUNDATION, STACKS, 13);
    }

    /**
     * Once every column goes down from its bottom card to its top card: the lowest card left is
     * then always a top card or in a free cell, and fits its foundation.
     */
    @Override
    public boolean canAutoComplete() {
        if (hasWon()) {
            return false;
        }
        for (int i = 0; i < COLUMNS; i++) {
            CardStack column = AppServices.cardStacks[i];
            for (int j = 1; j < column.getCardCount(); j++) {
                if (column.getCardAt(j).getValue() > column.getCardAt(j - 1).getValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The lowest top card or free cell card that fits a foundation.
     */
    @Override
    public CardSelection findAutoMove() {
        CardSelection best = null;
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            if (top == null || (best != null && best.getSlot().getValue() <= top.getValue())) {
                continue;
            }
            CardSelection move = findMove(top, FIRST_FOUNDATION, STACKS, null);
            if (move != null) {
                best = move;
            }
        }
        return best;
    }

    /**
     * Shuffles the deck with the random and deals it face up row by row into the eight columns:
     * seven cards to each of the first four, six to the others.
     */
    @Override
    protected void deal(Random random) {
        List<CardSlot> deck = new ArrayList<>(Arrays.asList(AppServices.cardSlots));
        Collections.shuffle(deck, random);
        for (int i = 0; i < deck.size(); i++) {
            CardSlot cardSlot = deck.get(i);
            AppServices.cardStacks[i % COLUMNS].addCard(cardSlot);
            cardSlot.setFaceUp(true);
        }
    }

    /**
     * 10 to a foundation, -15 from a foundation back to a column.
     */
    @Override
    public int getMovePoints(ArrayList<CardSlot> cardSlots, int[] origins, int[] destinations, boolean isUndo) {
        if (origins.length == 0 || destinations.length == 0) {
            return 0;
        }
        boolean toFoundation = destinations[0] >= FIRST_FOUNDATION;
        boolean fromFoundation = origins[0] >= FIRST_FOUNDATION;
        if (toFoundation && !fromFoundation) {
            return 10;
        }
        if (fromFoundation && !toFoundation) {
            return -15;
        }
        return 0;
    }
}
