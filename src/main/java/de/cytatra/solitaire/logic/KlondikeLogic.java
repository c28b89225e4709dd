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
import de.cytatra.solitaire.MainApplication;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.classes.ChallengeArchive;
import de.cytatra.solitaire.ui.WinnableGames;

/**
 * Klondike, the main game (type -1). Stacks 0-6 are the tableau, 7-10 the foundations, 11 the
 * waste and 12 the stock. The stock deals one card, or three in three-card mode, and an empty
 * stock takes the waste back. A winning deal and the daily challenge deal the seeds listed in
 * the winnable-games assets.
 */
public class KlondikeLogic extends GameLogic {

    public static final int WASTE = 11, STOCK = 12;
    private static final int FIRST_FOUNDATION = 7;
    /**
     * The asset lists of winnable deals: one for one-card and one for three-card mode.
     */
    private static final int WINNABLE_ONE_CARD = 1, WINNABLE_THREE_CARDS_MODE = 1;

    public KlondikeLogic() {
        super(13, 52);
    }

    @Override
    public void layout(RelativeLayout layout, Button drawButton, boolean landscape, Context context) {
        float columnWidth = layout.getWidth() / 7f;
        setCardSize(columnWidth, landscape ? layout.getHeight() / 2.6f : layout.getHeight() / 4f);
        float gap = (columnWidth - CardSlot.CARD_WIDTH) / 2;
        float top = gap + CardSlot.CARD_HEIGHT / 10f;
        boolean leftHanded = AppServices.prefs.isLeftHandedMode();
        for (int i = 0; i < 13; i++) {
            int column;
            float y = top;
            if (i < FIRST_FOUNDATION) {
                column = i;
                y = top + CardSlot.CARD_HEIGHT * 1.2f;
            } else if (i < WASTE) {
                column = i - 4;
            } else {
                column = STOCK - i;
            }
            if (leftHanded) {
                column = 6 - column;
            }
            AppServices.cardStacks[i].place(column * columnWidth + gap, y);
        }
        heldStack.view.setVisibility(View.GONE);
    }

    @Override
    protected String getStackLabel(CardStack cardStack) {
        int i = cardStack.getIndex();
        return i >= FIRST_FOUNDATION && i < WASTE ? "A" : i == STOCK ? "\u21BB" : null;
    }

    @Override
    public int getSlotLimit() {
        return 6;
    }

    @Override
    protected CardStack getStock() {
        return AppServices.cardStacks[STOCK];
    }

    /**
     * The stock and the waste together, since an empty stock takes the waste back.
     */
    @Override
    public int getStockCount() {
        return AppServices.cardStacks[STOCK].getCardCount() + AppServices.cardStacks[WASTE].getCardCount();
    }

    private static boolean isThreeCardMode() {
        return AppServices.prefs.isThreeCardDeal();
    }

    @Override
    public void dealNext() {
        CardStack stock = AppServices.cardStacks[STOCK];
        CardStack waste = AppServices.cardStacks[WASTE];
        List<CardSlot> cards = new ArrayList<>();
        List<CardStack> destinations = new ArrayList<>();
        boolean faceUp;
        if (!stock.isEmpty()) {
            for (int i = stock.getCardCount() - 1; i >= 0 && cards.size() < (isThreeCardMode() ? 3 : 1); i--) {
                cards.add(stock.getCardAt(i));
                destinations.add(waste);
            }
            faceUp = true;
        } else if (!waste.isEmpty()) {
            for (int i = waste.getCardCount() - 1; i >= 0; i--) {
                cards.add(waste.getCardAt(i));
                destinations.add(stock);
            }
            faceUp = false;
        } else {
            return;
        }
        AppServices.gameActionHandler.moveCards(cards, destinations, faceUp);
    }

    private static boolean isTableau(CardStack cardStack) {
        return cardStack.getIndex() < FIRST_FOUNDATION;
    }

    private static boolean isFoundation(CardStack cardStack) {
        return cardStack.getIndex() >= FIRST_FOUNDATION && cardStack.getIndex() < WASTE;
    }

