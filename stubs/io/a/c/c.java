package io.a.c;

import io.reactivex.disposables.Disposable;

/** Stand-in for RxJava 2's io.reactivex.disposables.Disposable under the obfuscated name the app uses. */
public final class c {

  private final Disposable disposable;

  public c(Disposable disposable) {
    this.disposable = disposable;
  }

  /** isDisposed(). */
  public boolean j_() {
    return disposable.isDisposed();
  }

  /** dispose(). */
  public void s_() {
    disposable.dispose();
  }
}
