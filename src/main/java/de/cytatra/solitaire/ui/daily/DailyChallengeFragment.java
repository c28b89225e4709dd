/*
 * Shows a calendar screen for daily challenges. For the picked day it reads the won challenges (0
 * to 3) from prefs, draws them as a progress bar and a count of remaining challenges, and drives a
 * medal animation, a flight of five coins that pays gold coins, and a crown animation. The
 * creation arguments choose the start path in onActivityCreated: no day shows today; a day without
 * the crown flag pays the first tier; a day with the flag replays the latest win, marks the day
 * and may trigger an interstitial ad through adTrigger. The fields crownProgress, medalLevel and
 * challengeWins are written by the counting and selection steps and read later by delayed coin and
 * medal callbacks. Picking a date or pressing start opens the selection dialog, whose choice is
 * stored before the activity finishes with RESULT_OK.
 */
package de.cytatra.solitaire.ui.daily;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.FragmentDailyChallengeBinding;
import com.ironsource.mediationsdk.IronSource;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.ChallengeArchive;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;
import de.cytatra.solitaire.views.materialcalendarview.DayView;
import de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView;

import java.util.Locale;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * The fragment itself handles clicks on the start and leaderboard buttons; the close button and
 * the calendar callbacks use lambdas.
 */
public class DailyChallengeFragment extends Fragment implements View.OnClickListener {
    /**
     * Only this flag goes into saved state; the day and the crown flag come from the arguments.
     */
    private static final String hasShownAdKey = "KEY_HAS_SHOULDED_AD";
    private static final String calendarDayKey = "KEY_CALENDARDAY";
    private static final String addCrownKey = "KEY_ADDCROWN";
    private FragmentDailyChallengeBinding binding;
    /**
     * Set to true when the last coin lands and no ad has been shown yet; it is observed only on
     * the crown path, where it schedules maybeShowAd.
     */
    private MutableLiveData<Boolean> adTrigger = new MutableLiveData<>();

    /**
     * selectedDay may be null, which makes the screen show today with no coin or crown animation.
     */
    public static DailyChallengeFragment newInstance(CalendarDay selectedDay, boolean addCrown) {
        DailyChallengeFragment dailyChallengeFragment = new DailyChallengeFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(calendarDayKey, selectedDay);
        arguments.putBoolean(addCrownKey, addCrown);
        dailyChallengeFragment.setArguments(arguments);
        return dailyChallengeFragment;
    }

    private boolean addCrown;
    private AnimationDrawable lightAnimation;
    private boolean hasShownAd;
    private int medalLevel;
    /**
     * Results per challenge from the last countWonChallenges call; entries equal to 1 count as
     * won. The same array is passed to the dialog to mark its buttons.
     */
    private Integer[] challengeWins;
    /**
     * These are final with constant initializers, so they can serve as case labels in
     * onCoinArrived; each tier also pays the same number of gold coins.
     */
    private final int tierOnePoints = 10, tierTwoPoints = 20, tierThreePoints = 30;
    /**
     * Stays 0 until onDaySelected or the no-crown path picks a tier, and while it is 0 a coin
     * flight pays nothing.
     */
    private int crownProgress = 0;
    private CalendarDay selectedDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation only hasShownAd is restored, so addCrown stays false and selectedDay stays
        // null, and onActivityCreated then takes the today path.
        if (savedInstanceState != null) {
            hasShownAd = savedInstanceState.getBoolean(hasShownAdKey);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                addCrown = arguments.getBoolean(addCrownKey);
                selectedDay = arguments.getParcelable(calendarDayKey);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(hasShownAdKey, hasShownAd);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every other method uses binding, so none of them may run before this point.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_challenge, container, false);
        startCrownAnimationOnDraw();

