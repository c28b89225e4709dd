package de.cytatra.solitaire.logic;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brasavo.klondike.solitaire.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.helper.UndoHelper;

/**
 * Pyramid (type 1). Stacks 0-27 are the places of the pyramid, one card each, row by row from the
 * top (row r starts at stack r * (r + 1) / 2); 28 is the stock, 29 the waste and 30 the discard.
 * A card is free when no card of the row below covers it. Free cards (the pyramid's, the waste's
 * top and the held one) are discarded in pairs that add up to 13, a King alone. A tapped card
 * waits in the held stack for its partner, and meanwhile still covers what it covered. The stock
 * turns one card onto the waste; an empty stock takes the waste back as often as the stock-runs
 * setting allows. The game is won when the pyramid is cleared.
 */
public class PyramidLogic extends GameLogic {

    public static final int ROWS = 7, PLACES = 28, STOCK = 28, WASTE = 29, DISCARD = 30;
    /**
     * The origin of the held card when no card is held.
     */
    private static final int NONE = -2;

    private Button drawButton;

    public PyramidLogic() {
        super(31, 52);
    }

    /**
     * The row of a pyramid place, 0 for the top.
     */
    public static int getRow(int place) {
        int row = 0;
        while ((row + 1) * (row + 2) / 2 <= place) {
            row++;
        }
        return row;
    }

    // ------------------------------------------------------------------ layout

    /**
     * Portrait: stock, waste, held card and discard in a row above the pyramid, the held card
     * above its top. Landscape: stock and waste left of the pyramid, held card and discard right.
     */
    @Override
    public void layout(RelativeLayout layout, Button drawButton, boolean landscape, Context context) {
        this.drawButton = drawButton;
        showDrawButton(drawButton, true);
        int columns = landscape ? 10 : 7;
        float width = layout.getWidth();
        float columnWidth = width / columns;
        // The pyramid is four cards high (a card and six half-card steps), the row above it one more.
        setCardSize(columnWidth, layout.getHeight() / (landscape ? 4.8f : 5.6f));
        float gap = (columnWidth - CardSlot.CARD_WIDTH) / 2;
        float rowHeight = CardSlot.CARD_HEIGHT * 1.2f;
        float top = landscape ? gap : gap + rowHeight;
        for (int row = 0; row < ROWS; row++) {
            for (int i = 0; i <= row; i++) {
                float x = width / 2 + (i - row / 2f) * columnWidth - CardSlot.CARD_WIDTH / 2f;
                AppServices.cardStacks[row * (row + 1) / 2 + i].place(x, top + row * CardSlot.CARD_HEIGHT / 2f);
            }
        }
        CardStack[] stacks = {AppServices.cardStacks[STOCK], AppServices.cardStacks[WASTE], heldStack, AppServices.cardStacks[DISCARD]};
        // column and row of each of these stacks
        int[][] places = landscape ? new int[][]{{0, 0}, {0, 1}, {9, 0}, {9, 1}} : new int[][]{{0, 0}, {1, 0}, {3, 0}, {6, 0}};
        boolean leftHanded = AppServices.prefs.isLeftHandedMode();
        for (int i = 0; i < stacks.length; i++) {
            int column = leftHanded ? columns - 1 - places[i][0] : places[i][0];
            stacks[i].place(column * columnWidth + gap, gap + places[i][1] * rowHeight);
        }
        heldStack.view.setVisibility(View.VISIBLE);
        heldStack.view.setBackgroundResource(R.drawable.card_highlight);
    }

    /**
     * Also shows on the draw button how many cards the stock holds, or the recycles left when the
     * next tap takes the waste back.
     */
    @Override
    public void refreshState() {
        super.refreshState();
        if (drawButton != null) {
            int stock = AppServices.cardStacks[STOCK].getCardCount();
            drawButton.setText(stock > 0 || getStockCount() == 0 ? "Draw " + stock : "\u21BB " + getRecyclesLeft());
        }
    }

    @Override
    protected String getStackLabel(CardStack cardStack) {
        return cardStack.getIndex() == STOCK && getRecyclesLeft() > 0 ? "\u21BB" : null;
    }

    /**
     * No stack fans out: each place holds one card, and the others lie in a pile.
     */
    @Override
    public int getSlotLimit() {
        return -1;
    }

    // ------------------------------------------------------------------ stock

    @Override
    protected CardStack getStock() {
        return AppServices.cardStacks[STOCK];
    }

    /**
     * The stock, and the waste while a recycle is left.
     */
    @Override
    public int getStockCount() {
        int count = AppServices.cardStacks[STOCK].getCardCount();
        if (getRecyclesLeft() > 0) {
            count += AppServices.cardStacks[WASTE].getCardCount() + (getHeldOrigin() == WASTE ? 1 : 0);
        }
        return count;
    }

