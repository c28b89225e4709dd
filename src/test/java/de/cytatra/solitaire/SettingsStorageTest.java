/*
 * Tests that the shared SettingRepository and Preferences objects keep a setting's LiveData and
 * its stored value in step. The tests cover the left-handed switch, the coin balance, the magic
 * wand count and per-day challenge results. Each test first reads the current value instead of
 * assuming a default, so the order of tests and earlier changes to the stored values don't matter.
 */
package de.cytatra.solitaire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Observer;
import android.util.Pair;

import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.helper.Preferences;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored settings and the shared objects MainApplication creates, used through the calls the
 * screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStorageTest {

    @Test
    public void settingReachesItsLiveDataAndIsStored() {
        // The settings dialog's left-hand switch.
        SettingRepository repository = SettingRepository.getInstance(RuntimeEnvironment.getApplication());
        // Reading the value before the toggle lets the assertions hold whichever way the switch
        // stood.
        boolean before = repository.isLeftHandedMode();
        repository.toggleLeftHandedMode();

        assertEquals(!before, repository.liveSettings.getLeftHandedMode().getValue());
        // A new Preferences object reads from storage, so this proves the toggle was written
        // through and not only published to the LiveData.
        assertEquals(!before, new Preferences(RuntimeEnvironment.getApplication()).isLeftHandedMode());
    }

    @Test
    public void spendingCoinsNeedsEnoughCoins() {
        SettingRepository wallet = AppServices.settingRepository;
        int coins = AppServices.prefs.getGoldCoins();

        // Asking for one coin more than the balance must fail and must leave the balance as it
        // was.
        assertFalse(wallet.spendGoldCoins(coins + 1));
        assertEquals(coins, AppServices.prefs.getGoldCoins());

        // A won game pays coins, the shop's largest pack costs 899.
        wallet.addGoldCoins(899);
        assertTrue(wallet.spendGoldCoins(899));
        // Adding 899 and then spending 899 brings the LiveData back to the starting balance, e.g.
        // 120 to 1019 and back to 120.
        assertEquals(Integer.valueOf(coins), wallet.liveSettings.getGoldCoins().getValue());
    }

    @Test
    public void addedMagicReachesTheGameScreensCount() {
        SettingRepository repository = AppServices.settingRepository;
        int magic = AppServices.prefs.getMagicWand();
        AtomicReference<Pair<Integer, Long>> shown = new AtomicReference<>();
        Observer<Pair<Integer, Long>> observer = shown::set;
        // observeForever needs no lifecycle owner, so each new value reaches the reference at
        // once; the observer is removed at the end.
        repository.liveSettings.getMagicWand().observeForever(observer);

        // The daily reward adds 3, shown after 1 s; the wand then spends one.
        repository.addMagicWand(3, 1000L);
        // The pair holds the new count and the delay passed in, e.g. a count of 5 gives (8, 1000).
        assertEquals(Pair.create(magic + 3, 1000L), shown.get());
        repository.useMagicWand();
        // One use takes one wand and publishes with no delay, so (7, 0) in the same example.
        assertEquals(Pair.create(magic + 2, 0L), shown.get());

        repository.liveSettings.getMagicWand().removeObserver(observer);
    }

    @Test
    public void dailyResultIsReadBackForItsDayOnly() {
        String key = DateUtil.formatDay(CalendarDay.from(2024, 3, 15));
        Integer[] stat = AppServices.prefs.getDailyChallenge(key);
        stat[1] = 1;
        AppServices.prefs.setDailyChallenge(key, stat);

        // The stored result has three entries, and a fresh day reads back as all zeros, so only
        // index 1 is set.
        assertArrayEquals(new Integer[]{0, 1, 0}, AppServices.prefs.getDailyChallenge(key));
        // The next day's key reads back all zeros, so results are kept apart by day key.
        assertArrayEquals(new Integer[]{0, 0, 0},
                AppServices.prefs.getDailyChallenge(DateUtil.formatDay(CalendarDay.from(2024, 3, 16))));
    }
}
