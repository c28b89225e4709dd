package de.cytatra.solitaire.helper;

import android.os.Handler;
import android.os.Looper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Animates the cards of the table: deals a new game card by card through animateMove, which each
 * game's animator shapes, then settles every card at its place. It also shakes a card that
 * can't move, and slows the moves down while a hint is played.
 */
public abstract class DealAnimator {

    private static final long DEAL_STEP = 40, SETTLE_DELAY = 300, SETTLE_TIME = 450;

    protected final GameManager gameManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hintMode;

    public DealAnimator(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * Moves the card of a new deal from the deck towards the table.
     *
     * @param isFirstCardOfStack whether it is the lowest card of its stack
     */
    protected abstract void animateMove(CardSlot cardSlot, boolean isFirstCardOfStack);

    /**
     * Deals the cards the game has laid out: all start on the deal stack and fly out one after the
     * other, stack by stack.
     *
     * @return how long the deal takes in ms
     */
    public long deal() {
        CardStack origin = AppServices.gameLogic.getDealStack();
        for (CardSlot cardSlot : AppServices.cardSlots) {
            cardSlot.setPosition(origin.getX(), origin.getY());
        }
        origin.updatePositions(false);
        long delay = 0;
        for (CardStack cardStack : AppServices.cardStacks) {
            if (cardStack == origin) {
                continue;
            }
            for (int i = 0; i < cardStack.getCardCount(); i++) {
                final CardSlot cardSlot = cardStack.getCardAt(i);
                final boolean first = i == 0;
                handler.postDelayed(() -> animateMove(cardSlot, first), delay);
                delay += DEAL_STEP;
            }
        }
        handler.postDelayed(DealAnimator::settle, delay + SETTLE_DELAY);
        long duration = delay + SETTLE_DELAY + SETTLE_TIME;
        AppServices.gameActionHandler.keepBusy(duration);
        return duration;
    }

    private static void settle() {
        for (CardStack cardStack : AppServices.cardStacks) {
            cardStack.updatePositions(true);
        }
    }

    /**
     * While on, the cards move at half speed, so that the played hint can be followed.
     */
    public void setHintMode(boolean hintMode) {
        this.hintMode = hintMode;
    }

    public float getSpeedFactor() {
        return hintMode ? 2f : 1f;
    }

    /**
     * Shakes the card and the cards lying on it; the table waits meanwhile.
     */
    public void shake(CardSlot cardSlot) {
        for (CardSlot card : cardSlot.getStack().getCardsFrom(cardSlot)) {
            GameManager.createShakeAnimator(card.cardView).start();
        }
        AppServices.gameActionHandler.keepBusy(400);
    }
}
