/*
 * Solves a Klondike position by backtracking, for the deal tests. The constructor copies the
 * columns, the face-down counts and the stock into fixed arrays of 52 slots. search() then tries
 * moves in a fixed order: cards to the foundations, whole face-up runs between columns, the waste
 * card to a column, then dealing or recycling. Each move is made in place, searched deeper, and
 * undone exactly before the next move is tried. A shared node counter and a set of position keys
 * bound the work; neither is reset between branches, so one solve() call searches each position
 * only once.
 */
package de.cytatra.solitaire.logic;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small depth-first Klondike solver for the tests: given a dealt position (card ids as
 * KlondikeLogic numbers them), it searches for a way to put all cards on the foundations with the
 * moves the game allows, drawing one or three cards and recycling the waste.
 */
public class KlondikeSolver {

    /**
     * Each column is a 52-slot array, bottom card at index 0. tableauSize gives the used length,
     * and faceDown counts the hidden cards at the bottom.
     */
    private final int[][] tableau = new int[7][];
    private final int[] tableauSize = new int[7];
    private final int[] faceDown = new int[7];
    /**
     * Holds the highest value placed on each suit's foundation; 0 means the foundation is empty
     * and 13 means it is complete.
     */
    private final int[] foundation = new int[4];
    private int[] stock;
    private int stockSize;
    /**
     * The waste's top is waste[wasteSize - 1]. The stock's top is stock[stockSize - 1], and
     * dealing takes from there.
     */
    private int[] waste = new int[52];
    private int wasteSize;
    private final int draw;
    private final int nodeLimit;
    /**
     * Counts search() calls that got past the win check. Once it exceeds nodeLimit, every later
     * call returns false, so a false result may only mean that the limit ran out.
     */
    private int nodes;
    /**
     * Keys of every position already expanded. They are kept across backtracking, so a position
     * reached again by another path is cut off at once.
     */
    private final Set<String> seen = new HashSet<>();

    /**
     * @param columns the tableau columns, bottom card first
     * @param faceDownCounts how many cards of each column lie face down
     * @param stockCards the stock, bottom card first
     */
    public KlondikeSolver(List<List<Integer>> columns, int[] faceDownCounts, List<Integer> stockCards, int draw, int nodeLimit) {
        for (int i = 0; i < 7; i++) {
            tableau[i] = new int[52];
            for (int c : columns.get(i)) {
                tableau[i][tableauSize[i]++] = c;
            }
            faceDown[i] = faceDownCounts[i];
        }
        stock = new int[52];
        for (int c : stockCards) {
            stock[stockSize++] = c;
        }
        this.draw = draw;
        this.nodeLimit = nodeLimit;
    }

    /**
     * Card ids run thirteen per suit. For example, id 14 gives value 14 % 13 + 1 = 2 and suit 14 /
     * 13 = 1, which red() counts as red.
     */
    private static int value(int card) {
        return card % 13 + 1;
    }

    private static int suit(int card) {
        return (card / 13) % 4;
    }

    private static boolean red(int card) {
        return suit(card) == 1 || suit(card) == 2;
    }

    private boolean fitsFoundation(int card) {
        return foundation[suit(card)] + 1 == value(card);
    }

    /**
     * An empty column takes only a king. Otherwise the card must be one lower than the column's
     * top and of the other colour; for example, value 5 on value 6 with one red and one black.
     */
    private boolean fitsTableau(int card, int column) {
        if (tableauSize[column] == 0) {
            return value(card) == 13;
        }
        int top = tableau[column][tableauSize[column] - 1];
        return red(top) != red(card) && value(top) == value(card) + 1;
    }

    public boolean solve() {
        return search(0);
    }

