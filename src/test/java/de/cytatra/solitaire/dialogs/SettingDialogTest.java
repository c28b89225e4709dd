/*
 * Tests settings switches as a player flips them. Time and moves hide at once and stay hidden
 * after a restart that rereads storage. Background music is counted as tones played on the looper.
 * Three-card mode redeals after its tip is confirmed. A picked stock-runs item sets the image the
 * game shows and the recycles prefs stores.
 */
package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brasavo.klondike.solitaire.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;

public class SettingDialogTest extends DialogTestBase {

    @Test
    public void timeAndMovesSwitchHidesThemAlsoAfterARestart() throws Exception {
        startClean(-1);
        click(R.id.ly_setting);
        clickIn(shown(SettingDiaogFragment.class), R.id.switch_time_move);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_move).getVisibility());

        // Storage is written off the main thread, so the test waits until the stored value reads
        // false before quitting.
        awaitStored(() -> !AppServices.prefs.isShowTimeAndMovement());
        controller.pause().stop().destroy();
        // The cache is dropped so that the restart reads the switch from storage and not from
        // memory.
        forgetSettingsCache();
        startClean(-1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_time).getVisibility());
        click(R.id.ly_setting);
        assertEquals(R.drawable.setting_btn_off, image(shown(SettingDiaogFragment.class), R.id.switch_time_move));
    }

    @Test
    public void backgroundMusicPlaysWhileOnAndStopsWhenSwitchedOff() {
        startClean(-1);
        // Tones are counted before idling: music playing means the count grows as the looper runs.
        int notes = ShadowToneGenerator.getPlayedTones().size();
        idle();
        assertTrue(ShadowToneGenerator.getPlayedTones().size() > notes);

        click(R.id.ly_setting);
        clickIn(shown(SettingDiaogFragment.class), R.id.switch_background_music);
        notes = ShadowToneGenerator.getPlayedTones().size();
        idle();
        // Once the switch is off, idling adds no tone.
        assertEquals(notes, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void threeCardModeDealsANewGameAndShowsOnItsSwitch() {
        startClean(-1);
        // A random deal lets the three-card redeal be told from the first deal.
        randomDeal();
        List<CardSlot> dealt = deal();
        click(R.id.ly_setting);
        clickIn(shown(SettingDiaogFragment.class), R.id.switch_card);
        // The mode changes and the new deal happens only after the tip is confirmed.
        clickIn(shown(DialogModeTip.class), R.id.btn_confirm);
        assertTrue(AppServices.prefs.isThreeCardDeal());
        assertNotEquals(dealt, deal());

        click(R.id.ly_setting);
        assertEquals(R.drawable.setting_btn_on, image(shown(SettingDiaogFragment.class), R.id.switch_card));
    }

    @Test
    public void stockRunsPickedAreTheRunsThePyramidGets() {
        // Type 1 is the game whose stock runs are checked against the Pyramid recycles in prefs.
        startClean(1);
        click(R.id.ly_setting);
        clickIn(shown(SettingDiaogFragment.class), R.id.ly_stock_runs);
        StockRunsSelectDialogFragment picker = shown(StockRunsSelectDialogFragment.class);
        // The first item's image is read before picking, so the game's image can be compared with
        // it.
        int picked = image(picker, R.id.img_1);
        clickIn(picker, R.id.item_1);
        clickIn(picker, R.id.btn_ok);
        clickIn(shown(DialogModeTip.class), R.id.btn_confirm);
        assertEquals(picked, AppServices.gameLogic.getStockRunsImage());
        assertEquals(R.drawable.stock_runs_1, picked);
        // Item 1 stores 0 recycles.
        assertEquals(0, AppServices.prefs.getPyramidDifficultyRecycles());
    }
}
