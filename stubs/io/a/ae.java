package io.a;

import io.a.c.c;
import io.reactivex.Scheduler;

/** Stand-in for RxJava 2's io.reactivex.Scheduler under a short name; hands on to the wrapped Scheduler. */
public final class ae {

  final Scheduler scheduler;

  public ae(Scheduler scheduler) {
    this.scheduler = scheduler;
  }

  /** scheduleDirect(run). */
  public c a(Runnable run) {
    return new c(scheduler.scheduleDirect(run));
  }
}
