/*
 * Runs the solitaire game screen. It fills the shared AppServices helpers, picks a controller and
 * logic for the stored game type, creates the card and stack views, and starts or restores a game
 * once gameLayout is measured. Touches on cards and stacks pass through onTouch. Taps go to the
 * GestureDetector, while downs, moves and releases work on pendingSelection and
 * AppServices.dragState and end in a drop on a stack or a cancel. Menu clicks, settings LiveData
 * observers and event bus messages update the bar and open dialogs, and IronSource callbacks drive
 * interstitials and a rewarded video that grants magic wands. onCreate runs its steps in a fixed
 * order, because card views need the logic chosen in initGameObjects and layout needs those views.
 */
package de.cytatra.solitaire.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ObjectsCompat;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.appevents.AppEventsLogger;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppConstants;
import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GamesHelper;
import de.cytatra.solitaire.LoadingState;
import de.cytatra.solitaire.MainApplication;
import de.cytatra.solitaire.PurchaseManager;
import de.cytatra.solitaire.animation.DotsViewRed;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.browser.AnimationEndListener;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.ActionRepeater;
import de.cytatra.solitaire.classes.CardSelection;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.classes.ChallengeArchive;
import de.cytatra.solitaire.classes.CustomAppCompatActivity;
import de.cytatra.solitaire.classes.CustomImageView;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.dialogs.BackGameDialog;
import de.cytatra.solitaire.dialogs.BaseDialogFragment;
import de.cytatra.solitaire.dialogs.DailyChallengeDialogFragment;
import de.cytatra.solitaire.dialogs.DailyDialogFramgent;
import de.cytatra.solitaire.dialogs.DialogEnsureMovability;
import de.cytatra.solitaire.dialogs.DialogRuleFragment;
import de.cytatra.solitaire.dialogs.GameLostDialogFragment;
import de.cytatra.solitaire.dialogs.GameSelectFragmentDialog;
import de.cytatra.solitaire.dialogs.GameWonDialogFragment;
import de.cytatra.solitaire.dialogs.MenuDialogFramgent;
import de.cytatra.solitaire.dialogs.SettingDiaogFragment;
import de.cytatra.solitaire.dialogs.StoreDialogFragment;
import de.cytatra.solitaire.dialogs.ThemeDialogFragment;
import de.cytatra.solitaire.handler.DelayedHandler;
import de.cytatra.solitaire.helper.AnimationHelper;
import de.cytatra.solitaire.helper.AutoCompleteHelper;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.helper.DefaultController;
import de.cytatra.solitaire.helper.PyramidController;
import de.cytatra.solitaire.helper.GameActionHandler;
import de.cytatra.solitaire.helper.GameStateSaver;
import de.cytatra.solitaire.helper.GameTimer;
import de.cytatra.solitaire.helper.HintHelper;
import de.cytatra.solitaire.helper.MovabilityHelper;
import de.cytatra.solitaire.helper.RandomDealAnimator;
import de.cytatra.solitaire.helper.ScoreHelper;
import de.cytatra.solitaire.helper.ScoreKeeper;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.helper.StackDealAnimator;
import de.cytatra.solitaire.helper.FreeCellController;
import de.cytatra.solitaire.helper.UndoHelper;
import de.cytatra.solitaire.logic.PyramidLogic;
import de.cytatra.solitaire.logic.SpiderLogic;
import de.cytatra.solitaire.logic.FreeCellLogic;
import de.cytatra.solitaire.logic.KlondikeLogic;
import de.cytatra.solitaire.logic.TriPeaksLogic;
import de.cytatra.solitaire.service.NotificationScheduler;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The game activity. It sets up the views and helpers, handles the touches on cards and stacks,
 * the menu bar clicks and the ad callbacks.
 */

public class GameManager extends CustomAppCompatActivity implements View.OnTouchListener, RewardedVideoListener, InterstitialListener {

    /**
     * Intent action used by the daily notification. checkDailyIntent, for a fresh start, and
     * onNewIntent, for a running screen, compare the incoming action to this value to decide
     * whether the daily challenge dialog opens.
     */
    public static final String DAILY_CHALLENGE_ACTION = "ACTION_DAILY_CHALLENGE";
    /**
     * Request code that onActivityResult checks after the purchase and leaderboard helpers have
     * passed on the result. An OK result for it refreshes the deal 200 ms later.
     */
    public static final int REQUEST_CODE_ACTIVITY = 291;
    /**
     * Set by showWonDialog on the 2nd, 6th and 12th counted win while rating is not done. Event
     * type 1 then opens the rate tip, and the menu dialog only after it.
     */
    private boolean showFiveRateTip;
    /**
     * Public so helpers built with this activity can write to them. setCounterVisibility hides
     * time and moves together from one setting, and setScoreText writes the score line.
     */
    public TextView timeTextView, scoreTextView, moveTextView;
    public RelativeLayout gameLayout;
    public ImageView cardHighlight;
    public LinearLayout menuBar;

    /**
     * Public views that helpers reach through the activity. updateUndoState and mainRepeater mark
     * undoImage selected when nothing can be undone.
     */
    public View autoCompleteButton, undoLayout, undoImage;
    /**
     * Views for the shop, the magic wand reward flight, its rotation light and twinkle, the daily
     * hint item and the leaderboard loading state. The magic views are moved and scaled by the
     * animation methods near the end.
     */
    private View shopButton, magicImage, rotationLightView, twinkleView, magicUseImage, hintLayout, hint2Image, leaderboardLoadingView;

    /**
     * setGameType shows it only for type 1. layoutGame passes it to the logic so the logic can
     * place it.
     */
    Button drawButton;
    private ImageView backgroundImage;
    private GestureDetector gestureDetector;
    /**
     * Read before the timer, card image and button refresh work. No method in this class sets it
     * to true, so that work waits on whatever changes this public field.
     */
    public boolean inForeground = false;

    /**
     * Card slot and its stack picked on a touch down. dropCard and onCardRelease read it, and
     * clearPendingSelection resets it together with the drag state's selection.
     */
    private CardSelection pendingSelection = null;
    /**
     * longPressed is set by onLongPress and cleared by onDown and by drag movement. rewardPending
     * is set by onRewardedVideoAdRewarded and consumed by onRewardedVideoAdClosed. adShown is set
     * by onRewardedVideoAdStarted.
     */
    private boolean touchActive = false, longPressed = false, rewardPending = false, adShown = false;
    /**
     * True while the undo button is held after a long click. The hold timer's filter drops every
     * tick while it is false, and an up or cancel on the button clears it.
     */
    private boolean holdingUndo = false;
    /**
     * Set by the long click and cleared on the next ACTION_DOWN. While it is set, menuClick skips
     * its single undo, so a click that ends a long press doesn't undo one more step on top of the
     * repeated ones.
     */
    private boolean undoLongPressStarted = false;
    /**
     * True while startBackgroundEffect has paused the timer. onResume and playMagicAnimation pass
     * it back to the timer so a resume or a reward doesn't unpause during the effect.
     */
    public boolean effectActive = false;
    private View cardAnywhereButton;
    private View ruleButton;
    private View mainMenuLayout;
    private View dailyLayout;
    private View challengeLayout;
    private View moreGameLayout;
    private View settingLayout;
    private View exitOtherGameLayout;
    private TextView magicNumText;
    private TextView modeText;

    /**
     * Set from the launch intent. onCreate opens the daily dialog, and startGame sends message 1
     * instead of 0 for a new game.
     */
    private boolean dailyIntentPending = false;

    /**
     * Mode 0, 1 or 2 from the settings. Mode 2 with a stored archive counts as a daily challenge,
     * but only in game type -1.
     */
    private int gameMode;

    private Disposable eventSubscription;
    private GamesHelper leaderboardManager;
    private PurchaseManager purchaseManager;
    /**
     * Set in onPause and cleared in onResume. isPaused reports it.
     */
    private boolean paused;
    /**
     * Stored daily challenge. It is reloaded when the mode turns to 2, and its challengeNo and
     * calendar day pick the daily entry on a win.
     */
    private ChallengeArchive challengeArchive;
    private View hintButton;
    /**
     * Dialog whose content was hidden when another BaseDialogFragment attached, kept so it can be
     * shown again when that one detaches.
     */
    private BaseDialogFragment currentDialog;
    /**
     * Last view passed to onTouch. Tap-to-select in dropCard acts only when it is the pending
     * card's own view.
     */
    private View lastTouchedView;
    /**
     * Keeps one BaseDialogFragment's content visible at a time. Attaching a new one hides the open
     * ones, and detaching it shows the remembered one again.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
            // getFragments can return null in this support library. Then no dialog is hidden.
            if (fragmentManager.getFragments() == null)
                return;

            // Only dialog fragments take part. Any other fragment leaves the open dialogs as they
            // are.
            if (!(fragment instanceof BaseDialogFragment))
                return;

            //hide old dialog;
            for (Fragment other : fragmentManager.getFragments()) {
                // Each other added, visible dialog is hidden. If several match, only the last one
                // stays in currentDialog, so only that one comes back on detach.
                if (other instanceof BaseDialogFragment && fragment != other && other.isAdded() && !other.isHidden()) {

                    currentDialog = (BaseDialogFragment) other;
                    currentDialog.hideContent();
                }
            }
        }

        @Override
        public void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
            super.onFragmentDetached(fragmentManager, fragment);

            // When the remembered dialog itself detaches, nothing is restored. Otherwise the
            // detaching dialog was the one on top, so the hidden dialog is shown and forgotten.
            if (fragment == currentDialog) {
                currentDialog = null;
            } else if (currentDialog != null) {
                currentDialog.showContent();
                currentDialog = null;
            }
        }
    };
    /**
     * Frame animation on the auto-complete button background, started once from onCreate.
     */
    private AnimationDrawable lightAnimation;

