package de.cytatra.solitaire.logic;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;

/**
 * A game played as a player plays it: taps and drags on the cards, clicks on the screen's buttons
 * and on the dialogs that open. A table can be laid out by hand first.
 */
public abstract class PlayTestBase extends GameTestBase {

    /**
     * Starts the game and closes what its first start opens (the rules, the daily gift).
     */
    protected void startClean(int gameType) {
        startGame(gameType);
        dismissAll();
    }

    protected void dismissAll() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The open dialog of this type, also among those a dialog opened, or null.
     */
    protected <T extends DialogFragment> T shown(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager fragmentManager, Class<T> type) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            T found = !fragment.isAdded() ? null
                    : type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static CardSlot card(int suit, int value) {
        return AppServices.cardSlots[suit * 13 + value - 1];
    }

    /**
     * Gathers every card face down on the stack, so that the table can be laid out by hand.
     */
    protected static void gather(int stackIndex) {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            stack(stackIndex).addCard(cardSlot);
            cardSlot.setFaceUp(false);
        }
    }

    /**
     * Puts the cards face up on the stack, in this order, and lays the table out again.
     */
    protected static void put(int stackIndex, CardSlot... cards) {
        for (CardSlot cardSlot : cards) {
            stack(stackIndex).addCard(cardSlot);
            cardSlot.setFaceUp(true);
        }
        for (CardStack cardStack : AppServices.cardStacks) {
            cardStack.updatePositions(false);
        }
    }

    protected void tap(View view) {
        long t = SystemClock.uptimeMillis();
        activity.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.onTouch(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * Drags the card onto the middle of the stack's top card (events give the place in the card).
     */
    protected void drag(CardSlot cardSlot, CardStack target) {
        View view = cardSlot.cardView;
        float fromX = view.getX() + 10, fromY = view.getY() + 10;
        float toX = target.getX() + 10, toY = target.getBounds().bottom - view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            float f = Math.min(1, i / 2f);
            float x = fromX + (toX - fromX) * f, y = fromY + (toY - fromY) * f;
            activity.onTouch(view, MotionEvent.obtain(t, t + 50 * i, actions[i], x - view.getX(), y - view.getY(), 0));
        }
        idle();
    }

    /**
     * Whether the card lies where its stack puts it.
     */
    protected static boolean inPlace(CardSlot cardSlot) {
        CardStack stack = cardSlot.getStack();
        return Math.abs(cardSlot.getX() - stack.getX()) < 1
                && Math.abs(cardSlot.getY() - stack.getCardY(cardSlot.getIndexOnStack())) < 1;
    }
}
