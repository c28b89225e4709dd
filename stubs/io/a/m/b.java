package io.a.m;

import io.a.ae;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxJava 2's io.reactivex.schedulers.Schedulers under the obfuscated name the app calls. */
public final class b {

  private b() {
  }

  /** Schedulers.io(). */
  public static ae a() {
    return new ae(Schedulers.io());
  }

  /** Schedulers.computation(). */
  public static ae b() {
    return new ae(Schedulers.computation());
  }

  /** Schedulers.single(). */
  public static ae c() {
    return new ae(Schedulers.single());
  }

  /** Schedulers.newThread(). */
  public static ae d() {
    return new ae(Schedulers.newThread());
  }
}