    @Override
    public boolean canPick(CardSlot cardSlot) {
        CardStack stack = cardSlot.getStack();
        if (!cardSlot.isFaceUp() || stack.getIndex() == STOCK) {
            return false;
        }
        return isTableau(stack) || stack.getTopCard() == cardSlot;
    }

    @Override
    public boolean canMoveTo(CardSlot cardSlot, CardStack destination) {
        if (!canPick(cardSlot) || (isFoundation(destination) && cardSlot.getStack().getTopCard() != cardSlot)) {
            return false;
        }
        return fits(cardSlot, destination);
    }

    /**
     * Whether the card may lie on the stack's top card: up by suit from the ace on a foundation,
     * down in alternating colours from a king on the tableau.
     */
    private static boolean fits(CardSlot cardSlot, CardStack destination) {
        CardSlot top = destination.getTopCard();
        if (isFoundation(destination)) {
            return top == null ? cardSlot.getValue() == 1
                    : top.getSuit() == cardSlot.getSuit() && top.getValue() + 1 == cardSlot.getValue();
        }
        if (isTableau(destination)) {
            return top == null ? cardSlot.getValue() == 13
                    : top.isFaceUp() && top.isRed() != cardSlot.isRed() && top.getValue() == cardSlot.getValue() + 1;
        }
        return false;
    }

