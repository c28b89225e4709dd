package de.cytatra.solitaire.helper;

import android.content.Context;
import android.util.TypedValue;

import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

import java.util.Locale;

public final class DateUtil {

    private DateUtil() {}

    /**
     * Density-independent pixels to whole pixels, rounded: at density 2, 8 dp gives 16 px.
     */
    public static int toPixels(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The menu's alternate view holds the statistics and the leaderboard buttons; it shows in place
     * of the lone statistics link, so the leaderboards can be reached from the menu.
     */
    public static boolean isAlternateMenu() {
        return true;
    }

    /**
     * The key the daily-challenge results of a day are stored under, e.g. "2024-03-15". Writers
     * and readers of those results must all use it.
     */
    public static String formatDay(CalendarDay day) {
        return String.format(Locale.US, "%04d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay());
    }
}
