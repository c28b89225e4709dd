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
import de.cytatra.solitaire.helper.ScoreKeeper;
import de.cytatra.solitaire.helper.UndoHelper;

/**
 * TriPeaks (type 2). Stacks 0-27 hold one card each and form three peaks in rows of 3, 6, 9 and
 * 10 cards, top row first; 28 is the stock and 29 the waste. A peak card is face up and playable
 * once no card of the row below covers it. A tap plays it onto the waste when it is one rank above
 * or below the waste's top card (King and Ace follow each other); a tap on the stock turns its next
 * card onto the waste. The game is won when the peaks are cleared.
 */
public class TriPeaksLogic extends GameLogic {

    public static final int STOCK = 28, WASTE = 29;
    private static final int PEAK_CARDS = 28;
    /**
     * The row of each peak card, 0 at the top.
     */
    private static final int[] ROWS = new int[PEAK_CARDS];
    /**
     * The horizontal place of each peak card in half card columns from the left, 0 to 18. A card
     * is covered by the cards of the next row that lie half a column beside it.
     */
    private static final int[] HALF_COLUMNS = new int[PEAK_CARDS];

    static {
        for (int i = 0; i < PEAK_CARDS; i++) {
            if (i < 3) {
                HALF_COLUMNS[i] = 6 * i + 3;
            } else if (i < 9) {
                int m = i - 3;
                ROWS[i] = 1;
                HALF_COLUMNS[i] = 6 * (m / 2) + 2 * (m % 2) + 2;
            } else if (i < 18) {
                ROWS[i] = 2;
                HALF_COLUMNS[i] = 2 * (i - 9) + 1;
            } else {
                ROWS[i] = 3;
                HALF_COLUMNS[i] = 2 * (i - 18);
            }
        }
    }

    public TriPeaksLogic() {
        super(30, 52);
    }

    @Override
    public void layout(RelativeLayout layout, Button drawButton, boolean landscape, Context context) {
        float columnWidth = layout.getWidth() / 10f;
        setCardSize(columnWidth, layout.getHeight() / (landscape ? 4.6f : 5f));
        float step = Math.min(columnWidth, CardSlot.CARD_WIDTH * 1.1f);
        float left = (layout.getWidth() - 10 * step) / 2 + (step - CardSlot.CARD_WIDTH) / 2;
        float top = CardSlot.CARD_HEIGHT * 0.15f;
        for (int i = 0; i < PEAK_CARDS; i++) {
            CardStack cardStack = AppServices.cardStacks[i];
            cardStack.place(left + HALF_COLUMNS[i] * step / 2, top + ROWS[i] * CardSlot.CARD_HEIGHT * 0.5f);
            // a cleared place shows nothing
            cardStack.view.setVisibility(View.INVISIBLE);
        }
        float y = top + CardSlot.CARD_HEIGHT * 3.1f;
        boolean leftHanded = AppServices.prefs.isLeftHandedMode();
        AppServices.cardStacks[STOCK].place(left + (leftHanded ? 5.5f : 3.5f) * step, y);
        AppServices.cardStacks[WASTE].place(left + (leftHanded ? 3.5f : 5.5f) * step, y);
        heldStack.view.setVisibility(View.GONE);
    }

    /**
     * No stack fans.
     */
    @Override
    public int getSlotLimit() {
        return -1;
    }

    @Override
    protected CardStack getStock() {
        return AppServices.cardStacks[STOCK];
    }

    /**
     * Turns the stock's next card face up onto the waste.
     */
    @Override
    public void dealNext() {
        CardStack stock = AppServices.cardStacks[STOCK];
        if (stock.isEmpty()) {
            return;
        }
        List<CardSlot> cards = new ArrayList<>();
        List<CardStack> destinations = new ArrayList<>();
        cards.add(stock.getTopCard());
        destinations.add(AppServices.cardStacks[WASTE]);
        AppServices.gameActionHandler.moveCards(cards, destinations, true);
    }

