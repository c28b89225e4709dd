package de.cytatra.solitaire.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Keeps the moves of the game, newest last, and takes them back one at a time.
 */
public class UndoHelper {

    private final GameManager gameManager;
    private final ArrayList<Entry> entries = new ArrayList<>();

    public UndoHelper(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * Whether there is a move to take back.
     */
    public boolean canUndo() {
        return !entries.isEmpty() && !AppServices.gameOver;
    }

    /**
     * Whether the last undo is still on its way.
     */
    public boolean isBusy() {
        return AppServices.gameActionHandler.isBusy();
    }

    /**
     * Takes the last move back: its cards return to where they lay, face up or down as they were.
     * The repeat flag is set while undo is held down.
     */
    public void undo(boolean repeat) {
        if (!canUndo()) {
            return;
        }
        Entry entry = entries.remove(entries.size() - 1);
        ArrayList<CardSlot> cards = new ArrayList<>();
        ArrayList<CardStack> origins = new ArrayList<>();
        for (int i = 0; i < entry.cards.size(); i++) {
            cards.add(AppServices.cardSlots[entry.cards.get(i)]);
            origins.add(stackOf(entry.origins.get(i)));
        }
        AppServices.scoreKeeper.scoreUndoMoves(cards, origins);
        for (int id : entry.flips) {
            CardSlot cardSlot = AppServices.cardSlots[id];
            cardSlot.setFaceUp(!cardSlot.isFaceUp());
        }
        Set<CardStack> touched = new LinkedHashSet<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            order.add(i);
            touched.add(cards.get(i).getStack());
        }
        Collections.sort(order, (a, b) -> Integer.compare(entry.positions.get(a), entry.positions.get(b)));
        for (int i : order) {
            origins.get(i).insertCard(cards.get(i), entry.positions.get(i));
            touched.add(origins.get(i));
        }
        AppServices.prefs.setTotalNumberUndos(AppServices.prefs.getTotalNumberUndos() + 1);
        AppServices.gameActionHandler.setMoves(AppServices.prefs.getMovement() + 1);
        AppServices.gameActionHandler.afterChange(touched);
    }

    /**
     * The stack with this id; -1 is the held stack.
     */
    private static CardStack stackOf(int id) {
        return id < 0 ? AppServices.gameLogic.heldStack : AppServices.cardStacks[id];
    }

    public void add(Entry entry) {
        entries.add(entry);
    }

    public void clear() {
        entries.clear();
        gameManager.updateUndoState();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * One move: the cards in the order they moved, the stack and position each left, and the
     * cards whose face turned.
     */
    public static class Entry {
        public final ArrayList<Integer> cards = new ArrayList<>();
        public final ArrayList<Integer> origins = new ArrayList<>();
        public final ArrayList<Integer> positions = new ArrayList<>();
        public final ArrayList<Integer> flips = new ArrayList<>();

        void addCard(CardSlot cardSlot) {
            cards.add(cardSlot.getId());
            origins.add(cardSlot.getStackId());
            positions.add(cardSlot.getIndexOnStack());
        }

        void addFlip(CardSlot cardSlot) {
            flips.add(cardSlot.getId());
        }
    }
}
