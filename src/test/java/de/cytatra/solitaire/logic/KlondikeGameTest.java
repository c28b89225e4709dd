/*
 * Checks Klondike through the real game screen that GameTestBase starts with startGame(-1). Each
 * test lays out or reads stacks through the base class's stack, card and put helpers, acts with
 * tap, drag or a button click, and then reads card stacks, faces, positions and the screen's
 * counters. Tests that wait on animations or timers call idle() after acting, so the assertions
 * see the settled state.
 */
package de.cytatra.solitaire.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.dialogs.GameWonDialogFragment;
import de.cytatra.solitaire.dialogs.StoreDialogFragment;

/**
 * Klondike as the app plays it, from the launcher's game screen: deal, moves, stock, undo, hint
 * and wand, auto-complete, counters and the win.
 */
public class KlondikeGameTest extends GameTestBase {

    @Test
    public void dealsSevenColumnsAndTheStock() {
        // In the deal, column i holds i+1 cards and only its top card is face up. For example,
        // column 3 has four cards, three of them face down.
        startGame(-1);
        assertTrue(AppServices.gameLogic instanceof KlondikeLogic);
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, stack(i).getCardCount());
            for (int j = 0; j < i; j++) {
                assertFalse(stack(i).getCardAt(j).isFaceUp());
            }
            assertTrue(stack(i).getTopCard().isFaceUp());
        }
        // Seven columns hold 1+2+...+7 = 28 cards, so 52 - 28 = 24 stay in the stock, face down.
        assertEquals(24, stack(KlondikeLogic.STOCK).getCardCount());
        assertFalse(stack(KlondikeLogic.STOCK).getTopCard().isFaceUp());
    }

    @Test
    public void dragsTakeLegalMovesRefuseOthersAndCount() {
        startGame(-1);
        // The clubs queen ends on top of column 6, above the hearts queen, and both sit next to
        // the spades king in column 5.
        put(5, card(SPADES, 13));
        put(6, card(HEARTS, 12), card(CLUBS, 12));
        put(0, card(CLUBS, 1));
        CharSequence movesBefore = activity.moveTextView.getText();

        CardSlot queen = card(CLUBS, 12);
        float x = queen.getX(), y = queen.getY();
        // A black queen on a black king is refused, so the card returns to its old stack and
        // position, and the move counter keeps its text.
        drag(queen, stack(5));
        assertSame(stack(6), queen.getStack());
        assertEquals(x, queen.getX(), 1);
        assertEquals(y, queen.getY(), 1);
        assertEquals(movesBefore, activity.moveTextView.getText());

        // Moving the clubs queen to column 4 leaves the red hearts queen on top of column 6, which
        // may then go onto the black king.
        put(4, card(CLUBS, 12));
        drag(card(HEARTS, 12), stack(5));
        assertSame(stack(5), card(HEARTS, 12).getStack());
        drag(card(CLUBS, 1), stack(7));
        assertSame(stack(7), card(CLUBS, 1).getStack());
        assertNotEquals(movesBefore, activity.moveTextView.getText());
        // The expected score text is built from the label resource followed by ": 10 ", so a
        // change to the label format or the trailing space breaks this assertion.
        assertEquals(activity.getString(R.string.game_score) + ": 10 ", activity.scoreTextView.getText().toString());

        // With tap-to-move off a tapped card stays, and a swipe that starts on a face-down card
        // then moves nothing.
        AppServices.settingRepository.setTapToSelect(false);
        // The jack is expected to stay in column 3 after the tap and the swipe from column 6's
        // bottom card.
        put(3, card(SPADES, 11));
        tap(card(SPADES, 11).cardView);
        drag(stack(6).getCardAt(0), stack(5));
        assertSame(stack(3), card(SPADES, 11).getStack());
    }

    @Test
    public void theStockDealsOneOrThreeAndTakesTheWasteBack() {
        startGame(-1);
        CardStack stock = stack(KlondikeLogic.STOCK), waste = stack(KlondikeLogic.WASTE);
        CardSlot top = stock.getTopCard();
        // One tap in draw-one mode moves the stock's top card face up onto the waste, at the
        // waste's position. Column 6's top card keeps its own position.
        tap(stack(KlondikeLogic.STOCK).view);
        assertEquals(23, stock.getCardCount());
        assertSame(top, waste.getTopCard());
        assertTrue(top.isFaceUp());
        assertEquals(waste.getX(), top.getX(), 1);
        assertEquals(stack(6).getX(), stack(6).getTopCard().getX(), 1);

        // After switching to three-card deals, a tap takes three cards: the stock goes from 23 to
        // 20 and the waste from 1 to 4.
        AppServices.prefs.setCurrentDealMode(true);
        tap(stack(KlondikeLogic.STOCK).view);
        assertEquals(20, stock.getCardCount());
        assertEquals(4, waste.getCardCount());

        while (!stock.isEmpty()) {
            tap(stack(KlondikeLogic.STOCK).view);
        }
        // A tap on the empty stock takes the whole waste back face down. The first card dealt is
        // on top again, so the next pass deals in the same order.
        tap(stack(KlondikeLogic.STOCK).view);
        assertEquals(24, stock.getCardCount());
        assertTrue(waste.isEmpty());
        assertFalse(stock.getTopCard().isFaceUp());
        assertSame(top, stock.getTopCard());
    }

    @Test
    public void undoPutsTheMoveBack() {
        startGame(-1);
        CardSlot top = stack(KlondikeLogic.STOCK).getTopCard();
        tap(stack(KlondikeLogic.STOCK).view);
        // Undo is clicked on its view, then idle() lets the reverse move finish. The dealt card is
        // then back on the stock face down, and the waste is empty.
        activity.findViewById(R.id.img_undo).performClick();
        idle();
        assertSame(top, stack(KlondikeLogic.STOCK).getTopCard());
        assertFalse(top.isFaceUp());
        assertTrue(stack(KlondikeLogic.WASTE).isEmpty());
    }

    @Test
    public void theWandPlaysTheHintAndWithoutMagicOpensTheStore() {
        startGame(-1);
        put(3, card(HEARTS, 1));
        // With the hearts ace on column 3 there is at least one move, so findHint must return a
        // selection whose card can legally go to its target.
        CardSelection hint = AppServices.gameLogic.findHint();
        assertNotNull(hint);
        assertTrue(hint.getSlot().canMoveTo(hint.getTarget()));

        // With no magic wands in the preferences, the wand button opens the store dialog and moves
        // no card.
        activity.findViewById(R.id.btn_card_any_where).performClick();
        idle();
        assertTrue(shown(StoreDialogFragment.class) != null);
        assertSame(stack(3), card(HEARTS, 1).getStack());

        // One wand is granted, so the same click plays the hint's move and uses the wand up,
        // leaving the count at 0.
        AppServices.settingRepository.addMagicWand(1, 0L);
        activity.findViewById(R.id.btn_card_any_where).performClick();
        idle();
        assertSame(hint.getTarget(), hint.getSlot().getStack());
        assertEquals(0, AppServices.prefs.getMagicWand());
    }

    @Test
    public void autoCompleteFinishesAndTheLastCardOpensTheWonDialog() {
        startGame(-1);
        // Column s gets all thirteen cards of suit s, king at the bottom and ace on top. Every
        // card is then face up in order, which makes auto-complete available once the buttons are
        // refreshed.
        for (int value = 13; value >= 1; value--) {
            for (int suit = 0; suit < 4; suit++) {
                put(suit, card(suit, value));
            }
        }
        AppServices.gameActionHandler.refreshButtons();
        View auto = activity.findViewById(R.id.btn_auto_complete);
        assertEquals(View.VISIBLE, auto.getVisibility());
        auto.performClick();
        // Auto-complete runs over several animation steps, so idle() is called up to six times,
        // stopping early once the game reports it is over.
        for (int i = 0; i < 6 && !AppServices.gameOver; i++) {
            idle();
        }
        assertTrue(AppServices.gameLogic.hasWon());
        assertTrue(shown(GameWonDialogFragment.class) != null);
    }

    @Test
    public void theTimeShownGrowsWhilePlaying() {
        startGame(-1);
        // Any dialog shown at the start is closed first, so the clock runs and the time text
        // changes across one idle().
        closeDialogs();
        CharSequence before = activity.timeTextView.getText();
        idle();
        assertNotEquals(before, activity.timeTextView.getText());
    }
}
