package org.b.a;

import java.time.ZonedDateTime;
import org.b.a.b.c;

/** Stand-in for a date library's ZonedDateTime under the obfuscated name the app uses; backed by java.time.ZonedDateTime. */
public final class h {

  private final ZonedDateTime dateTime;

  h(ZonedDateTime dateTime) {
    this.dateTime = dateTime;
  }

  /** format(formatter). */
  public String a(c formatter) {
    return dateTime.format(formatter.formatter);
  }
}
