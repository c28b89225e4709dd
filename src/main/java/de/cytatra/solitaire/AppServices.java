/*
 * Holds the app-wide shared objects in public static fields that other classes read and assign
 * directly. Apart from dragState and the constant, each reference starts null and stays null until
 * its creator assigns it, so code that runs earlier sees null. needsRefresh consumes a one-shot
 * flag from the settings LiveData, and getToday formats the current date.
 */
package de.cytatra.solitaire;

import de.cytatra.solitaire.classes.ActionRepeater;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.helper.AnimationHelper;
import de.cytatra.solitaire.helper.AutoCompleteHelper;
import de.cytatra.solitaire.helper.BackgroundMusic;
import de.cytatra.solitaire.helper.BackgroundProvider;
import de.cytatra.solitaire.helper.DealAnimator;
import de.cytatra.solitaire.helper.DragState;
import de.cytatra.solitaire.helper.GameActionHandler;
import de.cytatra.solitaire.helper.GameStateSaver;
import de.cytatra.solitaire.helper.GameTimer;
import de.cytatra.solitaire.helper.HintHelper;
import de.cytatra.solitaire.helper.MovabilityHelper;
import de.cytatra.solitaire.helper.Preferences;
import de.cytatra.solitaire.helper.ScoreHelper;
import de.cytatra.solitaire.helper.ScoreKeeper;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.helper.UndoHelper;
import de.cytatra.solitaire.logic.GameLogic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The objects the whole app shares, one static field each. MainApplication creates the stored
 * settings before any screen; GameManager creates the game objects.
 */
public class AppServices {

    public static final String EXTRA_GAME_TYPE = "EXTRA_GAME_TYPE";

    public static Preferences prefs;
    public static SettingRepository settingRepository;

    public static GameLogic gameLogic;
    public static DealAnimator controller;
    public static CardStack[] cardStacks;
    public static CardSlot[] cardSlots;
    /**
     * This is the only object field created when the class loads, so it exists even before any
     * game is set up.
     */
    public static DragState dragState = new DragState();
    public static boolean gameOver;
    public static boolean timerDisabled;

    public static GameActionHandler gameActionHandler;
    public static UndoHelper undoHelper;
    public static AnimationHelper animationHelper;
    public static AutoCompleteHelper autoCompleteHelper;
    public static HintHelper hintHelper;
    public static MovabilityHelper movabilityHelper;
    public static ScoreHelper scoreHelper;
    public static ScoreKeeper scoreKeeper;
    public static GameStateSaver gameStateSaver;
    public static GameTimer gameTimer;
    public static Sounds sounds;
    public static BackgroundMusic backgroundMusic;
    public static BackgroundProvider backgroundProvider;

    public static ActionRepeater mainRepeater, drawRepeater, undoRepeater, magicRepeater;

    /**
     * True once after the settings dialog closed (it calls SettingRepository.markOptionsChanged).
     * The flag is cleared here, so the next layout refreshes the game buttons once.
     */
    public static boolean needsRefresh() {
        // Boolean.TRUE.equals treats a null or never-set LiveData value as false, so the method
        // returns false until the flag has been published.
        if (settingRepository == null
                || !Boolean.TRUE.equals(settingRepository.liveSettings.getOptionsChanged().getValue())) {
            return false;
        }
        // LiveData.setValue must run on the main thread, so a call that finds the flag set must
        // come from there. Resetting the flag here makes a second call return false until the flag
        // is set again.
        settingRepository.liveSettings.getOptionsChanged().setValue(false);
        return true;
    }

    /**
     * Today as "yyyy-MM-dd", the date Preferences.updateDate keeps for the daily reward.
     */
    public static String getToday() {
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        // Locale.US keeps the digits ASCII on every device, and the date follows the device's
        // default time zone. The zero-padded form sorts in date order as plain text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
