/*
 * An immutable year, month and day that can be compared, hashed, turned into a LocalDate and
 * passed through a Parcel. from does not check its values, so an impossible day only fails once
 * getDate builds a LocalDate from it.
 */
package de.cytatra.solitaire.views.materialcalendarview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import org.threeten.bp.LocalDate;

/**
 * One calendar day. The month runs 1 to 12, so the values getYear, getMonth and getDay report can
 * be passed straight back to from.
 */
public final class CalendarDay implements Parcelable {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /**
     * Today in the device's time zone.
     */
    public static CalendarDay today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar counts months from 0, so March comes back as 2 and is stored as 3.
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public LocalDate getDate() {
        // Throws a DateTimeException for values such as month 13 or February 30.
        return LocalDate.of(year, month, day);
    }

    /**
     * Strictly later: the same day gives false.
     */
    public boolean isAfter(CalendarDay other) {
        // The largest differing unit decides, so 2020-01-01 is after 2019-12-31 on the year alone.
        if (year != other.year) {
            return year > other.year;
        }
        if (month != other.month) {
            return month > other.month;
        }
        return day > other.day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Packs a valid date as yyyymmdd, for example 2021, 3, 7 gives 20210307. Equal days give
        // equal hashes.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads match the year, month,
            // day order written above.
            return new CalendarDay(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };
}
