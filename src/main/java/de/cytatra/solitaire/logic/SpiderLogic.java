package de.cytatra.solitaire.logic;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.helper.Sounds;

/**
 * Spider (type 0): two decks, in one, two or four suits as the suit setting says. Stacks 0-9 are
 * the tableau, 10-17 the foundations and 18 the stock. A run of one suit, each card one lower,
 * moves as a whole onto a card one higher or onto an empty stack; a run from King to Ace goes to
 * a foundation with the move that completes it. A tap on the stock deals a card onto each tableau
 * stack while none is empty.
 */
public class SpiderLogic extends GameLogic {

    private static final int COLUMNS = 10, FIRST_FOUNDATION = 10, STOCK = 18;
    private static final int DEALT_CARDS = 54, RUN_LENGTH = 13;
    private static final int SPADES = 3, HEARTS = 2;
    /**
     * The points of a completed run and of a card put on the next higher card of its suit.
     */
    private static final int RUN_POINTS = 10, SUIT_BUILD_POINTS = 2;

    public SpiderLogic() {
        super(19, 104);
        stackModes = new CardStack.Mode[19];
        for (int i = 0; i < stackModes.length; i++) {
            stackModes[i] = i < COLUMNS ? CardStack.Mode.DOWN : CardStack.Mode.NONE;
        }
    }

    /**
     * The tableau in ten columns below a row of the eight foundations and the stock; the stock
     * lies on the right, or on the left in left-handed mode.
     */
    @Override
    public void layout(RelativeLayout layout, Button drawButton, boolean landscape, Context context) {
        float columnWidth = layout.getWidth() / (float) COLUMNS;
        setCardSize(columnWidth, landscape ? layout.getHeight() / 4.2f : layout.getHeight() / 5f);
        float gap = (columnWidth - CardSlot.CARD_WIDTH) / 2;
        float top = gap + CardSlot.CARD_HEIGHT / 10f;
        boolean leftHanded = AppServices.prefs.isLeftHandedMode();
        for (int i = 0; i < AppServices.cardStacks.length; i++) {
            int column;
            float y = top;
            if (i < COLUMNS) {
                column = i;
                y = top + CardSlot.CARD_HEIGHT * 1.2f;
            } else {
                column = i == STOCK ? COLUMNS - 1 : i - FIRST_FOUNDATION;
                if (leftHanded) {
                    column = COLUMNS - 1 - column;
                }
            }
            AppServices.cardStacks[i].place(column * columnWidth + gap, y);
        }
        heldStack.view.setVisibility(View.GONE);
    }

    @Override
    public int getSlotLimit() {
        return COLUMNS - 1;
    }

    @Override
    protected CardStack getStock() {
        return AppServices.cardStacks[STOCK];
    }

    private static boolean isTableau(CardStack cardStack) {
        return cardStack.getIndex() >= 0 && cardStack.getIndex() < COLUMNS;
    }

    private static boolean isFoundation(int index) {
        return index >= FIRST_FOUNDATION && index < STOCK;
    }

    /**
     * Deals one face-up card onto each tableau stack; refused while a stack is empty.
     */
    @Override
    public void dealNext() {
        CardStack stock = AppServices.cardStacks[STOCK];
        if (stock.isEmpty()) {
            return;
        }
        if (firstEmptyColumn() != null) {
            AppServices.sounds.play(Sounds.Effect.SHAKE);
            return;
        }
        List<CardSlot> cards = new ArrayList<>();
        List<CardStack> destinations = new ArrayList<>();
        for (int i = 0; i < COLUMNS; i++) {
            cards.add(stock.getCardAt(stock.getCardCount() - 1 - i));
            destinations.add(AppServices.cardStacks[i]);
        }
        AppServices.gameActionHandler.moveCards(cards, destinations, true);
    }

    // ------------------------------------------------------------------ rules

