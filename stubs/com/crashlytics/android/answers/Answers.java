package com.crashlytics.android.answers;

import android.util.Log;

/** Stand-in for Fabric's Answers: sends nothing, logs each custom event with android.util.Log. */
public final class Answers {

  private static final String TAG = "Answers";
  private static final Answers INSTANCE = new Answers();

  private Answers() {
  }

  public static Answers getInstance() {
    return INSTANCE;
  }

  public void logCustom(CustomEvent event) {
    Log.d(TAG, event.toString());
  }
}