    /**
     * Creates the views, helpers and listeners, then lays out the game and restores it from the saved state.
     *
     * @param savedInstanceState the saved state used to reload the game
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The daily challenge notification is scheduled again on every create of this screen.
        NotificationScheduler.scheduleDailyChallenge(this);
        setContentView(R.layout.activity_game_manager);
        // Runs before the game starts, because startGame and the end of onCreate read
        // dailyIntentPending.
        checkDailyIntent();
        logLaunch();
        initPurchaseManager();
        findViews();
        // Resets CardStack's static state before this activity builds its own stacks.
        CardStack.resetAll();
        // createCardViews and layoutGame need the helpers and AppServices.gameLogic set here.
        initGameObjects();
        initAdNetworks();
        loadChallengeState();
        // The listeners use scoreKeeper, movabilityHelper and undoHelper created just above.
        initListeners();
        createCardViews();
        // Sets game margins, menu bar visibility and menu buttons before the first layout pass.
        updateLayout();
        setupGestures();
        AppServices.scoreKeeper.load();
        // Registers a one-shot layout listener, so the deal or reload waits until gameLayout has
        // its size.
        restoreGame(savedInstanceState);
        // LiveData hands the current values to these observers once the activity is started, which
        // sets the mode label, background, counters and orientation.
        observeGameState();
        startLightAnimation();
        showDialogAfterLayout();
        registerFragmentCallbacks();
        subscribeEvents();
        // A launch from the daily notification opens the challenge dialog with no day given.
        if (dailyIntentPending) {
            DailyChallengeDialogFragment.show(getSupportFragmentManager(), null, false, true);

        }
        updateRuleButton();
        showNewGameTips();
    }

    /**
     * Binds the fields to views in activity_game_manager. It must run before any method that reads
     * these fields.
     */
    private void findViews() {
        cardHighlight = findViewById(R.id.card_highlight);
        gameLayout = findViewById(R.id.mainRelativeLayoutGame);
        timeTextView = findViewById(R.id.tv_time);
        scoreTextView = findViewById(R.id.tv_scores);
        moveTextView = findViewById(R.id.tv_move);
        menuBar = findViewById(R.id.ly_menu_bar);
        backgroundImage = findViewById(R.id.img_background);
        autoCompleteButton = findViewById(R.id.btn_auto_complete);
        cardAnywhereButton = findViewById(R.id.btn_card_any_where);
        magicNumText = findViewById(R.id.btn_magic_num);
        modeText = findViewById(R.id.tv_mode);
        undoLayout = findViewById(R.id.ly_undo);
        undoImage = findViewById(R.id.img_undo);
        shopButton = findViewById(R.id.btn_shop);
        magicImage = findViewById(R.id.img_magic);
        rotationLightView = findViewById(R.id.view_rotation_light);
        twinkleView = findViewById(R.id.view_twinkle);
        magicUseImage = findViewById(R.id.img_magic_use);
        hintLayout = findViewById(R.id.ly_hint);
        hint2Image = findViewById(R.id.img_hint2);
        leaderboardLoadingView = findViewById(R.id.leadboard_loading);
        hintButton = findViewById(R.id.btn_hint);
        challengeLayout = findViewById(R.id.ly_challenge);
        settingLayout = findViewById(R.id.ly_setting);
        moreGameLayout = findViewById(R.id.ly_more_game);
        exitOtherGameLayout = findViewById(R.id.ly_exit_other_game);
        ruleButton = findViewById(R.id.btn_rule);
        mainMenuLayout = findViewById(R.id.ly_main_menu);
        dailyLayout = findViewById(R.id.ly_daily_2);
        drawButton = findViewById(R.id.btn_draw);
    }

    /**
     * The daily and more-games tip badges show once, on the first launch of a plain type -1 game
     * outside a daily challenge. The first-launch flag is cleared before they show, so they never
     * come back.
     */
    private void showNewGameTips() {
        if (AppServices.prefs.getCurrentGame() == -1 && !isDailyChallengeActive() && AppServices.prefs.isFirstLaunch()) {
            AppServices.prefs.setFirstLaunchDone();
            findViewById(R.id.img_daily_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.img_more_game_tip).setVisibility(View.VISIBLE);
        }

    }

    private void initPurchaseManager() {
        purchaseManager = new PurchaseManager(this);
    }

