/*
 * Tests that the shop's paths reach the shared wallet and report back as the screens expect. The
 * paths are coins for magic through SettingRepository, a billing purchase through PurchaseManager
 * and the event bus, a purchase that is not completed, the rewarded-video flag in LoadingState,
 * and a leaderboard request without sign-in. Tests that need an activity build a plain one and
 * call destroy on their managers before asserting or at the end.
 */
package de.cytatra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.Product;
import de.cytatra.solitaire.create.SettingRepository;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop, purchases, the rewarded video and the leaderboards, through the app's own classes and
 * the stand-ins of billing, ads and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void magicIsBoughtWithCoinsAndRefusedWithoutEnough() {
        // What the shop's 6-magic item (499 coins) and 1-magic item (99 coins) call.
        SettingRepository wallet = AppServices.settingRepository;
        // With a balance of 500, the 499 spend fits once and leaves 1, which is below the 99 the
        // second spend asks.
        AppServices.prefs.setGoldCoins(500);
        int magic = AppServices.prefs.getMagicWand();

        assertTrue(wallet.spendGoldCoins(499));
        // Magic is granted only after the spend has succeeded; the pair's first value is the
        // count.
        wallet.addMagicWand(6, 0L);
        assertEquals(Integer.valueOf(1), wallet.liveSettings.getGoldCoins().getValue());
        assertEquals(Integer.valueOf(magic + 6), wallet.liveSettings.getMagicWand().getValue().first);

        assertFalse(wallet.spendGoldCoins(99));
        assertEquals(1, AppServices.prefs.getGoldCoins());
    }

    @Test
    public void purchaseCompletedByTheTestCreditsCoinsAndIsReported() {
        PurchaseManager purchases = new PurchaseManager(Robolectric.buildActivity(Activity.class).setup().get());
        List<EventMessage> events = new ArrayList<>();
        // The subscription is made before the purchase completes so that its report is caught, and
        // it is disposed right after so that later events can't enter the list.
        Disposable subscription = EventBus.getInstance().observe(EventMessage.class).subscribe(events::add);
        int coins = AppServices.prefs.getGoldCoins();

        // The report must already be in the list when the subscription is disposed on the next
        // line.
        BillingProcessor.completePurchaseForTest("coins_800");
        subscription.dispose();
        purchases.destroy();

        // The 800 coins must appear both in storage and in the balance LiveData.
        assertEquals(coins + 800, AppServices.prefs.getGoldCoins());
        assertEquals(Integer.valueOf(coins + 800), AppServices.settingRepository.liveSettings.getGoldCoins().getValue());
        assertEquals(1, events.size());
        // Exactly one event is expected, with type 3 and the bought Product as its payload.
        assertEquals(3, events.get(0).type);
        assertEquals("coins_800", ((Product) events.get(0).payload).getProductId());
    }

    @Test
    public void purchaseOtherwiseEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseManager purchases = new PurchaseManager(activity);
        int coins = AppServices.prefs.getGoldCoins();

        // No test completion follows, so the purchase ends unpaid; idling the main looper runs
        // whatever the purchase posted before the checks.
        purchases.purchase("coins_800");
        shadowOf(Looper.getMainLooper()).idle();
        purchases.destroy();

        assertEquals(coins, AppServices.prefs.getGoldCoins());
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedVideoReachesTheShopOnce() {
        LiveData<Boolean> rewarded = LoadingState.getInstance().getVideoRewarded();
        List<Boolean> seen = new ArrayList<>();
        Observer<Boolean> shop = seen::add;
        rewarded.observeForever(shop);

        // Idling the main looper runs the posted work, so the observer sees the reward before it
        // is removed.
        LoadingState.getInstance().showLoadingBriefly();
        shadowOf(Looper.getMainLooper()).idle();
        rewarded.removeObserver(shop);

        assertTrue(seen.contains(true));
        // The flag is set back to false afterwards, so the shop sees the reward once and not again
        // on the next observation.
        assertEquals(Boolean.FALSE, rewarded.getValue());
    }

    @Test
    public void leaderboardAsksForSignInWithoutCrashing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View loading = new View(activity);
        GamesHelper games = new GamesHelper(activity, loading);
        // onStart is called first, as the hosting activity would, before any leaderboard request.
        games.onStart();

        games.showLeaderboard(activity.getString(R.string.leaderboard_spider_score));
        shadowOf(Looper.getMainLooper()).idle();

        // Without sign-in, the helper shows a toast asking for it, hides the loading view and
        // starts no activity.
        assertFalse(games.isSignedIn());
        assertEquals(activity.getString(R.string.leaderboard_sign_in_needed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        games.destroy();
    }
}
