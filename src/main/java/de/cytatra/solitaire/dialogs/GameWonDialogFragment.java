/*
 * Shows the win screen after a finished game: it fixes score, moves, time and the stored high
 * score once, shows them, credits a coin reward and plays a coin-flight and rotating-light
 * animation. onCreate takes the numbers either from saved state or, on first creation, from
 * AppServices. onViewCreated fills the views and waits for the first layout pass before placing
 * and animating the coins. When the last coin lands, onAnimationEnd either enables the continue
 * button or, on the ad path, posts a delayed interstitial. Pressing continue posts an EventBus
 * message, calls the optional listener and dismisses the dialog.
 */
package de.cytatra.solitaire.dialogs;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.NetworkUtils;
import com.ironsource.mediationsdk.IronSource;
import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogWinBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.ChallengeArchive;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.ui.GameManager;

import java.util.Locale;

public class GameWonDialogFragment extends BaseDialogFragment {
    /**
     * Set only by showWithListener as a plain field, not an argument, so a dialog rebuilt by the
     * framework has none and onConfirmClicked skips the callback.
     */
    private GameWonDialogFragment.ResultListener listener;
    private AnimationDrawable lightAnimation;
    DialogWinBinding binding;
    private ChallengeArchive challengeArchive;
    /**
     * Sent as the payload of the EventMessage on continue; nothing in this class sets it to true.
     */
    private boolean restartFlag = false;
    /**
     * Guards the coin animation and the ad path so a recreated dialog does not replay them; it is
     * saved under keyState.
     */
    private boolean animationPlayed = false;
    /**
     * Saved so that a dialog recreated after the ad path comes back with its continue button
     * already enabled.
     */
    private boolean continueEnabled = false;

    private final String keyState = "KEY_STATE";
    private final String keyRateTip = "KEY_RTATE";
    private final String keyChallenge = "KEY_CHALLENGE";
    private final String keyEnableComplete = "KEY_ENABLE_COMPLETE";
    private final String keyTime = "KEY_TIME";
    private final String keyHistoryScore = "KEY_HISTORY_SCORE";
    private final String keyScore = "KEY_SCORE";
    private final String keyMove = "KEY_MOVE";


    /**
     * Both the number shown in rewardText and the amount credited, independent of the five
     * animated coin views.
     */
    private static final int COIN_COUNT = 10;
    private boolean showRateTip;

    /**
     * These four values are snapshotted in onCreate and saved, so a rotation shows the finished
     * game's numbers and not live ones.
     */
    private long score = 0;
    private long moves = 0;
    private long time = 0;
    private long historyScore = 0;

    public GameWonDialogFragment() {
    }