    /**
     * Builds the position key: each column's face-down count and face-up cards, then the
     * foundations, stock and waste. Each id becomes one character, offset by 48. Face-down cards
     * are left out, since only the count of them can change.
     */
    private String key() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            sb.append(faceDown[i]).append(':');
            for (int j = faceDown[i]; j < tableauSize[i]; j++) {
                sb.append((char) (tableau[i][j] + 48));
            }
            sb.append('|');
        }
        for (int f : foundation) {
            sb.append((char) (f + 48));
        }
        sb.append('|');
        for (int i = 0; i < stockSize; i++) {
            sb.append((char) (stock[i] + 48));
        }
        sb.append('|');
        for (int i = 0; i < wasteSize; i++) {
            sb.append((char) (waste[i] + 48));
        }
        return sb.toString();
    }

    private boolean won() {
        for (int f : foundation) {
            if (f != 13) {
                return false;
            }
        }
        return true;
    }

    private boolean search(int recycles) {
        if (won()) {
            return true;
        }
        // The node is counted before the seen check, so repeated positions also use up the limit.
        if (++nodes > nodeLimit || !seen.add(key())) {
            return false;
        }
        // tableau and waste to the foundations
        for (int i = 0; i < 7; i++) {
            if (tableauSize[i] > faceDown[i] && fitsFoundation(tableau[i][tableauSize[i] - 1])) {
                int card = tableau[i][--tableauSize[i]];
                foundation[suit(card)]++;
                // A hidden card turns face up when the column shrinks down to its face-down count.
                // For example, size 3 with 2 face down drops to size 2, so faceDown becomes 1. The
                // undo turns it back before the card is replaced.
                boolean flip = faceDown[i] > 0 && faceDown[i] == tableauSize[i];
                if (flip) {
                    faceDown[i]--;
                }
                if (search(recycles)) {
                    return true;
                }
                if (flip) {
                    faceDown[i]++;
                }
                foundation[suit(card)]--;
                tableau[i][tableauSize[i]++] = card;
            }
        }
        if (wasteSize > 0 && fitsFoundation(waste[wasteSize - 1])) {
            int card = waste[--wasteSize];
            foundation[suit(card)]++;
            if (search(recycles)) {
                return true;
            }
            foundation[suit(card)]--;
            waste[wasteSize++] = card;
        }
        // runs between columns: only those that uncover a card or move a king to an empty column
        for (int i = 0; i < 7; i++) {
            // Because start begins at faceDown[i], start == 0 can only occur when the column has
            // no face-down cards. Only the full face-up run, starting at faceDown[i], is ever
            // moved.
            for (int start = faceDown[i]; start < tableauSize[i]; start++) {
                // A column whose bottom card is a king and which has nothing face down is skipped:
                // moving it would only leave the same run on another column.
                if (start == 0 && value(tableau[i][0]) == 13) {
                    continue;
                }
                if (start != faceDown[i] && start != 0) {
                    continue;
                }
                for (int j = 0; j < 7; j++) {
                    if (j == i || !fitsTableau(tableau[i][start], j)) {
                        continue;
                    }
                    int count = tableauSize[i] - start;
                    // The run is copied onto the target column in order. The undo copies it back
                    // and restores both lengths, so both columns keep their contents exactly.
                    System.arraycopy(tableau[i], start, tableau[j], tableauSize[j], count);
                    tableauSize[j] += count;
                    tableauSize[i] = start;
                    boolean flip = faceDown[i] > 0 && faceDown[i] == start;
                    if (flip) {
                        faceDown[i]--;
                    }
                    if (search(recycles)) {
                        return true;
                    }
                    if (flip) {
                        faceDown[i]++;
                    }
                    tableauSize[j] -= count;
                    System.arraycopy(tableau[j], tableauSize[j], tableau[i], start, count);
                    tableauSize[i] = start + count;
                }
            }
        }
        // the waste's card to a column
        if (wasteSize > 0) {
            int card = waste[wasteSize - 1];
            for (int j = 0; j < 7; j++) {
                if (fitsTableau(card, j)) {
                    wasteSize--;
                    tableau[j][tableauSize[j]++] = card;
                    if (search(recycles)) {
                        return true;
                    }
                    tableauSize[j]--;
                    waste[wasteSize++] = card;
                }
            }
        }
        // deal from the stock, or take the waste back
        if (stockSize > 0) {
            // Dealing takes up to draw cards from the stock's top to the waste, one at a time. For
            // example, with draw 3 and 2 cards left, n is 2. The undo pops the same n cards back
            // in reverse.
            int n = Math.min(draw, stockSize);
            for (int k = 0; k < n; k++) {
                waste[wasteSize++] = stock[--stockSize];
            }
            if (search(recycles)) {
                return true;
            }
            for (int k = 0; k < n; k++) {
                stock[stockSize++] = waste[--wasteSize];
            }
        } else if (wasteSize > 0 && recycles < 3) {
            int[] oldStock = stock, oldWaste = waste;
            int oldWasteSize = wasteSize;
            stock = new int[52];
            // The waste is read from its top down, so the first card dealt lands on the stock's
            // top and the next pass deals in the same order.
            for (int k = wasteSize - 1; k >= 0; k--) {
                stock[stockSize++] = waste[k];
            }
            waste = new int[52];
            wasteSize = 0;
            if (search(recycles + 1)) {
                return true;
            }
            stock = oldStock;
            // The stock was empty before recycling, so its length goes back to 0 along with the
            // old arrays.
            stockSize = 0;
            waste = oldWaste;
            wasteSize = oldWasteSize;
        }
        return false;
    }
}
