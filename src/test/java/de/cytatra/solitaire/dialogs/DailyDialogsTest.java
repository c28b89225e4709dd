package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.MainApplication;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.ui.WinnableGames;
import de.cytatra.solitaire.ui.daily.DailyChallengeSelectDialog;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;
import de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView;

/**
 * The daily dialogs of the game screen: the daily challenge (the calendar, a day's challenge dealt
 * in mode 2, what winning it records and pays) and the daily reward.
 */
public class DailyDialogsTest extends GameTestBase {

    /**
     * The first of this month, which can always be chosen.
     */
    public static final CalendarDay FIRST = CalendarDay.from(CalendarDay.today().getYear(), CalendarDay.today().getMonth(), 1);

    private View dailyView(int id) {
        return shown(activity, DailyChallengeDialogFragment.class).getView().findViewById(id);
    }

    /**
     * The listed winnable deal of the day's first or second challenge (the third deals three cards
     * from another list).
     */
    public static long daySeed(CalendarDay day, int challenge) {
        List<Integer> seeds = WinnableGames.loadWinnableGames(MainApplication.instance, 1);
        return seeds.get((((day.getYear() * 12 + day.getMonth()) * 31 + day.getDay()) * 3 + challenge) % seeds.size());
    }

    /**
     * Taps the day in the calendar of a daily screen, then the play button of the challenge.
     */
    public static void play(FragmentActivity activity, View calendar, CalendarDay day, int playButton) {
        ((MaterialCalendarView) calendar).getDayView(day).performClick();
        idle();
        shown(activity, DailyChallengeSelectDialog.class).getView().findViewById(playButton).performClick();
        idle();
    }

    @Test
    public void theDailyDialogShowsTodayAndPlaysTheChosenDaysDealInModeTwo() {
        startGame(-1);
        activity.findViewById(R.id.ly_challenge).performClick();
        idle();
        MaterialCalendarView calendar = (MaterialCalendarView) dailyView(R.id.calendar_view);
        assertEquals(CalendarDay.today(), calendar.getSelectedDate());
        assertNotNull(calendar.getDayView(CalendarDay.today()));
        assertEquals("3", ((TextView) dailyView(R.id.tv_unsoleved_num)).getText().toString());
        assertEquals("100", ((TextView) dailyView(R.id.tx_coin_num)).getText().toString());

        play(activity, calendar, FIRST, R.id.btn_play_2);
        assertNull(shown(activity, DailyChallengeDialogFragment.class));
        assertEquals(2, AppServices.prefs.getMode());
        assertEquals(activity.getString(R.string.mode_daily), ((TextView) activity.findViewById(R.id.tv_mode)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_daily_2).getVisibility());
        assertEquals(daySeed(FIRST, 1), AppServices.gameLogic.getSeed());
    }

    @Test
    public void aFirstDailyWinIsRecordedAndCrownedOnceAndTheScreenGoesOn() {
        startGame(-1);
        activity.findViewById(R.id.ly_challenge).performClick();
        idle();
        play(activity, dailyView(R.id.calendar_view), FIRST, R.id.btn_play_1);
        long seed = AppServices.gameLogic.getSeed();

        win();
        assertNotNull(shown(activity, DailyChallengeDialogFragment.class));
        assertArrayEquals(new Integer[]{1, 0, 0}, AppServices.prefs.getDailyChallenge(DateUtil.formatDay(FIRST)));
        assertEquals(1, AppServices.prefs.getCrownNum());
        // One crown on the day pays 10 coins.
        assertEquals(110, AppServices.prefs.getGoldCoins());
        assertEquals(View.VISIBLE, dailyView(R.id.jiangpaiXiaoguo).getVisibility());

        // The won dialog's play button plays the same challenge again: the same deal, and its
        // win adds no crown; that dialog pays only its fixed 10 coins for a day without a new one.
        dailyView(R.id.btn_start).performClick();
        idle();
        shown(activity, DailyChallengeSelectDialog.class).getView().findViewById(R.id.btn_play_1).performClick();
        idle();
        assertEquals(seed, AppServices.gameLogic.getSeed());
        win();
        assertArrayEquals(new Integer[]{1, 0, 0}, AppServices.prefs.getDailyChallenge(DateUtil.formatDay(FIRST)));
        assertEquals(1, AppServices.prefs.getCrownNum());
        assertEquals(120, AppServices.prefs.getGoldCoins());

        // Closed, the dialog leaves the won table's buttons working.
        dailyView(R.id.btn_close).performClick();
        idle();
        activity.findViewById(R.id.ly_daily_2).performClick();
        idle();
        assertNotNull(shown(activity, DailyChallengeDialogFragment.class));
    }