    /**
     * Whether a card of the next row still lies on the peak card at this index, not counting the
     * stacks given.
     */
    private static boolean isCovered(int index, List<CardStack> ignored) {
        for (int i = 0; i < PEAK_CARDS; i++) {
            CardStack cardStack = AppServices.cardStacks[i];
            if (ROWS[i] == ROWS[index] + 1 && Math.abs(HALF_COLUMNS[i] - HALF_COLUMNS[index]) == 1
                    && !cardStack.isEmpty() && !ignored.contains(cardStack)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canPick(CardSlot cardSlot) {
        int index = cardSlot.getStackId();
        return index >= 0 && index < PEAK_CARDS && cardSlot.isFaceUp()
                && !isCovered(index, Collections.emptyList());
    }

    /**
     * A tap plays a free card at once.
     */
    @Override
    public boolean isDirectDrop(CardSlot cardSlot) {
        return true;
    }

    /**
     * A free peak card goes onto the waste when its rank is next to the waste's top card, King and
     * Ace being next to each other.
     */
    @Override
    public boolean canMoveTo(CardSlot cardSlot, CardStack destination) {
        if (destination.getIndex() != WASTE || !canPick(cardSlot)) {
            return false;
        }
        CardSlot top = destination.getTopCard();
        if (top == null) {
            return true;
        }
        int difference = Math.abs(top.getValue() - cardSlot.getValue());
        return difference == 1 || difference == 12;
    }

    /**
     * The peak cards that the move uncovers go along, staying where they lie, so that they are
     * turned face up within the same move (see turnsTopCard) and turned back by its undo.
     */
    @Override
    public void extendMove(List<CardSlot> cards, List<CardStack> destinations) {
        List<CardStack> leaving = new ArrayList<>();
        for (CardSlot cardSlot : cards) {
            leaving.add(cardSlot.getStack());
        }
        for (int i = 0; i < PEAK_CARDS; i++) {
            CardStack cardStack = AppServices.cardStacks[i];
            CardSlot top = cardStack.getTopCard();
            if (top != null && !top.isFaceUp() && !leaving.contains(cardStack) && !isCovered(i, leaving)) {
                cards.add(top);
                destinations.add(cardStack);
            }
        }
    }

    @Override
    public boolean turnsTopCard(CardStack cardStack) {
        return cardStack.getIndex() >= 0 && cardStack.getIndex() < PEAK_CARDS;
    }

    /**
     * A free card that fits the waste, else the stock's next card.
     */
    @Override
    public CardSelection findHint() {
        CardStack waste = AppServices.cardStacks[WASTE];
        for (int i = PEAK_CARDS - 1; i >= 0; i--) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            if (top != null && canMoveTo(top, waste)) {
                return new CardSelection(top, waste);
            }
        }
        CardSlot next = AppServices.cardStacks[STOCK].getTopCard();
        return next == null ? null : new CardSelection(next, waste);
    }

    @Override
    public boolean hasWon() {
        return allHold(0, PEAK_CARDS, 0);
    }

    /**
     * Shuffles the deck with the random and lays one card on each peak place, face up where no card
     * covers it, one face up on the waste and the rest face down on the stock.
     */
    @Override
    protected void deal(Random random) {
        List<CardSlot> deck = new ArrayList<>(Arrays.asList(AppServices.cardSlots));
        Collections.shuffle(deck, random);
        for (int i = 0; i < PEAK_CARDS; i++) {
            AppServices.cardStacks[i].addCard(deck.remove(deck.size() - 1));
        }
        for (int i = 0; i < PEAK_CARDS; i++) {
            AppServices.cardStacks[i].getTopCard().setFaceUp(!isCovered(i, Collections.emptyList()));
        }
        CardSlot first = deck.remove(deck.size() - 1);
        AppServices.cardStacks[WASTE].addCard(first);
        first.setFaceUp(true);
        for (CardSlot cardSlot : deck) {
            AppServices.cardStacks[STOCK].addCard(cardSlot);
        }
    }

    /**
     * A peak card played onto the waste scores one point more than the one before it, since the
     * last card was taken from the stock, up to the usual maximum; a card from the stock scores
     * nothing.
     */
    @Override
    public int getMovePoints(ArrayList<CardSlot> cardSlots, int[] origins, int[] destinations, boolean isUndo) {
        if (origins.length == 0 || destinations.length == 0 || destinations[0] != WASTE
                || origins[0] < 0 || origins[0] >= PEAK_CARDS) {
            return 0;
        }
        return Math.min(ScoreKeeper.MAX_MOVE_POINTS, getRun() + 1);
    }

    /**
     * How many peak cards were played since the last card was taken from the stock, read from the
     * moves kept for undo (before a move is recorded and after its undo took it away).
     */
    private static int getRun() {
        List<UndoHelper.Entry> entries = AppServices.undoHelper.getEntries();
        int run = 0;
        for (int i = entries.size() - 1; i >= 0; i--) {
            int origin = entries.get(i).origins.isEmpty() ? -1 : entries.get(i).origins.get(0);
            if (origin < 0 || origin >= PEAK_CARDS) {
                break;
            }
            run++;
        }
        return run;
    }
}
