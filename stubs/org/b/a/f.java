package org.b.a;

import java.time.LocalDate;

/** Stand-in for a date library's LocalDate under the obfuscated name the app uses; backed by java.time.LocalDate. */
public final class f {

  private final LocalDate date;

  private f(LocalDate date) {
    this.date = date;
  }

  /** LocalDate.of(year, month 1-12, dayOfMonth). */
  public static f a(int year, int month, int dayOfMonth) {
    return new f(LocalDate.of(year, month, dayOfMonth));
  }

  /** atStartOfDay(zone). */
  public h a(i zone) {
    return new h(date.atStartOfDay(zone.zone));
  }
}
