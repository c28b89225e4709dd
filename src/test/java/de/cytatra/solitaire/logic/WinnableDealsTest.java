/*
 * Deals each listed seed through the game and gives the resulting position to KlondikeSolver. Each
 * column's cards are read bottom first with a count of their face-down cards, and the stock is
 * read bottom first too, matching the constructor's order. Every list must hold 30 seeds, and each
 * seed must be solved within 200000 nodes.
 */
package de.cytatra.solitaire.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.MainApplication;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.WinnableGames;

/**
 * Every seed of the winning-deal lists, dealt by the game, is solved: one-card deals drawing one,
 * three-card deals drawing three.
 */
public class WinnableDealsTest extends GameTestBase {

    private static void assertAllSolve(List<Integer> seeds, int draw) {
        assertEquals(30, seeds.size());
        for (int seed : seeds) {
            AppServices.gameLogic.setSeed(seed);
            AppServices.gameLogic.dealCards(true);
            List<List<Integer>> columns = new ArrayList<>();
            int[] faceDown = new int[7];
            for (int i = 0; i < 7; i++) {
                List<Integer> ids = new ArrayList<>();
                for (int j = 0; j < stack(i).getCardCount(); j++) {
                    ids.add(stack(i).getCardAt(j).getId());
                    // Adds one for each face-down card, so the count works even if face-down cards
                    // are not only at the bottom.
                    faceDown[i] += stack(i).getCardAt(j).isFaceUp() ? 0 : 1;
                }
                columns.add(ids);
            }
            CardStack stock = stack(KlondikeLogic.STOCK);
            List<Integer> stockIds = new ArrayList<>();
            for (int j = 0; j < stock.getCardCount(); j++) {
                stockIds.add(stock.getCardAt(j).getId());
            }
            // The seed is in the message, so a failure names the deal that could not be solved
            // within the node limit.
            assertTrue("seed " + seed, new KlondikeSolver(columns, faceDown, stockIds, draw, 200000).solve());
        }
    }

    @Test
    public void theListedDealsCanBeWon() {
        startGame(-1);
        // The list loaded with 1 is solved drawing one; the special list loaded with 0 and 1 is
        // solved drawing three.
        assertAllSolve(WinnableGames.loadWinnableGames(MainApplication.instance, 1), 1);
        assertAllSolve(WinnableGames.loadSpecialWinnableGames(MainApplication.instance, 0, 1), 3);
    }
}
