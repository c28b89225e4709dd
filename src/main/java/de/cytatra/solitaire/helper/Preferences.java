/*
 * Keeps the solitaire app's settings, per-game save state, statistics and reward counters in
 * Android SharedPreferences. The constructor first fills the static key and default fields from
 * resources, then points the instance at a SharedPreferences file. After that, each getter and
 * setter goes through that one object, and each write uses apply(). Many values are scoped to the
 * current game: if getCurrentGame returns anything other than -1, the key gets ":" plus that game
 * number appended; otherwise an unscoped key is used, and some statistics add the deal-mode
 * boolean as text instead. Integer lists are stored as comma-terminated strings, and challenge or
 * day records as semicolon-joined fields.
 */
package de.cytatra.solitaire.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.classes.ChallengeArchive;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

//get the information, which gets saved
@SuppressWarnings("FieldCanBeLocal")
public class Preferences {

	//the sharedPreferences
	private SharedPreferences prefs;

	//Strings which is used to save the values in the preferences, generated in the constructor
	public static String vegasOldScoreKey, gameRecycleCountKey, vegasTimeKey,dealingCardsKey,ensureMovabilityKey,ensureMovabilityMinMovesKey,gameWonAndReloadedKey,
			settingsOnlyForThisGameKey,orientationKey,backgroundColorTypeKey,yukonRulesOldKey,immersiveModeKey,hideScoreKey,
			scoreKey,savedScoresKey,savedRecentScoresKey,recordListEntryKey,recordListEntriesSizeKey,currentTimeKey,startTimeKey,shownTimeKey,gameWonKey,randomCardsKey,klondikeLimitRecyclesKey,
			klondikeNumberOfRecyclesKey,oldSuffix,napoleonsTombNumberOfRecyclesKey,originKey,showDialogRedealKey,showDialogMixCardsKey, orderKey, menuGamesKey, hideMenuButtonKey,
			nextCardValuesKey;

	/**
	 * These static keys stay null until the first Preferences is constructed, because only
	 * loadResourceValues assigns them; every instance shares them.
	 */
	public static String backgroundColorKey,backgroundVolumeKey,gameLayoutMarginsLandscapeKey,menuColumnsLandscapeKey,showAdvancedSettingsKey;
	public static String backgroundColorCustomKey,soundEnabledKey;
	public static String yukonRulesKey,winSoundKey;
	/**
	 * Unlike most keys, these are compile-time constants, so they can be used before any
	 * Preferences object exists.
	 */
	public static final String backgroundMusicKey = "PREF_KEY_BACKGROUND_MUSIC";
	public static final String magicWandKey = "PREF_PREF_MAGIC_WAND";
	public static final String gameLostKey = "game_lost";
	public static String pyramidLimitRecyclesKey, fortyeightLimitRecyclesKey, pyramidNumberOfRecyclesKey;
	public static String fortyeightNumberOfRecyclesKey, klondikeDrawKey, vegasBetAmountKey, vegasWinAmountKey, menuOrderKey;
	public static String autoStartNewGameKey, forceTabletLayoutKey, calculationAlternativeKey, textColorKey, hideStatusBarKey, improveAutoMoveKey;
	/**
	 * pyramidDifficultyKey gets its value inline and loadResourceValues never reassigns it, unlike
	 * the other keys on this line.
	 */
	public static String showDialogNewGameKey,hideMenuBarKey, pyramidDifficultyKey = "PREF_KEY_PYRAMID_DIFFICULTY", languageKey, currentGameKey,statisticsHideWinPercentageKey;
	public static String golfCyclicKey, spiderDifficultyKey, spideretteDifficultyKey, totalNumberUndosKey, totalHintsShownKey, totalPointsEarnedKey, totalTimePlayedKey;
	public static String fourColorModeKey, leftHandedModeKey, doubleTapEnableKey, doubleTapAllCardsKey, tapToSelectEnableKey, singleTapSpecialGamesKey, singleTapAllGamesKey;
	/**
	 * gameNumberWonKey and gameNumberPlayedKey are inline literals; the statistics getters extend
	 * them with ":" and a game number, or with "true"/"false".
	 */
	public static String cardsBackgroundKey,cardsBackgroundColorKey, gameNumberWonKey = "game_number_won", gameNumberPlayedKey = "game_number_played";
	public static String vegasMoneyKey, vegasMoneyEnabledKey, vegasResetMoneyKey, mod3AutoMoveKey, pyramidAutoMoveKey, doubleTapFoundationFirstKey;
	public static String gameLayoutMarginsPortraitKey, canfieldSizeOfReserveKey, canfieldDrawKey, cardKey;
	public static String cardDrawablesKey,maxNumberUndosKey,useTrueRandomisationKey;
	public static String menuColumnsPortraitKey, longestRunKey, runCounterKey,flipCardKey,klondikeDrawOldKey,vegasDrawOldKey,canfieldDrawOldKey, disableUndoCostsKey;
	public static String vegasBetAmountOldKey,vegasWinAmountOldKey,spideretteDifficultyOldKey, canfieldStartValueKey;
	public static String menuBarPositionPortraitKey,menuBarPositionLandscapeKey,cardsKey,stackKey,devMoveCardsEverywhereKey,devPlayEveryCardKey, disableHintCostsKey;
	public static String calculationAlternativeOldKey,vegasNumberOfRecyclesKey,movementSpeedKey,startMenuKey,movedFirstCardKey,firstRunKey;
	public static String devInstantWinKey,devNoSavingKey,devDealCorrectSequencesKey, hideAutoCompleteButtonKey;
	/**
	 * Backs getCurrentGamePosition and setCurrentGamePosition; it is not game-scoped.
	 */
	public static String currentGamePositionKey = "PREF_KEY_CURRENT_GAME_POSITION";


	//keys of values which are saved directly in the preferences
	public static final String modeKey = "KEY_MODE";
	/**
	 * Holds the timestamp, in milliseconds, that isDailyRecordDue measures the 24-hour window
	 * from.
	 */
	public static final String recordLastTimeKey = "KEY_RECORD_LAST_TIME";
	public static final String firstLaunchKey = "KEY_FIRST_LAUNCH";
	public static final String videoNumNewKey = "KEY_VIDEO_NUM_NEW";
	public static final String dateKey = "KEY_DATE";
	public static final String dailyRewardKey = "KEY_DAILY_REWARD";
	public static final String themePositionKey = "PREF_KEY_POSITION";
	public static final String cardDataIdKey = "PREF_KEY_CARD_DATA_ID";
	public static final String crownNumKey = "KEY_CROWN_NUM";
	/**
	 * Prefix only; getDailyChallenge and setDailyChallenge append a caller-supplied key, so each
	 * caller key gets its own entry.
	 */
	public static final String dailyChallengeKey = "KEY_DAILY_CHALLENGE";
	public static final String challengeArchiveKey = "KEY_CHALLENGE_ARCHIVE";
	public static final String dailyDayKey = "KEY_DAILY_DAY";
	/**
	 * Read and written by isPortraitLocked and setPortraitLocked; the string's wording does not
	 * match the method names.
	 */
	public static final String portraitLockedKey = "PREF_KEY_VEGAS_SCREEN";
	public static final String giftGuideKey = "PREF_KEY_GIFT_GUIDE";
	public static final String goldCoinsKey = "KEY_GOLD_CONINS";
	/**
	 * These private keys are reachable only through this class's methods, so their stored format
	 * is controlled here alone.
	 */
	private static final String currentDealModeKey = "KEY_CURRENT_DEAL_MODE";
	private static final String historyScoresKey = "key_history_scores";
	private static final String removeAdsKey = "KEY_REMOVE_ADS";
	private static final String recordLastAdShowTimeKey = "KEY_RECORD_LAST_AD_SHOW_TIME";
	private static final String rateMeKey = "KEY_RATE_ME";
	private static final String rateLaunchKey = "KEY_RATE_LAUNCH";

	/**
	 * loadResourceValues also derives vegasDrawOldKey from this constant by appending oldSuffix.
	 */
	public static final String vegasDrawKey = "PREF_KEY_VEGAS_DRAW";

	//initialize default values
	public static String defaultVegasNumberOfRecycles, drawValueSecondAlt;
	/**
	 * String defaults come from resource strings or from the first entry of resource arrays, and
	 * are parsed by callers such as getMovementSpeed.
	 */
	public static String defaultLanguage,defaultOrientation,defaultWinSound,defaultDevDealCorrectSequences, defaultCanfieldSizeOfReserve;
	public static String defaultMenuColumnsLandscape,defaultMenuColumnsPortrait,defaultMenuBarPositionLandscape,defaultMenuBarPositionPortrait;
	public static String defaultBackgroundColor, yukonRulesDefault;
	public static String defaultPyramidDifficulty,defaultSpiderDifficulty,defaultSpideretteDifficulty;
	public static String defaultMovementSpeed, defaultPyramidNumberOfRecycles, defaultFortyeightNumberOfRecycles, drawValueFirst, drawValueSecond;
	public static String defaultBackgroundMusic,defaultNapoleonsTombNumberOfRecycles, defaultKlondikeNumberOfRecycles;

