package io.a.a.b;

import android.os.Handler;
import android.os.Looper;
import io.a.ae;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers under the obfuscated
 * name the app calls: the main-thread scheduler runs its work by posting to a Handler on Android's
 * main Looper.
 */
public final class a {

  private a() {
  }

  /** AndroidSchedulers.mainThread(). */
  public static ae a() {
    Handler mainHandler = new Handler(Looper.getMainLooper());
    return new ae(Schedulers.from(mainHandler::post));
  }
}
