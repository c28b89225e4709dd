/*
 * Holds one daily challenge, its date and its number within the day, as a Parcelable so it can
 * travel in a Bundle or Intent. getCalendarDay turns the stored fields back into a CalendarDay.
 */
package de.cytatra.solitaire.classes;

import android.os.Parcel;
import android.os.Parcelable;

import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

/**
 * The daily challenge being played: its day (the month runs 1 to 12, as CalendarDay reports
 * it) and challengeNo, which of the day's three challenges it is (0 to 2).
 */
public class ChallengeArchive implements Parcelable {

    public int year;
    public int month;
    public int day;
    public int challengeNo;

    public ChallengeArchive(int year, int month, int day, int challengeNo) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.challengeNo = challengeNo;
    }

    /**
     * Passes month on unchanged, so no shift between 0-based and 1-based months happens here.
     */
    public CalendarDay getCalendarDay() {
        return CalendarDay.from(year, month, day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints are written in the order year, month, day, challengeNo, and
        // createFromParcel reads them in that same order, so both must change together.
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(challengeNo);
    }

    public static final Creator<ChallengeArchive> CREATOR = new Creator<ChallengeArchive>() {
        @Override
        public ChallengeArchive createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads match the write order above.
            return new ChallengeArchive(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public ChallengeArchive[] newArray(int size) {
            return new ChallengeArchive[size];
        }
    };
}