    /**
     * The archive and listener go straight into fields rather than arguments, so only
     * onSaveInstanceState keeps the archive across recreation.
     */
    public static void showWithListener(FragmentManager fragmentManager, boolean showRateTip, ChallengeArchive archive, GameWonDialogFragment.ResultListener listener) {
        GameWonDialogFragment myDialogFragment = new GameWonDialogFragment();
        try {
            myDialogFragment.listener = listener;
            myDialogFragment.challengeArchive = archive;
            myDialogFragment.showRateTip = showRateTip;
            // Any exception from show, for example after state was saved, is only printed, and
            // then no dialog appears.
            myDialogFragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Arguments survive recreation. onCreate reads them back only when there is no saved state.
     * keyRateTip carries the showRateTip flag.
     */
    public static void showWithArchive(FragmentManager fragmentManager, boolean showRateTip, ChallengeArchive archive) {
        GameWonDialogFragment myDialogFragment = new GameWonDialogFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable(myDialogFragment.keyChallenge, archive);
            bundle.putBoolean(myDialogFragment.keyRateTip, showRateTip);
            myDialogFragment.setArguments(bundle);
            myDialogFragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Without arguments or fields, onCreate leaves showRateTip false and challengeArchive null.
     */
    public static void show(FragmentManager fragmentManager) {
        GameWonDialogFragment myDialogFragment = new GameWonDialogFragment();
        try {

            myDialogFragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // Unpauses the game timer; the snapshot below still reads its time.
            if (AppServices.gameTimer != null)
                AppServices.gameTimer.setPaused(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved state takes priority over arguments, so flags changed while the dialog was open
        // are not reset by the original arguments.
        if (savedInstanceState != null) {
            animationPlayed = savedInstanceState.getBoolean(keyState);
            showRateTip = savedInstanceState.getBoolean(keyRateTip);
            challengeArchive = savedInstanceState.getParcelable(keyChallenge);
            continueEnabled = savedInstanceState.getBoolean(keyEnableComplete);
            score = savedInstanceState.getLong(keyScore);
            moves = savedInstanceState.getLong(keyMove);
            time = savedInstanceState.getLong(keyTime);
            historyScore = savedInstanceState.getLong(keyHistoryScore);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                showRateTip = bundle.getBoolean(keyRateTip);
                challengeArchive = bundle.getParcelable(keyChallenge);
            }

            score = AppServices.scoreKeeper.getScore();
            moves = AppServices.prefs.getMovement();
            time = AppServices.gameTimer.getTime();
            // The stored best score for the current deal mode is read before anything here updates
            // it, so the comparison in onViewCreated is against the previous record.
            historyScore = AppServices.prefs.getHistoryScore(AppServices.prefs.isThreeCardDeal());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogWinBinding.inflate(inflater, container, false);
        // Logged on each view creation, which includes every recreation.
        Analytics.logEvent("游戏胜利次数");
        return binding.getRoot();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key here matches one read in onCreate; adding a field means adding it to both
        // places.
        outState.putBoolean(keyState, animationPlayed);
        outState.putBoolean(keyRateTip, showRateTip);
        outState.putParcelable(keyChallenge, challengeArchive);
        outState.putBoolean(keyEnableComplete, continueEnabled);

        outState.putLong(keyScore, score);
        outState.putLong(keyMove, moves);
        outState.putLong(keyTime, time);
        outState.putLong(keyHistoryScore, historyScore);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reapplies the saved enabled state; on first creation it is false until the coins land.
        binding.btnContinue.setEnabled(continueEnabled);


        // Not cancelable, so continue is the only way to close the dialog.
        setCancelable(false);
        Drawable drawable = getResources().getDrawable(R.drawable.anim_light_button);
        if (drawable instanceof AnimationDrawable) {
            lightAnimation = (AnimationDrawable) drawable;
            binding.btnContinue.setBackgroundDrawable(lightAnimation);
            // The frame animation runs only when the resource really is an AnimationDrawable;
            // otherwise the button keeps its own background.
            lightAnimation.start();
        }


        binding.btnContinue.setOnClickListener(this::onConfirmClicked);


        rotateLights();

        //Shows the played time as hours:minutes:seconds
        // Seconds split into h:m:s, for example 3725 s becomes 01:02:05.
        binding.timeText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
        binding.movesText.setText(String.valueOf(moves));

        //Now show if it's a highscore
        boolean newHighScore = score > historyScore;
        if (newHighScore) AppServices.sounds.play(Sounds.Effect.CHEER);
        binding.newHighScoreBadge.setVisibility(newHighScore ? View.VISIBLE : View.GONE);

        binding.highScoreText.setText(String.valueOf(historyScore));
        binding.scoreText.setText(String.valueOf(score));
        // This second setText replaces the plain number set two lines above with the labelled
        // text.
        binding.highScoreText.setText(String.format(Locale.getDefault(), "%s: %d", getString(R.string.statistics_high_scores), historyScore));

        binding.rewardText.setText(String.valueOf(COIN_COUNT));
        // The reward shown and credited is always the fixed COIN_COUNT, credited on first creation
        // only, so a recreated dialog does not pay it again.
        if (savedInstanceState == null)
            AppServices.settingRepository.addGoldCoins(COIN_COUNT);


        // Coin positions depend on measured layout, so they are set in the first pre-draw pass.
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is removed first so it runs once; returning false skips
                        // this one frame, which is then redrawn with the coins in place.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        positionCoins();
                        return false;
                    }
                });
    }

    private void onConfirmClicked(View view) {
        // Message type 1 carries restartFlag; the listener is called before dismissal.
        EventBus.getInstance().post(new EventMessage(1, restartFlag));
        if (listener != null)
            listener.onResult(true);

        dismissAllowingStateLoss();
    }


    private void observeCoinCount() {
        // Observing with this fragment as the owner keeps coinCountText in step with the stored
        // coins, including the reward added in onViewCreated.
        AppServices.settingRepository.liveSettings.getGoldCoins().observe(this, this::showCoinCount);
    }

    private void showCoinCount(Integer coins) {
        binding.coinCountText.setText(String.valueOf(coins));
    }


    //===========coins

    /**
     * Moves the coins to the position of the start view. This method is called before starting the animations
     */
    private void positionCoins() {
        // Every coin is stacked on the coinStart view's window position before it flies.
        int[] location = new int[2];
        binding.coinStart.getLocationInWindow(location);
        binding.coin1.setX(location[0]);
        binding.coin1.setY(location[1]);
        binding.coin2.setX(location[0]);
        binding.coin2.setY(location[1]);
        binding.coin3.setX(location[0]);
        binding.coin3.setY(location[1]);
        binding.coin4.setX(location[0]);
        binding.coin4.setY(location[1]);

        binding.coin5.setX(location[0]);
        binding.coin5.setY(location[1]);

        // The 300 ms delay uses a Handler on the current thread; it is skipped when
        // animationPlayed was restored as true.
        if (!animationPlayed) {
            new Handler().postDelayed(this::startCoinAnimation, 300);
        }
    }

    /**
     * Starts the delayed coin animations
     */
    private void startCoinAnimation() {
        AppServices.sounds.play(Sounds.Effect.COIN_GET);
        // Start delays step by 100 ms, so the coins leave one after another; the 400 ms value
        // marks the last coin in onAnimationEnd.
        animateToTarget(binding.coin1, binding.coinTarget, 0);
        animateToTarget(binding.coin2, binding.coinTarget, 100);
        animateToTarget(binding.coin3, binding.coinTarget, 200);
        animateToTarget(binding.coin4, binding.coinTarget, 300);
        animateToTarget(binding.coin5, binding.coinTarget, 400);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background and a full-screen layout let the dialog's own layout
        // cover the whole screen.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Records the game as won in the score keeper once the activity exists.
        AppServices.scoreKeeper.finishGame(true);
        observeCoinCount();
        // Only a GameManager host is asked to refresh its leaderboard; other hosts skip it.
        if (getActivity() instanceof GameManager) {
            ((GameManager) getActivity()).refreshLeaderboard();
        }
    }


    /**
     * Loops itself: the front light's end action calls this method again, which restarts both
     * lights every 18000 ms at a constant speed. The null check ends the loop when there is no
     * binding.
     */
    private void rotateLights() {
        if (binding == null) {
            return;
        }
        ViewCompat.animate(binding.lightFront)
                .rotationBy(4 * 240) //Rotate 240 degrees four times
                .setDuration(18000)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(this::rotateLights)
                .start();

        // The back light has no end action; it is restarted along with the front light on each
        // loop.
        ViewCompat.animate(binding.lightBack)
                .rotationBy(4 * -240) //Rotate -240 degrees four times
                .setDuration(18000)
                .setInterpolator(new LinearInterpolator())
                .start();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels the running rotations and the button's frame animation; the try block covers
            // a binding that was never inflated.
            ViewCompat.animate(binding.lightFront).cancel();
            ViewCompat.animate(binding.lightBack).cancel();
            if (lightAnimation != null) {
                lightAnimation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Animates a given card to a given target
     *
     * @param card   The card to be animated
     * @param target The target where to move the card to
     * @param delay  The start delay of the animation
     */
    private void animateToTarget(final View card, View target, final long delay) {
        // The coin is made visible before the null check, so with no target it stays visible at
        // its start position.
        card.clearAnimation();
        card.setVisibility(View.VISIBLE);

        if (target == null) {
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];

        // The distance is taken from screen positions, for example from (100, 200) to (300, 50)
        // gives a translation of (200, -150).
        card.getLocationOnScreen(from);
        target.getLocationOnScreen(to);

        // With the pivot at the top-left corner, the 1.5x scale grows right and down from that
        // corner and does not shift the landing point.
        card.setPivotX(0);
        card.setPivotY(0);

        ViewCompat.animate(card)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .translationXBy(to[0] - from[0])
                .translationYBy(to[1] - from[1])
                .setDuration(500)
                .withEndAction(() -> onAnimationEnd(card, delay))
                .setStartDelay(delay)
                .start();
    }

    /**
     * The delay passed in tells the coins apart; only the coin started at 400 ms runs the
     * follow-up logic.
     */
    private void onAnimationEnd(View card, long delay) {
        if (card != null)
            card.setVisibility(View.GONE);
        // the last coin has arrived
        if (delay == 400) {
            try {
                // When the rate tip follows, the ad path is skipped and continue is enabled at once.
                if (!showRateTip) {
                    boolean adsRemoved = AppServices.prefs.isRemoveAds();
                    boolean adCooldownOver = AppServices.prefs.isAdCooldownOver();
                    // This first check only logs that an ad would be due; whether one is shown
                    // depends on the second check.
                    if (!adsRemoved && !animationPlayed && NetworkUtils.isConnected() && adCooldownOver) {
                        Analytics.logEvent("插屏需要展示");
                        Analytics.logEvent("插屏赢局需要展示");
                    }

                    // Showing the ad also requires that the IronSource interstitial is loaded, but
                    // not a network check.
                    if (!adsRemoved && IronSource.isInterstitialReady() && !animationPlayed && adCooldownOver) {
                        Analytics.logEvent("插屏展示");
                        Analytics.logEvent("插屏赢局展示");
                        // continueEnabled is saved, so a recreated dialog restores the enabled
                        // button. Both posted actions run 500 ms later. animationPlayed stops this
                        // path from repeating.
                        continueEnabled = true;
                        DelayedRunner.runDelayed(this::updateButtonEnabled, 500);
                        DelayedRunner.runDelayed(GameWonDialogFragment::showInterstitial, 500);
                        animationPlayed = true;
                    } else
                        binding.btnContinue.setEnabled(true);
                } else {
                    binding.btnContinue.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Posted 500 ms after the ad path sets continueEnabled to true.
     */
    private void updateButtonEnabled() {
        binding.btnContinue.setEnabled(continueEnabled);
    }

    /**
     * Static, so the delayed call holds no reference to this fragment.
     */
    private static void showInterstitial() {
        IronSource.showInterstitial();
    }

    public interface ResultListener {
        void onResult(boolean win);
    }
}
