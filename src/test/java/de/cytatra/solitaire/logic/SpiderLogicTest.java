/*
 * Checks Spider (type 0) through the game screen. Cards are laid out by hand on stacks 0-9, the
 * stock is stack 18, and completed runs show up on stack 17 in the last test. The suit setting is
 * changed by clicking through the setting dialogs in turn, and each click is followed by idle().
 */
package de.cytatra.solitaire.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.brasavo.klondike.solitaire.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.dialogs.DialogModeTip;
import de.cytatra.solitaire.dialogs.GameWonDialogFragment;
import de.cytatra.solitaire.dialogs.SettingDiaogFragment;
import de.cytatra.solitaire.dialogs.SuitNumSelectDialogFragment;

/**
 * Spider (type 0) as the app plays it: the deal in the suits the setting asks for, runs moved
 * onto the next higher card, and a run from King to Ace that goes to its foundation and wins.
 * Its two decks are cards 0-103: card(deck, value) is the deck's card of that value.
 */
public class SpiderLogicTest extends PlayTestBase {

    private static final int STOCK = 18;

    /**
     * Counts the distinct suits among all card slots, which shows how many suits the deal uses.
     */
    private static int suitCount() {
        Set<Integer> suits = new HashSet<>();
        for (CardSlot cardSlot : AppServices.cardSlots) {
            suits.add(cardSlot.getSuit());
        }
        return suits.size();
    }

    /**
     * Clicks a view inside the given dialog's window, then lets the screen settle.
     */
    private static void clickIn(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void dealsTenColumnsInTheSuitsOfTheSetting() {
        startClean(0);
        assertTrue(AppServices.gameLogic instanceof SpiderLogic);
        for (int i = 0; i < 10; i++) {
            CardStack column = stack(i);
            // Columns 0-3 get six cards and columns 4-9 get five, each with only its top card face
            // up: 4*6 + 6*5 = 54, leaving 50 of the 104 cards in the stock.
            assertEquals(i < 4 ? 6 : 5, column.getCardCount());
            for (int j = 0; j < column.getCardCount(); j++) {
                assertEquals(j == column.getCardCount() - 1, column.getCardAt(j).isFaceUp());
            }
        }
        assertEquals(50, stack(STOCK).getCardCount());
        assertEquals(1, suitCount());

        // The path runs from settings to the suit number, picks the item_3 entry, confirms, and
        // accepts the tip that comes after. The game is then redealt in four suits, again with 50
        // cards in the stock.
        click(R.id.ly_setting);
        clickIn(shown(SettingDiaogFragment.class), R.id.ly_suit_number);
        clickIn(shown(SuitNumSelectDialogFragment.class), R.id.item_3);
        clickIn(shown(SuitNumSelectDialogFragment.class), R.id.btn_ok);
        clickIn(shown(DialogModeTip.class), R.id.btn_confirm);
        assertEquals(4, suitCount());
        assertEquals(50, stack(STOCK).getCardCount());
    }

    @Test
    public void aRunMovesOntoTheNextHigherCardOnly() {
        startClean(0);
        gather(STOCK);
        put(0, card(0, 13));
        put(1, card(1, 6));
        put(2, card(2, 12), card(2, 11));
        // Columns 3-9 get a three each, so no column holds a seven for the six to go on.
        for (int i = 3; i < 10; i++) {
            put(i, card(i % 8, 3));
        }
        CardSlot six = card(1, 6), queen = card(2, 12), jack = card(2, 11);

        // The tap finds no target for the six, so it stays in place.
        tap(six.cardView);
        assertSame(stack(1), six.getStack());
        assertTrue(inPlace(six));

        // The queen-jack run is refused on the six and snaps back. On the king in column 0 it
        // moves as a whole, which empties column 2 and leaves the six untouched.
        drag(queen, stack(1));
        assertSame(stack(2), queen.getStack());
        assertTrue(inPlace(queen) && inPlace(jack));

        drag(queen, stack(0));
        assertSame(stack(0), queen.getStack());
        assertSame(jack, stack(0).getTopCard());
        assertTrue(stack(2).isEmpty());
        assertTrue(inPlace(six));
    }

    @Test
    public void aRunFromKingToAceGoesToItsFoundationAndTheLastOneWins() {
        startClean(0);
        gather(STOCK);
        // Stacks 10 to 16 already each hold one deck's full run from king to ace.
        for (int deck = 1; deck < 8; deck++) {
            for (int value = 13; value >= 1; value--) {
                put(9 + deck, card(deck, value));
            }
        }
        for (int value = 13; value >= 2; value--) {
            put(0, card(0, value));
        }
        put(1, card(0, 1));
        // Dropping deck 0's ace on its two completes a king-to-ace run in column 0. That run goes
        // to stack 17 with the king on top and empties the column, and the win dialog opens.
        drag(card(0, 1), stack(0));
        idle();
        assertTrue(stack(0).isEmpty());
        assertEquals(13, stack(17).getCardCount());
        assertSame(card(0, 13), stack(17).getTopCard());
        assertNotNull(shown(GameWonDialogFragment.class));
    }
}