        return binding.getRoot();
    }

    private void startCrownAnimationOnDraw() {
        View root = binding.getRoot();
        // Waits for the first pre-draw so the crown has been laid out before it animates 500 ms
        // later; the listener removes itself, so it fires once per view.
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                DelayedRunner.runDelayed(() -> runCrownAnimation(), 500);
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    private void runCrownAnimation() {
        showCrownAnimation();
    }

    private void showCrownAnimation() {
        // Only the crown path shows the crown: a sound, the crown made visible, then 500 ms later
        // hideCrown shrinks it into its anchor.
        if (selectedDay != null && addCrown) {
            AppServices.sounds.play(Sounds.Effect.CROWN_GET);
            binding.crownView.setVisibility(View.VISIBLE);

            DelayedRunner.runDelayed(() -> hideCrownDelayed(), 500);
        }
    }

    private void hideCrownDelayed() {
        hideCrown();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.closeButton.setOnClickListener(view1 -> onCloseClicked(view1));
        // A date change updates the title and the bar without animation, then opens the dialog
        // right away.
        binding.calendar.setOnDateChangedListener((widget, date, selected) -> onDateChanged(widget, date, selected));

        // The light drawable becomes the start button background only if it is an
        // AnimationDrawable; onDestroyView stops it.
        Drawable lightDrawable = getResources().getDrawable(R.drawable.anim_light_button);
        if (lightDrawable instanceof AnimationDrawable) {
            lightAnimation = (AnimationDrawable) lightDrawable;
            binding.startButton.setBackgroundDrawable(lightAnimation);
            lightAnimation.start();
        }
        binding.startButton.setOnClickListener(this);
        binding.leaderboardButton.setOnClickListener(this);
    }

    private void onCloseClicked(View view) {
        getActivity().finish();
    }

    private void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        showMonthTitle(date);
        showProgress(date, countWonChallenges(date, false));
        showChallengeDialog();
    }

    private void removeOnPreDraw(@NonNull View view) {
        // Registers a one-shot listener that cancels the next frame by returning false and then
        // removes itself.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Levels 1 to 3 pick an anchor. Any other level, including 0 wins, leaves pos at (0, 0), so
     * the coins stack at the window origin. All five coins always share one start point.
     */
    private void positionCoinsAt(int level) {
        int[] pos = new int[2];
        switch (level) {
            case 1:
                binding.challenge1Anchor.getLocationInWindow(pos);
                break;
            case 2:
                binding.challenge2Anchor.getLocationInWindow(pos);
                break;
            case 3:
                binding.challenge3Anchor.getLocationInWindow(pos);
                break;
        }
        binding.coin1.setVisibility(View.VISIBLE);
        binding.coin2.setVisibility(View.VISIBLE);
        binding.coin3.setVisibility(View.VISIBLE);
        binding.coin4.setVisibility(View.VISIBLE);
        binding.coin5.setVisibility(View.VISIBLE);
        binding.coin1.setX(pos[0]);
        binding.coin1.setY(pos[1]);

        binding.coin2.setX(pos[0]);
        binding.coin2.setY(pos[1]);

        binding.coin3.setX(pos[0]);
        binding.coin3.setY(pos[1]);

        binding.coin4.setX(pos[0]);
        binding.coin4.setY(pos[1]);

        binding.coin5.setX(pos[0]);
        binding.coin5.setY(pos[1]);
    }

    /**
     * The start delays of 0 to 400 ms, 100 ms apart, stagger the coins; the delay also marks the
     * last coin for onCoinArrived.
     */
    private void animateCoins() {
        AppServices.sounds.play(Sounds.Effect.COIN_GET);
        flyCoinTo(binding.coin1, binding.coinTarget, 0);
        flyCoinTo(binding.coin2, binding.coinTarget, 100);
        flyCoinTo(binding.coin3, binding.coinTarget, 200);
        flyCoinTo(binding.coin4, binding.coinTarget, 300);
        flyCoinTo(binding.coin5, binding.coinTarget, 400);
    }

    private void flyCoinTo(View coin, View target, long delay) {
        coin.clearAnimation();
        coin.setVisibility(View.VISIBLE);
        // With a null target the coin just stays visible, and no end action or payout follows.
        if (target == null) {
            return;
        }
        int[] coinpos = new int[2];
        int[] pos = new int[2];
        // The offset comes from screen positions and is added to the current translation; for
        // example a coin at (100, 800) and a target at (40, 60) move by (-60, -740). The top-left
        // pivot makes the 1.36 scale grow right and down.
        coin.getLocationOnScreen(coinpos);
        target.getLocationOnScreen(pos);
        coin.setPivotX(0);
        coin.setPivotY(0);
        // The end action runs after the start delay plus 500 ms, so the last coin lands at 900 ms.
        ViewCompat.animate(coin).scaleX(1.36f).scaleY(1.36f).translationXBy(pos[0] - coinpos[0]).translationYBy(pos[1] - coinpos[1]).setDuration(500).withEndAction(() -> onCoinArrived(coin, delay)).setStartDelay(delay).start();
    }

    private void onCoinArrived(View coin, long delay) {
        if (coin != null) {
            coin.setVisibility(View.GONE);
        }
        // Only the last coin (delay 400) pays coins, so the reward is given once per flight. A
        // crownProgress of 0 awards nothing.
        if (delay == 400) {
            // crownProgress 10, 20 or 30 pays 10, 20 or 30 coins. If the payout throws, the
            // exception is printed and the ad trigger is skipped.
            try {
                switch (crownProgress) {
                    case tierOnePoints:
                        AppServices.settingRepository.addGoldCoins(10);
                        break;
                    case tierTwoPoints:
                        AppServices.settingRepository.addGoldCoins(20);
                        break;
                    case tierThreePoints:
                        AppServices.settingRepository.addGoldCoins(30);
                        break;
                }
                if (!hasShownAd) {
                    // This has an effect only while adTrigger is observed, which happens only on
                    // the crown path.
                    adTrigger.setValue(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // handle when calendar should select a date
        if (selectedDay == null) {
            binding.calendar.setSelectedDate(CalendarDay.today());
            showProgress(binding.calendar.getSelectedDate(), countWonChallenges(binding.calendar.getSelectedDate(), false));
        } else if (!addCrown) {
            binding.calendar.setSelectedDate(CalendarDay.today());
            showProgress(binding.calendar.getSelectedDate(), countWonChallenges(binding.calendar.getSelectedDate(), false));
            // A day without the crown flag always pays the 10-coin reward. The coins are placed
            // at anchor 1 at 200 ms, before they fly at 400 ms.
            crownProgress = tierOnePoints;
            DelayedRunner.runDelayed(() -> startCoinFromFirst(), 200);
            DelayedRunner.runDelayed(() -> startCoinAnimation(), 400);
        } else {
            // Once an ad has been shown, the return also skips the total text, the month listener,
            // the title and the coin observer below.
            if (hasShownAd) {
                return;
            }
            binding.calendar.setSelectedDate(selectedDay);
            // minusOne shows the count before the latest win, so onDaySelected can animate up to
            // the full count 2000 ms later; for example 2 stored wins first show 28 and then
            // animate from 28 to 62.
            showProgress(selectedDay, countWonChallenges(selectedDay, true));
            DelayedRunner.runDelayed(() -> markSelectedDay(), 30);
            // After 2000 ms the selection animates, and highlightDayLater adds another 1000 ms
            // before the medal plays.
            DelayedRunner.runDelayed(() -> showDailyDots(), 2000);
            if (!hasShownAd) {
                adTrigger.observe(this, value -> onAdTriggered(value));
            }
        }

        // The localized label gets the crown count from prefs appended after a space.
        binding.totalWinsText.setText(String.format(Locale.getDefault(), getString(R.string.total_win) + " %d", AppServices.prefs.getCrownNum()));
        binding.calendar.setOnMonthChangedListener((widget, date) -> onMonthChanged(widget, date));
        showMonthTitle(binding.calendar.getSelectedDate());
        // Bound to this fragment's lifecycle; the coin text follows every change of the gold coin
        // count, including payouts.
        observeCoins();
    }

    private void startCoinFromFirst() {
        positionCoinsAt(1);
    }

    private void startCoinAnimation() {
        animateCoins();
    }

    private void markSelectedDay() {
        binding.calendar.markDay(selectedDay);
    }

    private void showDailyDots() {
        onDaySelected(binding.calendar.getSelectedDate());
        highlightDayLater(selectedDay, true);
    }

    private void onAdTriggered(Boolean value) {
        // The value is ignored, and each emission schedules an ad check 100 ms later.
        DelayedRunner.runDelayed(() -> maybeShowAd(), 100);
    }

    private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The medal was placed over a day cell by positionDayMarker, so it is hidden when the
        // month changes.
        binding.medalAnim.setVisibility(View.GONE);
    }

    private void observeCoins() {
        if (AppServices.settingRepository != null) {
            AppServices.settingRepository.liveSettings.getGoldCoins().observe(this, this::showCoinCount);
        }
    }

    private void showCoinCount(Integer coins) {
        binding.crownCountText.setText(String.valueOf(coins));
    }

    private void maybeShowAd() {
        // The remove-ads setting stops it. Otherwise the ad needs both a ready interstitial and a
        // finished cooldown. hasShownAd is set at once, before the ad shows 500 ms later, so a
        // second trigger in between finds it set.
        if (AppServices.prefs.isRemoveAds()) {
            return;
        }
        if (IronSource.isInterstitialReady() && AppServices.prefs.isAdCooldownOver()) {
            DelayedRunner.runDelayed(() -> showInterstitialAd(), 500);
            hasShownAd = true;
        }
    }

    private static void showInterstitialAd() {
        IronSource.showInterstitial();
    }

    private void highlightDayLater(CalendarDay day, boolean animated) {
        DelayedRunner.runDelayed(() -> positionDayMarker(day, animated), 1000);
    }

    private void positionDayMarker(CalendarDay day, boolean animated) {
        // Nothing to place once the screen is closed.
        if (!isAdded()) {
            return;
        }
        // Screen coordinates are written as margins. dotpos centres the dot across the cell, and
        // the same offset is added to the top; for example a 120 px cell with a 40 px dot gives
        // dotpos 40, so the marker sits at (x + 40, y + 40).
        DayView dayView = binding.calendar.getDayView(day);
        int[] pos = new int[2];
        dayView.getLocationOnScreen(pos);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.dayMarker.getLayoutParams();
        Rect dotSize = dayView.getDotRect();
        params.width = dotSize.width();
        params.height = dotSize.height();
        int dotpos = (dayView.getWidth() - dotSize.width()) / 2;
        MarginLayoutParamsCompat.setMarginStart(params, pos[0] + dotpos);
        params.topMargin = pos[1] + dotpos;
        binding.dayMarker.setLayoutParams(params);

        // medalLevel 1 to 3 picks a medal drawable. At 0 wins there is no drawable, so the medal
        // is made invisible and nothing plays.
        if (animated) {
            binding.medalAnim.setVisibility(View.VISIBLE);
            int playDrawableResId = 0;
            switch (medalLevel) {
                case 1:
                    playDrawableResId = R.drawable.tongpai_anim;
                    break;
                case 2:
                    playDrawableResId = R.drawable.yinpai_anim;
                    break;
                case 3:
                    playDrawableResId = R.drawable.jinpai_anim;
                    break;
            }
            if (playDrawableResId == 0) {
                binding.medalAnim.setVisibility(View.INVISIBLE);
                return;
            }
            binding.medalAnim.setImageDrawable(getResources().getDrawable(playDrawableResId));
            // The medal shares the marker's layout params, so it covers the same dot rectangle.
            binding.medalAnim.setLayoutParams(params);
            binding.medalAnim.playAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The medal animation restarts on resume only while the medal is visible.
        if(binding.medalAnim.getVisibility() == View.VISIBLE) {
            binding.medalAnim.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lightAnimation != null) {
            lightAnimation.stop();
        }

        if (binding.medalAnim != null) {
            binding.medalAnim.setVisibility(View.GONE);
            binding.medalAnim.stopAnimation();
        }
    }

    private void showMonthTitle(CalendarDay date) {
        if (date != null) {
            // Formats the day in the system zone with the default locale, for example "March 5".
            ZonedDateTime time = date.getDate().atStartOfDay(ZoneId.systemDefault());
            binding.monthTitle.setText(time.format(DateTimeFormatter.ofPattern("MMMM d")));
        }
    }

    private void showProgress(CalendarDay day, int wins) {
        // 0 to 3 wins map to bar values 0, 28, 62 and 100, and any other count leaves the bar as
        // it was. The remaining text is 3 minus wins, for example 1 win gives "2".
        binding.progressView.setVisibility(View.INVISIBLE);
        switch (wins) {
            case 0:
                binding.progressBar.setProgress(0);
                break;
            case 1:
                binding.progressBar.setProgress(28);
                break;
            case 2:
                binding.progressBar.setProgress(62);
                break;
            case 3:
                binding.progressBar.setProgress(100);
                break;
            default:
                break;
        }
        binding.remainingText.setText(String.valueOf(3 - wins));
    }

    private void onDaySelected(CalendarDay day) {
        // Counts the full wins with no minus-one step, and sets medalLevel for the later
        // positionDayMarker call.
        int wins = countWonChallenges(day, false);

        binding.progressView.setVisibility(View.VISIBLE);
        medalLevel = wins;

        // play pop sound
        DelayedRunner.runDelayed(() -> playCrownPop(), 200);

        // The coins start at the anchor of the current win count.
        positionCoinsAt(wins);
        // 0 wins leaves crownProgress and the bar unchanged.
        switch (wins) {
            // Each tier animates from the previous tier's value, which matches what the minus-one
            // count showed first.
            case 1:
                crownProgress = tierOnePoints;
                animateProgress(0, 28);
                break;
            case 2:
                crownProgress = tierTwoPoints;
                animateProgress(28, 62);
                break;
            case 3:
                crownProgress = tierThreePoints;
                animateProgress(62, 100);
                break;
            default:
                break;
        }
        binding.remainingText.setText(String.valueOf(3 - wins));
    }

    private static void playCrownPop() {
        AppServices.sounds.play(Sounds.Effect.CROWN_POP);
    }

    private int countWonChallenges(CalendarDay day, boolean minusOne) {
        // Also replaces challengeWins, so the dialog marks the wins of the day counted last. For
        // example [1, 0, 1] gives 2, and with minusOne 1; [0, 0, 0] with minusOne gives -1, which
        // is raised to 0.
        challengeWins = AppServices.prefs.getDailyChallenge(DateUtil.formatDay(day));
        int count = 0;
        for (int i : challengeWins) {
            if (i == 1) {
                count++;
            }
        }
        if (minusOne) {
            count -= 1;
        }

        return Math.max(0, count);
    }

    private void animateProgress(int start, int end) {
        // Scaled by 100 into the 0 to 10000 range of drawable levels, so 28 to 62 runs from 2800
        // to 6200.
        ValueAnimator transition = ValueAnimator.ofInt(start * 100, end * 100);
        transition.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Later frames do nothing once the view binding is gone or the fragment is
                // detached.
                if (binding == null || isDetached()) {
                    return;
                }
                final int value = (Integer) animation.getAnimatedValue();
                if (value != 0) {
                    binding.progressView.setImageLevel(value);
                }
                // Only on the exact final value and with the crown flag do the coins fly, 300 ms
                // later, from the anchor set in onDaySelected.
                if (value == end * 100 && addCrown) {
                    new Handler().postDelayed(() -> animateCoinsDelayed(), 300);
                }
            }

            private void animateCoinsDelayed() {
                animateCoins();
            }
        });
        transition.setInterpolator(new AccelerateInterpolator());
        transition.setDuration(500);
        transition.start();
    }

    private void showChallengeDialog() {
        DailyChallengeSelectDialog.showChallengeSelect(getFragmentManager(), challengeWins, this::onChallengeSelected);
    }

    private void onChallengeSelected(int index) {
        CalendarDay calendarDay = binding.calendar.getSelectedDate();
        // The date and the chosen challenge (0 to 2 from the dialog) are saved before the activity
        // finishes with RESULT_OK.
        AppServices.prefs.setDailyDay(calendarDay);
        // Stores the selected date and the dialog index before the game mode is set and the
        // activity finishes.
        AppServices.prefs.setChallengeArchive(new ChallengeArchive(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay(), index));
        AppServices.gameLogic.setMode(1);
        AppServices.settingRepository.setMode(2);
        AppServices.gameLogic.setResumeGame(false);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    @Override
    public void onClick(View view) {
        // Disables the clicked view for 200 ms so a quick double tap is ignored.
        view.setClickable(false);
        new Handler().postDelayed(() -> restoreClickable(view), 200);

        switch (view.getId()) {
            case R.id.btn_challenge_leadboard:
                if (AppServices.sounds != null) {
                    AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                }
                // Posts an event with id 0 and the leaderboard title string on the app's event
                // bus.
                EventBus.getInstance().post(new EventMessage(0, getString(R.string.leaderboard_total_crowns)));
                break;
            case R.id.btn_start:
                showChallengeDialog();
                break;
        }
    }

    private static void restoreClickable(View view) {
        view.setClickable(true);
    }

    /**
     * Clears scale and translation first so the measured position is untransformed, then shrinks
     * the crown to 0.1 while moving its top-left corner to the anchor centre. For example a crown
     * at (300, 200) and an 80×80 anchor at (50, 40) move by (-210, -120).
     */
    private void hideCrown() {
        View crownView = binding.crownView;
        View crownAnchor = binding.crownAnchor;
        if (crownView != null && crownAnchor != null) {
            ViewCompat.animate(crownView).cancel();
            crownView.setVisibility(View.VISIBLE);
            int[] crownPos = new int[2];
            int[] anchorPos = new int[2];

            crownView.setScaleX(1.f);
            crownView.setScaleY(1.f);
            crownView.setTranslationX(0.f);
            crownView.setTranslationY(0.f);

            crownView.getLocationInWindow(crownPos);
            crownAnchor.getLocationInWindow(anchorPos);

            crownView.setPivotX(0);
            crownView.setPivotY(0);

            ViewCompat.animate(crownView).scaleX(.1f).scaleY(.1f).translationXBy(anchorPos[0] - crownPos[0] + crownAnchor.getWidth() / 2).translationYBy(anchorPos[1] - crownPos[1] + crownAnchor.getHeight() / 2).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(View view) {
                    // On cancel the crown is hidden; on normal end resetCrown restores its scale
                    // and hides it.
                    crownView.setVisibility(View.INVISIBLE);
                }
            }).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).withEndAction(() -> resetCrown(crownView)).start();
        }
    }

    private static void resetCrown(View view) {
        // Translation is left as it is here; the next hideCrown resets it before measuring.
        view.setScaleX(1.f);
        view.setScaleY(1.f);
        view.setVisibility(View.INVISIBLE);
    }
}
