package de.cytatra.solitaire.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.logic.KlondikeLogic;
import de.cytatra.solitaire.ui.GameManager;

/**
 * The game survives leaving the app: a recreated game screen and a new start over the same
 * storage show the saved game of the current type; a won game is not continued.
 */
public class GameStateSaverTest extends GameTestBase {

    /**
     * Each stack's cards, face up (+) or down (-).
     */
    private static String cards() {
        StringBuilder text = new StringBuilder();
        for (CardStack cardStack : AppServices.cardStacks) {
            text.append('|');
            for (int i = 0; i < cardStack.getCardCount(); i++) {
                CardSlot cardSlot = cardStack.getCardAt(i);
                text.append(cardSlot.getId()).append(cardSlot.isFaceUp() ? '+' : '-');
            }
        }
        return text.toString();
    }

    /**
     * The cards, the score, the moves and the time shown.
     */
    private String game() {
        return cards() + activity.scoreTextView.getText() + activity.moveTextView.getText() + activity.timeTextView.getText();
    }

    /**
     * Recreates the screen as a rotation does. recreate() waits for the new window's first frame,
     * which the paused choreographer would hold back.
     */
    private void recreate() {
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        controller.recreate();
        ShadowChoreographer.setPaused(true);
        activity = controller.get();
    }

    /**
     * Quits the app and starts it again over the same storage, until the saved game is laid out
     * (200 ms after the first layout) and before the clock ticks.
     */
    private void startAgain() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aRecreatedScreenShowsTheSameGameTheClockGoesOnAndUndoWorks() {
        startGame(-1);
        tap(stack(KlondikeLogic.STOCK).view);
        String beforeLastMove = cards();
        tap(stack(KlondikeLogic.STOCK).view);
        String played = game();

        recreate();
        assertEquals(played, game());
        closeDialogs();
        CharSequence time = activity.timeTextView.getText();
        idle();
        assertNotEquals(time, activity.timeTextView.getText());

        activity.findViewById(R.id.img_undo).performClick();
        idle();
        assertEquals(beforeLastMove, cards());
    }

    @Test
    public void startingAgainContinuesTheGameOfTheCurrentTypeAndEachTypeKeepsItsOwn() {
        startGame(-1);
        tap(stack(KlondikeLogic.STOCK).view);
        String klondike = cards() + activity.scoreTextView.getText() + activity.moveTextView.getText();
        activity.switchGameType(3);
        idle();
        // a column's top card to the first free cell
        AppServices.gameActionHandler.move(stack(0).getTopCard(), stack(8));
        idle();
        String freeCell = game();

        startAgain();
        assertEquals(freeCell, game());

        activity.switchGameType(-1);
        idle();
        assertEquals(klondike, cards() + activity.scoreTextView.getText() + activity.moveTextView.getText());
    }

    @Test
    public void autoCompleteGoesOnAfterARecreateAndTheWonGameIsNotContinued() {
        startGame(-1);
        for (int value = 13; value >= 1; value--) {
            for (int suit = 0; suit < 4; suit++) {
                CardSlot cardSlot = AppServices.cardSlots[suit * 13 + value - 1];
                stack(suit).addCard(cardSlot);
                cardSlot.setFaceUp(true);
            }
        }
        AppServices.gameActionHandler.refreshButtons();
        activity.findViewById(R.id.btn_auto_complete).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        recreate();
        assertTrue(AppServices.autoCompleteHelper.isRunning());
        for (int i = 0; i < 6 && !AppServices.gameOver; i++) {
            idle();
        }
        assertTrue(AppServices.gameLogic.hasWon());

        startAgain();
        assertFalse(AppServices.gameOver);
        assertEquals(24, stack(KlondikeLogic.STOCK).getCardCount());
        assertEquals(7, stack(6).getCardCount());
    }

    @Test
    public void aStuckGameComesBackUnderItsDialog() {
        startGame(-1);
        // every card face down on the first column, a two face up on top: no move is left
        for (CardSlot cardSlot : AppServices.cardSlots) {
            stack(0).addCard(cardSlot);
            cardSlot.setFaceUp(false);
        }
        CardSlot two = AppServices.cardSlots[1];
        stack(0).addCard(two);
        two.setFaceUp(true);
        AppServices.movabilityHelper.check();
        idle();
        String stuck = cards();

        recreate();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ENSURE_MOVABILITY"));
        assertEquals(stuck, cards());
    }
}
