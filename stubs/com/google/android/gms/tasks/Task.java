package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task: only tasks that are already finished (see Tasks), with a
 * result or a failure. Listeners are called on the main thread, as the real ones are.
 */
public class Task<TResult> {

  private final TResult result;
  private final Exception exception;

  Task(TResult result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  /** The result; throws if the task failed. */
  public TResult getResult() {
    if (exception != null) {
      throw new IllegalStateException(exception);
    }
    return result;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    return this;
  }
}
