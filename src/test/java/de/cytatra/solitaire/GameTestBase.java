package de.cytatra.solitaire;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import com.brasavo.klondike.solitaire.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Starts the game screen as the app does, under Robolectric, with fresh settings, and plays it as
 * a player does: taps and drags on the cards, clicks on the screen's buttons and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<GameManager> controller;
    protected GameManager activity;

    /**
     * The settings cache lives as long as the process, which in the tests spans several apps.
     */
    @Before
    public void forgetSettingsCache() throws Exception {
        ShadowChoreographer.setPaused(true);
        Field instance = SettingRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Opens GameManager, lets it lay out and deal, and switches to the game type unless it is the
     * main game.
     */
    protected GameManager startGame(int gameType) {
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        idle();
        if (gameType != -1) {
            activity.switchGameType(gameType);
            idle();
        }
        return activity;
    }

    /**
     * Starts the game and closes what its first start opens (the rules, the daily gift).
     */
    protected void startClean(int gameType) {
        startGame(gameType);
        closeDialogs();
    }

    /**
     * Lets five seconds of animations, deals and posted actions run, frame by frame: the paused
     * choreographer draws a frame each time the clock passes one, so that endless animations
     * (the won dialog's lights) don't keep the looper busy for ever.
     */
    protected static void idle() {
        for (int i = 0; i < 5000 / 16; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Closes the dialogs over the game, as a player does before playing (the rules and the daily
     * reward open at the start), until no other opens.
     */
    protected void closeDialogs() {
        for (int round = 0; round < 5 && activity.isDialogShowing(); round++) {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
            idle();
        }
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The open dialog of this type, also among those a dialog opened, or null.
     */
    protected <T extends Fragment> T shown(Class<T> type) {
        return shown(activity, type);
    }

    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager fragmentManager, Class<T> type) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isAdded()) {
                T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static CardStack stack(int index) {
        return AppServices.cardStacks[index];
    }

    protected static final int CLUBS = 0, DIAMONDS = 1, HEARTS = 2, SPADES = 3;

    /**
     * The card of this suit (CLUBS to SPADES) and value (1 to 13).
     */
    protected static CardSlot card(int suit, int value) {
        return AppServices.cardSlots[suit * 13 + value - 1];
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
     * Drags the card with the finger onto the middle of the stack's top card. The events give the
     * finger's place within the card view, which moves along.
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
     * Lays every Klondike card face up on the first four columns, King to Ace, and lets
     * auto-complete finish the game.
     */
    protected void win() {
        startWin();
        for (int i = 0; i < 6 && !AppServices.gameOver; i++) {
            idle();
        }
        idle();
    }

    /**
     * Lays the cards out as win() does and taps auto-complete, leaving the cards to fly.
     */
    protected void startWin() {
        for (int value = 13; value >= 1; value--) {
            for (int suit = 0; suit < 4; suit++) {
                put(suit, card(suit, value));
            }
        }
        AppServices.gameActionHandler.refreshButtons();
        activity.findViewById(R.id.btn_auto_complete).performClick();
    }
}
