package de.cytatra.solitaire;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Starts the game screen as the app does, under Robolectric, with fresh settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<GameManager> controller;
    protected GameManager activity;

    /**
     * The settings cache lives as long as the process, which in the tests spans several apps.
     */
    @Before
    public void forgetSettingsCache() throws Exception {
        ShadowChoreographer.setPaused(true);
        Field instance = SettingRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Opens GameManager, lets it lay out and deal, and switches to the game type unless it is the
     * main game.
     */
    protected GameManager startGame(int gameType) {
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        idle();
        if (gameType != -1) {
            activity.switchGameType(gameType);
            idle();
        }
        return activity;
    }

    /**
     * Lets five seconds of animations, deals and posted actions run, frame by frame: the paused
     * choreographer draws a frame each time the clock passes one, so that endless animations
     * (the won dialog's lights) don't keep the looper busy for ever.
     */
    protected static void idle() {
        for (int i = 0; i < 5000 / 16; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Closes the dialogs over the game, as a player does before playing (the rules and the daily
     * reward open at the start), until no other opens.
     */
    protected void closeDialogs() {
        for (int round = 0; round < 5 && activity.isDialogShowing(); round++) {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
            idle();
        }
    }

    protected static CardStack stack(int index) {
        return AppServices.cardStacks[index];
    }
}
