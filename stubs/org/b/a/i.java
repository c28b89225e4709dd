package org.b.a;

import java.time.ZoneId;

/** Stand-in for a date library's ZoneId under the obfuscated name the app uses; backed by java.time.ZoneId. */
public final class i {

  final ZoneId zone;

  private i(ZoneId zone) {
    this.zone = zone;
  }

  /** ZoneId.systemDefault(). */
  public static i a() {
    return new i(ZoneId.systemDefault());
  }
}