    /**
     * The recycles the setting allows, less those of this game: the moves in the undo list that
     * turned cards face down.
     */
    private int getRecyclesLeft() {
        int left = AppServices.prefs.getPyramidDifficultyRecycles();
        for (UndoHelper.Entry entry : AppServices.undoHelper.getEntries()) {
            if (!entry.flips.isEmpty() && !entry.origins.contains(STOCK)) {
                left--;
            }
        }
        return left;
    }

    /**
     * Turns the stock's top card onto the waste, or takes the waste back into the stock. A held
     * card of the waste goes back along with them.
     */
    @Override
    public void dealNext() {
        CardStack stock = AppServices.cardStacks[STOCK];
        CardStack waste = AppServices.cardStacks[WASTE];
        boolean heldFromWaste = getHeldOrigin() == WASTE;
        List<CardSlot> cards = new ArrayList<>();
        List<CardStack> destinations = new ArrayList<>();
        boolean faceUp = !stock.isEmpty();
        if (faceUp) {
            if (heldFromWaste) {
                cards.add(heldStack.getTopCard());
                destinations.add(waste);
            }
            cards.add(stock.getTopCard());
            destinations.add(waste);
        } else if (getRecyclesLeft() > 0) {
            if (heldFromWaste) {
                cards.add(heldStack.getTopCard());
                destinations.add(stock);
            }
            for (int i = waste.getCardCount() - 1; i >= 0; i--) {
                cards.add(waste.getCardAt(i));
                destinations.add(stock);
            }
        }
        AppServices.gameActionHandler.moveCards(cards, destinations, faceUp);
    }

    // ------------------------------------------------------------------ rules

    /**
     * The stack the held card came from, read from the move that put it there, or NONE.
     */
    private int getHeldOrigin() {
        CardSlot held = heldStack == null ? null : heldStack.getTopCard();
        if (held == null) {
            return NONE;
        }
        List<UndoHelper.Entry> entries = AppServices.undoHelper.getEntries();
        for (int i = entries.size() - 1; i >= 0; i--) {
            int k = entries.get(i).cards.indexOf(held.getId());
            if (k >= 0) {
                return entries.get(i).origins.get(k);
            }
        }
        return NONE;
    }

    /**
     * Whether a card of the row below, or the held card that lay there, covers the place.
     */
    private static boolean isCovered(int place, int heldOrigin) {
        int row = getRow(place);
        if (row == ROWS - 1) {
            return false;
        }
        int below = place + row + 1;
        return below == heldOrigin || below + 1 == heldOrigin
                || !AppServices.cardStacks[below].isEmpty() || !AppServices.cardStacks[below + 1].isEmpty();
    }

    private boolean isFree(CardSlot cardSlot, int heldOrigin) {
        CardStack stack = cardSlot == null ? null : cardSlot.getStack();
        if (stack == null || stack.getTopCard() != cardSlot) {
            return false;
        }
        if (stack == heldStack) {
            return true;
        }
        int i = stack.getIndex();
        return i < PLACES ? !isCovered(i, heldOrigin) : i == WASTE && heldOrigin != WASTE;
    }

    private static boolean isPair(CardSlot a, CardSlot b) {
        return a != null && b != null && a != b && a.getValue() + b.getValue() == 13;
    }

    @Override
    public boolean canPick(CardSlot cardSlot) {
        return isFree(cardSlot, getHeldOrigin());
    }

    /**
     * A tap plays the card at once: a King to the discard, another card to its held partner, or
     * into the held stack.
     */
    @Override
    public boolean isDirectDrop(CardSlot cardSlot) {
        return true;
    }

    /**
     * A King to the discard; a card onto its free partner, or to the discard when the partner is
     * held; a card into the held stack, which sends a held card that isn't its partner back; the
     * held card back to where it lay.
     */
    @Override
    public boolean canMoveTo(CardSlot cardSlot, CardStack destination) {
        int heldOrigin = getHeldOrigin();
        if (!isFree(cardSlot, heldOrigin)) {
            return false;
        }
        CardSlot held = heldStack.getTopCard();
        if (destination.getIndex() == DISCARD) {
            return cardSlot.getValue() == 13 || isPair(cardSlot, held);
        }
        if (cardSlot.getValue() == 13) {
            return false;
        }
        if (destination == heldStack) {
            return held == null || isPair(cardSlot, held) || heldOrigin >= 0;
        }
        if (cardSlot == held && destination.getIndex() == heldOrigin) {
            return true;
        }
        return isPair(cardSlot, destination.getTopCard()) && isFree(destination.getTopCard(), heldOrigin);
    }

