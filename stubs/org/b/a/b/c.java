package org.b.a.b;

import java.time.format.DateTimeFormatter;

/** Stand-in for a date library's DateTimeFormatter under the obfuscated name the app uses; backed by java.time. */
public final class c {

  /** The java.time formatter, read by org.b.a.h to format. */
  public final DateTimeFormatter formatter;

  private c(DateTimeFormatter formatter) {
    this.formatter = formatter;
  }

  /** DateTimeFormatter.ofPattern(pattern) in the default locale. */
  public static c a(String pattern) {
    return new c(DateTimeFormatter.ofPattern(pattern));
  }
}
