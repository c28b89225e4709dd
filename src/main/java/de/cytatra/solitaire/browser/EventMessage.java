package de.cytatra.solitaire.browser;

/**
 * An event on the EventBus: what happened, and its data. 0 shows a leaderboard (the id, or null
 * for all), 1 continues after a won game, 3 reports a bought product.
 */
public class EventMessage {

    public final int type;
    public final Object payload;

    public EventMessage(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
