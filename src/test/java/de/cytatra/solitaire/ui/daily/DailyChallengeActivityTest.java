/*
 * Checks the daily challenge screen that runs as its own activity. The game screen starts it for a
 * result with its request code. Playing a day finishes it with RESULT_OK, and feeding that result
 * back to the game screen switches it to daily mode with that day's seed. The other two tests
 * start the screen without a game screen already set up by startGame, and close it before the
 * crown animation for a stored result finishes.
 */
package de.cytatra.solitaire.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.dialogs.DailyDialogsTest;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.ui.GameManager;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;
import de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView;

/**
 * The daily challenge as its own activity, started for a result that makes the game screen deal
 * the chosen challenge.
 */
public class DailyChallengeActivityTest extends GameTestBase {

    @Test
    public void theActivityShowsTheCalendarAndTheGameDealsItsChoiceOnReturn() {
        startGame(-1);
        DailyChallengeActivity.start(activity);
        // Robolectric records the start instead of launching it, so the daily activity is built by
        // hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameManager.REQUEST_CODE_ACTIVITY, started.requestCode);
        DailyChallengeActivity daily = Robolectric.buildActivity(DailyChallengeActivity.class, started.intent).setup().get();
        idle();
        assertNotNull(GameTestBase.shown(daily, DailyChallengeFragment.class));
        View calendar = daily.findViewById(R.id.calendar_view);
        assertEquals(CalendarDay.today(), ((MaterialCalendarView) calendar).getSelectedDate());

        // Playing the first day's first challenge finishes the activity with RESULT_OK.
        DailyDialogsTest.play(daily, calendar, DailyDialogsTest.FIRST, R.id.btn_play_1);
        assertTrue(daily.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(daily).getResultCode());
        // The result is passed back to the game screen under the recorded intent. It must show the
        // daily mode label and deal the seed that daySeed gives for that day and index 0.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(activity.getString(R.string.mode_daily), ((TextView) activity.findViewById(R.id.tv_mode)).getText().toString());
        assertEquals(DailyDialogsTest.daySeed(DailyDialogsTest.FIRST, 0), AppServices.gameLogic.getSeed());
    }

    @Test
    public void theScreenRestoredBeforeTheGameScreenClosesItsChallengeList() {
        // A new process restores only the screen on top, before the game screen makes its sounds.
        AppServices.sounds = null;
        // No game screen is set up here and the sounds are cleared, yet opening and closing the
        // challenge list from the start button must still work.
        DailyChallengeActivity daily = Robolectric.buildActivity(DailyChallengeActivity.class).setup().get();
        daily.findViewById(R.id.btn_start).performClick();
        idle();
        GameTestBase.shown(daily, DailyChallengeSelectDialog.class).getView().findViewById(R.id.btn_close).performClick();
        idle();
        assertNull(GameTestBase.shown(daily, DailyChallengeSelectDialog.class));
    }

    @Test
    public void theScreenClosedBeforeItsNewCrownLandsPlacesNothing() {
        startGame(-1);
        // One result is stored for the first day, so the archive screen has something to place
        // when it opens.
        AppServices.prefs.setDailyChallenge(DateUtil.formatDay(DailyDialogsTest.FIRST), new Integer[]{1, 0, 0});
        DailyChallengeActivity.startWithArchive(activity, DailyDialogsTest.FIRST, true);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<DailyChallengeActivity> daily = Robolectric.buildActivity(DailyChallengeActivity.class, started).setup();
        daily.get().findViewById(R.id.btn_close).performClick();
        // The screen is closed and destroyed before the queued work runs. idle() then runs it on a
        // destroyed activity, and the test expects that to finish without failing.
        daily.pause().stop().destroy();
        idle();
        assertTrue(daily.get().isDestroyed());
    }
}