	public static final String movementKey = "PREF_KEY_MOVEMENT";
	public static final String themeKey = "PREF_KEY_THEME";
	public static final String showTimeAndMovementKey = "key_show_time_and_movement";
	public static final String fastestTimeKey = "key_fastest_time";
	public static final String fewestMovesKey = "key_fewest_moves";


	/**
	 * Integer defaults come from resource integers and are passed as fallbacks to prefs.getInt or
	 * prefs.getLong.
	 */
	public static int defaultBackgroundVolume,defaultVegasBetAmount,defaultVegasWinAmount,defaultBackgroundColorCustom,defaultGameLayoutMarginsPortrait,defaultGameLayoutMarginsLandscape;
	public static int defaultCurrentGame,defaultTextColor, defaultCardBackgroundColor, defaultCardBackground, defaultWinningTime, defaultMaxNumberUndos,defaultEnsureMovabilityMinMoves;
	public static int defaultBackgroundColorType, defaultVegasMoney;

	/**
	 * Boolean defaults come from resource booleans and are used as fallbacks whenever a flag has
	 * never been stored.
	 */
	public static boolean defaultHideTime,defaultVegasMoneyEnabled, defaultHideAutoCompleteButton;
	public static boolean defaultFirstRun,defaultWonAndReloaded,defaultDoubleTapAllCards,defaultDoubleTapEnable,defaultLeftHandedMode;
	public static boolean defaultGolfCyclic,defaultTapToSelectEnable,defaultSingleTapEnable,defaultSoundEnabled,defaultDisableUndoCosts;
	public static boolean defaultForceTabletLayout,defaultAutoStartNewGame,defaultKlondikeLimitedRecycles,defaultCalculationAlternative;

	public static boolean defaultPyramidLimitedRecycles,defaultFortyeightLimitedRecycles,defaultFourColorMode,defaultImproveAutoMove;
	public static boolean defaultShowDialogNewGame, defaultWon,defaultMovedFirstCard,defaultShowDialogRedeal,defaultShowDialogMixCards, defaultHideMenuBar;
	public static boolean defaultDoubleTapFoundationFirst,defaultHideScore,defaultSingleTapAllGames,defaultMod3AutoMove,defaultPyramidAutoMove,defaultVegasResetMoney;
	/**
	 * defaultFlagOff is the one default here set to a fixed value, false, rather than read from
	 * resources.
	 */
	public static boolean defaultUseTrueRandomisation, defaultShowAdvancedSettings,defaultFlagOff,defaultImmersiveMode,defaultEnsureMovability, defaultStatisticsHideWinPercentage;
	public static boolean defaultDevPlayEveryCard,defaultDevInstantWin, defaultDevNoSaving, defaultDevMoveCardsEverywhere, defaultDisableHintCosts, defaultHideMenuButton;


	//Constructor
	public Preferences (Context context){

		// This must run before anything touches prefs. It fills the static keys, and without it
		// every key would still be null when the getters build their strings.
		loadResourceValues(context.getResources());

		//get a SharedPreferences Object which holds all settings
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// This call replaces prefs straight away with the context's unnamed private preferences
		// file. The default shared preferences fetched on the line above are therefore not the
		// object this instance uses.
		loadSharedPreferences(context);
	}

	//replaces the default preferences with the context's preferences file without a name
	public void loadSharedPreferences (Context context){
		// A later call swaps the backing store for this instance only; other Preferences objects
		// keep whatever file they already point to.
		prefs = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
	}

