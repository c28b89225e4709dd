/*
 * Checks Pyramid (type 1) through the game screen. Each test starts clean, and some gather all
 * cards into the stock so that only the cards placed by hand are in play. Taps either hold a card
 * or pair it with the held card; clicking the draw button deals from the stock. The tests read
 * stack membership, faces, positions and the win dialog.
 */
package de.cytatra.solitaire.logic;

import static de.cytatra.solitaire.logic.PyramidLogic.DISCARD;
import static de.cytatra.solitaire.logic.PyramidLogic.STOCK;
import static de.cytatra.solitaire.logic.PyramidLogic.WASTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.dialogs.GameWonDialogFragment;

/**
 * Pyramid (type 1) as the app plays it: the deal, free cards tapped in pairs to 13, the stock
 * runs the setting allows, and the cleared pyramid that wins.
 */
public class PyramidLogicTest extends PlayTestBase {

    @Test
    public void dealsThePyramidFaceUpAndTheRestToTheStock() {
        // Each of the PLACES pyramid stacks holds one face-up card; the other 24 start in the
        // stock, face down, and the draw button is shown.
        startClean(1);
        assertTrue(AppServices.gameLogic instanceof PyramidLogic);
        for (int i = 0; i < PyramidLogic.PLACES; i++) {
            assertEquals(1, stack(i).getCardCount());
            assertTrue(stack(i).getTopCard().isFaceUp());
        }
        assertEquals(24, stack(STOCK).getCardCount());
        assertFalse(stack(STOCK).getTopCard().isFaceUp());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_draw).getVisibility());
    }

    @Test
    public void freeCardsGoInPairsToThirteenCoveredOnesStay() {
        startClean(1);
        gather(STOCK);
        CardSlot five = card(DIAMONDS, 5), six = card(HEARTS, 6), seven = card(CLUBS, 7);
        // The five is placed at 20 and the seven and six at 26 and 27, the places that cover 20 in
        // this test.
        put(20, five);
        put(26, seven);
        put(27, six);

        // Tapping the covered five does nothing. Tapping the six holds it, and tapping the seven
        // (6 + 7 = 13) sends both to the discard. That frees the five, and tapping it then holds
        // it.
        tap(five.cardView);
        assertSame(stack(20), five.getStack());
        tap(six.cardView);
        assertSame(AppServices.gameLogic.heldStack, six.getStack());
        tap(seven.cardView);
        assertSame(stack(DISCARD), six.getStack());
        assertSame(stack(DISCARD), seven.getStack());
        assertTrue(inPlace(five));
        tap(five.cardView);
        assertSame(AppServices.gameLogic.heldStack, five.getStack());
    }

    @Test
    public void theStockRunsAsOftenAsTheSettingAllows() {
        startClean(1);
        // With difficulty 2 the stock is dealt once to the end: one click plus 23 dealNext calls
        // move all 24 cards. A further click on the empty stock leaves them on the waste.
        AppServices.prefs.setPyramidDifficulty(2);
        click(R.id.btn_draw);
        assertEquals(1, stack(WASTE).getCardCount());
        for (int i = 1; i < 24; i++) {
            AppServices.gameLogic.dealNext();
        }
        idle();
        assertEquals(0, AppServices.gameLogic.getStockCount());
        click(R.id.btn_draw);
        assertEquals(24, stack(WASTE).getCardCount());

        // With difficulty 1, the same click on the empty stock turns the waste back into a
        // face-down stock of 24.
        AppServices.prefs.setPyramidDifficulty(1);
        click(R.id.btn_draw);
        assertEquals(24, stack(STOCK).getCardCount());
        assertFalse(stack(STOCK).getTopCard().isFaceUp());
    }

    @Test
    public void aKingTakenFromTheTopClearsThePyramidAndWins() {
        startClean(1);
        gather(STOCK);
        // A king counts 13 by itself, so tapping the only card left on the pyramid discards it and
        // the win dialog opens.
        put(0, card(SPADES, 13));
        tap(card(SPADES, 13).cardView);
        idle();
        assertSame(stack(DISCARD), card(SPADES, 13).getStack());
        assertNotNull(shown(GameWonDialogFragment.class));
    }
}