    /**
     * A face-up tableau card, when it and the cards on it are a run of one suit, each one lower.
     */
    @Override
    public boolean canPick(CardSlot cardSlot) {
        CardStack stack = cardSlot.getStack();
        if (!cardSlot.isFaceUp() || !isTableau(stack)) {
            return false;
        }
        for (int i = stack.indexOf(cardSlot) + 1; i < stack.getCardCount(); i++) {
            CardSlot lower = stack.getCardAt(i), higher = stack.getCardAt(i - 1);
            if (!lower.isFaceUp() || lower.getSuit() != higher.getSuit() || lower.getValue() + 1 != higher.getValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canMoveTo(CardSlot cardSlot, CardStack destination) {
        if (!isTableau(destination) || !canPick(cardSlot)) {
            return false;
        }
        CardSlot top = destination.getTopCard();
        return top == null || (top.isFaceUp() && top.getValue() == cardSlot.getValue() + 1);
    }

    /**
     * The next higher card of the same suit first, then one of another suit, then an empty stack.
     */
    @Override
    public CardSelection findTarget(CardSlot cardSlot) {
        CardStack other = null, empty = null;
        for (int i = 0; i < COLUMNS; i++) {
            CardStack cardStack = AppServices.cardStacks[i];
            if (!cardSlot.canMoveTo(cardStack)) {
                continue;
            }
            if (cardStack.isEmpty()) {
                empty = empty == null ? cardStack : empty;
            } else if (cardStack.getTopCard().getSuit() == cardSlot.getSuit()) {
                return new CardSelection(cardSlot, cardStack);
            } else {
                other = other == null ? cardStack : other;
            }
        }
        CardStack target = other != null ? other : empty;
        return target == null ? null : new CardSelection(cardSlot, target);
    }

    @Override
    public boolean turnsTopCard(CardStack cardStack) {
        return isTableau(cardStack);
    }

    /**
     * Each tableau stack the move leaves with a run from King to Ace on top sends that run to an
     * empty foundation within the same move, Ace first, so that the King lies on top. Cards of the
     * move that end in the run go straight to the foundation.
     */
    @Override
    public void extendMove(List<CardSlot> cards, List<CardStack> destinations) {
        Map<CardStack, List<CardSlot>> after = new LinkedHashMap<>();
        for (int i = 0; i < cards.size(); i++) {
            CardSlot cardSlot = cards.get(i);
            CardStack destination = destinations.get(i);
            if (cardSlot.getStack() != null) {
                cardsAfter(after, cardSlot.getStack()).remove(cardSlot);
            }
            cardsAfter(after, destination).add(cardSlot);
        }
        int foundation = FIRST_FOUNDATION;
        for (Map.Entry<CardStack, List<CardSlot>> entry : after.entrySet()) {
            List<CardSlot> run = isTableau(entry.getKey()) ? completedRun(entry.getValue(), cards) : null;
            if (run == null) {
                continue;
            }
            while (!AppServices.cardStacks[foundation].isEmpty() || destinations.contains(AppServices.cardStacks[foundation])) {
                foundation++;
            }
            for (CardSlot cardSlot : run) {
                int i = cards.indexOf(cardSlot);
                if (i >= 0) {
                    cards.remove(i);
                    destinations.remove(i);
                }
            }
            for (int i = run.size() - 1; i >= 0; i--) {
                cards.add(run.get(i));
                destinations.add(AppServices.cardStacks[foundation]);
            }
        }
    }

    private static List<CardSlot> cardsAfter(Map<CardStack, List<CardSlot>> after, CardStack cardStack) {
        List<CardSlot> list = after.get(cardStack);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < cardStack.getCardCount(); i++) {
                list.add(cardStack.getCardAt(i));
            }
            after.put(cardStack, list);
        }
        return list;
    }

    /**
     * The top thirteen cards, King first, when they are a run of one suit from King to Ace that
     * shows (cards of the move land face up); else null.
     */
    private static List<CardSlot> completedRun(List<CardSlot> stack, List<CardSlot> moving) {
        if (stack.size() < RUN_LENGTH) {
            return null;
        }
        List<CardSlot> run = new ArrayList<>(stack.subList(stack.size() - RUN_LENGTH, stack.size()));
        for (int i = 0; i < RUN_LENGTH; i++) {
            CardSlot cardSlot = run.get(i);
            if (cardSlot.getValue() != RUN_LENGTH - i || cardSlot.getSuit() != run.get(0).getSuit()
                    || (!cardSlot.isFaceUp() && !moving.contains(cardSlot))) {
                return null;
            }
        }
        return run;
    }

    /**
     * Moves that gain something first: a run that uncovers a face-down card, or a card put on the
     * next higher card of its suit. Then the stock, or while a stack is empty a card that fills it
     * so that the stock can deal. Last a card moved off a card that is not its next higher one.
     */
    @Override
    public CardSelection findHint() {
        CardSelection hint = findMove(0);
        if (hint != null) {
            return hint;
        }
        CardStack stock = AppServices.cardStacks[STOCK];
        if (!stock.isEmpty()) {
            if (firstEmptyColumn() == null) {
                return new CardSelection(stock.getTopCard(), stock);
            }
            hint = findMove(1);
            if (hint != null) {
                return hint;
            }
        }
        return findMove(2);
    }

    /**
     * The first move of the kind: 0 gains something, 1 fills an empty stack with a card from a
     * stack that keeps cards, preferably one that lies on no next higher card, 2 moves such a card
     * elsewhere. Cards already on their next higher card of the same suit stay.
     */
    private CardSelection findMove(int kind) {
        CardSelection fallback = null;
        for (int i = 0; i < COLUMNS; i++) {
            CardStack stack = AppServices.cardStacks[i];
            for (int j = 0; j < stack.getCardCount(); j++) {
                CardSlot cardSlot = stack.getCardAt(j);
                if (!canPick(cardSlot)) {
                    continue;
                }
                CardSlot under = j > 0 ? stack.getCardAt(j - 1) : null;
                boolean onHigher = under != null && under.isFaceUp() && under.getValue() == cardSlot.getValue() + 1;
                boolean onSuit = onHigher && under.getSuit() == cardSlot.getSuit();
                if (kind == 1) {
                    if (under == null || onSuit) {
                        continue;
                    }
                    CardSelection fill = new CardSelection(cardSlot, firstEmptyColumn());
                    if (!onHigher) {
                        return fill;
                    }
                    fallback = fallback == null ? fill : fallback;
                    continue;
                }
                CardSelection target = findTarget(cardSlot);
                if (target == null) {
                    continue;
                }
                CardSlot top = target.getTarget().getTopCard();
                boolean toSuit = top != null && top.getSuit() == cardSlot.getSuit();
                if (kind == 0 ? (under != null && !under.isFaceUp()) || (toSuit && !onSuit) : under != null && !onHigher) {
                    return target;
                }
            }
        }
        return fallback;
    }

    /**
     * The first empty tableau stack, or null.
     */
    private static CardStack firstEmptyColumn() {
        for (int i = 0; i < COLUMNS; i++) {
            if (AppServices.cardStacks[i].isEmpty()) {
                return AppServices.cardStacks[i];
            }
        }
        return null;
    }

    /**
     * Stuck when the stock can't deal and no card can move, leaving aside a whole stack moved onto
     * an empty one.
     */
    @Override
    public boolean isStuck() {
        if (!AppServices.cardStacks[STOCK].isEmpty() && firstEmptyColumn() == null) {
            return false;
        }
        for (int i = 0; i < COLUMNS; i++) {
            CardStack stack = AppServices.cardStacks[i];
            for (int j = 0; j < stack.getCardCount(); j++) {
                CardSlot cardSlot = stack.getCardAt(j);
                for (int k = 0; k < COLUMNS; k++) {
                    CardStack destination = AppServices.cardStacks[k];
                    if (cardSlot.canMoveTo(destination) && (j > 0 || !destination.isEmpty())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasWon() {
        return allHold(FIRST_FOUNDATION, STOCK, RUN_LENGTH);
    }

    // ------------------------------------------------------------------ dealing

    /**
     * 1, 2 or 4 suits, from the stored choice of the suit dialog: 0, 1 or 2.
     */
    private static int getSuitCount() {
        int suitNum = AppServices.prefs.getSpiderDifficulty();
        return suitNum == 2 ? 4 : suitNum == 1 ? 2 : 1;
    }

    /**
     * Gives the cards the suits of the setting, shuffles them with the random and deals 54 to the
     * tableau, six onto the first four stacks and five onto the others, the last of each face up;
     * the rest is the stock.
     */
    @Override
    protected void deal(Random random) {
        int suits = getSuitCount();
        for (CardSlot cardSlot : AppServices.cardSlots) {
            int deck = cardSlot.getId() / RUN_LENGTH;
            cardSlot.setSuit(suits == 4 ? deck % 4 : suits == 2 && deck % 2 == 1 ? HEARTS : SPADES);
        }
        List<CardSlot> deck = new ArrayList<>(Arrays.asList(AppServices.cardSlots));
        Collections.shuffle(deck, random);
        for (int i = 0; i < DEALT_CARDS; i++) {
            AppServices.cardStacks[i % COLUMNS].addCard(deck.remove(deck.size() - 1));
        }
        for (int i = 0; i < COLUMNS; i++) {
            AppServices.cardStacks[i].getTopCard().setFaceUp(true);
        }
        for (CardSlot cardSlot : deck) {
            AppServices.cardStacks[STOCK].addCard(cardSlot);
        }
    }

    // ------------------------------------------------------------------ scoring

    /**
     * 10 for each run completed, 2 for a card put on the next higher card of its suit from
     * elsewhere; an undo takes back the same points.
     */
    @Override
    public int getMovePoints(ArrayList<CardSlot> cardSlots, int[] origins, int[] destinations, boolean isUndo) {
        if (origins.length == 0 || destinations.length == 0) {
            return 0;
        }
        int toFoundation = 0;
        for (int i = 0; i < cardSlots.size(); i++) {
            if (isFoundation(destinations[i]) && !isFoundation(origins[i])) {
                toFoundation++;
            }
        }
        if (toFoundation > 0) {
            return toFoundation / RUN_LENGTH * RUN_POINTS;
        }
        if (origins[0] >= COLUMNS || destinations[0] >= COLUMNS) {
            return 0;
        }
        CardSlot base = cardSlots.get(0);
        int index = base.getIndexOnStack();
        CardSlot below = index > 0 ? base.getStack().getCardAt(index - 1) : null;
        CardSlot onto = AppServices.cardStacks[isUndo ? origins[0] : destinations[0]].getTopCard();
        if (isUndo) {
            CardSlot swap = below;
            below = onto;
            onto = swap;
        }
        return isSuitBuild(base, onto) && !isSuitBuild(base, below) ? SUIT_BUILD_POINTS : 0;
    }

    /**
     * Whether the card lies on the next higher card of its suit, face up or down.
     */
    private static boolean isSuitBuild(CardSlot cardSlot, CardSlot under) {
        return under != null && under.getSuit() == cardSlot.getSuit() && under.getValue() == cardSlot.getValue() + 1;
    }

    @Override
    public int getSuitNumImage() {
        int suits = getSuitCount();
        return suits == 4 ? R.drawable.suit_number_4 : suits == 2 ? R.drawable.suit_number_2 : R.drawable.suit_number_1;
    }
}
