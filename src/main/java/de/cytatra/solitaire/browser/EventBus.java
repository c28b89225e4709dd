package de.cytatra.solitaire.browser;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Hands events from the dialogs to whoever observes them, e.g. the game screen.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    /**
     * The posted events of this type, from now on.
     */
    public <T> Observable<T> observe(Class<T> type) {
        return subject.ofType(type);
    }
}