	//initialize the local keys and values from the resources.
	@SuppressWarnings({"deprecation", "ConstantConditions"})
	private void loadResourceValues (Resources res){

		// The suffix is appended to several base keys to form backup keys; for example,
		// klondikeDrawKey plus "_old" becomes klondikeDrawOldKey.
		oldSuffix = "_old";

		//the keys
		statisticsHideWinPercentageKey = res.getString(R.string.pref_key_statistics_hide_win_percentage);
		ensureMovabilityKey = res.getString(R.string.pref_key_ensure_movability);
		ensureMovabilityMinMovesKey = res.getString(R.string.pref_key_ensure_movability_min_moves);
		settingsOnlyForThisGameKey = res.getString(R.string.pref_key_settings_only_for_this_game);
		// These few keys are fixed literals rather than resource strings, so changing a resource
		// file does not rename them.
		dealingCardsKey = "pref_key_dealing_cards";
		vegasTimeKey = "pref_key_vegas_time";
		vegasOldScoreKey = "pref_key_vegas_old_score";
		orderKey = "order";
		longestRunKey = "longest_run";
		runCounterKey = "run_counter";
		nextCardValuesKey = "pref_key_next_card_values";
		startMenuKey = res.getString(R.string.pref_key_start_menu);
		hideStatusBarKey = res.getString(R.string.pref_key_hide_status_bar);
		yukonRulesKey = res.getString(R.string.pref_key_yukon_rules);
		klondikeDrawKey = res.getString(R.string.pref_key_klondike_draw);
		canfieldDrawKey = res.getString(R.string.pref_key_canfield_draw);
		// Each "old" key must be built after its base key is assigned. Java concatenates a null
		// static String as the text "null", so doing it earlier would produce "null_old".
		yukonRulesOldKey = yukonRulesKey+oldSuffix;
		klondikeDrawOldKey = klondikeDrawKey+oldSuffix;
		vegasDrawOldKey = vegasDrawKey + oldSuffix;
		canfieldDrawOldKey = canfieldDrawKey + oldSuffix;
		golfCyclicKey = res.getString(R.string.pref_key_golf_cyclic);
		spiderDifficultyKey=res.getString(R.string.pref_key_spider_difficulty);
		spideretteDifficultyKey=res.getString(R.string.pref_key_spiderette_difficulty);
		spideretteDifficultyOldKey = spideretteDifficultyKey+oldSuffix;
		showAdvancedSettingsKey = res.getString(R.string.pref_key_show_advanced_settings);
		languageKey = res.getString(R.string.pref_key_language);
		currentGameKey=res.getString(R.string.pref_key_current_game);
		menuGamesKey = res.getString(R.string.pref_key_menu_games);
		hideMenuButtonKey = res.getString(R.string.pref_key_hide_menu_button);
		orientationKey = res.getString(R.string.pref_key_orientation);
		improveAutoMoveKey = res.getString(R.string.pref_key_improve_auto_move);
		fourColorModeKey = res.getString(R.string.pref_key_4_color_mode);
		leftHandedModeKey = res.getString(R.string.pref_key_left_handed_mode);
		menuBarPositionPortraitKey=res.getString(R.string.pref_key_menu_bar_position_portrait);
		menuBarPositionLandscapeKey=res.getString(R.string.pref_key_menu_bar_position_landscape);
		doubleTapEnableKey = res.getString(R.string.pref_key_double_tap_enable);
		doubleTapAllCardsKey = res.getString(R.string.pref_key_double_tap_all_cards);
		doubleTapFoundationFirstKey = res.getString(R.string.pref_key_double_tap_foundation_first);
		tapToSelectEnableKey = res.getString(R.string.pref_key_tap_to_select_enable);
		singleTapSpecialGamesKey = res.getString(R.string.pref_key_single_tap_special_games);
		backgroundColorTypeKey = res.getString(R.string.pref_key_background_color_type);
		backgroundColorKey = res.getString(R.string.pref_key_background_color);
		backgroundColorCustomKey = res.getString(R.string.pref_key_background_color_custom);
		movementSpeedKey = res.getString(R.string.pref_key_movement_speed);
		soundEnabledKey=res.getString(R.string.pref_key_sound_enabled);
		winSoundKey=res.getString(R.string.pref_key_win_sound);
		backgroundVolumeKey=res.getString(R.string.pref_key_background_volume);
		pyramidLimitRecyclesKey=res.getString(R.string.pref_key_pyramid_limit_recycles);
		fortyeightLimitRecyclesKey=res.getString(R.string.pref_key_fortyeight_limit_recycles);
		pyramidNumberOfRecyclesKey=res.getString(R.string.pref_key_pyramid_number_of_recycles);
		fortyeightNumberOfRecyclesKey=res.getString(R.string.pref_key_fortyeight_number_of_recycles);
		vegasNumberOfRecyclesKey=res.getString(R.string.pref_key_vegas_number_of_recycles);
		vegasBetAmountKey=res.getString(R.string.pref_key_vegas_bet_amount);
		vegasWinAmountKey=res.getString(R.string.pref_key_vegas_win_amount);
		menuOrderKey=res.getString(R.string.pref_key_menu_order);
		vegasBetAmountOldKey = vegasBetAmountKey+oldSuffix;
		vegasWinAmountOldKey = vegasWinAmountKey+oldSuffix;
		autoStartNewGameKey = res.getString(R.string.pref_key_auto_start_new_game);
		forceTabletLayoutKey = res.getString(R.string.pref_key_force_tablet_layout);
		klondikeLimitRecyclesKey=res.getString(R.string.pref_key_klondike_limit_recycles);
		klondikeNumberOfRecyclesKey=res.getString(R.string.pref_key_klondike_number_of_recycles);
		napoleonsTombNumberOfRecyclesKey=res.getString(R.string.pref_key_napoleons_tomb_number_of_recycles);
		calculationAlternativeKey=res.getString(R.string.pref_key_calculation_alternative);
		hideMenuBarKey = res.getString(R.string.pref_key_hide_menu_bar);
		immersiveModeKey = res.getString(R.string.pref_key_immersive_mode);
		calculationAlternativeOldKey = calculationAlternativeKey+oldSuffix;
		hideScoreKey = res.getString(R.string.pref_key_hide_score);
		vegasMoneyKey = res.getString(R.string.pref_key_vegas_money);
		vegasMoneyEnabledKey = res.getString(R.string.pref_key_vegas_money_enabled);
		vegasResetMoneyKey = res.getString(R.string.pref_key_vegas_reset_money);
		mod3AutoMoveKey = res.getString(R.string.pref_key_mod3_auto_move);
		pyramidAutoMoveKey = res.getString(R.string.pref_key_pyramid_auto_move);
		singleTapAllGamesKey = res.getString(R.string.pref_key_single_tap_all_games);
		canfieldSizeOfReserveKey=res.getString(R.string.pref_key_canfield_size_of_reserve);
		useTrueRandomisationKey = res.getString(R.string.pref_key_use_true_randomisation);
		maxNumberUndosKey = res.getString(R.string.pref_key_max_number_undos);
		totalTimePlayedKey = res.getString(R.string.pref_key_total_time_played);
		totalNumberUndosKey = res.getString(R.string.pref_key_total_number_undos);
		totalHintsShownKey = res.getString(R.string.pref_key_total_hints_shown);
		totalPointsEarnedKey = res.getString(R.string.pref_key_total_points_earned);
		showDialogNewGameKey = res.getString(R.string.pref_key_show_dialog_new_game);
		showDialogRedealKey = res.getString(R.string.pref_key_show_dialog_redeal);
		showDialogMixCardsKey = res.getString(R.string.pref_key_show_dialog_mix_cards);
		disableUndoCostsKey = res.getString(R.string.pref_key_disable_undo_costs);
		disableHintCostsKey = res.getString(R.string.pref_key_disable_hint_costs);
		hideAutoCompleteButtonKey = res.getString(R.string.pref_key_hide_auto_complete_button);
		// Keys for saved game state, such as recycle count, won flag, random cards and first run,
		// come from ordinary string resources rather than pref_key resources.
		gameRecycleCountKey = res.getString(R.string.game_recycle_count);
		gameWonKey = res.getString(R.string.game_won);
		gameWonAndReloadedKey = res.getString(R.string.game_won_and_reloaded);
		randomCardsKey = res.getString(R.string.game_random_cards);
		firstRunKey = res.getString(R.string.game_first_run);
		movedFirstCardKey = res.getString(R.string.game_moved_first_card);
		gameLayoutMarginsPortraitKey = res.getString(R.string.pref_key_game_layout_margins_portrait);
		gameLayoutMarginsLandscapeKey = res.getString(R.string.pref_key_game_layout_margins_landscape);
		textColorKey = res.getString(R.string.pref_key_text_color);
		canfieldStartValueKey = res.getString(R.string.canfield_start_value);
		// These record-list parts are later joined with a move sequence string, for example
		// recordListEntryKey + sequence + cardKey.
		scoreKey=res.getString(R.string.score);
		savedScoresKey=res.getString(R.string.saved_scores);
		savedRecentScoresKey=res.getString(R.string.saved_recent_scores);
		recordListEntryKey=res.getString(R.string.record_list_entry);
		recordListEntriesSizeKey=res.getString(R.string.record_list_entries_size);
		flipCardKey=res.getString(R.string.flip_card);
		originKey=res.getString(R.string.origin);
		cardKey=res.getString(R.string.card);
		cardsKey=res.getString(R.string.cards);
		stackKey=res.getString(R.string.stack);
		currentTimeKey=res.getString(R.string.saved_current_time);
		startTimeKey=res.getString(R.string.saved_start_time);
		shownTimeKey=res.getString(R.string.saved_shown_time);
		cardDrawablesKey = res.getString(R.string.pref_key_card_drawables);
		cardsBackgroundKey=res.getString(R.string.pref_key_cards_background);
		cardsBackgroundColorKey=res.getString(R.string.pref_key_cards_background_color);
		menuColumnsPortraitKey=res.getString(R.string.pref_key_menu_columns_portrait);
		menuColumnsLandscapeKey=res.getString(R.string.pref_key_menu_columns_landscape);
		devMoveCardsEverywhereKey = res.getString(R.string.pref_key_developer_option_move_cards_everywhere);
		devPlayEveryCardKey = res.getString(R.string.pref_key_developer_option_play_every_card);
		devInstantWinKey = res.getString(R.string.pref_key_developer_option_instant_win);
		devNoSavingKey = res.getString(R.string.pref_key_developer_option_no_saving);
		devDealCorrectSequencesKey = res.getString(R.string.pref_key_developer_option_deal_correct_sequences);

		//initialize the default settings from the resources.
		defaultPyramidDifficulty = res.getStringArray(R.array.pref_pyramid_difficulty_values)[0];
		defaultLanguage = res.getStringArray(R.array.pref_language_values)[0];
		defaultSpiderDifficulty=res.getStringArray(R.array.pref_spider_difficulty_values)[0];
		// The Spiderette default is read from the Spider difficulty array, so both start at the
		// same first value.
		defaultSpideretteDifficulty=res.getStringArray(R.array.pref_spider_difficulty_values)[0];
		defaultOrientation=res.getStringArray(R.array.pref_orientation_values)[0];
		defaultDoubleTapAllCards = res.getBoolean(R.bool.default_double_tap_all_cards);
		defaultDoubleTapEnable=res.getBoolean(R.bool.default_double_tap_enable);
		defaultDoubleTapFoundationFirst=res.getBoolean(R.bool.default_double_tap_foundation_first);
		defaultLeftHandedMode=res.getBoolean(R.bool.default_left_handed_mode);
		defaultGolfCyclic=res.getBoolean(R.bool.default_golf_cyclic);
		defaultTapToSelectEnable=res.getBoolean(R.bool.default_tap_to_select_enable);
		defaultSingleTapEnable=res.getBoolean(R.bool.default_single_tap_enable);
		defaultAutoStartNewGame=res.getBoolean(R.bool.default_auto_start_new_game);
		defaultKlondikeLimitedRecycles=res.getBoolean(R.bool.default_klondike_limited_recycles);
		defaultStatisticsHideWinPercentage=res.getBoolean(R.bool.default_statistics_hide_win_percentage);
		defaultCalculationAlternative=res.getBoolean(R.bool.default_calculation_alternative);
		defaultHideTime = res.getBoolean(R.bool.default_hide_time);
		defaultHideScore = res.getBoolean(R.bool.default_hide_score);
		defaultVegasMoneyEnabled = res.getBoolean(R.bool.default_vegas_money_enabled);
		defaultVegasResetMoney = res.getBoolean(R.bool.default_vegas_reset_money);
		defaultMod3AutoMove = res.getBoolean(R.bool.default_mod3_auto_move);
		defaultPyramidAutoMove = res.getBoolean(R.bool.default_pyramid_auto_move);
		defaultSingleTapAllGames = res.getBoolean(R.bool.default_single_tap_all_games);
		defaultDevNoSaving = res.getBoolean(R.bool.default_developer_option_no_saving);
		defaultShowAdvancedSettings = res.getBoolean(R.bool.default_show_advaced_settings);
		defaultShowDialogNewGame = res.getBoolean(R.bool.default_show_dialog_new_game);
		defaultShowDialogRedeal = res.getBoolean(R.bool.default_show_dialog_redeal);
		defaultShowDialogMixCards = res.getBoolean(R.bool.default_show_dialog_mix_cards);
		defaultHideMenuBar = res.getBoolean(R.bool.default_hide_menu_bar);
		defaultImmersiveMode = res.getBoolean(R.bool.default_immersive_mode);
		defaultHideMenuButton = res.getBoolean(R.bool.default_hide_menu_button);
		defaultEnsureMovability = res.getBoolean(R.bool.default_ensure_movability);
		defaultImproveAutoMove = res.getBoolean(R.bool.default_improve_auto_move);
		// A fixed false, not loaded from resources.
		defaultFlagOff = false;

		defaultCurrentGame = res.getInteger(R.integer.default_current_game);
		defaultTextColor=res.getInteger(R.integer.default_text_color);
		defaultMenuColumnsLandscape=res.getString(R.string.default_menu_columns_landscape);
		defaultMenuColumnsPortrait=res.getString(R.string.default_menu_columns_portrait);
		defaultMenuBarPositionLandscape=res.getString(R.string.default_menu_bar_position_landscape);
		defaultMenuBarPositionPortrait=res.getString(R.string.default_menu_bar_position_portrait);
		defaultFirstRun=res.getBoolean(R.bool.default_first_run);
		defaultWon=res.getBoolean(R.bool.default_won);
		defaultHideAutoCompleteButton=res.getBoolean(R.bool.default_hide_auto_complete_button);
		defaultWonAndReloaded=res.getBoolean(R.bool.default_won_and_reloaded);
		defaultMovedFirstCard=res.getBoolean(R.bool.default_moved_first_card);
		defaultFourColorMode=res.getBoolean(R.bool.default_4_color_mode);
		defaultDevMoveCardsEverywhere=res.getBoolean(R.bool.default_developer_option_move_cards_everywhere);
		defaultDevPlayEveryCard=res.getBoolean(R.bool.default_developer_option_play_every_card);
		defaultDevInstantWin=res.getBoolean(R.bool.default_developer_option_instant_win);
		// Stored as a string and turned into an int by getDevDealCorrectSequences with
		// Integer.parseInt.
		defaultDevDealCorrectSequences=res.getString(R.string.default_developer_option_deal_correct_sequences);
		defaultUseTrueRandomisation=res.getBoolean(R.bool.default_use_true_randomisation);
		defaultCardBackground = res.getInteger(R.integer.default_card_background);
		defaultGameLayoutMarginsPortrait = res.getInteger(R.integer.default_game_layout_margins_portrait);
		defaultGameLayoutMarginsLandscape = res.getInteger(R.integer.default_game_layout_margins_landscape);
		defaultCardBackgroundColor = res.getInteger(R.integer.default_card_background_color);
		defaultWinningTime = res.getInteger(R.integer.default_winning_time);
		defaultBackgroundColorType = res.getInteger(R.integer.default_background_color_type);
		defaultCanfieldSizeOfReserve=res.getString(R.string.default_canfield_size_of_reserve);
		defaultBackgroundColor=res.getString(R.string.default_background_color);
		defaultBackgroundColorCustom=res.getInteger(R.integer.default_background_color_custom);
		defaultMovementSpeed=res.getString(R.string.default_movement_speed);
		defaultSoundEnabled=res.getBoolean(R.bool.default_sound_enabled);
		defaultForceTabletLayout = res.getBoolean(R.bool.default_force_tablet_layout);
		defaultWinSound=res.getString(R.string.default_win_sound);
		defaultBackgroundMusic = res.getString(R.string.default_background_music);
		defaultBackgroundVolume=res.getInteger(R.integer.default_background_volume);
		defaultVegasBetAmount=res.getInteger(R.integer.default_vegas_bet_amount);
		defaultVegasWinAmount=res.getInteger(R.integer.default_vegas_win_amount);
		defaultVegasMoney=res.getInteger(R.integer.default_vegas_money);
		defaultEnsureMovabilityMinMoves=res.getInteger(R.integer.default_ensure_movability_min_moves);
		defaultMaxNumberUndos=res.getInteger(R.integer.default_max_number_undos);
		defaultPyramidNumberOfRecycles=res.getString(R.string.default_pyramid_number_of_recycles);
		defaultFortyeightNumberOfRecycles=res.getString(R.string.default_fortyeight_number_of_recycles);
		defaultVegasNumberOfRecycles=res.getString(R.string.default_vegas_number_of_recycles);
		defaultKlondikeNumberOfRecycles=res.getString(R.string.default_klondike_number_of_recycles);
		defaultPyramidLimitedRecycles=res.getBoolean(R.bool.default_pyramid_limited_recycles);
		defaultFortyeightLimitedRecycles=res.getBoolean(R.bool.default_fortyeight_limited_recycles);
		defaultDisableUndoCosts=res.getBoolean(R.bool.default_disable_undo_costs);
		defaultDisableHintCosts=res.getBoolean(R.bool.default_disable_hint_costs);
		yukonRulesDefault=res.getStringArray(R.array.pref_yukon_rules_values)[0];
		// drawValueSecond and drawValueSecondAlt both read index 1, so pref_draw_values needs at
		// least two entries.
		drawValueFirst=res.getStringArray(R.array.pref_draw_values)[0];
		drawValueSecond=res.getStringArray(R.array.pref_draw_values)[1];
		drawValueSecondAlt=res.getStringArray(R.array.pref_draw_values)[1];
		defaultNapoleonsTombNumberOfRecycles=res.getString(R.string.default_napoleons_tomb_number_of_recycles);
	}

