/*
 * Writes the running game into the preferences and builds the table again from them. save writes
 * each stack's card ids, the held stack's ids, every card's face and suit, and the undo entries
 * followed by their count. load reads these back, checks them all before it changes any card, then
 * moves the cards onto their stacks, snaps them into place, and restores the undo list, score,
 * moves and timer. An entry count of -1, written by clear, means no game is saved.
 */
package de.cytatra.solitaire.helper;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Saves the running game of the current type in the preferences (the cards of each stack, each
 * card's face and suit, and the moves for undo) and lays it out again when the game comes back.
 * A won game is not saved, so it never comes back as running.
 */
public class GameStateSaver {

    /**
     * The preferences key for the held stack's card ids; load reads it first, from -1 up to the
     * last stack index.
     */
    private static final int HELD_STACK = -1;

    private final GameManager gameManager;

    public GameStateSaver(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void save() {
        // A null stack on the first card means the table is not laid out yet, so there is nothing
        // to save.
        if (AppServices.gameOver || AppServices.gameLogic.hasWon() || AppServices.cardSlots[0].getStack() == null) {
            return;
        }
        // Saved under each stack's id, while load reads them back by array index, so a stack is
        // found again only where its id equals its index.
        for (CardStack cardStack : AppServices.cardStacks) {
            AppServices.prefs.setStack(idsOf(cardStack), cardStack.getId());
        }
        AppServices.prefs.setStack(idsOf(AppServices.gameLogic.heldStack), HELD_STACK);
        ArrayList<Integer> faces = new ArrayList<>();
        ArrayList<Integer> suits = new ArrayList<>();
        // Faces are stored as 1 or 0, and both lists follow the order of cardSlots, which load
        // reads back by card id.
        for (CardSlot cardSlot : AppServices.cardSlots) {
            faces.add(cardSlot.isFaceUp() ? 1 : 0);
            suits.add(cardSlot.getSuit());
        }
        AppServices.prefs.setCards(faces);
        AppServices.prefs.setRandomCards(suits);
        List<UndoHelper.Entry> entries = AppServices.undoHelper.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            UndoHelper.Entry entry = entries.get(i);
            AppServices.prefs.setRecordListCards(entry.cards, String.valueOf(i));
            AppServices.prefs.setRecordListOrigin(entry.origins, String.valueOf(i));
            AppServices.prefs.setRecordListOrder(entry.positions, String.valueOf(i));
            AppServices.prefs.setRecordListFlipCards(entry.flips, String.valueOf(i));
        }
        // The count is written after the entries, and load reads only that many, so entries left
        // over from a longer earlier save are ignored.
        AppServices.prefs.setRecordListEntriesSize(entries.size());
        AppServices.scoreKeeper.saveScore();
    }

    private static ArrayList<Integer> idsOf(CardStack cardStack) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < cardStack.getCardCount(); i++) {
            ids.add(cardStack.getCardAt(i).getId());
        }
        return ids;
    }

    /**
     * Lays out the saved game, if there is a complete one that is not won.
     *
     * @return whether a game was loaded
     */
    public boolean load() {
        int size = AppServices.prefs.getRecordListEntriesSize();
        // Returns at once after clear (count -1) or after a won game.
        if (size < 0 || AppServices.prefs.isGameWon()) {
            return false;
        }
        CardSlot[] cardSlots = AppServices.cardSlots;
        ArrayList<Integer> faces = AppServices.prefs.getCards();
        ArrayList<Integer> suits = AppServices.prefs.getRandomCards();
        int count = 0;
        List<List<Integer>> stacks = new ArrayList<>();
        for (int i = HELD_STACK; i < AppServices.cardStacks.length; i++) {
            List<Integer> ids = AppServices.prefs.getStack(i);
            for (int id : ids) {
                // An id outside the cards would make cardSlots[id] fail, so the whole save is
                // rejected before the table changes.
                if (id < 0 || id >= cardSlots.length) {
                    return false;
                }
            }
            count += ids.size();
            stacks.add(ids);
        }
        // Every card must be saved exactly once in total: with 52 cards, the stack ids must add up
        // to 52, and there must be 52 faces and 52 suits.
        if (count != cardSlots.length || faces.size() != cardSlots.length || suits.size() != cardSlots.length) {
            return false;
        }
        for (int i = HELD_STACK; i < AppServices.cardStacks.length; i++) {
            CardStack cardStack = i == HELD_STACK ? AppServices.gameLogic.heldStack : AppServices.cardStacks[i];
            while (!cardStack.isEmpty()) {
                cardStack.removeCard(cardStack.getTopCard());
            }
            // The list index is shifted by one: the held stack (-1) is at 0, and stack 0 is at 1.
            for (int id : stacks.get(i - HELD_STACK)) {
                cardStack.addCard(cardSlots[id]);
            }
        }
        for (CardSlot cardSlot : cardSlots) {
            cardSlot.setFaceUp(faces.get(cardSlot.getId()) == 1);
            cardSlot.setSuit(suits.get(cardSlot.getId()));
        }
        AppServices.undoHelper.getEntries().clear();
        for (int i = 0; i < size; i++) {
            UndoHelper.Entry entry = new UndoHelper.Entry();
            entry.cards.addAll(AppServices.prefs.getRecordListCards(String.valueOf(i)));
            entry.origins.addAll(AppServices.prefs.getRecordListOrigin(String.valueOf(i)));
            entry.positions.addAll(AppServices.prefs.getRecordListOrder(String.valueOf(i)));
            entry.flips.addAll(AppServices.prefs.getRecordListFlipCards(String.valueOf(i)));
            AppServices.undoHelper.add(entry);
        }
        // Passing false places the cards at once, with no flight animation.
        for (CardStack cardStack : AppServices.cardStacks) {
            cardStack.updatePositions(false);
        }
        AppServices.gameLogic.heldStack.updatePositions(false);
        AppServices.gameOver = false;
        AppServices.scoreKeeper.load();
        AppServices.gameActionHandler.setMoves(AppServices.prefs.getMovement());
        // the clock goes on from the saved time, as it starts with a new deal
        AppServices.gameTimer.setPaused(false);
        gameManager.updateUndoState();
        return true;
    }

    /**
     * Forgets the saved game, so that the next start deals a new one.
     */
    public void clear() {
        AppServices.prefs.setRecordListEntriesSize(-1);
    }

    public void pause() {
        // The game is saved before the manager is marked as in the background.
        save();
        gameManager.inForeground = false;
    }

    public void resume() {
        gameManager.inForeground = true;
    }

    public void saveState(Bundle bundle) {
        save();
    }

    /**
     * A recreated activity lays out the game it had.
     */
    public void restoreState(Bundle bundle) {
        // When no valid save exists, a new game is dealt.
        if (!load()) {
            AppServices.gameActionHandler.newDeal(false);
        }
        // Clearing the reload flag lets isLocked allow input again once the table is laid out.
        AppServices.gameActionHandler.setReloading(false);
        AppServices.gameActionHandler.refreshButtons();
    }
}
