package de.cytatra.solitaire.logic;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;

/**
 * The rules of one game: where its stacks lie, how it deals, which moves it allows, when it is won
 * and how moves score. GameManager creates one for the current game type; the moves themselves go
 * through GameActionHandler, which records them for undo.
 */
public abstract class GameLogic {

    /**
     * Holds cards that wait for a partner (GameManager creates it).
     */
    public CardStack heldStack;
    /**
     * The fanning mode of each stack, or null to fan the stacks up to getSlotLimit().
     */
    public CardStack.Mode[] stackModes;

    /**
     * 0 random deal, 1 winning deal.
     */
    protected int mode;
    /**
     * The seed of the current deal, so that it can be dealt again.
     */
    protected long seed;
    private boolean resumeGame = true;

    protected GameLogic(int stackCount, int cardCount) {
        AppServices.cardStacks = new CardStack[stackCount];
        AppServices.cardSlots = new CardSlot[cardCount];
        mode = AppServices.prefs.getMode();
    }

    // ------------------------------------------------------------------ layout

    /**
     * Sizes the cards and places the stacks for the layout's size.
     */
    public abstract void layout(RelativeLayout layout, Button drawButton, boolean landscape, Context context);

    /**
     * Gives every card view the card size, from the width one card column may take.
     */
    protected void setCardSize(float columnWidth, float maxHeight) {
        CardSlot.CARD_WIDTH = (int) Math.min(columnWidth * 0.92f, maxHeight / 1.45f);
        CardSlot.CARD_HEIGHT = (int) (CardSlot.CARD_WIDTH * 1.45f);
        for (CardSlot cardSlot : AppServices.cardSlots) {
            cardSlot.cardView.setLayoutParams(new RelativeLayout.LayoutParams(CardSlot.CARD_WIDTH, CardSlot.CARD_HEIGHT));
        }
    }

    /**
     * Puts every card at its place on its stack; the fanned stacks end above the layout's bottom.
     */
    public void attachViews(RelativeLayout layout) {
        for (CardStack cardStack : AppServices.cardStacks) {
            if (cardStack.getMode() == CardStack.Mode.DOWN) {
                cardStack.setBottomLimit(layout.getHeight() - CardSlot.CARD_HEIGHT);
            }
            cardStack.updatePositions(false);
        }
        heldStack.updatePositions(false);
    }

    /**
     * Updates what the stacks show after a layout: the labels of empty places.
     */
    public void refreshState() {
        for (CardStack cardStack : AppServices.cardStacks) {
            cardStack.view.setLabel(getStackLabel(cardStack));
        }
    }

    /**
     * The text an empty stack shows, or null.
     */
    protected String getStackLabel(CardStack cardStack) {
        return null;
    }

    /**
     * Stacks up to this index are the fanned play stacks.
     */
    public abstract int getSlotLimit();

    // ------------------------------------------------------------------ stock

    /**
     * The stack the player taps to deal, or null when the game has none.
     */
    protected CardStack getStock() {
        return null;
    }

    /**
     * How many cards the stock can still give, counting those that a recycle would bring back.
     */
    public int getStockCount() {
        CardStack stock = getStock();
        return stock == null ? 0 : stock.getCardCount();
    }

    public boolean canTapStock() {
        return getStock() != null;
    }

    public boolean isStockAt(float x, float y) {
        CardStack stock = getStock();
        return stock != null && stock.getBounds().contains(x, y);
    }

    /**
     * Deals from the stock, as a tap on it does.
     */
    public void dealNext() {
    }

    // ------------------------------------------------------------------ rules

    /**
     * Whether the touched face-up card can be taken, with the cards lying on it.
     */
    public abstract boolean canPick(CardSlot cardSlot);

    /**
     * Whether a picked card can be dragged.
     */
    public boolean canHighlight(CardSlot cardSlot) {
        return canPick(cardSlot);
    }

    /**
     * Whether a tap on the card plays it at once, whatever the tap-to-move setting.
     */
    public boolean isDirectDrop(CardSlot cardSlot) {
        return false;
    }

    /**
     * Whether the card, with the cards on it, may be put on the stack.
     */
    public abstract boolean canMoveTo(CardSlot cardSlot, CardStack destination);

    /**
     * The best stack for a tapped card, or null when it can't go anywhere.
     */
    public CardSelection findTarget(CardSlot cardSlot) {
        for (CardStack cardStack : getTargetOrder()) {
            if (cardSlot.canMoveTo(cardStack)) {
                return new CardSelection(cardSlot, cardStack);
            }
        }
        return null;
    }

    /**
     * The stacks in the order a tapped card tries them.
     */
    protected List<CardStack> getTargetOrder() {
        List<CardStack> list = new ArrayList<>();
        for (CardStack cardStack : AppServices.cardStacks) {
            list.add(cardStack);
        }
        return list;
    }

    /**
     * A move worth playing, or null when there is none on the table.
     */
    public abstract CardSelection findHint();

    /**
     * Whether a card waits in the held stack for a partner.
     */
    public boolean hasDragSource() {
        return heldStack != null && !heldStack.isEmpty();
    }