	/**
	 * Save a list of ints as a string to the preference.
	 *
	 * @param key key to identify the list. Will be needed to retrieve the list afterwards
	 * @param list the actual list with ints
	 */
    private void saveIntList (String key, List<Integer> list){

        // Builds the stored text. For example, the list [3, 17, 0] becomes "3,17,0,", and an empty
        // list becomes "".
        StringBuilder builder = new StringBuilder();

		//iterate through the list and append every value followed by a ","
        for (int i : list){

            // Every value, including the last, is followed by a comma; loadIntList copes with the
            // trailing comma because StringTokenizer returns no empty tokens.
            builder.append (i + ",");
        }

		//save the string to specified key
        prefs.edit ().putString (key, builder.toString()).apply();
    }

	/**
	 * Load a saved List<Integer> from a string.
	 * All integers should be separated by a ","
	 *
	 * @param key the key which was used to save the list.
	 * @return a new ArrayList with the values
	 */

    private ArrayList<Integer> loadIntList (String key){

		// A missing key yields "", which tokenizes to nothing and gives an empty list rather than
		// null.
		String data = prefs.getString (key, "");

		// The text "3,17,0," splits into the tokens 3, 17 and 0; runs of commas such as ",," are
		// skipped rather than read as zeros.
		StringTokenizer st = new StringTokenizer(data,",");
		ArrayList<Integer> list = new ArrayList<>();

		while (st.hasMoreTokens()) {
			// A token that is not a decimal int makes Integer.parseInt throw
			// NumberFormatException, which is not caught here.
			list.add(Integer.parseInt(st.nextToken()));
		}
        return list;
    }

