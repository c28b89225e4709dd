package de.cytatra.solitaire.classes;

/**
 * A card together with a stack: where it lies when picked, or where it can go.
 */
public class CardSelection {

    private final CardSlot slot;
    private final CardStack target;

    public CardSelection(CardSlot slot, CardStack target) {
        this.slot = slot;
        this.target = target;
    }

    public CardSlot getSlot() {
        return slot;
    }

    public CardStack getTarget() {
        return target;
    }

    /**
     * The index of the stack, -1 for none.
     */
    public int getIndex() {
        return target == null ? -1 : target.getIndex();
    }
}
