package io.a;

import io.a.c.c;
import io.a.f.g;
import io.a.f.r;
import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxJava 2's io.reactivex.Observable under the obfuscated name the app calls; every
 * operator hands on to the wrapped Observable. App code wraps one with {@code new ab<>(observable)}.
 */
public final class ab<T> implements ag<T> {

  private final Observable<T> observable;

  public ab(Observable<T> observable) {
    this.observable = observable;
  }

  /** Observable.interval(initialDelay, period, unit, scheduler). */
  public static ab<Long> a(long initialDelay, long period, TimeUnit unit, ae scheduler) {
    return new ab<>(Observable.interval(initialDelay, period, unit, scheduler.scheduler));
  }

  /** filter(predicate). */
  public ab<T> c(r<? super T> predicate) {
    return new ab<>(observable.filter(predicate::a));
  }

  /** subscribeOn(scheduler). */
  public ab<T> c(ae scheduler) {
    return new ab<>(observable.subscribeOn(scheduler.scheduler));
  }

  /** observeOn(scheduler). */
  public ab<T> a(ae scheduler) {
    return new ab<>(observable.observeOn(scheduler.scheduler));
  }

  /** subscribe(onNext). */
  public c j(g<? super T> onNext) {
    return new c(observable.subscribe(onNext::a));
  }

  /** subscribe(onNext, onError). */
  public c b(g<? super T> onNext, g<? super Throwable> onError) {
    return new c(observable.subscribe(onNext::a, onError::a));
  }
}
