/*
 * Tests FreeCell through the shared AppServices. Each test deals a fresh type-3 game and then
 * checks the deal, a free cell taking and refusing cards, and a win. Stacks 0–7 are the columns
 * and stacks 12–15 the foundations, indexed by suit, and the move from column 0 lands in stack 8.
 */
package de.cytatra.solitaire.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.dialogs.GameWonDialogFragment;

/**
 * FreeCell (type 3) as the app plays it: the deal, the one-card free cell, the win and its dialog.
 */
public class FreeCellLogicTest extends PlayTestBase {

    @Before
    public void startFreeCell() {
        // Each test starts from a fresh FreeCell deal.
        startGame(3);
    }

    @Test
    public void dealsTheDeckFaceUpIntoEightColumns() {
        assertTrue(AppServices.gameLogic instanceof FreeCellLogic);
        assertEquals(16, AppServices.cardStacks.length);
        // The 52 cards fill four columns of 7 and four of 6 (28 + 24); stacks 8–15 start empty.
        int[] sizes = {7, 7, 7, 7, 6, 6, 6, 6, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < sizes.length; i++) {
            CardStack stack = AppServices.cardStacks[i];
            assertEquals(sizes[i], stack.getCardCount());
            for (int j = 0; j < stack.getCardCount(); j++) {
                assertTrue(stack.getCardAt(j).isFaceUp());
            }
        }
        // FreeCell has no stock, so there is no tap and the count is 0.
        assertFalse(AppServices.gameLogic.canTapStock());
        assertEquals(0, AppServices.gameLogic.getStockCount());
    }

    @Test
    public void aFreeCellTakesOneTopCard() {
        CardStack cell = AppServices.cardStacks[8];
        CardSlot top = AppServices.cardStacks[0].getTopCard();
        // Column 0's bottom card has six cards on it, so only its top card may go to the cell.
        assertFalse(AppServices.cardStacks[0].getCardAt(0).canMoveTo(cell));
        assertTrue(top.canMoveTo(cell));
        AppServices.gameActionHandler.move(top, cell);
        assertSame(top, cell.getTopCard());
        // Once the cell holds a card, another column's top card is refused.
        assertFalse(AppServices.cardStacks[1].getTopCard().canMoveTo(cell));
    }

    @Test
    public void fullFoundationsWinTheGame() {
        for (CardSlot cardSlot : AppServices.cardSlots) {
            // Cards go straight onto foundation 12 + suit through addCard, bypassing move rules.
            AppServices.cardStacks[12 + cardSlot.getSuit()].addCard(cardSlot);
        }
        assertTrue(AppServices.gameLogic.hasWon());
        // hasWon() only reports the win; checkGameState() is what sets gameOver and opens the won
        // dialog.
        AppServices.gameActionHandler.checkGameState();
        idle();
        assertTrue(AppServices.gameOver);
        assertNotNull(shown(GameWonDialogFragment.class));
    }
}