	//get all the values.
	public long getTotalTimePlayed (){

		// This is the game-scoping pattern the getters and setters repeat. With current game 5,
		// the key read is totalTimePlayedKey + ":5"; with -1 (no game set), the bare key is read.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			return prefs.getLong (totalTimePlayedKey + ":" + currentGame, 0);
		} else{
			return prefs.getLong (totalTimePlayedKey, 0);
		}
	}

	public long getTotalPointsEarned (){

		// Points earned are scoped per game in the same way as time played and default to 0 when
		// nothing is saved.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			return prefs.getLong (totalPointsEarnedKey + ":" + currentGame, 0);
		} else{
			return prefs.getLong (totalPointsEarnedKey, 0);
		}
	}

	public long getCurrentTime() {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The fallback is the current clock, so a game with no saved time reads as "now"
			// rather than 0.
			return prefs.getLong(currentTimeKey + ":" + currentGame, System.currentTimeMillis());
		} else{
			return prefs.getLong(currentTimeKey, System.currentTimeMillis());
		}
	}

	public long getScore() {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			return prefs.getLong(scoreKey + ":" + currentGame, 0);
		} else{
			return prefs.getLong(scoreKey, 0);
		}
	}

	public long getMovement() {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			return prefs.getLong(movementKey + ":" + currentGame, 0);
		} else{
			return prefs.getLong(movementKey, 0);
		}
	}

	public long getStartTime() {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The start time also falls back to the current clock, so an unsaved game appears to
			// have just started.
			return prefs.getLong(startTimeKey + ":" + currentGame, System.currentTimeMillis());
		} else{
			return prefs.getLong(startTimeKey, System.currentTimeMillis());
		}
	}

	public long getShownTime() {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// An unsaved shown time falls back to the resource default defaultWinningTime, not to
			// 0.
			return prefs.getLong(shownTimeKey + ":" + currentGame, defaultWinningTime);
		} else{
			return prefs.getLong(shownTimeKey, defaultWinningTime);
		}
	}

	public int getTotalNumberUndos(){

		// Unlike the time and points totals, undo and hint totals use one unscoped key shared by
		// all games.
		return prefs.getInt(totalNumberUndosKey, 0);
	}

	public int getTotalHintsShown(){

		return prefs.getInt(totalHintsShownKey, 0);
	}

    /**
     * Not game-scoped; the caller picks the fallback, so different callers may see different
     * values before anything is saved.
     */
    public int getRecycleCount (int defaultValue) { return prefs.getInt (gameRecycleCountKey, defaultValue); }
	public int getRunCounter(){

		// Stored under the literal key "run_counter" with a fallback of 0.
		return prefs.getInt(runCounterKey, 0);
	}

	public int getNumberPlayed(boolean threeCardDeal){

		// Without a saved value, the played count falls back to the won count. This keeps played
		// from starting below won.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The game-scoped key ignores threeCardDeal, so one and three card deals share a
			// played count once a game is set.
			return prefs.getInt(gameNumberPlayedKey + ":" + currentGame, getNumberWon(threeCardDeal));
		} else{
			// Without a current game, the boolean is appended as text. For example, a three-card
			// deal reads "game_number_playedtrue" and a one-card deal reads
			// "game_number_playedfalse".
			return prefs.getInt(gameNumberPlayedKey+threeCardDeal, getNumberWon(threeCardDeal));
		}
	}

	public int getNumberWon(boolean threeCardDeal){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			return prefs.getInt(gameNumberWonKey + ":" + currentGame, 0);
		} else{
			// Same split as getNumberPlayed: the scoped key ignores threeCardDeal, and the
			// unscoped key ends in "true" or "false".
			return prefs.getInt(gameNumberWonKey+threeCardDeal, 0);
		}
	}

	public int getEnsureMovabilityMinMoves(){

		// Not game-scoped; an unset value gives the resource default
		// defaultEnsureMovabilityMinMoves.
		return prefs.getInt(ensureMovabilityMinMovesKey,defaultEnsureMovabilityMinMoves);
	}

	public int getRecordListEntriesSize(){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The result is -1 when no record list size has been saved, which tells it apart from
			// a saved empty list of size 0.
			return prefs.getInt(recordListEntriesSizeKey + ":" + currentGame, -1);
		} else{
			return prefs.getInt(recordListEntriesSizeKey, -1);
		}
	}

	public int getFlipCardCount(String sequence){

		// The key is recordListEntryKey, then the sequence, then flipCardKey, with no game suffix;
		// -1 is returned when nothing is stored.
		return prefs.getInt(recordListEntryKey + sequence + flipCardKey, -1);
	}

	public boolean isFirstRun(){
		// firstRunKey comes from resources and is separate from firstLaunchKey, which
		// isFirstLaunch reads with a hard-coded true default.
		return prefs.getBoolean(firstRunKey, defaultFirstRun);
	}

	public boolean isGameWon(){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// With a current game set, each game keeps its own won flag; the resource default
			// defaultWon applies when none is saved.
			return prefs.getBoolean(gameWonKey + ":" + currentGame, defaultWon);
		} else{
			return prefs.getBoolean(gameWonKey, defaultWon);
		}
	}

	public boolean isMovedFirstCard(){
		return prefs.getBoolean(movedFirstCardKey, defaultMovedFirstCard);
	}

	public boolean isDevMoveCardsEverywhere(){

		return prefs.getBoolean(devMoveCardsEverywhereKey, defaultDevMoveCardsEverywhere);
	}

	public boolean isDevInstantWin(){

		return prefs.getBoolean(devInstantWinKey, defaultDevInstantWin);
	}

	public boolean isDevNoSaving(){

		return prefs.getBoolean(devNoSavingKey, defaultDevNoSaving);
	}

	public int getDevDealCorrectSequences (){

		// The value is stored as a string, so a stored or default text that is not an integer
		// makes parseInt throw NumberFormatException.
		return Integer.parseInt(prefs.getString(devDealCorrectSequencesKey, defaultDevDealCorrectSequences));
	}

	public ArrayList<Integer> getCards (){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Reads the comma-separated card list for the current game; an unsaved game yields an
			// empty list.
			return loadIntList(cardsKey + ":" + currentGame);
		} else{
			return loadIntList(cardsKey);
		}
	}

	//get the saved cards of the given stack
	public ArrayList<Integer> getStack (int stackID){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The stack number comes before the game suffix. For stackID 3 and game 2, the key is
			// stackKey + "3:2"; with no game set, it is stackKey + "3".
			return loadIntList(stackKey + stackID + ":" + currentGame);
		} else{
			return loadIntList(stackKey + stackID);
		}
	}

	//get the saved random values for the cards.
	public ArrayList<Integer> getRandomCards (){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Random card values follow the same scoping as getCards and give an empty list when
			// unsaved.
			return loadIntList(randomCardsKey + ":" + currentGame);
		} else{
			return loadIntList(randomCardsKey);
		}
	}


    //return the values of a recordList entry.
    public ArrayList<Integer> getRecordListCards (String sequence) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Each record entry is addressed by its sequence string. For sequence "4" and game 2,
			// the key is recordListEntryKey + "4" + cardKey + ":2".
			return loadIntList(recordListEntryKey + sequence + cardKey + ":" + currentGame);
		} else{
			return loadIntList(recordListEntryKey + sequence + cardKey);
		}
    }

    public ArrayList<Integer> getRecordListOrigin (String sequence) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Origins use the same addressing as getRecordListCards, with originKey as the part
			// name.
			return loadIntList(recordListEntryKey + sequence + originKey + ":" + currentGame);
		} else{
			return loadIntList(recordListEntryKey + sequence + originKey);
		}
    }

	public ArrayList<Integer> getRecordListOrder (String sequence) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// orderKey is the literal "order", so this key is recordListEntryKey + sequence +
			// "order", plus ":" and the game number when a game is set.
			return loadIntList(recordListEntryKey + sequence + orderKey + ":" + currentGame);
		} else{
			return loadIntList(recordListEntryKey + sequence + orderKey);
		}
	}

    public ArrayList<Integer> getRecordListFlipCards (String sequence) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// With no current game, this reads the same unscoped key string that getFlipCardCount
			// reads as an int.
			return loadIntList(recordListEntryKey + sequence + flipCardKey + ":" + currentGame);
		} else{
			return loadIntList(recordListEntryKey + sequence + flipCardKey);
		}
    }

	public void setTotalPointsEarned (long amount){

		// Each setter looks up the current game at write time, so setCurrentGame must already hold
		// the intended game; otherwise the value lands under another game's key or the unscoped
		// key.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(totalPointsEarnedKey + ":" + currentGame, amount).apply();
		} else{
			prefs.edit().putLong(totalPointsEarnedKey, amount).apply();
		}
	}

	public void setTotalTimePlayed (long amount){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(totalTimePlayedKey + ":" + currentGame, amount).apply();
		} else{
			prefs.edit().putLong(totalTimePlayedKey, amount).apply();
		}
	}

	public void setScore (long value){

		// The score written here is the value getScore reads back for the same current game.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(scoreKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(scoreKey, value).apply();
		}
	}

	public void setMovement (long value){

		// movementKey is a constant, so the move counter's key does not depend on
		// loadResourceValues.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(movementKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(movementKey, value).apply();
		}
	}

	public void setStartTime (long value){

		// A stored start time replaces the clock-based fallback in getStartTime for this game.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(startTimeKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(startTimeKey, value).apply();
		}
	}

	public void setCurrentTime (long value){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(currentTimeKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(currentTimeKey, value).apply();
		}
	}

	public void setShownTime (long value){

		// Writing the shown time replaces the defaultWinningTime fallback for this game.
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(shownTimeKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(shownTimeKey, value).apply();
		}
	}

	public void setTotalNumberUndos(int amount){
		// Overwrites the single shared undo total; the caller passes the new total, not an
		// increment.
		prefs.edit().putInt(totalNumberUndosKey, amount).apply();
	}

	public void setTotalHintsShown(int amount){
		prefs.edit().putInt(totalHintsShownKey, amount).apply();
	}

    /**
     * Writes the one unscoped recycle count that every game reads.
     */
    public void setRecycleCount (int value) { prefs.edit().putInt (gameRecycleCountKey, value).apply(); }
	public void setGameNumberWon(boolean threeCardDeal, int amount){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putInt(gameNumberWonKey + ":" + currentGame, amount).apply();
		} else{
			// With no current game, this writes gameNumberWonKey plus "true" or "false", matching
			// what getNumberWon reads.
			prefs.edit().putInt(gameNumberWonKey + threeCardDeal, amount).apply();
		}
	}

	public void setGameNumberPlayed(boolean threeCardDeal, int amount){
		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putInt(gameNumberPlayedKey + ":" + currentGame, amount).apply();
		} else{
			// The unscoped key pairs with getNumberPlayed. The scoped key ignores threeCardDeal,
			// just as the getter does.
			prefs.edit().putInt(gameNumberPlayedKey + threeCardDeal, amount).apply();
		}
	}

	public void setRecordListEntriesSize(int value){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Pairs with getRecordListEntriesSize. Writing 0 here is not the same as the -1
			// returned when nothing is saved.
			prefs.edit().putInt(recordListEntriesSizeKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putInt(recordListEntriesSizeKey, value).apply();
		}
	}

	public void setFirstRun(boolean firstRun){
		prefs.edit().putBoolean(firstRunKey, firstRun).apply();
	}

	public void setGameWon(boolean won){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The won flag is scoped to the game like the other state, so marking one game won
			// does not touch another game's flag.
			prefs.edit().putBoolean(gameWonKey + ":" + currentGame, won).apply();
		} else{
			prefs.edit().putBoolean(gameWonKey, won).apply();
		}
	}

	public void setGameLost(boolean lost){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// gameLostKey is the literal "game_lost", so the scoped key for game 2 is
			// "game_lost:2".
			prefs.edit().putBoolean(gameLostKey + ":" + currentGame, lost).apply();
		} else{
			prefs.edit().putBoolean(gameLostKey, lost).apply();
		}
	}

	public void setGameWonAndReloaded(boolean won){
		// Not game-scoped, unlike setGameWon.
		prefs.edit().putBoolean(gameWonAndReloadedKey, won).apply();
	}

	public void setMovedFirstCard(boolean moved){
		prefs.edit().putBoolean(movedFirstCardKey, moved).apply();
	}

	public void setCards (List<Integer> list){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// The list is written as comma-terminated text by saveIntList under the scoped or
			// unscoped cards key.
			saveIntList(cardsKey + ":" + currentGame, list);
		} else{
			saveIntList(cardsKey, list);
		}
	}

	public void setStack (ArrayList<Integer> list, int stackID){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Uses the same key layout as getStack, so a stack saved here reads back only while
			// the same current game is set.
			saveIntList(stackKey + stackID + ":" + currentGame, list);
		} else{
			saveIntList(stackKey + stackID, list);
		}
	}

	public void setRandomCards (ArrayList<Integer> list){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			saveIntList(randomCardsKey + ":" + currentGame, list);
		} else{
			saveIntList(randomCardsKey, list);
		}
	}

	public void setRecordListCards (ArrayList<Integer> list, String sequence){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Saves the cards of one record entry under recordListEntryKey + sequence + cardKey,
			// with ":" and the game number when a game is set.
			saveIntList(recordListEntryKey + sequence + cardKey + ":" + currentGame, list);
		} else{
			saveIntList(recordListEntryKey + sequence + cardKey, list);
		}
	}

	public void setRecordListOrigin (ArrayList<Integer> list, String sequence){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			saveIntList(recordListEntryKey + sequence + originKey + ":" + currentGame, list);
		} else{
			saveIntList(recordListEntryKey + sequence + originKey, list);
		}
	}

	public void setRecordListOrder (ArrayList<Integer> list, String sequence){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			saveIntList(recordListEntryKey + sequence + orderKey + ":" + currentGame, list);
		} else{
			saveIntList(recordListEntryKey + sequence + orderKey, list);
		}
	}

	public void setRecordListFlipCards (ArrayList<Integer> list, String sequence){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			saveIntList(recordListEntryKey + sequence + flipCardKey + ":" + currentGame, list);
		} else{
			saveIntList(recordListEntryKey + sequence + flipCardKey, list);
		}
	}

	public int getGameLayoutMarginsPortrait(){
		// Both branches read the same key with the same default, so the result is the stored
		// margin or defaultGameLayoutMarginsPortrait whatever isTabletLayout returns.
		if (isTabletLayout()){
			return prefs.getInt(gameLayoutMarginsPortraitKey, defaultGameLayoutMarginsPortrait);
		}else{
			return prefs.getInt(gameLayoutMarginsPortraitKey, defaultGameLayoutMarginsPortrait);
		}
	}

	public int getGameLayoutMarginsLandscape(){
		// Like the portrait version, both branches read the same key and default.
		if (isTabletLayout()){
			return prefs.getInt(gameLayoutMarginsLandscapeKey, defaultGameLayoutMarginsLandscape);
		}else{
			return prefs.getInt(gameLayoutMarginsLandscapeKey, defaultGameLayoutMarginsLandscape);
		}
	}

	public int getTheme(){

		// themeKey is a constant; 0 is returned before any theme is stored.
		return prefs.getInt(themeKey, 0);
	}

	public int getVegasBetAmount(){
		return prefs.getInt(vegasBetAmountKey, defaultVegasBetAmount);
	}

	public int getVegasWinAmount(){
		return prefs.getInt(vegasWinAmountKey, defaultVegasWinAmount);
	}

	public int getVegasBetAmountOld(){
		// Reads the backup written by backupVegasBetAmount; without a backup, this gives the
		// resource default, not the current bet.
		return prefs.getInt(vegasBetAmountOldKey, defaultVegasBetAmount);
	}

	public int getVegasWinAmountOld(){
		return prefs.getInt(vegasWinAmountOldKey, defaultVegasWinAmount);
	}

	public int getCurrentGame(){
		// -1 when never set. This sentinel tells every game-scoped getter and setter to use the
		// unscoped key.
		return prefs.getInt(currentGameKey, -1);
	}

	public int getCurrentGamePosition(){
		// -1 when no position has been stored.
		return prefs.getInt(currentGamePositionKey, -1);
	}

	public float getMovementSpeed(){
		// The speed is stored as text, so a stored or default value that is not a number makes
		// parseFloat throw NumberFormatException.
		return Float.parseFloat(prefs.getString(movementSpeedKey, defaultMovementSpeed));
	}

	public boolean isTabletLayout(){
        // Returns a constant false; the stored flag read by isForceTabletLayout does not affect
        // it.
        return false;
	}

	public void setBackgroundMusic(boolean backgroundMusic){
		prefs.edit().putBoolean(backgroundMusicKey, backgroundMusic).apply();
	}

	public boolean isBackgroundMusic(){
		// Defaults to true, so music counts as on until something stores false.
		return prefs.getBoolean(backgroundMusicKey, true);
	}

	public int getVegasDraw (){

		// The stored value is 1 or 3, as written by setVegasDraw; 1 is returned when unset.
		return prefs.getInt(vegasDrawKey, 1);
	}

	/**
	 * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
	 * unboxed in the if.
	 */
	public void setVegasDraw(Boolean isThreeCard){

		if (isThreeCard){
			prefs.edit().putInt(vegasDrawKey, 3).apply();
		}else{
			prefs.edit().putInt(vegasDrawKey, 1).apply();
		}
	}

	public boolean isVegasThreeCardDraw(){
		// True only for a stored 3; an unset key gives 1, which counts as a one-card draw.
		return 3 == getVegasDraw();
	}

	public int getPyramidDifficulty (){

        // Stored as an int under the inline constant key, with 0 when unset.
        return prefs.getInt(pyramidDifficultyKey, 0);
	}

	public void setPyramidDifficulty(int value){
		prefs.edit().putInt(pyramidDifficultyKey, value).apply();
	}

	public void resetPyramidDifficulty (int defaultDifficulty){

		// Writes exactly as setPyramidDifficulty does; the caller supplies the value to return to.
		prefs.edit().putInt(pyramidDifficultyKey, defaultDifficulty).apply();
	}

	//get the recycle count depending of the difficulty
	public int getPyramidDifficultyRecycles (){

		// Maps difficulty to recycle count: 0 gives 4, 1 gives 2, and any other value, such as 2
		// or -1, gives 0.
		switch (getPyramidDifficulty()){

			case 0 :
				return 4;

			case 1:
				return 2;

			default:
				return 0;
		}
	}

	public boolean isForceTabletLayout(){

		return prefs.getBoolean (forceTabletLayoutKey, defaultForceTabletLayout);
	}

	public boolean isLeftHandedMode(){

		return prefs.getBoolean (leftHandedModeKey, defaultLeftHandedMode);
	}

	public boolean isImmersiveMode(){

		return prefs.getBoolean(immersiveModeKey, defaultImmersiveMode);
	}

	public boolean isKlondikeLimitedRecycles(){

		return prefs.getBoolean (klondikeLimitRecyclesKey, defaultKlondikeLimitedRecycles);
	}

	public boolean isVegasMoneyEnabled(){

		return prefs.getBoolean (vegasMoneyEnabledKey, defaultVegasMoneyEnabled);
	}

	public boolean isVegasResetMoney(){

		return prefs.getBoolean (vegasResetMoneyKey, defaultVegasResetMoney);
	}


	public boolean isShowTimeAndMovement(){

		// Defaults to true until setShowTimeAndMovement stores false.
		return prefs.getBoolean(showTimeAndMovementKey, true);
	}

	public void setShowTimeAndMovement(boolean display){

		prefs.edit().putBoolean(showTimeAndMovementKey, display).apply();
	}



	public boolean isAutoStartNewGame(){

		return prefs.getBoolean (autoStartNewGameKey, defaultAutoStartNewGame);
	}

	public void setAutoStartNewGame(boolean autoStart){

		prefs.edit().putBoolean(autoStartNewGameKey, autoStart).apply();
	}

	public boolean isTapToSelectEnable(){

		return prefs.getBoolean (tapToSelectEnableKey, defaultTapToSelectEnable);
	}

	public boolean isSingleTapSpecialGames(){

		// The fallback here is defaultSingleTapEnable, not a default named after special games.
		return prefs.getBoolean (singleTapSpecialGamesKey, defaultSingleTapEnable);
	}

	public boolean isSoundEnabled(){

		// Defaults to true rather than to defaultSoundEnabled from resources.
		return prefs.getBoolean(soundEnabledKey, true);
	}

	public void setSoundEnabled(boolean enableSound){

		prefs.edit().putBoolean(soundEnabledKey, enableSound).apply();
	}

	public boolean isUseTrueRandomisation(){

		return prefs.getBoolean (Preferences.useTrueRandomisationKey, defaultUseTrueRandomisation);
	}

	public boolean isHideMenuBar(){

		return prefs.getBoolean (hideMenuBarKey, defaultHideMenuBar);
	}

	public boolean isImproveAutoMove(){
		return prefs.getBoolean (improveAutoMoveKey, defaultImproveAutoMove);
	}

	public long getFastestTime(boolean threeCardDeal) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// 0 is returned when no best time is stored. With a current game set, one and three
			// card deals share the key.
			return prefs.getLong(fastestTimeKey + ":" + currentGame, 0);
		} else{
			return prefs.getLong(fastestTimeKey+threeCardDeal, 0);
		}
	}

	public void setFastestTime(boolean threeCardDeal, long value) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(fastestTimeKey + ":" + currentGame, value).apply();
		} else{
			// With no current game, the key is fastestTimeKey plus "true" or "false", for example
			// "key_fastest_timetrue".
			prefs.edit().putLong(fastestTimeKey+threeCardDeal, value).apply();
		}
	}

	public long getFewestMoves(boolean threeCardDeal) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			return prefs.getLong(fewestMovesKey + ":" + currentGame, 0);
		} else{
			// As with fastest time, 0 means nothing is stored, and the scoped key ignores
			// threeCardDeal.
			return prefs.getLong(fewestMovesKey+threeCardDeal, 0);
		}
	}

	public void setFewestMoves(boolean threeCardDeal, long value) {

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			prefs.edit().putLong(fewestMovesKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(fewestMovesKey+threeCardDeal, value).apply();
		}
	}

    public void setTheme(int theme){
        prefs.edit().putInt(themeKey, theme).apply();
    }

	public void backupVegasBetAmount(){
		// Copies the current bet, or its default, into the "_old" key, so getVegasBetAmountOld can
		// return it later.
		prefs.edit().putInt(vegasBetAmountOldKey, getVegasBetAmount()).apply();
	}

	public void backupVegasWinAmount(){
		// Copies the current win amount into vegasWinAmountOldKey, the same way as the bet backup.
		prefs.edit().putInt(vegasWinAmountOldKey, getVegasWinAmount()).apply();
	}

	public void setCurrentGame(int gameType){
		// Changing this switches which keys all later game-scoped reads and writes use. Storing -1
		// returns them to the unscoped keys.
		prefs.edit().putInt(currentGameKey, gameType).apply();
	}

	public void setCurrentGamePosition(int position){
		prefs.edit().putInt(currentGamePositionKey, position).apply();
	}

	public void setTapToSelectEnable (boolean enable){

		prefs.edit().putBoolean(tapToSelectEnableKey, enable).apply();
	}

	public void setLeftHandedMode (boolean enable){

		prefs.edit().putBoolean(leftHandedModeKey, enable).apply();
	}

	public void setHistoryScore (boolean modeDealThree, long value){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// With a current game set, modeDealThree is ignored and the score goes to
			// key_history_scores:<game>.
			prefs.edit().putLong(historyScoresKey + ":" + currentGame, value).apply();
		} else{
			prefs.edit().putLong(historyScoresKey + modeDealThree, value).apply();
		}
	}

	public long getHistoryScore (boolean modeDealThree){

		int currentGame = getCurrentGame();

		if (currentGame != -1) {
			// Delegates to getHistoryScoreAt, which builds the same historyScoresKey + ":" + game
			// key that setHistoryScore writes.
			return getHistoryScoreAt(currentGame);
		} else{
			return prefs.getLong(historyScoresKey + modeDealThree, 0);
		}
	}



	public long getHistoryScoreAt (int index){

		// The index plays the role of a game number, so any game's score can be read without
		// changing the current game.
		return prefs.getLong(historyScoresKey + ":" + index, 0);
	}



	public boolean isHistoryScoreBelow (boolean modeDealThree, long score){

		// The comparison is strict: an equal score returns false. With no history stored (0), any
		// positive score counts as below.
		return getHistoryScore(modeDealThree)<score;
	}

	public int getGoldCoins() {
		// A fresh install starts with 100 coins, because that is the fallback when nothing is
		// stored.
		return prefs.getInt(goldCoinsKey, 100);
	}

	public void addGoldCoins(int amount) {
		// No bounds are checked; a negative amount lowers the balance, and a sum past
		// Integer.MAX_VALUE wraps to a negative int.
		setGoldCoins(getGoldCoins() + amount);
	}

	public boolean spendGoldCoins(int amount) {
		int total = getGoldCoins();
		// The balance only changes when it covers the cost. For example, 100 minus 30 stores 70
		// and returns true, while asking for 120 leaves 100 and returns false.
		if (total >= amount) {
			setGoldCoins(total - amount);
			return true;
		} else {
			return false;
		}
	}

	public void setGoldCoins(int amount) {
		prefs.edit().putInt(goldCoinsKey, amount).apply();
	}

	// Current dealing mode
	public int getCurrentDealMode() {
		// Until setCurrentDealMode is called, this follows the Vegas draw setting, which is 1 by
		// default or 3.
		return prefs.getInt(currentDealModeKey, getVegasDraw());
	}

	public boolean isThreeCardDeal() {
		// Mode and archive are read fresh on each call; getChallengeArchive parses the stored
		// string every time.
		int mode = getMode();
		ChallengeArchive ca = getChallengeArchive();
		// In mode 2 with a saved archive, three-card deal means challengeNo == 2. Otherwise it means
		// the stored deal mode equals 3. The two sources use different values for the same answer.
		if (mode == 2 && ca != null) {
			return ca.challengeNo == 2;
		} else {
			return getCurrentDealMode() == 3;
		}
	}

	public void setCurrentDealMode(boolean three) {
		// Stores the same 1 or 3 encoding that getVegasDraw uses, so either value can serve as the
		// fallback for the other.
		if (three) {
			prefs.edit().putInt(currentDealModeKey, 3).apply();
		} else {
			prefs.edit().putInt(currentDealModeKey, 1).apply();
		}
	}

	public int getMagicWand() {
		// magicWandKey is a constant; 0 is returned before any wands are granted.
		return prefs.getInt(magicWandKey, 0);
	}

	public void addMagicWand(int count) {
		// A negative count decrements; useMagicWand relies on this by passing -1.
		prefs.edit().putInt(magicWandKey, getMagicWand() + count).apply();
	}

	public boolean useMagicWand() {
		int num = getMagicWand();
		// With 2 wands stored, the count drops to 1 and the method returns true; with 0, nothing
		// changes and it returns false.
		if (num > 0) {
			addMagicWand(-1);
			return true;
		}

		return false;
	}


	public int getMode() {
		// Defaults to 1; isThreeCardDeal treats mode 2 as the case that uses the challenge
		// archive.
		return prefs.getInt(modeKey, 1);
	}

	public void setMode(int mode) {
		prefs.edit().putInt(modeKey, mode).apply();
	}

	public boolean isDailyRecordDue() {
		long last = getRecordLastTime();
		// Due when more than 24 hours, strictly, have passed. With no record, last is 0, so the
		// first check is always due.
		return System.currentTimeMillis() - last > TimeUnit.HOURS.toMillis(24);
	}

	public void updateRecordLastTime() {
		prefs.edit().putLong(recordLastTimeKey, System.currentTimeMillis()).apply();
	}

	public long getRecordLastTime() {
		return prefs.getLong(recordLastTimeKey, 0);
	}

	public void setFirstLaunchDone() {
		// Stores false, while isFirstLaunch defaults to true, so launches count as first until
		// this has run once.
		prefs.edit().putBoolean(firstLaunchKey, false).apply();
	}

	public boolean isFirstLaunch() {
		return prefs.getBoolean(firstLaunchKey, true);
	}

	public int getVideoNumNew() {
		// Starts at 10 when nothing is stored.
		return prefs.getInt(videoNumNewKey, 10);
	}

	public void setVideoNumNew(int n) {
		prefs.edit().putInt(videoNumNewKey, n).apply();
	}

	public boolean consumeVideo() {
		int num = getVideoNumNew();
		// With 10 stored, the count becomes 9 and the method returns true; at 0 it stays at 0 and
		// returns false.
		if (num > 0) {
			setVideoNumNew(num - 1);
			return true;
		}

		return false;
	}

	//saves the date if it differs from the saved one and reports whether it changed
	public boolean updateDate(String newDate) {
		// The first call finds getDate null, so any non-null date counts as changed and is saved.
		// A null newDate throws NullPointerException here.
		if (!newDate.equals(getDate())) {
			prefs.edit().putString(dateKey, newDate).apply();
			return true;
		} else {
			return false;
		}
	}

	public String getDate() {
		// null until updateDate has stored a value.
		return prefs.getString(dateKey, null);
	}

	public boolean isDailyReward() {
		// false until setDailyReward stores true.
		return prefs.getBoolean(dailyRewardKey, false);
	}

	public void setDailyReward(boolean flag) {
		prefs.edit().putBoolean(dailyRewardKey, flag).apply();
	}

	public void setRateMe() {
		// Only ever stores true; isRateMe defaults to false.
		prefs.edit().putBoolean(rateMeKey, true).apply();
	}

	public boolean isRateMe() {
		return prefs.getBoolean(rateMeKey, false);
	}

	public void incrementRateLaunch() {
		// Reads the current count, falling back to 0, and stores it plus one; the first call
		// stores 1.
		prefs.edit().putInt(rateLaunchKey, prefs.getInt(rateLaunchKey, 0) + 1).apply();
	}

	public int getRateLaunch() {
		return prefs.getInt(rateLaunchKey, 0);
	}

	public int getThemePosition() {
		return prefs.getInt(themePositionKey, 0);
	}

	public void setThemePosition(int position) {
		prefs.edit().putInt(themePositionKey, position).apply();
	}

	public void setCardDataId(int cardDataId) {
		prefs.edit().putInt(cardDataIdKey, cardDataId).apply();
	}

	public int getCardDataId() {
		return prefs.getInt(cardDataIdKey, 0);
	}

	public void incrementCrownNum() {
		int num = getCrownNum();
		// Increments by exactly one from the stored value, or from 0 if none is stored.
		num++;
		prefs.edit().putInt(crownNumKey, num).apply();
	}

	public int getCrownNum() {
		return prefs.getInt(crownNumKey, 0);
	}

	public Integer[] getDailyChallenge(String key) {
		// Each caller key gets its own entry, dailyChallengeKey + key.
		String content = prefs.getString(dailyChallengeKey + key, null);
		// An absent or empty value gives {0, 0, 0}.
		if (TextUtils.isEmpty(content)) {
			return new Integer[]{0, 0, 0};
		} else {
			String[] ss = content.split(";");
			// Parses the first three ';' fields; for example, "2;0;1" gives {2, 0, 1}. Fewer than
			// three fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
			// NumberFormatException.
			return new Integer[]{Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2])};
		}
	}

	public void setDailyChallenge(String key, Integer[] level) {
		// A null array, or one whose length is not 3, is ignored and leaves the stored entry
		// unchanged.
		if (level == null || level.length != 3) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Writes the three values joined by ';' with no trailing separator. For example, {1, 2, 3}
		// becomes "1;2;3", which getDailyChallenge splits back apart.
		for (int i=0; i<3; i++) {
			sb.append(level[i]);
			if (i != 2) {
				sb.append(";");
			}
		}

		prefs.edit().putString(dailyChallengeKey + key, sb.toString()).apply();
	}

	public ChallengeArchive getChallengeArchive() {
		// null is returned when no archive has been stored or the stored text is empty.
		String content = prefs.getString(challengeArchiveKey, null);
		if (TextUtils.isEmpty(content)) {
			return null;
		} else {
			String[] ss = content.split(";");
			// Exactly four fields in the order year;month;day;challengeNo are required, matching
			// setChallengeArchive; any other count gives null.
			if (ss.length != 4) {
				return null;
			}

			// A field that is not an integer makes Integer.valueOf throw NumberFormatException,
			// which is not caught.
			return new ChallengeArchive(
					Integer.valueOf(ss[0]), Integer.valueOf(ss[1]),
					Integer.valueOf(ss[2]), Integer.valueOf(ss[3]));
		}
	}

	public void setChallengeArchive(ChallengeArchive ca) {
		// A null archive is ignored, so the previously stored archive stays in place.
		if (ca == null) {
			return;
		}

		// The fields are joined with ';' in year, month, day, challengeNo order, which is what
		// getChallengeArchive expects when it reads four fields.
		String content = ca.year + ";" + ca.month + ";" + ca.day + ";" + ca.challengeNo;
		prefs.edit().putString(challengeArchiveKey, content).apply();
	}

	public void setDailyDay(CalendarDay day) {
		if (day == null) {
			return;
		}

		// The stored day only moves forward. If the saved day is after the given one, nothing is
		// written; an equal day is rewritten unchanged.
		CalendarDay old = getDailyDay();
		if (old != null && old.isAfter(day)) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		// Writes year, month and day joined by ';', exactly as CalendarDay returns them, so
		// getDailyDay can pass them back to CalendarDay.from.
		for (int i=0; i<3; i++) {
			if (i == 0) {
				sb.append(day.getYear());
			} else if (i == 1) {
				sb.append(day.getMonth());
			} else {
				sb.append(day.getDay());
			}

			if (i != 2) {
				sb.append(";");
			}
		}

		prefs.edit().putString(dailyDayKey, sb.toString()).apply();
	}

	public CalendarDay getDailyDay() {
		String content = prefs.getString(dailyDayKey, null);
		// null is returned when no day is stored, which isNewDay treats as a new day.
		if (TextUtils.isEmpty(content)) {
			return null;
		} else {
			String[] ss = content.split(";");
			// Anything other than exactly three ';' fields is treated as no stored day.
			if (ss.length != 3) {
				return null;
			}

			return CalendarDay.from(
					Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]));
		}
	}

	public boolean isNewDay() {
		boolean isNewDay;
		CalendarDay old = getDailyDay();
		// With no stored day, this is a new day; otherwise it is new only when today is strictly
		// after the stored day. A stored day in the future gives false.
		if (old == null) {
			isNewDay = true;
		} else {
			CalendarDay today = CalendarDay.today();
			isNewDay = today.isAfter(old);
		}

		return isNewDay;
	}

	public boolean isPortraitLocked() {
		// Defaults to true until setPortraitLocked stores false.
		return prefs.getBoolean(portraitLockedKey, true);
	}

	public void setPortraitLocked(Boolean portraitLocked) {
		prefs.edit().putBoolean(portraitLockedKey, portraitLocked).apply();
	}

	public void updateGiftGuideTime() {
		// Stores the current time in milliseconds under giftGuideKey.
		prefs.edit().putLong(giftGuideKey, System.currentTimeMillis()).apply();
	}

	public int getSpiderDifficulty (){

		// Stored as an int with 0 when unset, although the Spider default field on this class is a
		// string.
		return prefs.getInt(spiderDifficultyKey,0);
	}

	public void setSpiderDifficulty (int difficulty){

		prefs.edit().putInt(spiderDifficultyKey, difficulty).apply();
	}

	public void markAsDone(String key) {
		// Any key can be passed, and all values share one preferences file, so the caller's key
		// must not clash with a key this class already uses.
		prefs.edit().putBoolean(key, true).apply();
	}

	public boolean isMarkedDone(String key) {
		// Unmarked keys read as false.
		return prefs.getBoolean(key, false);
	}

	public boolean isRemoveAds () {
		return prefs.getBoolean(removeAdsKey, false);
	}

	public void setRemoveAds (boolean removeAds) {
		prefs.edit().putBoolean(removeAdsKey, removeAds).apply();
	}

	public boolean isAdCooldownOver () {
		// The cooldown is over once more than one minute has passed since the recorded show time.
		// With nothing recorded, the time is 0, so the cooldown counts as over.
		return System.currentTimeMillis() - getRecordLastAdShowTime() > TimeUnit.MINUTES.toMillis(1);
	}

	public void setRecordLastAdShowTime (long time) {
		// The caller supplies the timestamp, in milliseconds, that isAdCooldownOver compares
		// against the current clock.
		prefs.edit().putLong(recordLastAdShowTimeKey, time).apply();
	}

	public long getRecordLastAdShowTime () {
		return prefs.getLong(recordLastAdShowTimeKey, 0);
	}

}