    /**
     * Foundations first, then the tableau.
     */
    @Override
    protected List<CardStack> getTargetOrder() {
        List<CardStack> list = new ArrayList<>();
        for (int i = FIRST_FOUNDATION; i < WASTE; i++) {
            list.add(AppServices.cardStacks[i]);
        }
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            list.add(AppServices.cardStacks[i]);
        }
        return list;
    }

    @Override
    public boolean turnsTopCard(CardStack cardStack) {
        return isTableau(cardStack);
    }

    /**
     * A move that gains something: a card to a foundation, a run that uncovers a face-down card or
     * empties a column for a king, or the waste's card to the tableau.
     */
    @Override
    public CardSelection findHint() {
        List<CardSlot> candidates = new ArrayList<>();
        CardSlot wasteTop = AppServices.cardStacks[WASTE].getTopCard();
        if (wasteTop != null) {
            candidates.add(wasteTop);
        }
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            if (top != null) {
                candidates.add(top);
            }
        }
        for (CardSlot cardSlot : candidates) {
            for (int i = FIRST_FOUNDATION; i < WASTE; i++) {
                if (canMoveTo(cardSlot, AppServices.cardStacks[i])) {
                    return new CardSelection(cardSlot, AppServices.cardStacks[i]);
                }
            }
        }
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            CardStack stack = AppServices.cardStacks[i];
            CardSlot base = lowestFaceUp(stack);
            if (base == null || (stack.getCardAt(0) == base && base.getValue() == 13)) {
                continue;
            }
            for (int j = 0; j < FIRST_FOUNDATION; j++) {
                if (canMoveTo(base, AppServices.cardStacks[j])) {
                    return new CardSelection(base, AppServices.cardStacks[j]);
                }
            }
        }
        if (wasteTop != null) {
            for (int j = 0; j < FIRST_FOUNDATION; j++) {
                if (canMoveTo(wasteTop, AppServices.cardStacks[j])) {
                    return new CardSelection(wasteTop, AppServices.cardStacks[j]);
                }
            }
        }
        return null;
    }

    private static CardSlot lowestFaceUp(CardStack stack) {
        for (int i = 0; i < stack.getCardCount(); i++) {
            if (stack.getCardAt(i).isFaceUp()) {
                return stack.getCardAt(i);
            }
        }
        return null;
    }

    /**
     * Stuck when the table offers no move and no card of the stock or the waste fits anywhere.
     */
    @Override
    public boolean isStuck() {
        if (findHint() != null) {
            return false;
        }
        for (int s : new int[]{STOCK, WASTE}) {
            CardStack stack = AppServices.cardStacks[s];
            for (int i = 0; i < stack.getCardCount(); i++) {
                for (int j = 0; j < WASTE; j++) {
                    if (fits(stack.getCardAt(i), AppServices.cardStacks[j])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasWon() {
        return allHold(FIRST_FOUNDATION, WASTE, 13);
    }

    /**
     * Once the stock and the waste are empty and every tableau card lies face up.
     */
    @Override
    public boolean canAutoComplete() {
        if (!AppServices.cardStacks[STOCK].isEmpty() || !AppServices.cardStacks[WASTE].isEmpty() || hasWon()) {
            return false;
        }
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            CardStack stack = AppServices.cardStacks[i];
            for (int j = 0; j < stack.getCardCount(); j++) {
                if (!stack.getCardAt(j).isFaceUp()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The lowest tableau card that fits a foundation.
     */
    @Override
    public CardSelection findAutoMove() {
        CardSelection best = null;
        for (int i = 0; i < FIRST_FOUNDATION; i++) {
            CardSlot top = AppServices.cardStacks[i].getTopCard();
            if (top == null || (best != null && best.getSlot().getValue() <= top.getValue())) {
                continue;
            }
            for (int j = FIRST_FOUNDATION; j < WASTE; j++) {
                if (canMoveTo(top, AppServices.cardStacks[j])) {
                    best = new CardSelection(top, AppServices.cardStacks[j]);
                    break;
                }
            }
        }
        return best;
    }

    /**
     * Shuffles the deck with the random and deals one to seven cards to the tableau, the last of
     * each face up; the rest is the stock.
     */
    @Override
    protected void deal(Random random) {
        List<CardSlot> deck = new ArrayList<>(Arrays.asList(AppServices.cardSlots));
        Collections.shuffle(deck, random);
        for (int row = 0; row < 7; row++) {
            for (int i = row; i < 7; i++) {
                CardSlot cardSlot = deck.remove(deck.size() - 1);
                AppServices.cardStacks[i].addCard(cardSlot);
                cardSlot.setFaceUp(i == row);
            }
        }
        for (CardSlot cardSlot : deck) {
            AppServices.cardStacks[STOCK].addCard(cardSlot);
        }
    }

    /**
     * A daily challenge deals the day's seed; a winning deal one of the listed seeds; else any.
     */
    @Override
    protected long nextSeed() {
        ChallengeArchive archive = AppServices.prefs.getChallengeArchive();
        boolean daily = AppServices.prefs.getMode() == 2 && archive != null;
        if (!daily && mode != 1) {
            return super.nextSeed();
        }
        List<Integer> seeds = isThreeCardMode()
                ? WinnableGames.loadSpecialWinnableGames(MainApplication.instance, 0, WINNABLE_THREE_CARDS_MODE)
                : WinnableGames.loadWinnableGames(MainApplication.instance, WINNABLE_ONE_CARD);
        if (seeds.isEmpty()) {
            return super.nextSeed();
        }
        int index = daily ? ((archive.year * 12 + archive.month) * 31 + archive.day) * 3 + archive.challengeNo
                : new Random().nextInt(seeds.size());
        return seeds.get(index % seeds.size());
    }

    /**
     * Standard Klondike points: 10 to a foundation, 5 from the waste to the tableau, -15 from a
     * foundation back to the tableau.
     */
    @Override
    public int getMovePoints(ArrayList<CardSlot> cardSlots, int[] origins, int[] destinations, boolean isUndo) {
        if (origins.length == 0 || destinations.length == 0) {
            return 0;
        }
        int from = origins[0], to = destinations[0];
        boolean toFoundation = to >= FIRST_FOUNDATION && to < WASTE;
        boolean fromFoundation = from >= FIRST_FOUNDATION && from < WASTE;
        if (toFoundation && !fromFoundation) {
            return 10;
        }
        if (from == WASTE && to < FIRST_FOUNDATION) {
            return 5;
        }
        if (fromFoundation && to < FIRST_FOUNDATION) {
            return -15;
        }
        return 0;
    }
}