    /**
     * Types -1 and 3 hide the rule button. Types 0, 1, 2 and any other value show it.
     */
    private void updateRuleButton() {

        int gameType = AppServices.prefs.getCurrentGame();
        if (gameType == -1 || gameType == 3) {
            ruleButton.setVisibility(View.GONE);
        } else {
            ruleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a game type to its controller and logic: -1 Klondike, 0 Spider, 1 Pyramid, 2
     * TriPeaks, 3 FreeCell. Only type 1 shows the draw button. Any other value leaves controller,
     * logic and draw button as they were.
     */
    public void setGameType(int gameType) {
        // Type -1 is handled outside the switch. It gets the default controller with Klondike
        // logic and no draw button.
        if (gameType == -1) {
            AppServices.controller = new DefaultController(this);
            AppServices.gameLogic = new KlondikeLogic();
            drawButton.setVisibility(View.GONE);

        } else {
            switch (gameType) {

                case 0:
                    AppServices.controller = new StackDealAnimator(this);
                    AppServices.gameLogic = new SpiderLogic();
                    drawButton.setVisibility(View.GONE);
                    break;

                case 1:
                    AppServices.controller = new PyramidController(this);
                    AppServices.gameLogic = new PyramidLogic();
                    drawButton.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    AppServices.controller = new RandomDealAnimator(this);
                    AppServices.gameLogic = new TriPeaksLogic();
                    drawButton.setVisibility(View.GONE);
                    break;

                case 3:
                    AppServices.controller = new FreeCellController(this);
                    AppServices.gameLogic = new FreeCellLogic();
                    drawButton.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Switches the board to another game type in place. The current game is saved while prefs
     * still name the old type. The new type is stored, the old views are removed, and setGameType
     * replaces controller and logic. createCardViews can then build the new heldStack, and
     * layoutGame places the new stacks. applyGameState then fills the board, and the menu and rule
     * buttons follow the new type.
     */
    public void switchGameType(int newGameType) {

        Analytics.logEventWithAttribute("游戏类型", "切换游戏类型", newGameType);
        // Pending and running actions are stopped before the views they animate are removed.
        AppServices.gameActionHandler.clearPending();
        AppServices.gameActionHandler.stopActions();
        AppServices.gameTimer.resume();
        // Saved before setCurrentGame, so the state is stored under the old type.
        AppServices.gameStateSaver.save();
        AppServices.prefs.setCurrentGame(newGameType);
        // Input stays off until the new game is applied.
        AppServices.gameActionHandler.setInteractive(false);
        // Removes the old stack, slot and held-stack views while AppServices still points at them.
        removeCardViews();
        setGameType(newGameType);
        createCardViews();
        layoutGame(true);
        AppServices.gameActionHandler.applyGameState(false, false);
        updateMenuButtons();
        updateRuleButton();
        AppServices.gameTimer.setPaused(false);

        // Type -1 runs the startup dialogs after the next draw. Other types show their rule the
        // first time.
        if (newGameType == -1) {
            showDialogAfterLayout();
        } else {
            showRuleIfFirstTime(newGameType, true);
        }
    }

    /**
     * Shows the rule dialog 1200 ms after the first visit to a type other than -1. The key
     * game_<type> is marked before the delay, so the dialog appears once. For a type 3 seen
     * before, and only with showRuleAgain set, the startup dialogs run instead. Example: the first
     * onResume in type 2 marks game_2 and shows the rule, and later resumes do nothing.
     */
    private void showRuleIfFirstTime(final int newGameType, boolean showRuleAgain) {

        if (newGameType == -1) {
            return;
        }

        // Pref errors are printed and dropped, so a switch or resume still completes.
        try {
            if (!AppServices.prefs.isMarkedDone("game_" + newGameType)) {
                AppServices.prefs.markAsDone("game_" + newGameType);

                DelayedRunner.runDelayed(() -> {
                    showRuleDialog();
                }, 1200);
            } else {

                if (showRuleAgain && newGameType == 3) {
                    showDialogAfterLayout();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRuleDialog() {
        DialogRuleFragment.showRuleDialog(getSupportFragmentManager());
    }

    /**
     * Detaches every card, dots, held-stack and stack view from gameLayout. Null arrays, null
     * entries and null views are skipped, so it can run before any view exists.
     */
    public void removeCardViews() {

        if (AppServices.cardSlots != null && AppServices.cardSlots.length > 0) {
            for (CardSlot cardSlot : AppServices.cardSlots) {
                if (cardSlot == null)
                    continue;
                if (cardSlot.cardView != null)
                    gameLayout.removeView(cardSlot.cardView);
                if (cardSlot.dotsView != null)
                    gameLayout.removeView(cardSlot.dotsView);
            }
        }
        if (AppServices.gameLogic != null && AppServices.gameLogic.heldStack != null)
            gameLayout.removeView(AppServices.gameLogic.heldStack.view);

        if (AppServices.cardStacks == null || AppServices.cardStacks.length <= 0) {
            return;
        }

        for (CardStack cardStack : AppServices.cardStacks) {
            if (cardStack == null || cardStack.view == null) {
                continue;
            }
            gameLayout.removeView(cardStack.view);
        }
    }

    /**
     * Listens for EventMessage posts on the app event bus. An error goes to ignoreError, which
     * ends this subscription without a crash.
     */
    private void subscribeEvents() {
        eventSubscription = EventBus.getInstance().observe(EventMessage.class)
                .subscribe(eventMessage -> {
                    handleEvent(eventMessage);
                }, GameManager::ignoreError);
    }

    /**
     * Type 0 opens one leaderboard when the payload is a String id, otherwise all leaderboards,
     * and does nothing once the manager is gone. Type 1 opens the main menu, first showing the
     * rate tip when showFiveRateTip is set. Other types are ignored.
     */
    private void handleEvent(EventMessage eventMessage) throws Exception {
        switch (eventMessage.type) {
            case 0:
                if (leaderboardManager == null)
                    return;
                if (eventMessage.payload instanceof String)
                    leaderboardManager.showLeaderboard((String) eventMessage.payload);
                else
                    leaderboardManager.showLeaderboards();
                break;
            case 1:
                if (showFiveRateTip) {
                    FiveRateTipDialogFragment.showDialog(getSupportFragmentManager(), () -> GameManager.this.showMenuDialog());
                } else {
                    MenuDialogFramgent.show(getSupportFragmentManager(), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the rate tip, so the menu opens after that dialog closes.
     */
    private void showMenuDialog() {
        MenuDialogFramgent.show(getSupportFragmentManager(), true);
    }

    /**
     * Skips a subscription that is missing or already disposed.
     */
    private void disposeEventSubscription() {
        if (eventSubscription != null && !eventSubscription.isDisposed())
            eventSubscription.dispose();
    }

    /**
     * ObjectsCompat.equals allows a null action, so an intent without an action only fails the
     * match.
     */
    private void checkDailyIntent() {
        if (getIntent() != null && ObjectsCompat.equals(getIntent().getAction(), DAILY_CHALLENGE_ACTION)) {
            dailyIntentPending = true;
            Analytics.logEvent("点击通知推送");
        }

    }

    /**
     * The daily notification brings back a running game screen with its action, which opens the
     * daily challenge dialog as a new start does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ObjectsCompat.equals(intent.getAction(), DAILY_CHALLENGE_ACTION)) {
            DailyChallengeDialogFragment.show(getSupportFragmentManager(), null, false, true);
        }
    }

    /**
     * settingRepository is set in initGameObjects, which runs before this in onCreate. If it were
     * null, gameMode would stay 0.
     */
    private void loadChallengeState() {
        challengeArchive = AppServices.prefs.getChallengeArchive();
        if (AppServices.settingRepository != null) {
            gameMode = AppServices.settingRepository.getMode();
        }
    }

    /**
     * Daily challenges count only in game type -1. Mode 2 in any other type is treated as a normal
     * game.
     */
    private boolean isDailyChallengeActive() {
        return gameMode == 2 && challengeArchive != null && AppServices.prefs.getCurrentGame() == -1;
    }

    /**
     * Hints are blocked only in a daily challenge with challengeNo 1. challengeArchive is non-null
     * here, because the first test is true whenever it is null.
     */
    private boolean isHintAvailable() {
        return !isDailyChallengeActive() || challengeArchive.challengeNo != 1;
    }

    /**
     * Rebuilds the hint button's layout params and toggles the menu bar items for the current type
     * and daily state. Types -1 and 3 show the magic button and place the hint at its start, and
     * other types hide it and align the hint to the parent end. Example: type 2 in mode 2 is not a
     * daily challenge. It shows the hint button, main menu, more-games and exit items and hides
     * the challenge and daily items.
     */
    public void updateMenuButtons() {

        // Returns early while the views aren't bound.
        if (hintButton == null) {
            return;
        }

        // Sizes come from DateUtil.toPixels of 50, 8 and 10. The bottom margin is negative, so the
        // button reaches down over the menu bar it sits above.
        int size = DateUtil.toPixels(this, 50.0F);
        int margin = DateUtil.toPixels(this, 8.0F);

        RelativeLayout.LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(size, size);
        MarginLayoutParamsCompat.setMarginEnd(hintLayoutParams, margin);
        hintLayoutParams.bottomMargin = -DateUtil.toPixels(this, 10.0F);

        hintLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ly_menu_bar);
        int gameType = AppServices.prefs.getCurrentGame();
        if (gameType == -1) {

            cardAnywhereButton.setVisibility(View.VISIBLE);
            magicNumText.setVisibility(View.VISIBLE);
            // START_OF exists from API 17. Older versions use LEFT_OF, which places the button the
            // same way in left-to-right layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hintLayoutParams.addRule(RelativeLayout.START_OF, R.id.btn_card_any_where);
            } else {
                hintLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_card_any_where);
            }

        } else if (gameType == 3) {
            cardAnywhereButton.setVisibility(View.VISIBLE);
            magicNumText.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hintLayoutParams.addRule(RelativeLayout.START_OF, R.id.btn_card_any_where);
            } else {
                hintLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_card_any_where);
            }

        } else {
            cardAnywhereButton.setVisibility(View.GONE);
            magicNumText.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                hintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }

        updateShopButtonVisibility();
        hintButton.setLayoutParams(hintLayoutParams);
        // The daily hint item is disabled whenever isHintAvailable is false, which is in daily
        // challenge number 1.
        hint2Image.setEnabled(isHintAvailable());
        // A daily challenge swaps the main menu and more-games items for the daily item and shows
        // the hint through hintLayout instead of hintButton.
        if (isDailyChallengeActive()) {
            hintButton.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
            moreGameLayout.setVisibility(View.GONE);
            mainMenuLayout.setVisibility(View.GONE);
            dailyLayout.setVisibility(View.VISIBLE);
        } else {
            mainMenuLayout.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);
            hintButton.setVisibility(View.VISIBLE);
            moreGameLayout.setVisibility(View.VISIBLE);
            dailyLayout.setVisibility(View.GONE);

        }

        // Only a plain type -1 game offers the challenge entry. Any other type, or a running daily
        // challenge, offers the exit item instead.
        if (gameType == -1 && !isDailyChallengeActive()) {
            exitOtherGameLayout.setVisibility(View.GONE);
            challengeLayout.setVisibility(View.VISIBLE);
        } else {
            exitOtherGameLayout.setVisibility(View.VISIBLE);
            challengeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * false limits the callbacks to fragments of this manager, not their child fragments.
     */
    private void registerFragmentCallbacks() {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    /**
     * Errors on unregister are printed and dropped during destroy.
     */
    private void unregisterFragmentCallbacks() {
        try {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs showStartupDialogs 300 ms after the next pre-draw pass of the background layout, so
     * dialogs open over a drawn board. The listener removes itself and returns true, so it fires
     * once per call and the frame still draws.
     */
    private void showDialogAfterLayout() {

        View layout = findViewById(R.id.mainRelativeLayoutBackground);
        layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                DelayedRunner.runDelayed(() -> showStartupDialogs(), 300);
                //removes listener immediately
                layout.getViewTreeObserver().removeOnPreDrawListener(this);
                //drawing can be continued normally
                return true;
            }
        });
    }

    /**
     * On the first plain game, the rule tip flag is cleared before the rule dialog opens, so it
     * appears once. The leaderboard sign-in then waits until that dialog is done. Otherwise
     * sign-in runs now. For types -1 and 3, the first start of a new day grants 10 magic (the day
     * is stored, so once a day) and makes the daily reward claimable again.
     */
    private void showStartupDialogs() {

        if (AppServices.prefs.isFirstRun() && AppServices.prefs.getCurrentGame() == -1) {

            AppServices.prefs.setFirstRun(false);

            //the leaderboard is connected once the rule dialog is done
            DialogRuleFragment.showRuleDialogWithListener(getSupportFragmentManager(),
                    () -> {
                        GameManager.this.connectLeaderboard();
                    });

        } else {
            // On later runs, sign-in is started right away if it hasn't happened.
            if (leaderboardManager != null && !leaderboardManager.isSignedIn()) {
                leaderboardManager.signIn();
            }
            int gameType = AppServices.prefs.getCurrentGame();
            if ((gameType == -1 || gameType == 3) && AppServices.prefs.updateDate(AppServices.getToday())) {
                AppServices.settingRepository.setDailyRewardClaimed(false);
                AppServices.settingRepository.addMagicWand(10, 0L);
            }
        }

    }

    /**
     * Used as the rule dialog's listener. It signs in only when the manager still exists and isn't
     * signed in.
     */
    private void connectLeaderboard() {
        if (leaderboardManager != null && !leaderboardManager.isSignedIn()) {
            leaderboardManager.signIn();
        }
    }

    @Override
    protected void onStart() {
        // Starts the shop shake timer and keeps the screen on while visible. onStop undoes both,
        // so no timer runs in the background.
        super.onStart();

        leaderboardManager.onStart();
        startShopAnimationTimer();
        keepScreenOn();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the shake timer, so it doesn't keep firing while the screen is hidden.
        leaderboardManager.onStop();
        stopShopAnimationTimer();
        clearKeepScreenOn();
    }


    @Override
    protected void onDestroy() {
        // leaderboardManager is set to null so later code that checks it skips its work.
        super.onDestroy();
        if (purchaseManager != null)
            purchaseManager.destroy();
        disposeEventSubscription();
        unregisterFragmentCallbacks();
        leaderboardManager.destroy();
        leaderboardManager = null;
    }

    /**
     * getDrawable can return another drawable type. Only an AnimationDrawable is set as the
     * background and started.
     */
    private void startLightAnimation() {
        Drawable animDrawable = getResources().getDrawable(R.drawable.anim_light_button);
        if (animDrawable instanceof AnimationDrawable) {
            lightAnimation = (AnimationDrawable) animDrawable;
            autoCompleteButton.setBackgroundDrawable(lightAnimation);
            lightAnimation.start();
        }
    }


    /**
     * Updates the icon of the undo button.
     */
    public void updateUndoState() {
        // Selected means nothing can be undone. The same test runs in mainRepeater after each
        // deal.
        if (AppServices.undoHelper.canUndo()) {
            undoImage.setSelected(false);
        } else {
            undoImage.setSelected(true);
        }
        // Starts magicRepeater, whose callback calls gameLogic.tickMagic.
        AppServices.magicRepeater.start();

    }

    /**
     * Logs the launch event to Facebook.
     */
    public void logLaunch() {
        // Logs one launch event per created screen.
        AppEventsLogger.newLogger(this).logEvent("Launcher");

    }

    /**
     * Shows the magic count and keeps it updated.
     */
    private void observeMagicWand() {

        //初始化
        if (AppServices.settingRepository.liveSettings.getMagicWand().getValue() != null) {
            // Shows the current count right away, so the label is set before the first change
            // arrives.
            magicNumText.setText(String.valueOf(AppServices.settingRepository.liveSettings.getMagicWand().getValue().first));
        }

        //监听
        AppServices.settingRepository.liveSettings.getMagicWand().observe(this, countAndDelay -> {
            // Each (count, delay) pair is shown after its delay in ms, so a reward flight can land
            // before the number changes. Example: (5, 1000) shows 5 one second later.
            magicNumText.postDelayed(() -> setMagicCount(countAndDelay), countAndDelay.second);
        });
    }

    /**
     * Guards the label in case it is gone when the delayed post runs.
     */
    private void setMagicCount(Pair<Integer, Long> countAndDelay) {

        if (magicNumText != null) {
            magicNumText.setText(String.valueOf(countAndDelay.first));
        }
    }

    private void initAdNetworks() {
        // Checks the ad SDK setup, starts the advertiser id lookup, and lets IronSource follow
        // network state.
        IntegrationHelper.validateIntegration(this);
        fetchAdvertisingId();
        IronSource.shouldTrackNetworkState(this, true);

    }

    //初始化广告
    private void fetchAdvertisingId() {

        // Reads the advertiser id on a background thread and starts the ads on the main thread
        // with it. An empty or null id falls back to AppConstants.advertisingId.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(GameManager.this);
            }

            @Override
            protected void onPostExecute(String advertId) {
                if (TextUtils.isEmpty(advertId)) {
                    advertId = AppConstants.advertisingId;
                }
                initAds("YOUR_IRONSOURCE_APP_KEY", advertId);
            }
        }.execute();
    }

    /**
     * 初始化广告
     */
    private void initAds(String appKey, String advertId) {

        // Listeners are set before init, so callbacks raised during startup reach this activity.
        IronSource.setRewardedVideoListener(this);
        IronSource.setInterstitialListener(this);
        IronSource.setAdaptersDebug(true);

        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setInterstitialListener(this);


        IronSource.setUserId(advertId);
        IronSource.init(this, appKey);
        // Brings the shop button in line with rewarded video availability right after init.
        updateShopButtonVisibility();
        // An interstitial is preloaded only while ads are not removed.
        if (!AppServices.prefs.isRemoveAds()) {
            IronSource.loadInterstitial();
        }
    }

    /**
     * Connect logic to livedata changes.
     */
    private void observeGameState() {

        // Shows the current wand count and follows its changes.
        observeMagicWand();

        // Each observer is bound to this activity's lifecycle and stops with it. Mode, theme,
        // counters, three-card deal, new videos, daily reward and portrait lock each drive one
        // handler below.
        AppServices.settingRepository.liveSettings.getMode().observe(this, this::onModeChanged);
        AppServices.settingRepository.liveSettings.getTheme().observe(this, this::onThemeChanged);
        AppServices.settingRepository.liveSettings.getShowTimeAndMovement().observe(this, this::setCounterVisibility);
        AppServices.settingRepository.liveSettings.getThreeCardDeal().observe(this, this::onThreeCardDealChanged);
        AppServices.settingRepository.liveSettings.getVideoNumNew().observe(this, this::updateShopButton);
        AppServices.settingRepository.liveSettings.getDailyRewardReady().observe(this, this::onDailyReadyChanged);
        AppServices.settingRepository.liveSettings.getPortraitLocked().observe(this, this::applyOrientation);
    }

    /**
     * Plays trans_in on the mode label only when the new mode differs from gameMode. Mode 2
     * reloads the challenge archive, so daily checks use the current challenge. An unknown mode
     * keeps gameMode and the label, but the menu buttons are still refreshed.
     */
    private void onModeChanged(Integer mode) {

        if (mode != gameMode) {
            modeText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_in));
        }

        switch (mode) {
            case 0:
                gameMode = 0;
                modeText.setText(getString(R.string.play_action_random_deal));
                break;
            case 1:
                gameMode = 1;
                modeText.setText(getString(R.string.play_action_winning_deal));
                break;
            case 2:
                gameMode = 2;
                challengeArchive = AppServices.prefs.getChallengeArchive();

                modeText.setText(getString(R.string.mode_daily));
                break;
            default:
                break;
        }
        updateMenuButtons();

    }

    private void onThemeChanged(Integer theme) {

        // Picks the landscape or portrait background bitmap for the current orientation.
        boolean isLandscapeOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        //background
        if (isLandscapeOrientation) {
            backgroundImage.setImageBitmap(AppServices.backgroundProvider.getBitmap(true));
        } else {
            backgroundImage.setImageBitmap(AppServices.backgroundProvider.getBitmap(false));
        }

        // Card faces and backs are redrawn only while in foreground.
        if (inForeground) {
            //update any visible card views
            CardSlot.refreshCardImages();
            CardSlot.refreshCardBacks();
        }

    }

    /**
     * Time and move counters share one setting.
     */
    private void setCounterVisibility(Boolean value) {

        moveTextView.setVisibility(value ? View.VISIBLE : View.GONE);
        timeTextView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the buttons are refreshed, and only in foreground.
     */
    private void onThreeCardDealChanged(Boolean threeCardDeal) {
        if (inForeground) {
            AppServices.gameActionHandler.refreshButtons();
        }

    }

    /**
     * A null value is ignored. Zero or fewer new videos hide the shop button, and any positive
     * count shows it.
     */
    private void updateShopButton(Integer videoNumNew) {
        if (videoNumNew == null)
            return;

        if (videoNumNew <= 0) {
            shopButton.setVisibility(View.GONE);
        } else {

            shopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the daily reward dialog 100 ms later when the reward is ready and prefs.isDailyReward
     * is false.
     */
    private void onDailyReadyChanged(Boolean dailyReady) {

        if (dailyReady && !AppServices.prefs.isDailyReward()) {

            DelayedRunner.runDelayed(this::showDailyDialog, 100);
        }
    }

    private void showDailyDialog() {

        DailyDialogFramgent.showDailyDialog(getSupportFragmentManager(), this::onDailyRewardShown);
    }

    /**
     * Flies the reward icon to the magic button now, adds 3 wands a second later with 1000 as the
     * second argument, and marks the daily reward claimed.
     */
    private void onDailyRewardShown() {

        new Handler().postDelayed(GameManager::triggerDailyReward, 1000);
        flyMagicTo(findViewById(R.id.img_magic_1), cardAnywhereButton);
        AppServices.settingRepository.setDailyRewardClaimed(true);
    }

    private static void triggerDailyReward() {
        AppServices.settingRepository.addMagicWand(3, 1000L);
    }

    /**
     * A locked setting forces portrait. Otherwise the sensor chooses the orientation.
     */
    private void applyOrientation(Boolean portraitLocked) {

        if (portraitLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Creates the GestureDetector for taps and long presses and the listeners that let the undo button repeat while held.
     */

    private void setupGestures() {

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {

                // Every touch down may pause the timer for the first-move effect, and it clears
                // the long press from the last gesture.
                startBackgroundEffect();
                longPressed = false;
                // Returning false makes onTouch go on and handle the down itself in
                // onCardTouchDown.
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // A single tap drops the pending card by tap rules. Returning true stops onTouch
                // from also treating the up as a drag release.
                dropCard(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll and fling return false, so moves and ups reach the drag code in onTouch.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                // Marks the gesture as a long press. onCardRelease then treats the release as a
                // tap, unless a drag move cleared the flag first.
                longPressed = true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }
        });

        // A long click starts repeated undo. Returning false leaves the click handling on, and
        // menuClick guards it with undoLongPressStarted.
        undoImage.setOnLongClickListener(view -> {

            holdingUndo = true;
            undoLongPressStarted = true;
            startHoldTimer(true);

            return false;
        });

        // A down clears the long press flag, and an up or cancel stops the repeat. Returning false
        // lets the view's own click and long click detection run.
        undoImage.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    undoLongPressStarted = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    holdingUndo = false;
                    stopHoldTimer();
                    break;
            }

            return false;
        });
    }

    /**
     * Interval that repeats undo while the button is held.
     */
    private Disposable holdTimer;

    //repeats the undo every 10 ms while the undo button is held
    private void startHoldTimer(final boolean repeat) {

        // Disposes any running timer first, so only one interval runs at a time.
        stopHoldTimer();
        // Ticks run on the main thread, the first at 0 ms and then every 10 ms. Ticks are dropped
        // while holdingUndo is false.
        holdTimer = Observable.interval(0L, 10L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(x -> isHolding(x))
                .subscribe(x -> onHoldTick(repeat, x));
    }

    private boolean isHolding(Long tick) throws Exception {

        return holdingUndo;

    }

    /**
     * Skips a tick while an undo or another action is still running, so each undo finishes before
     * the next starts. When nothing is left to undo, it shakes and stops the timer. Example:
     * holding with three undoable moves gives three undos and then one shake.
     */
    private void onHoldTick(boolean repeat, Long tick) throws Exception {

        if (AppServices.undoHelper.isBusy()) {
            return;
        }
        if (!AppServices.gameActionHandler.isBusy()) {
            if (AppServices.undoHelper.canUndo()) {
                AppServices.undoHelper.undo(repeat);
            } else {
                AppServices.sounds.play(Sounds.Effect.SHAKE);
                stopHoldTimer();
            }
        }
    }

    /**
     * Skips a timer that is missing or already disposed.
     */
    private void stopHoldTimer() {

        if (holdTimer != null && !holdTimer.isDisposed()) {
            holdTimer.dispose();
        }
    }

    /**
     * Prepares the leaderboard and all the helper objects and sets the game type.
     */
    private void initGameObjects() {

        // The leaderboard helper gets the loading view to show sign-in progress.
        leaderboardManager = new GamesHelper(this, leaderboardLoadingView);
        // settingRepository is a singleton built on the application instance, so it is shared
        // beyond this activity.
        AppServices.settingRepository = SettingRepository.getInstance(MainApplication.instance);
        AppServices.scoreHelper = new ScoreHelper(this);
        AppServices.hintHelper = new HintHelper(this);
        AppServices.scoreKeeper = new ScoreKeeper(this);
        AppServices.animationHelper = new AnimationHelper(this);
        AppServices.gameActionHandler = new GameActionHandler(this);
        AppServices.autoCompleteHelper = new AutoCompleteHelper(this);
        AppServices.gameTimer = new GameTimer(this);
        AppServices.sounds = new Sounds(this);
        AppServices.gameStateSaver = new GameStateSaver(this);
        AppServices.movabilityHelper = new MovabilityHelper();

        setGameType(AppServices.prefs.getCurrentGame());
        //Set this after we loaded the game type option
        AppServices.undoHelper = new UndoHelper(this);
    }

    /**
     * Creates all the card and stack views of the game.
     */
    private void createCardViews() {

        //CREATE CARD STACKS
        for (int i = 0; i < AppServices.cardStacks.length; i++) {
            AppServices.cardStacks[i] = new CardStack(i);
            AppServices.cardStacks[i].view = new CustomImageView(this, this, CustomImageView.Kind.STACK, i);
            gameLayout.addView(AppServices.cardStacks[i].view);
        }

        // extra stack for holding tapped cards at top, without a touch listener
        AppServices.gameLogic.heldStack = new CardStack(-1);
        AppServices.gameLogic.heldStack.setMode(CardStack.Mode.NONE);
        AppServices.gameLogic.heldStack.view = new CustomImageView(this, null, CustomImageView.Kind.STACK, -1);
        gameLayout.addView(AppServices.gameLogic.heldStack.view);

        //CREATE CARD SLOTS
        for (int i = 0; i < AppServices.cardSlots.length; i++) {

            // Each slot gets a card view and a dots view, both added to gameLayout so
            // removeCardViews can take them off later.
            AppServices.cardSlots[i] = new CardSlot(i);

            AppServices.cardSlots[i].cardView = new CustomImageView(this, this, CustomImageView.Kind.CARD, i);
            gameLayout.addView(AppServices.cardSlots[i].cardView);

            // create dotsView
            AppServices.cardSlots[i].dotsView = new DotsViewRed(this);
            // Dots start invisible but keep their place in the layout.
            AppServices.cardSlots[i].dotsView.setVisibility(View.INVISIBLE);
            gameLayout.addView(AppServices.cardSlots[i].dotsView);
        }
    }

    /**
     * Attaches the listeners and creates the repeaters.
     */
    private void initListeners() {

        // Shows the movability dialog whenever the helper hands one over.
        AppServices.movabilityHelper.setListener(this::showEnsureMovability);

        // Score changes reach the view through postScore.
        AppServices.scoreKeeper.setView(this::postScore);
        // Main repeater: deals the next card when no action runs, then starts the draw and undo
        // repeaters. When neither auto-complete nor an action is running it turns movability off,
        // and it refreshes the undo icon. Stack 0 holding exactly 13 cards hides the shop button,
        // and any other count goes back to the normal availability rules.
        AppServices.mainRepeater = new ActionRepeater(this, new ActionRepeater.Callback() {
            @Override
            public void onRepeat() {
                if (!AppServices.gameActionHandler.isBusy())
                    AppServices.gameLogic.dealNext();
                AppServices.drawRepeater.start();
                AppServices.undoRepeater.start();
                if (!AppServices.autoCompleteHelper.isRunning() && !AppServices.gameActionHandler.isBusy()) {
                    AppServices.gameActionHandler.setMovable(false);
                }
                if (AppServices.undoHelper.canUndo()) {
                    undoImage.setSelected(false);
                } else {
                    undoImage.setSelected(true);
                }

                if (AppServices.cardStacks[0].getCardCount() == 13) {
                    shopButton.setVisibility(View.GONE);
                } else {
                    updateShopButtonVisibility();
                }
            }

            @Override
            public boolean canRepeat() {
                return false;
            }
        });
        // Draw repeater passes each repeat to gameActionHandler.repeatDraw.
        AppServices.drawRepeater = new ActionRepeater(this, new ActionRepeater.Callback() {
            @Override
            public void onRepeat() {
                AppServices.gameActionHandler.repeatDraw();
            }

            @Override
            public boolean canRepeat() {
                return false;
            }
        });
        // Undo repeater passes each repeat to gameActionHandler.repeatUndo.
        AppServices.undoRepeater = new ActionRepeater(this, new ActionRepeater.Callback() {
            @Override
            public void onRepeat() {
                AppServices.gameActionHandler.repeatUndo();
            }

            @Override
            public boolean canRepeat() {
                return false;
            }
        });
        // Magic repeater lets the game logic advance its magic state.
        AppServices.magicRepeater = new ActionRepeater(this, new ActionRepeater.Callback() {
            @Override
            public void onRepeat() {
                AppServices.gameLogic.tickMagic();
            }

            @Override
            public boolean canRepeat() {
                return false;
            }
        });
    }

    private void showEnsureMovability(DialogEnsureMovability dialogEnsureMovability) {
        // The tag lets the fragment manager find this dialog again.
        dialogEnsureMovability.show(getSupportFragmentManager(), "DIALOG_ENSURE_MOVABILITY");
    }

    /**
     * Once the game layout is measured, starts a new game if there is no saved state, otherwise reloads the
     * game and restores the helpers from the saved state.
     */

    private void restoreGame(final Bundle savedInstanceState) {

        gameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // removeOnGlobalLayoutListener exists from API 16, and older versions use the
                // older name. Removing first makes the listener run once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    gameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    gameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                if (savedInstanceState != null) {

                    // With a saved movability dialog, the reload runs through a one-shot repeater
                    // whose canRepeat reports AppServices.gameOver. Only the movability state is
                    // restored in that case.
                    if (savedInstanceState.containsKey("BUNDLE_ENSURE_MOVABILITY")) {

                        new ActionRepeater(GameManager.this, new ActionRepeater.Callback() {
                            @Override
                            public void onRepeat() {
                                startGame(false);
                                AppServices.gameActionHandler.setReloading(true);
                                AppServices.movabilityHelper.restoreState(savedInstanceState);
                            }

                            @Override
                            public boolean canRepeat() {
                                return AppServices.gameOver;
                            }
                        }).fire();
                    } else {

                        // onSaveInstanceState always writes this key, so a restored activity
                        // rebuilds its board before the helpers read their state.
                        if (savedInstanceState.containsKey(getString(R.string.bundle_reload_game))) {
                            startGame(false);
                            AppServices.gameActionHandler.setReloading(true);
                        }

                        // The helpers restore from the bundle after the reload has started, in the
                        // same order they were saved.
                        AppServices.movabilityHelper.restoreState(savedInstanceState);
                        AppServices.autoCompleteHelper.restoreState(savedInstanceState);
                        AppServices.scoreHelper.restoreState(savedInstanceState);
                        AppServices.hintHelper.restoreState(savedInstanceState);
                        AppServices.gameStateSaver.restoreState(savedInstanceState);
                    }
                } else {

                    // No saved state means a fresh deal.
                    startGame(true);
                }

            }
        });
    }

    /**
     * Lays out the game: positions the stacks and sets their modes.
     */

    private void layoutGame(boolean newGame) {

        boolean isLandscapeOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The logic places the stacks and the draw button in gameLayout for the current
        // orientation.
        AppServices.gameLogic.layout(gameLayout, drawButton, isLandscapeOrientation, getApplicationContext());

        AppServices.gameLogic.refreshState();
        if (AppServices.needsRefresh())
            AppServices.gameActionHandler.refreshButtons();

        // The stack offset is half a card width. Example: a card width of 120 gives an offset of
        // 60.
        CardStack.mOffset = CardSlot.CARD_WIDTH / 2;

        for (CardStack cs : AppServices.cardStacks) {
            cs.resetLayout();
        }

        // Without explicit modes, stacks with an index up to getSlotLimit fan downward and the
        // rest get NONE. With modes, each stack takes its entry, and stacks past the end of the
        // array get NONE. Example: a limit of 6 on 13 stacks makes 0 to 6 DOWN and 7 to 12 NONE.
        if (AppServices.gameLogic.stackModes == null) {
            for (CardStack cs : AppServices.cardStacks) {
                if (cs.getIndex() <= AppServices.gameLogic.getSlotLimit())
                    cs.setMode(CardStack.Mode.DOWN);
                else
                    cs.setMode(CardStack.Mode.NONE);
            }
        } else {
            for (int i = 0; i < AppServices.cardStacks.length; i++) {
                if (AppServices.gameLogic.stackModes.length > i)
                    AppServices.cardStacks[i].setMode(AppServices.gameLogic.stackModes[i]);
                else
                    AppServices.cardStacks[i].setMode(CardStack.Mode.NONE);
            }
        }
        // Views are attached after the modes are set, so they follow the final layout.
        AppServices.gameLogic.attachViews(gameLayout);
    }

    /**
     * Forwards the product id to PurchaseManager.purchase.
     */
    public void purchase(String productId) {
        if (purchaseManager != null) {
            purchaseManager.purchase(productId);
        }
    }

    /**
     * Skipped once the leaderboard manager is gone after destroy.
     */
    public void refreshLeaderboard() {
        if (leaderboardManager != null) {
            leaderboardManager.refresh();
        }
    }

    /**
     * Lays out the game and starts it. For a new game, the start message is sent after a short delay.
     *
     * @param newGame true for a new game, false if it is reloaded
     */

    private void startGame(boolean newGame) {
        layoutGame(newGame);
        // Each start or reload resets the score keeper.
        AppServices.scoreKeeper.reset();
        AppServices.animationHelper.restoreAnimations();

        if (newGame) {
            // 200 ms after a new deal, DelayedHandler gets message 1 for a notification launch, 0
            // otherwise.
            new DelayedHandler().sendEmptyMessageDelayed(dailyIntentPending ? 1 : 0, 200);
        }

        // Until the first card has ever been moved, the start counts as an active touch and the
        // background effect pauses the timer.
        if (!AppServices.prefs.isMovedFirstCard()) {
            touchActive = true;
            startBackgroundEffect();
        }
    }

    /**
     * Pauses the timer only if a touch is active and the timer runs. A paused timer is left alone,
     * and effectActive keeps its value.
     */
    private void startBackgroundEffect() {
        if (touchActive && !AppServices.gameTimer.isPaused()) {
            AppServices.gameTimer.pause();
            effectActive = true;
        }
    }

    /**
     * Clears both flags, passes false to the timer's paused state and resets the timer.
     */
    public void stopBackgroundEffect() {
        effectActive = false;
        AppServices.gameTimer.setPausedState(effectActive);
        touchActive = false;
        AppServices.gameTimer.reset();
    }

    /**
     * Nothing happens when ads are removed or the cooldown since the last ad hasn't passed. When
     * online, the need is logged. A ready interstitial is shown 100 ms later, otherwise one is
     * loaded for next time.
     */
    public void showInterstitialAd() {
        if (AppServices.prefs.isRemoveAds()) {
            return;
        }
        if (!AppServices.prefs.isAdCooldownOver()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            Analytics.logEvent("插屏需要展示");
            Analytics.logEvent("插屏发牌需要展示");
        }
        if (IronSource.isInterstitialReady()) {
            DelayedRunner.runDelayed(this::showInterstitialIfReady, 100);
        } else {
            IronSource.loadInterstitial();
        }
    }

    /**
     * An open dialog blocks the ad. Readiness is checked again, since it can change during the
     * delay.
     */
    private void showInterstitialIfReady() {
        if (isDialogShowing()) {
            return;
        }
        if (IronSource.isInterstitialReady()) {
            Analytics.logEvent("插屏展示");
            Analytics.logEvent("插屏发牌展示");
            IronSource.showInterstitial();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // IronSource follows the activity lifecycle through onPause and onResume.
        IronSource.onPause(this);

        // Game actions stop only in foreground. The helpers pause in the same order onResume
        // resumes them.
        if (inForeground) {
            AppServices.gameTimer.resume();
            AppServices.gameActionHandler.stopActions();
        }
        AppServices.autoCompleteHelper.pause();
        AppServices.scoreHelper.pause();
        AppServices.hintHelper.pause();
        AppServices.movabilityHelper.pause();
        AppServices.gameStateSaver.pause();
        paused = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This key tells restoreGame to reload the board. The game type is copied from the launch
        // intent, -1 when absent.
        outState.putBoolean(getString(R.string.bundle_reload_game), true);
        outState.putInt(AppServices.EXTRA_GAME_TYPE, getIntent().getIntExtra(AppServices.EXTRA_GAME_TYPE, -1));

        AppServices.autoCompleteHelper.saveState(outState);
        AppServices.scoreHelper.saveState(outState);
        AppServices.hintHelper.saveState(outState);
        AppServices.movabilityHelper.saveState(outState);
        AppServices.gameStateSaver.saveState(outState);
    }

    /**
     * Applies the orientation setting again on every resume. onPause sets paused and this clears
     * it; isPaused reports the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyOrientation(AppServices.settingRepository.isPortraitLocked());
        IronSource.onResume(this);

        // false, so a type 3 seen before doesn't reopen the startup dialogs on every resume.
        showRuleIfFirstTime(AppServices.prefs.getCurrentGame(), false);
        paused = false;

        // Keeps the timer paused across a resume while the first-move effect is on.
        if (inForeground && effectActive) {

            AppServices.gameTimer.setPaused(true);
        }
        AppServices.autoCompleteHelper.resume();
        AppServices.scoreHelper.resume();
        AppServices.hintHelper.resume();
        AppServices.movabilityHelper.resume();
        AppServices.gameStateSaver.resume();
    }

    private void closeGame() {
        finish();
    }

    /**
     * Asks the player before leaving the game when the back button is pressed.
     *
     * @param keyCode which key was pressed
     * @param event   the occurred event
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never leaves directly. The dialog calls closeGame when confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            BackGameDialog.display(getSupportFragmentManager(), this::closeGame);
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called from the cards and stacks if the user touches them. Forwards the input to the gestureDetector or the drag handling.
     *
     * @param v     The view that was touched
     * @param event The event information
     * @return true if the touch event was handled and no more events should be forwarded
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        CustomImageView view = (CustomImageView) v;
        lastTouchedView = v;
        // Touches are swallowed while the handler is locked or busy, so no card moves during an
        // animation.
        if (AppServices.gameActionHandler.isLocked() || AppServices.gameActionHandler.isBusy()) {
            return true;
        } else if (event.getPointerId(0) != 0) {
            if (AppServices.dragState.isDragging()) {
                AppServices.dragState.cancel();
                clearPendingSelection();
            }

            //only the first pointer is handled
            return true;
        }

        // Event coordinates are local to the touched view, so its position is added to get layout
        // coordinates. Example: a touch at (10, 20) on a card at (300, 400) gives (310, 420).
        float x = event.getX() + v.getX();
        float y = event.getY() + v.getY();
        // Marks a touch as active, which startBackgroundEffect needs to pause the timer.
        touchActive = true;

        // A tap the detector consumed ends here. Downs return false from onDown and go on below.
        if (gestureDetector.onTouchEvent(event))
            return true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return onCardTouchDown(view, event, x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves and ups are ignored unless a drag is running.
            if (AppServices.dragState.isDragging())
                return onCardMove(x, y);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (AppServices.dragState.isDragging())
                return onCardRelease(x, y);
        }

        return true;
    }

    /**
     * Taps on the stock deal from it. If a selectable card is touched, it becomes the pending selection and
     * dragging starts if it can be highlighted.
     *
     * @param view  the view that was touched
     * @param event the event information
     * @param x     the x position of the touch within the layout
     * @param y     the y position of the touch within the layout
     * @return false if the card can't be picked, else true
     */

    private boolean onCardTouchDown(CustomImageView view, MotionEvent event, float x, float y) {

        pendingSelection = null;
        // A card still held after a tap that moved nothing is let go, so this touch can't move it.
        AppServices.dragState.reset();
        // Stock taps deal through mainRepeater. An empty stock just consumes the touch.
        if (AppServices.gameLogic.canTapStock() && AppServices.gameLogic.isStockAt(x, y)) {
            if (AppServices.gameLogic.getStockCount() == 0) {
                return true;
            }
            AppServices.animationHelper.clearAnimations();
            AppServices.gameActionHandler.setMovable(false);
            AppServices.mainRepeater.start();
            clearPendingSelection();

        } else if (view.isCardView() && AppServices.cardSlots[view.getId()].isSelectable()) {

            // Returning false leaves the touch unconsumed when the logic refuses this card, so the
            // view gets no more events of this gesture.
            if (!AppServices.gameLogic.canPick(AppServices.cardSlots[view.getId()]))
                return false;

            // The selection pairs the slot with the stack it sits in at this moment.
            pendingSelection = new CardSelection(AppServices.cardSlots[view.getId()], AppServices.cardSlots[view.getId()].getStack());

            if (AppServices.gameLogic.canHighlight(pendingSelection.getSlot())) {
                // The drag starts from the point within the card, not the layout point. Cards that
                // can't be highlighted stay selected without a drag.
                AppServices.dragState.start(pendingSelection.getSlot(), event.getX(), event.getY());
            }
        }

        return true;
    }

    /**
     * Moves the card(s) that are currently dragged
     *
     * @param x x position of the touch point within the layout
     * @param y y position of the touch point within the layout
     * @return always true, since we don't want that events are forwarded to lower views
     */

    private boolean onCardMove(float x, float y) {

        // Only once hasMoved reports movement does the card follow the finger, and that movement
        // also cancels a long press.
        if (AppServices.dragState.hasMoved(x, y)) {
            longPressed = false;
            AppServices.dragState.move(x, y);
        }

        return true;
    }

    /**
     * Handles a single tap, or a long-press release, on the pending card. A direct-drop card that
     * can be highlighted moves to the logic's target. Otherwise, with tap-to-select on, the tapped
     * card moves to findTarget's result or shakes when there is none. With tap-to-select off,
     * nothing happens.
     */
    private void dropCard(float x, float y) {

        // A tap without a pending card drops any running drag.
        if (pendingSelection == null) {
            AppServices.dragState.cancel();
            return;
        }

        if (AppServices.gameLogic.isDirectDrop(pendingSelection.getSlot())) {

            if (AppServices.gameLogic.canHighlight(pendingSelection.getSlot())) {

                CardSelection selection = AppServices.gameLogic.findTarget(pendingSelection.getSlot());
                // With no target, the direct-drop card stays where it is and nothing sounds.
                if (selection != null) {
                    AppServices.animationHelper.clearAnimations();
                    AppServices.dragState.reset();
                    AppServices.dragState.start(selection.getSlot(), x, y);
                    AppServices.dragState.dropOn(selection.getTarget());
                }
            }
        } else {
            if (AppServices.settingRepository.isTapToSelect()) {

                // A tap that lands on another view than the picked card does nothing.
                if (lastTouchedView != pendingSelection.getSlot().cardView) {
                    return;
                }

                CardSelection selection = null;
                if (AppServices.gameLogic.canHighlight(pendingSelection.getSlot())) {
                    selection = AppServices.gameLogic.findTarget(pendingSelection.getSlot());
                }
                // When the card can't be highlighted, slots with an index up to getSlotLimit still
                // get a target search.
                if (selection == null && pendingSelection.getIndex() <= AppServices.gameLogic.getSlotLimit()) {
                    selection = AppServices.gameLogic.findTarget(pendingSelection.getSlot());
                }
                if (selection != null) {
                    AppServices.animationHelper.clearAnimations();
                    AppServices.dragState.reset();
                    // Restarts the drag from the found slot at the tap point and drops it on the
                    // target, so a tap moves cards the same way a drag does.
                    AppServices.dragState.start(selection.getSlot(), x, y);
                    AppServices.dragState.dropOn(selection.getTarget());
                } else {
                    // No target: the sound and a controller shake mark the failed tap, and the
                    // drag is cancelled.
                    AppServices.sounds.play(Sounds.Effect.SHAKE);
                    AppServices.controller.shake(pendingSelection.getSlot());
                    AppServices.dragState.cancel();
                }


            }
        }
    }

    /**
     * The user released the finger and we must decide what to do now with the selected card(s): move them
     * to a stack or cancel.
     *
     * @param x x position of the touch point within the layout
     * @param y y position of the touch point within the layout
     * @return false if there was no selection after a long press, else true
     */

    private boolean onCardRelease(float x, float y) {

        // After a long press, the release acts as a tap when the logic has a drag source.
        if (longPressed && AppServices.gameLogic.hasDragSource()) {
            if (pendingSelection == null)
                return false;

            dropCard(x, y);
            return clearPendingSelection();
        }

        // A real drag drops on the stack with the largest legal overlap, or goes back when there
        // is none.
        if (AppServices.dragState.hasMoved(x, y)) {

            CardStack destination = findDropTarget(AppServices.dragState.getSlot());
            if (destination != null) {
                AppServices.animationHelper.clearAnimations();
                AppServices.dragState.dropOn(destination);
            } else {
                AppServices.dragState.cancel();
            }
            return clearPendingSelection();
        }

        // A release without movement moves the card to the logic's drop target when the card may
        // go there.
        if (AppServices.gameLogic.hasDragSource() && pendingSelection.getSlot().canMoveTo(AppServices.gameLogic.getDropTarget())) {
            AppServices.animationHelper.clearAnimations();
            AppServices.dragState.dropOn(AppServices.gameLogic.getDropTarget());
            return clearPendingSelection();
        }

        // Anything else puts the card back and forgets the selection.
        AppServices.dragState.cancel();
        pendingSelection = null;

        return true;
    }

    /**
     * Finds the stack the dragged card can move to that has the largest intersection with the card.
     *
     * @param rView the card that is being dragged
     * @return the stack that was dropped onto or null, if the pile was dropped onto nowhere
     */

    private CardStack findDropTarget(CardSlot cardSlot) {

        // Card bounds come from the slot position and the card view size.
        RectF cardRect = new RectF(cardSlot.getX(), cardSlot.getY(), cardSlot.getX() + cardSlot.cardView.getWidth(), cardSlot.getY() + cardSlot.cardView.getHeight());
        float largestIntersection = 0;
        CardStack destination = null;

        for (CardStack cardStack : AppServices.cardStacks) {

            // The card's own stack is never a target.
            if (cardSlot.getStack() == cardStack)
                continue;

            // Stacks whose bounds don't touch the card are skipped.
            RectF stackRect = cardStack.getBounds();

            if (!RectF.intersects(cardRect, stackRect)) {
                continue;
            }

            // Overlap width and height clamp at 0. Example: a card spanning 100 to 200 across and
            // 100 to 250 down, over a stack spanning 150 to 250 and 200 to 400, overlaps 50 by 50,
            // so the area is 2500.
            float intersectionWidth = Math.max(0, Math.min(cardRect.right, stackRect.right) - Math.max(cardRect.left, stackRect.left));
            float intersectionHeight = Math.max(0, Math.min(cardRect.bottom, stackRect.bottom) - Math.max(cardRect.top, stackRect.top));
            float intersection = intersectionWidth * intersectionHeight;

            if (intersection > largestIntersection) {
                // A larger overlap wins only if the move is legal, so a big illegal overlap can't
                // hide a smaller legal one.
                if (cardSlot.canMoveTo(cardStack)) {
                    largestIntersection = intersection;
                    destination = cardStack;
                }
            }
        }

        // null when no legal stack overlaps the card.
        return destination;
    }

    /**
     * Sets the margins of the game layout for portrait and landscape mode.
     */

    public void setMarginsForOrientation(RelativeLayout.LayoutParams layoutParams, boolean landscapeOrientation) {

        int margins = 0;

        // Settings 1, 2 and 3 map to the small, medium and large dimensions. Any other value keeps
        // 0.
        switch ((landscapeOrientation) ? AppServices.prefs.getGameLayoutMarginsLandscape() : AppServices.prefs.getGameLayoutMarginsPortrait()) {
            case 1:
                margins = (int) getResources().getDimension(R.dimen.game_layout_margins_small);
                break;
            case 2:
                margins = (int) getResources().getDimension(R.dimen.game_layout_margins_medium);
                break;
            case 3:
                margins = (int) getResources().getDimension(R.dimen.game_layout_margins_large);
                break;
            default:
                break;
        }
        // Only left and right margins are set. Top and bottom stay 0.
        layoutParams.setMargins(margins, 0, margins, 0);
    }

    /**
     * Adjusts the portrait or landscape layout by setting the correct margins. Also updates the visibility of the menu bar
     */

    public void updateLayout() {

        boolean isLandscapeOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        RelativeLayout.LayoutParams layoutParamsGame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setMarginsForOrientation(layoutParamsGame, isLandscapeOrientation);

        RelativeLayout.LayoutParams layoutParamsTopBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout menuBar = findViewById(R.id.ly_menu_bar);
        RelativeLayout gameLayout = findViewById(R.id.mainRelativeLayoutGame);

        if (isLandscapeOrientation) {
            RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.menuBarWidht), RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.menuBarHeight));
            menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // In portrait the game area sits between the top bar and the menu bar.
            layoutParamsGame.addRule(RelativeLayout.BELOW, R.id.ly_top_bar);
            layoutParamsGame.addRule(RelativeLayout.ABOVE, R.id.ly_menu_bar);
            layoutParamsTopBar.addRule(RelativeLayout.BELOW, R.id.ly_menu_bar);
        }
        gameLayout.setLayoutParams(layoutParamsGame);

        // The stored hide setting is applied on every layout update.
        if (AppServices.prefs.isHideMenuBar()) {
            menuBar.setVisibility(View.GONE);

        } else {
            menuBar.setVisibility(View.VISIBLE);

        }
        updateMenuButtons();
    }

    /**
     * Recognizes which button was pressed and triggers the corresponding action. Blocks events if the actionHandler is locked
     *
     * @param v the view that was clicked
     */

    public void menuClick(View v) {
        // Each clicked view is disabled for 200 ms, so a double tap runs the action once.
        v.setClickable(false);
        new Handler().postDelayed(() -> enableClick(v), 200);
        v.setSoundEffectsEnabled(false);

        if (AppServices.gameActionHandler.isLocked()) {
            return;
        }

        // A running drag is cancelled before any menu action, so no card is left in the air.
        if (AppServices.dragState.isDragging()) {
            AppServices.dragState.cancel();
        }


        clearPendingSelection();

        switch (v.getId()) {

            case R.id.btn_auto_complete:

                AppServices.autoCompleteHelper.start();
                break;

            case R.id.btn_card_any_where: {
                if (AppServices.gameActionHandler.isLocked()) {
                    return;
                }
                // The magic button stays disabled for 2 s while its hint animation plays.
                findViewById(R.id.btn_card_any_where).setEnabled(false);

                new Handler().postDelayed(this::enableCardAnywhere, 2000);

                // The hint move is found first. A wand is used only when a move exists, and
                // otherwise the sound plays with no wand used. With no wands left, the store
                // opens.
                CardSelection selection = AppServices.gameLogic.findHint();

                if (AppServices.prefs.getMagicWand() > 0) {
                    if (selection != null) {
                        Analytics.logEvent("使用魔棒");
                        AppServices.settingRepository.useMagicWand();
                        AppServices.dragState.reset();
                        // Shows the wand over the bottom card of the hint's source stack. The move
                        // follows 800 ms later, after the 400 ms grow and the 300 ms tilt.
                        animateHintIn(magicUseImage, selection.getSlot().getStack().getCardAt(0).cardView);
                        new Handler().postDelayed(() -> showHintMove(selection), 800);
                        touchActive = true;

                        // Hint mode and the background effect stay on until showHintMove ends hint
                        // mode.
                        AppServices.controller.setHintMode(true);
                        startBackgroundEffect();
                    } else {
                        AppServices.sounds.play(Sounds.Effect.SHAKE);
                    }
                } else {
                    StoreDialogFragment.showDialog(getSupportFragmentManager());
                    AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                }
                break;
            }

            case R.id.btn_draw:

                // The draw button deals as a tap on the stock does, or shakes when the stock is empty.
                if (AppServices.gameLogic.getStockCount() == 0) {
                    AppServices.sounds.play(Sounds.Effect.SHAKE);
                } else {
                    AppServices.animationHelper.clearAnimations();
                    AppServices.mainRepeater.start();
                }

                break;

            case R.id.btn_hint:
            case R.id.ly_hint:
                // The hint shows unless the daily challenge blocks it, in which case the sound
                // plays.
                if (isHintAvailable()) {
                    AppServices.hintHelper.showHint();
                } else {
                    AppServices.sounds.play(Sounds.Effect.SHAKE);
                }
                break;

            case R.id.btn_leadboards:

                if (leaderboardManager != null) {
                    leaderboardManager.showLeaderboards();
                }
                break;

            case R.id.btn_rule:

                DialogRuleFragment.showRuleDialog(getSupportFragmentManager());
                break;

            case R.id.btn_shop:
                AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                // The shop plays a video only when one is ready. The reward comes later through
                // the rewarded video callbacks.
                if (IronSource.isRewardedVideoAvailable()) {
                    Analytics.logEventWithAttribute("激励视频", "展示来源", "礼物点击");
                    AppServices.gameTimer.resume();

                    IronSource.showRewardedVideo();
                }
                break;

            case R.id.img_undo:

                // A click that ends a long press doesn't undo again, because the hold timer
                // already undid.
                if (!AppServices.gameActionHandler.isBusy() && !undoLongPressStarted) {
                    if (AppServices.undoHelper.canUndo()) {
                        AppServices.undoHelper.undo(false);
                    } else {
                        AppServices.sounds.play(Sounds.Effect.SHAKE);
                    }
                }
                // Starts the hold timer with repeat false and then clears holdingUndo, so its
                // ticks are filtered out until a long click sets the flag again.
                startHoldTimer(false);
                holdingUndo = false;
                break;

            case R.id.ly_challenge:
            case R.id.ly_daily_2: {
                findViewById(R.id.img_daily_tip).setVisibility(View.GONE);
                AppServices.gameTimer.resume();
                AppServices.sounds.play(Sounds.Effect.TIP_OPEN);

                // A running daily challenge opens its own day. Otherwise no day is passed.
                CalendarDay calendarDay = isDailyChallengeActive() ? challengeArchive.getCalendarDay() : null;
                DailyChallengeDialogFragment.show(getSupportFragmentManager(), calendarDay, false, true);
                break;
            }

            case R.id.ly_exit_other_game:
                // Leaving asks first, and onExitOtherGame runs only on confirm.
                BackGameDialog.display(getSupportFragmentManager(), this::onExitOtherGame);
                break;

            case R.id.ly_main_menu:
                AppServices.gameTimer.resume();
                AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                MenuDialogFramgent.show(getSupportFragmentManager(), false);
                break;

            case R.id.ly_more_game:
                findViewById(R.id.img_more_game_tip).setVisibility(View.GONE);
                GameSelectFragmentDialog.showGameSelectDialog(getSupportFragmentManager());
                break;

            case R.id.ly_setting:
                AppServices.gameTimer.resume();
                AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                SettingDiaogFragment.show(getSupportFragmentManager(), isDailyChallengeActive());
                break;

            case R.id.ly_theme:
                AppServices.gameTimer.resume();
                AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                ThemeDialogFragment.showDialog(getSupportFragmentManager());
                break;

            default:
                break;
        }
    }


    private static void enableClick(View v) {
        v.setClickable(true);
    }

    private void enableCardAnywhere() {
        findViewById(R.id.btn_card_any_where).setEnabled(true);
    }

    /**
     * Drags from (0, 0) straight to the hint target and leaves hint mode. Any error is printed and
     * the hint move is dropped.
     */
    private static void showHintMove(CardSelection selection) {
        try {
            AppServices.dragState.start(selection.getSlot(), 0.0f, 0.0f);
            AppServices.dragState.dropOn(selection.getTarget());
            AppServices.controller.setHintMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In a daily challenge, leaving sets mode 1 and deals again in the same type. Otherwise the
     * board switches back to type -1 and the stored game and position are reset to -1.
     */
    private void onExitOtherGame() {
        if (isDailyChallengeActive()) {
            AppServices.gameActionHandler.setActionType(1);
            AppServices.settingRepository.setMode(1);
            AppServices.gameActionHandler.setInteractive(false);
            AppServices.gameActionHandler.refreshDeal();
            updateMenuButtons();
        } else {
            switchGameType(-1);
            updateMenuButtons();
            AppServices.prefs.setCurrentGame(-1);
            AppServices.prefs.setCurrentGamePosition(-1);

        }
    }

    /**
     * Lets the purchase and leaderboard helpers handle their results first, then refreshes the deal
     * if the activity started with {@link #REQUEST_CODE_ACTIVITY} returned OK.
     *
     * @param requestCode the request code given to startActivity...
     * @param resultCode  the result code of the started activity
     * @param data        the returned data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase and leaderboard helpers see the result first. A result one of them claims
        // never reaches the base class or the deal refresh.
        if (purchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (leaderboardManager.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE_ACTIVITY)
            return;

        if (resultCode == RESULT_OK) {
            DelayedRunner.runDelayed(GameManager::refreshAfterResult, 200);
        }
    }

    private static void refreshAfterResult() {
        AppServices.gameActionHandler.refreshDeal();
    }

    /**
     * Score updates stop once the game is over. The text is posted to the view, so it is set on
     * the UI thread.
     */
    private void postScore(long newScore, String scoreText) {
        if (AppServices.gameOver)
            return;

        scoreTextView.post(() -> setScoreText(newScore, scoreText));
    }

    private void setScoreText(long newScore, String scoreText) {
        // Example: a label Score, a value 120 and a text +10 give "Score: 120 +10".
        scoreTextView.setText(String.format("%s: %s %s", getString(R.string.game_score), newScore, scoreText));
    }

    public void onGameFinished() {

        // The time bonus is added with the Vegas money flag before the dialogs read the score.
        AppServices.scoreKeeper.addTimeBonus(AppServices.gameTimer.getTime(), AppServices.prefs.isVegasMoneyEnabled());

        // The saved game is cleared only for type -1, so a finished game isn't offered again.
        if (AppServices.prefs.getCurrentGame() == -1) {
            AppServices.gameStateSaver.clear();
        }

        // A daily challenge win opens the challenge dialog. Every other win opens the won dialog.
        if (isDailyChallengeActive() && AppServices.prefs.getCurrentGame() == -1) {
            showDailyWonDialog();
        } else {
            showWonDialog();
        }
    }

    private void showWonDialog() {
        // Counts this win. The rate tip is flagged on wins 2, 6 and 12 unless rating is done.
        // Example: the second win sets it, and the third clears it.
        AppServices.prefs.incrementRateLaunch();
        int winCount = AppServices.prefs.getRateLaunch();
        showFiveRateTip = false;
        if ((winCount == 2 || winCount == 6 || winCount == 12) && !AppServices.prefs.isRateMe()) {
            showFiveRateTip = true;
        }

        // Sounds stop before the dialog opens.
        AppServices.sounds.stopAll();
        GameWonDialogFragment.showWithArchive(getSupportFragmentManager(), showFiveRateTip, challengeArchive);
    }

    /**
     * Daily status is an array indexed by challengeArchive.challengeNo, where 0 means not yet won. The
     * first win for that model marks the daily as opened and is reported to the dialog. The entry
     * is then set to 1.
     */
    private void showDailyWonDialog() {
        boolean isFirstWin = false;
        if (challengeArchive != null) {
            // The day key is the challenge's calendar day formatted by DateUtil.
            String key = DateUtil.formatDay(challengeArchive.getCalendarDay());
            Integer[] stat = AppServices.prefs.getDailyChallenge(key);
            if (stat[challengeArchive.challengeNo] == 0) {
                // A crown is counted only on the first win of this challenge.
                AppServices.prefs.incrementCrownNum();
                isFirstWin = true;
            }
            stat[challengeArchive.challengeNo] = 1;
            AppServices.prefs.setDailyChallenge(key, stat);
        }
        DailyChallengeDialogFragment.show(getSupportFragmentManager(), challengeArchive.getCalendarDay(), isFirstWin, false);
    }

    public void onGameLost() {
        // Only the lost dialog opens. Score and saved game are left as they are.
        GameLostDialogFragment.showGameLostDialog(getSupportFragmentManager());

    }

    /**
     * Returns true, so touch handlers can return its result directly.
     */
    private boolean clearPendingSelection() {
        pendingSelection = null;
        AppServices.dragState.clearSelection(this);
        return true;
    }

    /**
     * Ignore errors
     *
     * @param throwable error from Rx
     */
    private static void ignoreError(Throwable throwable) {
        // do nothing
    }

    public boolean isPaused() {
        return paused;
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds a 400 ms horizontal shake of k units, where k is DateUtil.toPixels of 4. It swings
     * left and right three times each and ends at 0. Example: 10 percent into the run, about 40
     * ms, it sits at -k.
     */
    public static ObjectAnimator createShakeAnimator(View view) {
        final int k = DateUtil.toPixels(view.getContext(), 4.0F);
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.10f, -k),
                Keyframe.ofFloat(.26f, k),
                Keyframe.ofFloat(.42f, -k),
                Keyframe.ofFloat(.58f, k),
                Keyframe.ofFloat(.74f, -k),
                Keyframe.ofFloat(.90f, k),
                Keyframe.ofFloat(1, 0)))
                .setDuration(400);
    }

    @Override
    public void onInterstitialAdReady() {
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

        // Logs each rewarded video that opens.
        Analytics.logEventWithAttribute("激励视频", "播放统计", "播放次数");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // rewardPending is set in onRewardedVideoAdRewarded and consumed here once. The magic flight starts 500
        // ms later so it follows the loading indicator.
        if (rewardPending) {
            // Cleared first, so a second close can't grant the reward twice.
            rewardPending = false;
            // The wand flight starts 500 ms later, after the brief loading indicator.
            LoadingState.getInstance().showLoadingBriefly();
            if (magicImage != null) {
                magicImage.postDelayed(this::playMagicAnimation, 500);
            }
        }

    }

    /**
     * Adds one wand with 1000 as the second argument and sets the timer's pause back to the effect
     * state. It then flies the wand to the magic button and uses up one video.
     */
    private void playMagicAnimation() {

        AppServices.settingRepository.addMagicWand(1, 1000L);
        AppServices.gameTimer.setPaused(effectActive);
        flyMagicTo(magicImage, cardAnywhereButton);
        AppServices.settingRepository.consumeVideo();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Posted to the UI thread, because the shop button changes here.
        runOnUiThread(() -> updateShopVisibility(available));
    }

    /**
     * Available videos still have to pass the full shop rules, while unavailable ones hide the
     * button at once.
     */
    private void updateShopVisibility(boolean visible) {

        if (visible) {
            updateShopButtonVisibility();
        } else {
            shopButton.setVisibility(View.GONE);
        }
    }

    /**
     * The shop button is visible only if a rewarded video is available, there are shop items left and the
     * game type is -1 or 3.
     */
    private void updateShopButtonVisibility() {
        if (!IronSource.isRewardedVideoAvailable() || !(AppServices.prefs.getVideoNumNew() > 0) || !(AppServices.prefs.getCurrentGame() == -1 || AppServices.prefs.getCurrentGame() == 3)) {
            shopButton.setVisibility(View.GONE);
        } else {
            shopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {

        // A started video clears any old reward flag. adShown then keeps the shop shake from
        // starting again.
        rewardPending = false;
        adShown = true;
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {

        // Only marks the reward. The grant waits for the close callback, so the animation plays
        // over the game.
        rewardPending = true;
        Analytics.logEventWithAttribute("激励视频", "播放统计", "播放完成");
    }

    @Override
    public void onRewardedVideoAdEnded() {

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {

    }

    @Override
    public void onInterstitialAdClosed() {

        // Records the close time for the ad cooldown and preloads the next interstitial, unless
        // ads were removed.
        if (!AppServices.prefs.isRemoveAds()) {
            AppServices.prefs.setRecordLastAdShowTime(System.currentTimeMillis());
            IronSource.loadInterstitial();
        }

    }

    @Override
    public void onInterstitialAdClicked() {


    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {

    }

    private Disposable shopAnimationTimer;

    //shakes the shop button every 8 seconds
    private void startShopAnimationTimer() {
        stopShopAnimationTimer();
        // Once a rewarded video has started, the shake timer is not started again.
        if (adShown) {
            return;
        }

        // The first shake comes after 1 s, then one every 8 s, on the main thread.
        shopAnimationTimer = Observable.interval(1000L, 8000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::playShopAnimation);
    }


    private void playShopAnimation(Long tick) throws Exception {
        // Skips the shake if the shop button isn't bound.
        if (shopButton != null) {
            createShakeAnimator(shopButton).start();
        }
    }

    private void stopShopAnimationTimer() {
        if (shopAnimationTimer != null && !shopAnimationTimer.isDisposed()) {
            shopAnimationTimer.dispose();
        }
    }

    /**
     * Places the wand over the target card, half a card width to the left and a third of a card
     * height up. It then grows from 0.1 to 0.7 with overshoot over 400 ms before the tilt.
     * Example: a card at (300, 500) with size 120 by 180 puts the wand at (240, 440).
     */
    private void animateHintIn(View rootView, View view) {

        if (rootView == null) {
            return;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        rootView.setX(location[0] - CardSlot.CARD_WIDTH / 2);
        rootView.setY(location[1] - CardSlot.CARD_HEIGHT / 3);

        // Cancels a previous run first. A cancelled run doesn't fire its end action, so an old
        // flight can't overlap this one.
        ViewCompat.animate(rootView).cancel();
        rootView.setScaleX(0.1f);
        rootView.setScaleY(0.1f);
        rootView.setRotation(-60f);
        rootView.setVisibility(View.VISIBLE);
        ViewCompat.animate(rootView).scaleX(0.7f).scaleY(0.7f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    // A cancelled run hides the wand.
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setVisibility(View.INVISIBLE);
                    }
                })
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(400).withEndAction(() -> onHintFlyIn(rootView, view))
                .start();

    }

    private void onHintFlyIn(View rootView, View view) {
        animateHintOut(rootView, view);
    }

    /**
     * Tilts the wand to -15 degrees about the middle of its bottom edge for 300 ms, then fades it
     * out.
     */
    private void animateHintOut(View rootView, View view) {

        if (rootView == null) {
            return;
        }

        ViewCompat.animate(rootView).cancel();
        // Pivot at half a card width and one card height, so the tilt swings around the bottom
        // center.
        rootView.setPivotX(CardSlot.CARD_WIDTH / 2);
        rootView.setPivotY(CardSlot.CARD_HEIGHT);
        ViewCompat.animate(rootView).rotation(-15f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setVisibility(View.INVISIBLE);
                    }
                })
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(300).withEndAction(() -> fadeOutView(rootView))
                .start();
    }

    /**
     * The view is hidden 200 ms after the scale-out animation starts.
     */
    private void fadeOutView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_scale_out));
        new Handler().postDelayed(() -> hideView(view), 200);

    }

    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    //shrinks the view while moving it onto the destination view
    private void flyMagicTo(View view, View dst) {

        // Nothing animates when either view is missing.
        if (view == null || dst == null) {
            return;
        }
        ViewCompat.animate(view).cancel();
        view.setVisibility(View.VISIBLE);
        AppServices.sounds.play(Sounds.Effect.MAGIC);

        int[] from = new int[2];
        int[] to = new int[2];

        // Resets scale and translation, so an earlier flight doesn't offset this one.
        view.setScaleX(1.f);
        view.setScaleY(1.f);
        view.setTranslationX(0);
        view.setTranslationY(0);

        // Both positions are window coordinates, so their difference is the distance to travel.
        view.getLocationInWindow(from);
        dst.getLocationInWindow(to);

        // With the pivot at the top-left, the shrinking corner lands on the target point. Example:
        // from (100, 900) to (600, 1700) moves by (500, 800).
        view.setPivotX(0.f);
        view.setPivotY(0.f);
        ViewCompat.animate(view).scaleX(0.1f).scaleY(0.1f)
                .translationXBy(to[0] - from[0])
                .translationYBy(to[1] - from[1])
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setVisibility(View.INVISIBLE);
                    }
                })
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(1400).withEndAction(() -> finishMagic(view))
                .start();
    }

    private void finishMagic(View view) {

        view.setScaleX(1.f);
        view.setScaleY(1.f);

        startRotationLight();

        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Rotates the light 45 degrees about its center in 300 ms, then starts the twinkle.
     */
    private void startRotationLight() {

        RotateAnimation rotateAnimation = new RotateAnimation(
                0f,
                45f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        rotateAnimation.setDuration(300);
        rotateAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                startTwinkle();
            }
        });

        rotationLightView.setVisibility(View.VISIBLE);
        rotationLightView.startAnimation(rotateAnimation);
    }

    private void startTwinkle() {

        // The twinkle animation hands off to a 300 ms fade when it ends.
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.twinkle);
        alpha.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                fadeOutTwinkle();
            }
        });
        twinkleView.setVisibility(View.VISIBLE);
        twinkleView.startAnimation(alpha);
    }

    private void fadeOutTwinkle() {

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        alphaAnimation.setDuration(300);
        // fillAfter keeps the faded look until both effect views are set to GONE.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                twinkleView.setVisibility(View.GONE);
                rotationLightView.setVisibility(View.GONE);
            }
        });
        twinkleView.startAnimation(alphaAnimation);
    }

    //to keep screen on
    void keepScreenOn(){
        // Called from onStart and cleared in onStop, so the screen stays on only while the game is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    //clear keep screen on.
    void clearKeepScreenOn(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }


}