    /**
     * The discard, the held stack, then where the held card lay.
     */
    @Override
    protected List<CardStack> getTargetOrder() {
        List<CardStack> list = new ArrayList<>();
        list.add(AppServices.cardStacks[DISCARD]);
        list.add(heldStack);
        int heldOrigin = getHeldOrigin();
        if (heldOrigin >= 0) {
            list.add(AppServices.cardStacks[heldOrigin]);
        }
        return list;
    }

    /**
     * A card played onto its partner, or into the held stack with its partner there, takes the
     * partner along and both go to the discard. A card played into the held stack sends the held
     * card that isn't its partner back to where it lay.
     */
    @Override
    public void extendMove(List<CardSlot> cards, List<CardStack> destinations) {
        int heldOrigin = getHeldOrigin();
        if (cards.size() != 1 || !isFree(cards.get(0), heldOrigin)) {
            return;
        }
        CardStack destination = destinations.get(0);
        CardStack discard = AppServices.cardStacks[DISCARD];
        CardSlot held = heldStack.getTopCard();
        CardSlot partner = destination == heldStack || destination == discard ? held : destination.getTopCard();
        if (isPair(cards.get(0), partner) && isFree(partner, heldOrigin)) {
            destinations.set(0, discard);
            cards.add(partner);
            destinations.add(discard);
        } else if (destination == heldStack && held != null && heldOrigin >= 0) {
            cards.add(held);
            destinations.add(AppServices.cardStacks[heldOrigin]);
        }
    }

    /**
     * A King or a pair of free cards, else the stock.
     */
    @Override
    public CardSelection findHint() {
        int heldOrigin = getHeldOrigin();
        List<CardSlot> free = new ArrayList<>();
        for (int i = 0; i <= WASTE; i++) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            if (isFree(top, heldOrigin)) {
                free.add(top);
            }
        }
        if (!heldStack.isEmpty()) {
            free.add(heldStack.getTopCard());
        }
        for (int i = 0; i < free.size(); i++) {
            CardSlot cardSlot = free.get(i);
            if (cardSlot.getValue() == 13) {
                return new CardSelection(cardSlot, AppServices.cardStacks[DISCARD]);
            }
            for (int j = i + 1; j < free.size(); j++) {
                if (isPair(cardSlot, free.get(j))) {
                    return new CardSelection(cardSlot, free.get(j).getStack());
                }
            }
        }
        CardStack stock = AppServices.cardStacks[STOCK];
        CardStack waste = AppServices.cardStacks[WASTE];
        if (!stock.isEmpty()) {
            return new CardSelection(stock.getTopCard(), waste);
        }
        if (getStockCount() > 0 && !waste.isEmpty()) {
            return new CardSelection(waste.getTopCard(), stock);
        }
        return null;
    }

    /**
     * Won once every place of the pyramid is cleared, none of its cards still held.
     */
    @Override
    public boolean hasWon() {
        int heldOrigin = getHeldOrigin();
        return allHold(0, PLACES, 0) && (heldOrigin < 0 || heldOrigin >= PLACES);
    }

    /**
     * Also shows the stock's state.
     */
    @Override
    public void tickMagic() {
        refreshState();
        super.tickMagic();
    }

    // ------------------------------------------------------------------ dealing

    /**
     * Shuffles the deck with the random and lays 28 cards face up into the pyramid, row by row;
     * the rest is the stock.
     */
    @Override
    protected void deal(Random random) {
        List<CardSlot> deck = new ArrayList<>(Arrays.asList(AppServices.cardSlots));
        Collections.shuffle(deck, random);
        for (int i = 0; i < PLACES; i++) {
            CardSlot cardSlot = deck.remove(deck.size() - 1);
            AppServices.cardStacks[i].addCard(cardSlot);
            cardSlot.setFaceUp(true);
        }
        for (CardSlot cardSlot : deck) {
            AppServices.cardStacks[STOCK].addCard(cardSlot);
        }
    }

    // ------------------------------------------------------------------ scoring

    /**
     * 5 points for a pair or a King discarded, 10 when a card of the pyramid's top three rows
     * goes.
     */
    @Override
    public int getMovePoints(ArrayList<CardSlot> cardSlots, int[] origins, int[] destinations, boolean isUndo) {
        int points = 0;
        for (int i = 0; i < origins.length && i < destinations.length; i++) {
            if (destinations[i] == DISCARD && origins[i] != DISCARD) {
                points = Math.max(points, origins[i] >= 0 && origins[i] < 6 ? 10 : 5);
            }
        }
        return points;
    }

    /**
     * The number of stock runs the setting gives: the first run and the recycles.
     */
    @Override
    public int getStockRunsImage() {
        switch (AppServices.prefs.getPyramidDifficultyRecycles()) {
            case 4:
                return R.drawable.stock_runs_5;
            case 2:
                return R.drawable.stock_runs_3;
            default:
                return R.drawable.stock_runs_1;
        }
    }
}
