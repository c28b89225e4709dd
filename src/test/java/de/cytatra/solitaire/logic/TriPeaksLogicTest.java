/*
 * Checks TriPeaks (type 2) through the game screen, on the real deal and on tables laid out by
 * hand after gathering every card into the stock. A free card is tapped to play it onto the waste,
 * and the stock is tapped to turn up the next card.
 */
package de.cytatra.solitaire.logic;

import static de.cytatra.solitaire.logic.TriPeaksLogic.STOCK;
import static de.cytatra.solitaire.logic.TriPeaksLogic.WASTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.dialogs.GameWonDialogFragment;

/**
 * TriPeaks (type 2) as the app plays it: the deal, free cards one rank from the waste's card
 * played onto it, the stock, and the cleared peaks that win.
 */
public class TriPeaksLogicTest extends PlayTestBase {

    @Test
    public void dealsThreePeaksOpenAtTheBottomAndOneCardOnTheWaste() {
        startClean(2);
        assertTrue(AppServices.gameLogic instanceof TriPeaksLogic);
        // Places 0-17 start face down and places 18-27 face up. One card goes face up on the
        // waste, so 52 - 28 - 1 = 23 remain in the stock.
        for (int i = 0; i < 28; i++) {
            assertEquals(1, stack(i).getCardCount());
            assertEquals(i >= 18, stack(i).getTopCard().isFaceUp());
        }
        assertEquals(1, stack(WASTE).getCardCount());
        assertTrue(stack(WASTE).getTopCard().isFaceUp());
        assertEquals(23, stack(STOCK).getCardCount());
    }

    @Test
    public void aFreeCardGoesOnTheWasteOnlyOneRankAwayAndTheStockGivesTheNext() {
        startClean(2);
        gather(STOCK);
        CardSlot five = card(SPADES, 5), six = card(HEARTS, 6), nine = card(CLUBS, 9), covered = card(DIAMONDS, 7);
        put(WASTE, five);
        put(9, covered);
        covered.setFaceUp(false);
        put(18, six);
        put(19, nine);

        // With a five on the waste, the nine (four ranks away) stays put and the six (one rank up)
        // is played.
        tap(nine.cardView);
        assertSame(stack(19), nine.getStack());
        tap(six.cardView);
        assertSame(six, stack(WASTE).getTopCard());
        assertTrue(inPlace(nine));
        // Place 9 is still covered after the six is played, so it stays face down.
        assertFalse(covered.isFaceUp());

        CardSlot next = stack(STOCK).getTopCard();
        tap(stack(STOCK).view);
        assertSame(next, stack(WASTE).getTopCard());
        assertTrue(next.isFaceUp());
    }

    @Test
    public void theLastPeakCardPlayedWins() {
        startClean(2);
        gather(STOCK);
        put(WASTE, card(SPADES, 5));
        // The four is one rank below the five and is the only card left in the peaks, so playing
        // it wins.
        put(0, card(DIAMONDS, 4));
        tap(card(DIAMONDS, 4).cardView);
        idle();
        assertSame(stack(WASTE), card(DIAMONDS, 4).getStack());
        assertNotNull(shown(GameWonDialogFragment.class));
    }
}
