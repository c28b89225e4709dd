package de.cytatra.solitaire.classes;

import android.os.Parcel;
import android.os.Parcelable;

import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

/**
 * The daily challenge being played: its day (moon is the month, 1 to 12, as CalendarDay reports
 * it) and modelNo, which of the day's three challenges it is (0 to 2).
 */
public class ChallengeArchive implements Parcelable {

    public int year;
    public int moon;
    public int day;
    public int modelNo;

    public ChallengeArchive(int year, int moon, int day, int modelNo) {
        this.year = year;
        this.moon = moon;
        this.day = day;
        this.modelNo = modelNo;
    }

    public CalendarDay getCalendarDay() {
        return CalendarDay.from(year, moon, day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(moon);
        dest.writeInt(day);
        dest.writeInt(modelNo);
    }

    public static final Creator<ChallengeArchive> CREATOR = new Creator<ChallengeArchive>() {
        @Override
        public ChallengeArchive createFromParcel(Parcel in) {
            return new ChallengeArchive(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public ChallengeArchive[] newArray(int size) {
            return new ChallengeArchive[size];
        }
    };
}