    /**
     * The stack a card can be dropped on without dragging: the held stack.
     */
    public CardStack getDropTarget() {
        return heldStack;
    }

    /**
     * Adds to a move the cards that go along with it, each with its destination: e.g. the held
     * partner of a pair, or a run the move completes. The lists may be changed.
     */
    public void extendMove(List<CardSlot> cards, List<CardStack> destinations) {
    }

    /**
     * Whether the stack's new top card is turned face up after a card left it.
     */
    public boolean turnsTopCard(CardStack cardStack) {
        return false;
    }

    public abstract boolean hasWon();

    /**
     * Whether each stack from the first index up to, not including, the last holds this many cards.
     */
    protected static boolean allHold(int first, int last, int count) {
        for (int i = first; i < last; i++) {
            if (AppServices.cardStacks[i].getCardCount() != count) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether no move is left: nothing on the table to play and nothing the stock can give.
     */
    public boolean isStuck() {
        return findHint() == null && getStockCount() == 0;
    }

    /**
     * Whether auto-complete can finish the game.
     */
    public boolean canAutoComplete() {
        return false;
    }

    /**
     * The next card auto-complete plays, or null.
     */
    public CardSelection findAutoMove() {
        return null;
    }

    // ------------------------------------------------------------------ dealing

    /**
     * Lays the cards on the stacks for the deal of this seed, each face up or down.
     */
    protected abstract void deal(Random random);

    /**
     * The seed of a new deal.
     */
    protected long nextSeed() {
        return new Random().nextLong();
    }

    /**
     * The stack the cards fly from when a game is dealt.
     */
    public CardStack getDealStack() {
        CardStack stock = getStock();
        return stock != null ? stock : AppServices.cardStacks[AppServices.cardStacks.length - 1];
    }

    /**
     * Puts every card back into the deck and deals the seed.
     */
    public void dealCards(boolean sameDeal) {
        if (!sameDeal) {
            seed = nextSeed();
        }
        for (CardStack cardStack : AppServices.cardStacks) {
            while (!cardStack.isEmpty()) {
                cardStack.removeCard(cardStack.getTopCard());
            }
        }
        if (heldStack != null) {
            while (!heldStack.isEmpty()) {
                heldStack.removeCard(heldStack.getTopCard());
            }
        }
        for (CardSlot cardSlot : AppServices.cardSlots) {
            cardSlot.setFaceUp(false);
        }
        deal(new Random(seed));
    }

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    // ------------------------------------------------------------------ game lifecycle

    public void newGame() {
        newGame(false);
    }

    /**
     * Deals a new game, or the same cards again.
     */
    public void newGame(boolean sameDeal) {
        resumeGame = true;
        AppServices.gameActionHandler.newDeal(sameDeal);
    }

    /**
     * Starts the next game after the last one ended or its mode changed.
     */
    public void restartGame() {
        newGame(false);
    }

    /**
     * Deals the cards of this game again.
     */
    public void replay(boolean countAsNew) {
        newGame(!countAsNew);
    }

    public void setGameLost(boolean lost) {
        AppServices.prefs.setGameLost(lost);
    }

    /**
     * Chooses how the next games are dealt: 0 random, 1 winning deals.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * False makes the next start deal a new game instead of continuing the saved one.
     */
    public void setResumeGame(boolean resumeGame) {
        this.resumeGame = resumeGame;
    }

    public boolean isResumeGame() {
        return resumeGame;
    }

    public void setLocked(boolean locked) {
        AppServices.gameActionHandler.setLocked(locked);
    }

    /**
     * Clears the statistics of this game.
     */
    public void resetStatistics() {
        for (boolean three : new boolean[]{false, true}) {
            AppServices.prefs.setGameNumberWon(three, 0);
            AppServices.prefs.setGameNumberPlayed(three, 0);
            AppServices.prefs.setFastestTime(three, 0);
            AppServices.prefs.setFewestMoves(three, 0);
            AppServices.prefs.setHistoryScore(three, 0);
        }
    }

    /**
     * Runs after a change on the table: refreshes the buttons and ends the game when it is won or
     * stuck.
     */
    public void tickMagic() {
        AppServices.gameActionHandler.checkGameState();
    }

    // ------------------------------------------------------------------ scoring

    /**
     * The points a move of these cards from the origins to the destinations is worth.
     */
    public abstract int getMovePoints(ArrayList<CardSlot> cardSlots, int[] origins, int[] destinations, boolean isUndo);

    public boolean isBonusEnabled() {
        return true;
    }

    /**
     * Whether a final score counts for the high score.
     */
    public boolean isRecordable(long score) {
        return score > 0;
    }

    /**
     * The picture of the suit-number setting, for the games that have one.
     */
    public int getSuitNumImage() {
        return 0;
    }

    /**
     * The picture of the stock-runs setting, for the games that have one.
     */
    public int getStockRunsImage() {
        return 0;
    }

    /**
     * Shows the draw button for the games that have one.
     */
    protected void showDrawButton(Button drawButton, boolean show) {
        drawButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
