/*
 * Tests that drive the game screen through the dialogs that follow a game's end. A win() opens the
 * won dialog, whose continue button leads to the menu and from there to statistics. onGameLost()
 * opens the lost dialog, whose replay and new-game buttons are judged by comparing deal() before
 * and after. The rate tip opens after a win and from settings, and the intents it starts are read
 * back from Robolectric's shadow application. Every test starts from startClean(-1) and checks
 * AppServices.prefs next to the texts the dialogs show.
 */
package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.ui.FiveRateTipDialogFragment;
import de.cytatra.solitaire.ui.GameManager;

/**
 * The won, statistics, lost and rate dialogs.
 */
public class GameEndDialogsTest extends DialogTestBase {

    @Test
    public void winCreditsTenCoinsAndCountsInTheStatisticsUntilReset() {
        startClean(-1);
        // Coins are read before the win, so the check adds exactly 10 to whatever a clean start
        // holds.
        int coins = AppServices.prefs.getGoldCoins();
        win();
        GameWonDialogFragment won = shown(GameWonDialogFragment.class);
        assertEquals(coins + 10, AppServices.prefs.getGoldCoins());
        assertEquals(String.valueOf(coins + 10), text(won, R.id.coin_count_text));
        assertTrue(won.getDialog().findViewById(R.id.btn_continue).isEnabled());

        clickIn(won, R.id.btn_continue);
        clickIn(shown(MenuDialogFramgent.class), R.id.btn_statistics);
        StatisticsDialogFragment statistics = shown(StatisticsDialogFragment.class);
        assertEquals("1", text(statistics, R.id.tv_won_num));
        // One game played and one won gives 100%.
        assertEquals("100%", text(statistics, R.id.tv_won_rate));
        // With a single won game, the fewest moves are that game's moves, read from prefs.
        assertEquals(String.valueOf(AppServices.prefs.getMovement()), text(statistics, R.id.tv_fewest_moves));

        clickIn(statistics, R.id.btn_reset);
        clickIn(shown(ResetSureDialog.class), R.id.btn_confirm);
        // The statistics dialog stays open through the reset and updates its texts in place.
        assertEquals("0", text(statistics, R.id.tv_won_num));
        assertEquals("0", text(statistics, R.id.tv_played_count));
    }

    @Test
    public void aWonDialogRecreatedByTurningTheScreenPaysNothingMore() {
        startClean(-1);
        int coins = AppServices.prefs.getGoldCoins();
        win();
        Bundle state = new Bundle();
        // The state is saved before destroy so that setup(state) restores the won dialog from the
        // bundle; a second payment would show coins + 20.
        controller.saveInstanceState(state).pause().stop().destroy();
        activity = Robolectric.buildActivity(GameManager.class).setup(state).get();
        idle();
        assertEquals(coins + 10, AppServices.prefs.getGoldCoins());
        assertEquals(String.valueOf(coins + 10), text(shown(GameWonDialogFragment.class), R.id.coin_count_text));
    }

    @Test
    public void lostGameIsReplayedWithTheSameCardsOrANewDeal() {
        startClean(-1);
        // A random deal lets the new game at the end differ from the first deal.
        randomDeal();
        List<CardSlot> dealt = deal();
        activity.onGameLost();
        idle();
        clickIn(shown(GameLostDialogFragment.class), R.id.btn_replay);
        // Replay deals the same cards, so the column tops match.
        assertEquals(dealt, deal());

        activity.onGameLost();
        idle();
        clickIn(shown(GameLostDialogFragment.class), R.id.btn_new_game);
        assertNotEquals(dealt, deal());
    }

    /**
     * The rating stand-in lays its five stars out in its second row.
     */
    private static void rate(DialogFragment tip, int stars) {
        // The walk goes by child index: the content's first child, then that view's second child,
        // then star stars - 1. Stars 1 to 5 map to indexes 0 to 4, and any layout change breaks
        // the walk.
        ViewGroup content = tip.getDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getChildAt(stars - 1).performClick();
        idle();
    }

    @Test
    public void rateTipAfterTheSecondWinSendsFiveStarsToTheStoreAndFewerToAnEmail() {
        startClean(-1);
        // One launch is counted beforehand, so the coming win counts as the second and the tip
        // follows the won dialog's continue.
        AppServices.prefs.incrementRateLaunch();
        win();
        clickIn(shown(GameWonDialogFragment.class), R.id.btn_continue);
        rate(shown(FiveRateTipDialogFragment.class), 5);
        // Five stars start an activity whose data is the market URL.
        assertEquals(FiveRateTipDialogFragment.marketUrl, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        clickIn(shown(MenuDialogFramgent.class), R.id.btn_new_game);

        click(R.id.ly_setting);
        clickIn(shown(SettingDiaogFragment.class), R.id.fl_rate);
        rate(shown(FiveRateTipDialogFragment.class), 3);
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Fewer stars start a chooser that wraps the email intent in EXTRA_INTENT, addressed only
        // to the feedback address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{FiveRateTipDialogFragment.feedbackEmail}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