    /**
     * Wins the challenge dealt, and stops as soon as the daily dialog opens.
     */
    private void winUntilTheDailyDialogOpens() {
        startWin();
        for (int i = 0; i < 2000 && shown(activity, DailyChallengeDialogFragment.class) == null; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theCrownAnimationOutlivesAnotherMonthShownAndTheDialogClosed() {
        startGame(-1);
        activity.findViewById(R.id.ly_challenge).performClick();
        idle();
        play(activity, dailyView(R.id.calendar_view), FIRST, R.id.btn_play_1);

        // In the two seconds before the crown lands, the player looks at last month and taps a day.
        winUntilTheDailyDialogOpens();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MaterialCalendarView calendar = (MaterialCalendarView) dailyView(R.id.calendar_view);
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick();
        CalendarDay lastMonth = CalendarDay.from(FIRST.getMonth() == 1 ? FIRST.getYear() - 1 : FIRST.getYear(), FIRST.getMonth() == 1 ? 12 : FIRST.getMonth() - 1, 1);
        calendar.getDayView(lastMonth).performClick();
        idle();
        // The crown won pays for the day won.
        assertEquals(110, AppServices.prefs.getGoldCoins());

        // That day's first challenge, won, and its dialog closed at once.
        shown(activity, DailyChallengeSelectDialog.class).getView().findViewById(R.id.btn_play_1).performClick();
        idle();
        winUntilTheDailyDialogOpens();
        dailyView(R.id.btn_close).performClick();
        idle();
        assertNull(shown(activity, DailyChallengeDialogFragment.class));
        assertEquals(2, AppServices.prefs.getCrownNum());
    }

    @Test
    public void theDailyRewardAddsThreeMagicOnceADay() throws Exception {
        // A player back on a new day: the day grants 10 magic and makes the reward ready.
        AppServices.prefs.setFirstRun(false);
        startGame(-1);
        int magic = AppServices.prefs.getMagicWand();
        shown(activity, DailyDialogFramgent.class).getView().findViewById(R.id.tx_daily_collect).performClick();
        idle();
        assertNull(shown(activity, DailyDialogFramgent.class));
        assertEquals(magic + 3, AppServices.prefs.getMagicWand());
        assertEquals(String.valueOf(magic + 3), ((TextView) activity.findViewById(R.id.btn_magic_num)).getText().toString());

        // The shop counts down to the next reward, and stops counting once closed.
        activity.findViewById(R.id.ly_setting).performClick();
        idle();
        shown(activity, SettingDiaogFragment.class).getView().findViewById(R.id.fl_shop).performClick();
        idle();
        StoreDialogFragment store = shown(activity, StoreDialogFragment.class);
        assertFalse(store.getView().findViewById(R.id.ly_item_0).isEnabled());
        store.getView().findViewById(R.id.btn_close).performClick();
        idle();
        Field countdown = StoreDialogFragment.class.getDeclaredField("countDownTimer");
        countdown.setAccessible(true);
        assertTrue(shadowOf((CountDownTimer) countdown.get(store)).isCancelled());

        controller.pause().stop().destroy();
        startGame(-1);
        assertNull(shown(activity, DailyDialogFramgent.class));
        assertEquals(magic + 3, AppServices.prefs.getMagicWand());
    }
}
