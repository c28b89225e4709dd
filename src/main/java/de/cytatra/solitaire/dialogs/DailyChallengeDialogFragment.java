/*
 * Shows a full-screen daily-challenge calendar with per-day crown progress, coin and magic
 * counters, and reward animations. show() packs the day, addCrown and openFromHome into arguments,
 * and onActivityCreated picks one of four flows: today, opened from home, returning without a
 * crown, or awarding a crown. The crown flow moves a progress bar, flies coins into the total,
 * credits coins and then may show an interstitial ad. Tapping a date or the start button opens
 * DailyChallengeSelectDialog, and picking a challenge stores it and schedules a new game. Most
 * steps are chained by DelayedRunner delays, so their order rests on timing, not on completion
 * callbacks.
 */
package de.cytatra.solitaire.dialogs;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.arch.lifecycle.MutableLiveData;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogFragmentDailyChallengeBinding;
import com.ironsource.mediationsdk.IronSource;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.ChallengeArchive;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.ui.daily.DailyChallengeSelectDialog;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;
import de.cytatra.solitaire.views.materialcalendarview.DayView;
import de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView;

import java.util.Locale;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DailyChallengeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * SAVED_DAY_KEY, ADD_CROWN_KEY and OPEN_FROM_HOME_KEY are argument keys written by show();
     * AD_SHOWN_KEY is used only in the saved instance state.
     */
    private static final String SAVED_DAY_KEY = "KEY_CALENDARDAY";
    private static final String ADD_CROWN_KEY = "KEY_ADDCROWN";
    private static final String AD_SHOWN_KEY = "KEY_HAS_SHOULDED_AD";
    private static final String OPEN_FROM_HOME_KEY = "KEY_OPEN_FROM_HOME";
    /**
     * Per-challenge states for the day last passed to countCrowns, where an entry equal to 1
     * counts as a crown; it stays null until the first count and is handed as-is to the select
     * dialog.
     */
    private Integer[] challengeCounts;
    /**
     * Day passed in by show(); null makes onActivityCreated open on today with no animations.
     */
    private CalendarDay selectedDay;
    private CountDownTimer countDownTimer;
    private boolean addCrown;

    /**
     * Tier markers stored in crownProgress and matched as case labels in onCoinArrived, so they
     * must stay compile-time constants (final with constant initializers).
     */
    private final int tierOnePoints = 10;
    private final int tierTwoPoints = 20;
    private final int tierThreePoints = 30;

    /**
     * Crown count recorded by onDayWithCrowns; positionCrownOnDay maps 1, 2 or 3 to an award
     * drawable and hides the effect for any other value.
     */
    private int currentMedal;

    private AnimationDrawable lightAnimation;
    /**
     * Tier marker that decides how many coins the last flying coin credits; at 0 nothing is
     * credited.
     */
    private int crownProgress = 0;
    /**
     * Set once the interstitial is scheduled; it stops crownResult from firing again and, after
     * recreation, makes the crown flow return early.
     */
    private boolean adShown;

    /**
     * Set to true after coins are credited; only the crown-award branch observes it, and that
     * observer schedules the ad.
     */
    private MutableLiveData<Boolean> crownResult = new MutableLiveData<>();
    private boolean openedFromHome;
    private DialogFragmentDailyChallengeBinding binding;

    public static void show(FragmentManager fragmentManager, CalendarDay selectedDay, boolean addCrown, boolean openFromHome) {
        DailyChallengeDialogFragment dialogFragment = new DailyChallengeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_DAY_KEY, selectedDay);
        bundle.putBoolean(ADD_CROWN_KEY, addCrown);
        bundle.putBoolean(OPEN_FROM_HOME_KEY, openFromHome);
        dialogFragment.setArguments(bundle);

        // If the manager refuses the transaction, for example after state was saved, the exception
        // is printed and the dialog is simply not shown.
        try {
            dialogFragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        try {
            // Applies the settings dialog animation and stretches the window to match the parent
            // in both directions.
            super.setupDialog(dialog, style);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (window != null) {
                params.windowAnimations = R.style.settingDialogAnim;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, no-title theme, set here so it applies before the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // On recreation only adShown is read back; addCrown, selectedDay and openedFromHome keep
        // their defaults, so selectedDay is null and onActivityCreated takes the today branch.
        if (savedInstanceState != null) {
            adShown = savedInstanceState.getBoolean(AD_SHOWN_KEY);
        } else {
            // The entry analytics event is logged only on a first creation, not on recreation.
            Analytics.logEvent("Klondike每日挑战进入数");
            Bundle args = getArguments();
            if (args != null) {
                addCrown = args.getBoolean(ADD_CROWN_KEY);
                selectedDay = args.getParcelable(SAVED_DAY_KEY);
                openedFromHome = args.getBoolean(OPEN_FROM_HOME_KEY);
            }
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(AD_SHOWN_KEY, adShown);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialogfragment_daily_challenge, container, false);
        // Registers the pre-draw scaling hook before the root is returned, so it runs on the first
        // layout pass.
        setupLayoutScaling();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.calendarView.setOnDateChangedListener(this::onDateChanged);
        // The light animation is started only when the drawable really is an AnimationDrawable;
        // otherwise lightAnimation stays null, which onDestroyView checks.
        Drawable background = getResources().getDrawable(R.drawable.anim_light_button);
        if (background instanceof AnimationDrawable) {
            lightAnimation = (AnimationDrawable) background;
            binding.startButton.setBackgroundDrawable(lightAnimation);
            lightAnimation.start();
        }
        binding.startButton.setOnClickListener(this);
        binding.challengeLeaderboardButton.setOnClickListener(this);


    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();

    }

    /**
     * Each date tap refreshes challengeCounts through countCrowns before the select dialog opens,
     * so the dialog receives that date's states.
     */
    private void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        showDateTitle(date);
        int count = countCrowns(date, false);
        showProgressForCount(date, count);

        showChallengeSelect();

    }

    private void showDateTitle(CalendarDay date) {
        final ZonedDateTime startOfDay = date.getDate().atStartOfDay(ZoneId.systemDefault());
        // Pattern "MMMM d" gives the full month name and day in the default locale, e.g. "March
        // 5".
        binding.dateText.setText(startOfDay.format(DateTimeFormatter.ofPattern("MMMM d")));
    }

    private void showChallengeSelect() {
        DailyChallengeSelectDialog.showChallengeSelect(getFragmentManager(), challengeCounts, this::onChallengeSelected);
    }

    /**
     * The day comes from the calendar rather than the index alone; the archive keeps year, month,
     * day and the chosen index so the game can load that challenge.
     */
    private void onChallengeSelected(int index) {

        CalendarDay selected = binding.calendarView.getSelectedDate();
        AppServices.prefs.setDailyDay(selected);

        ChallengeArchive archive = new ChallengeArchive(selected.getYear(), selected.getMonth(), selected.getDay(), index);
        AppServices.prefs.setChallengeArchive(archive);

        AppServices.gameLogic.setMode(1);
        AppServices.settingRepository.setMode(2);
        AppServices.gameLogic.setResumeGame(false);


        // The dialog is dismissed right away and newGame runs 300 ms later; the static method
        // reference means the delayed task does not hold this fragment.
        if (getActivity() != null)
            DelayedRunner.runDelayed(DailyChallengeDialogFragment::startNewGame, 300);
        dismissAllowingStateLoss();
    }

    private static void startNewGame(){
        AppServices.gameLogic.newGame();
    }

    private void setupLayoutScaling() {
        // Scales the root and the three counter layouts so the laid-out width fills the screen,
        // e.g. screen width 1080 and root width 720 give a ratio of 1.5.
        binding.rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                DelayedRunner.runDelayed(this::scaleLayout, 0);
                return true;
            }

            private void scaleLayout() {
                int width = binding.rootLayout.getWidth();
                // A zero width means layout has not happened yet; the listener stays registered
                // and the next pre-draw tries again.
                if (width <= 0) return;

                int screenWidth = ScreenUtils.getScreenWidth();
                float ratio = (float)screenWidth / width;

                binding.rootLayout.setScaleX(ratio);
                binding.rootLayout.setScaleY(ratio);
                binding.coinLayout.setScaleX(ratio);
                binding.coinLayout.setScaleY(ratio);
                binding.magicLayout.setScaleX(ratio);
                binding.magicLayout.setScaleY(ratio);
                binding.shopLayout.setScaleX(ratio);
                binding.shopLayout.setScaleY(ratio);

                // The crown animation is timed from the first successful scaling so it plays on
                // the final layout; removing the listener stops further scaling passes.
                DelayedRunner.runDelayed(()->showCrownGetDelayed(), 500);
                binding.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            }

            private void showCrownGetDelayed() {
                showCrownGet();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the award effect after the fragment comes back, but only while it is still
        // visible.
        if(binding.awardEffectView.getVisibility() == View.VISIBLE) {
            binding.awardEffectView.playAnimation();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no day given, today is selected and its bar shows the stored crown count without
        // any animation.
        if (selectedDay == null) {
            binding.calendarView.setSelectedDate(CalendarDay.today());
            showProgressForCount(binding.calendarView.getSelectedDate(), countCrowns(binding.calendarView.getSelectedDate(), false));
        } else {
            if (openedFromHome) {
                binding.calendarView.setSelectedDate(selectedDay);
                showProgressForCount(binding.calendarView.getSelectedDate(), countCrowns(binding.calendarView.getSelectedDate(), false));
            } else if (! addCrown) {
                binding.calendarView.setSelectedDate(selectedDay);
                showProgressForCount(binding.calendarView.getSelectedDate(), countCrowns(binding.calendarView.getSelectedDate(), false));

                crownProgress = tierOnePoints;
                DelayedRunner.runDelayed(this::animateTierOneMedals, 200);
                DelayedRunner.runDelayed(this::animateTierTwoMedals, 400);
            } else {
                // Returning here also skips the total text, the month listener, the title and the
                // counter observers below.
                if (adShown)
                    return;
                binding.calendarView.setSelectedDate(selectedDay);
                // The bar starts one step behind the new crown, e.g. 2 stored crowns show as 1 (28
                // %), so finishCrownAnimation can animate the step up at 2000 ms.
                showProgressForCount(selectedDay, countCrowns(selectedDay, true)); //not count selected day yet

                // goToDate runs after 30 ms so the calendar has attached before it pages to the
                // day.
                DelayedRunner.runDelayed(this::selectPendingDay, 30);
                DelayedRunner.runDelayed(this::finishCrownAnimation, 2000);
                if(! adShown)
                    crownResult.observe(this, this::onCrownResult);
            }
        }

        // Total-win label followed by a space and the stored crown count, e.g. "<label> 7".
        binding.totalWinText.setText(String.format(Locale.getDefault(), getString(R.string.total_win) + " %d", AppServices.prefs.getCrownNum()));

        // A month change moves the marked day off screen, so the award effect drawn over it is
        // hidden.
        binding.calendarView.setOnMonthChangedListener((widget, date)->onMonthChanged(widget, date));
        showDateTitle(binding.calendarView.getSelectedDate());
        observeCoinAndMagicCounts();




    }

    private void animateTierOneMedals() {
        animateMedalsIn(1);
    }

    private void animateTierTwoMedals() {
        animateCoinsToTotal();
    }

    private void selectPendingDay() {
        binding.calendarView.goToDate(selectedDay);
    }

    private void finishCrownAnimation() {
        // Recounts with the new crown included, then places the award effect over the day 100 ms
        // later.
        onDayWithCrowns(selectedDay);
        animateDayMarker(selectedDay, true);
    }

    private void onCrownResult(Boolean result) {
        // The Boolean value is ignored; any posted result schedules the ad check 100 ms later.
        DelayedRunner.runDelayed(this::showInterstitialAd, 100);
    }

    private void onMonthChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
        binding.awardEffectView.setVisibility(View.GONE);
    }

    private void observeCoinAndMagicCounts() {
        AppServices.settingRepository.liveSettings.getGoldCoins().observe(this, this::showCoinCount);
        // The current magic value is written at once because the observer below delays each update
        // by the pair's second element.
        if (AppServices.settingRepository.liveSettings.getMagicWand().getValue() != null)
            binding.magicNumText.setText(String.valueOf(AppServices.settingRepository.liveSettings.getMagicWand().getValue().first));
        AppServices.settingRepository.liveSettings.getMagicWand().observe(this, this::scheduleMagicCount);
    }

    private void showCoinCount(Integer coins) {
        binding.coinNumText.setText(String.valueOf(coins));
    }

    private void scheduleMagicCount(Pair<Integer, Long> data) {
        // The pair's second element is a delay in milliseconds, e.g. (5, 800) shows 5 after 800
        // ms.
        binding.magicNumText.postDelayed(()->showMagicCount(data), data.second);
    }

    private void showMagicCount(Pair<Integer, Long> data) {
        try {
            binding.magicNumText.setText(String.valueOf(data.first));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


    private void showInterstitialAd() {
        // Skips the ad when ads are removed or the cooldown is still running; the first two events
        // are logged only when the network is connected.
        if (AppServices.prefs.isRemoveAds()) {
            return;
        }
        if (!AppServices.prefs.isAdCooldownOver()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            Analytics.logEvent("插屏需要展示");
            Analytics.logEvent("插屏赢局需要展示");
        }
        // The ad opens 500 ms later, and adShown is set immediately so later coin arrivals stop
        // posting crownResult.
        if (IronSource.isInterstitialReady()) {
            Analytics.logEvent("插屏展示");
            Analytics.logEvent("插屏赢局展示");
            DelayedRunner.runDelayed(DailyChallengeDialogFragment::showAdNow, 500);
            adShown = true;
        }
    }

    private static void showAdNow() {
        IronSource.showInterstitial();
    }

    private void animateDayMarker(CalendarDay date, boolean showSparks) {

        // The 100 ms delay lets the calendar lay out the selected day before its position is read.
        DelayedRunner.runDelayed(()->positionCrownOnDay(date), 100);

    }

    private void positionCrownOnDay(CalendarDay date) {
        /*
            this positions the animation over the date you just marked on the calendar
         */
        DayView dayView = binding.calendarView.getDayView(date);
        // Nothing to place once the dialog is closed or another month is shown.
        if (!isAdded() || dayView == null)
            return;
        int[] location = new int[2];
        dayView.getLocationInWindow(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.crownAnimLayout.getLayoutParams();

        Rect bounds = dayView.getDotRect();
        params.width = bounds.width();
        params.height = bounds.height();

        // Centers the effect on the day's dot, e.g. day width 100 and dot width 60 give an inset
        // of 20, which is added to both the start and the top margin.
        int horizontalMargin = (dayView.getWidth() - bounds.width()) / 2;
        MarginLayoutParamsCompat.setMarginStart(params, location[0] + horizontalMargin);
        params.topMargin = location[1] + horizontalMargin;
        binding.crownAnimLayout.setLayoutParams(params);

        binding.awardEffectView.setVisibility(View.VISIBLE);

        // Counts 1 to 3 pick the matching award animation; any other value, including 0, hides the
        // effect and leaves it unplayed.
        int animationResId = 0;
        switch (currentMedal) {
            case 1: animationResId = R.drawable.tongpai_anim;
                break;
            case 2: animationResId = R.drawable.yinpai_anim;
                break;
            case 3: animationResId = R.drawable.jinpai_anim;
                break;
        }

        if (animationResId == 0) {
            binding.awardEffectView.setVisibility(View.INVISIBLE);
            return;
        }

        binding.awardEffectView.setImageDrawable(getResources().getDrawable(animationResId));
        binding.awardEffectView.setLayoutParams(params);
        binding.awardEffectView.playAnimation();
    }

    private void showProgressForCount(CalendarDay date, int crownCount) {
        binding.progressImage.setVisibility(View.INVISIBLE);
        // Counts 0 to 3 map to 0, 28, 62 and 100 percent; any other count leaves the bar as it
        // was, while the unsolved text still shows 3 minus the count.
        switch (crownCount) {
            case 0:  binding.progressBar.setProgress(0);
                break;
            case 1:   binding.progressBar.setProgress(28);
                break;
            case 2:    binding.progressBar.setProgress(62);
                break;
            case 3:  binding.progressBar.setProgress(100);
                break;
        }
        binding.unsolvedNumText.setText(String.valueOf(3 - crownCount));
    }

    private void onDayWithCrowns(CalendarDay date) {
        // Counts with the new crown included, e.g. 2 crowns animate the bar from 28 to 62 and set
        // the second tier, so 20 coins are credited later.
        int crownCount = countCrowns(date, false);
        binding.progressImage.setVisibility(View.VISIBLE);
        currentMedal = crownCount;
        DelayedRunner.runDelayed(DailyChallengeDialogFragment::playCrownPopSound, 200);

        animateMedalsIn(crownCount);

        // For counts outside 1 to 3 no bar animation runs and crownProgress keeps its previous
        // value.
        switch (crownCount) {
            case 1:  animateProgress(0, 28);
                crownProgress = tierOnePoints;
                break;
            case 2:  animateProgress(28, 62);
                crownProgress = tierTwoPoints;
                break;
            case 3:  animateProgress(62, 100);
                crownProgress = tierThreePoints;
                break;
        }
        binding.unsolvedNumText.setText(String.valueOf(3 - crownCount));
    }

    private static void playCrownPopSound() {
        AppServices.sounds.play(Sounds.Effect.CROWN_POP);
    }



    private int countCrowns(CalendarDay date, boolean skipDateSelected) {

        // Replaces challengeCounts as a side effect; e.g. [1, 0, 1] counts 2, or 1 when
        // skipDateSelected is set, and [0, 0, 0] with the skip flag gives -1, which is clamped to
        // 0.
        challengeCounts = AppServices.prefs.getDailyChallenge(DateUtil.formatDay(date));
        int count = 0;
        for (int c : challengeCounts) {
            if (c == 1) {
                count++;
            }
        }
        if (skipDateSelected) count--;
        return Math.max(0, count);
    }

    private void animateMedalsIn(int crownCount) {
        int[] location = new int[2];

        // Puts all five coin images at the window position of the medal for that count; for other
        // counts the position stays at (0, 0).
        switch (crownCount) {
            case 1:  binding.tongPaiImage.getLocationInWindow(location);
                break;
            case 2:    binding.yinPaiImage.getLocationInWindow(location);
                break;
            case 3:  binding.jinPaiImage.getLocationInWindow(location);
                break;
        }

        binding.coinCollectImage1.setVisibility(View.VISIBLE);
        binding.coinCollectImage2.setVisibility(View.VISIBLE);
        binding.coinCollectImage3.setVisibility(View.VISIBLE);
        binding.coinCollectImage4.setVisibility(View.VISIBLE);
        binding.coinCollectImage5.setVisibility(View.VISIBLE);

        binding.coinCollectImage1.setX(location[0]);
        binding.coinCollectImage1.setY(location[1]);
        binding.coinCollectImage2.setX(location[0]);
        binding.coinCollectImage2.setY(location[1]);
        binding.coinCollectImage3.setX(location[0]);
        binding.coinCollectImage3.setY(location[1]);
        binding.coinCollectImage4.setX(location[0]);
        binding.coinCollectImage4.setY(location[1]);
        binding.coinCollectImage5.setX(location[0]);
        binding.coinCollectImage5.setY(location[1]);

    }

    private void animateProgress(int oldValue, final int newValue) {
        // Values are multiplied by 100 to drive the image level, e.g. 28 to 62 runs from 2800 to
        // 6200 over 500 ms with an accelerating curve.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldValue * 100, newValue * 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (binding == null || isDetached())
                    return;
                int progress = (int) animation.getAnimatedValue();
                // A level of 0 is not applied.
                if (progress != 0)
                    binding.progressImage.setImageLevel(progress);
                // The last frame carries the end value, so in the crown flow the coins start 300
                // ms after the bar is full.
                if (progress == newValue * 100 && addCrown) {
                    new Handler().postDelayed(this::animateCoins, 300);
                }
            }

            private void animateCoins() {
                animateCoinsToTotal();
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * The five coins leave 100 ms apart; the delay also tells onCoinArrived which coin is the last
     * one.
     */
    private void animateCoinsToTotal() {
        AppServices.sounds.play(Sounds.Effect.COIN_GET);

        flyCoin(binding.coinCollectImage1, binding.coinImage, 0);
        flyCoin(binding.coinCollectImage2, binding.coinImage, 100);
        flyCoin(binding.coinCollectImage3, binding.coinImage, 200);
        flyCoin(binding.coinCollectImage4, binding.coinImage, 300);
        flyCoin(binding.coinCollectImage5, binding.coinImage, 400);

    }

    private void flyCoin(View coin, View target, long delay) {
        coin.clearAnimation();
        coin.setVisibility(View.VISIBLE);

        if (target == null)
            return;

        int[] location = new int[2];
        int[] targetLocation = new int[2];

        // Screen coordinates of both views give the distance to travel; the translation is added
        // on top of the coin's current offset.
        coin.getLocationOnScreen(location);
        target.getLocationOnScreen(targetLocation);

        coin.setPivotX(0);
        coin.setPivotY(0);

        ViewCompat.animate(coin)
                .translationXBy(targetLocation[0] - location[0])
                .translationYBy(targetLocation[1] - location[1])
                .setDuration(500)
                .withEndAction(()->onCoinArrived(coin, delay)).setStartDelay(delay).start();
    }

    private void onCoinArrived(View coin, long delay) {

        if (coin != null)
            coin.setVisibility(View.GONE);
        // Only the last coin, delay 400, credits coins: tiers one, two and three give 10, 20 and
        // 40, and then crownResult is posted unless an ad was already scheduled.
        if (delay == 400) {
            try {
                switch (crownProgress) {
                    case tierOnePoints:
                        AppServices.settingRepository.addGoldCoins(10);
                        break;
                    case tierTwoPoints:
                        AppServices.settingRepository.addGoldCoins(20);
                        break;
                    case tierThreePoints:
                        AppServices.settingRepository.addGoldCoins(40);
                        break;
                }
                if(!adShown)
                    crownResult.setValue(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Plays the close sound, then stops the light animation and the award effect so they do
        // not keep running after the view is gone.
        AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);
        super.onDestroyView();
        if (lightAnimation != null)
            lightAnimation.stop();

        if (binding.awardEffectView != null) {
            binding.awardEffectView.setVisibility(View.GONE);
            binding.awardEffectView.stopAnimation();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A won game stays locked until the next deal; after a daily win this dialog leads on.
        AppServices.gameLogic.setLocked(false);

        // Runs the base class's finishListener, when one is set, after the game is unlocked.
        if (finishListener != null)
            finishListener.finish();
    }

    ///
    ///   play magic animation

    private void showMagicEffect(View selected, int usedMagic) {
        // Puts the magic image over the selected view, then animates it back to its own place at
        // 0.714 scale over one second before hiding it.
        int[] selectedLoc = new int[2];
        int[] targetLoc = new int[2];
        selected.getLocationInWindow(selectedLoc);
        binding.magicAnimImage.getLocationInWindow(targetLoc);
        binding.magicAnimImage.setTranslationX(selectedLoc[0] - targetLoc[0]);
        binding.magicAnimImage.setTranslationY(selectedLoc[1] - targetLoc[1]);
        // usedMagic of 1 picks magic_1, any other value below 12 (0 and negatives included) picks
        // magic_2, and 12 or more picks magic_duo.
        if (usedMagic == 1)
            binding.magicAnimImage.setImageResource(R.drawable.magic_1);
        else if (usedMagic < 12)
            binding.magicAnimImage.setImageResource(R.drawable.magic_2);
        else
            binding.magicAnimImage.setImageResource(R.drawable.magic_duo);
        binding.magicAnimImage.setScaleX(1.0f);
        binding.magicAnimImage.setScaleY(1.0f);
        binding.magicAnimImage.setVisibility(View.VISIBLE);

        ViewCompat.animate(binding.magicAnimImage)
                .scaleY(0.714f)
                .scaleX(0.714f)
                .translationY(0)
                .translationX(0)
                .setDuration(1000)
                .withEndAction(()->this.hideMagicEffect()).start();
    }

    private void hideMagicEffect() {
        if (binding != null) {
            binding.magicAnimImage.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: this dialog does nothing when asked to hide or show its content.
     */
    @Override
    public void hideContent() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onClick(View view) {
        // The tapped button is disabled for 200 ms so that a double tap cannot open a screen
        // twice.
        view.setClickable(false);
        (new Handler()).postDelayed(()->enableClick(view), 200);
        switch (view.getId()) {
            case R.id.btn_challenge_leadboard:
                AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                // Posts event code 0 with the total-crowns leaderboard string for whatever listens
                // on the bus.
                EventBus.getInstance().post(new EventMessage(
                        0, this.getString(R.string.leaderboard_total_crowns)));
                break;
            case R.id.btn_start:
                showChallengeSelect();
                break;
        }
    }

    private static void enableClick(View view) {
        view.setClickable(true);
    }

    private void showCrownGet() {
        // Runs only in the crown flow with a known day: the crown image appears with a sound and
        // moves into the counter 500 ms later.
        if (selectedDay == null)
            return;
        if (addCrown) {
            AppServices.sounds.play(Sounds.Effect.CROWN_GET);
            binding.crownAnimationImage.setVisibility(View.VISIBLE);
            DelayedRunner.runDelayed(this::flyCrownToTarget, 500);
        }
    }

    private void flyCrownToTarget() {
        shrinkCrownIntoCounter();
    }

    private void shrinkCrownIntoCounter() {
        final View crownAnim = binding.crownAnimationImage;
        final View counter = binding.crownImage;
        if (crownAnim == null || counter == null)
            return;

        // Any earlier animation is cancelled and the transform reset first, so the measured start
        // position is the untransformed one.
        ViewCompat.animate(crownAnim).cancel();
        crownAnim.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        int[] targetLocation = new int[2];
        crownAnim.setScaleX(1);
        crownAnim.setScaleY(1);
        crownAnim.setTranslationX(0);
        crownAnim.setTranslationY(0);
        crownAnim.getLocationInWindow(location);
        counter.getLocationInWindow(targetLocation);
        // With the pivot at the top-left, shrinking to 0.1 keeps that corner on the path, which
        // ends at the counter's center.
        crownAnim.setPivotX(0);
        crownAnim.setPivotY(0);


        ViewCompat.animate(crownAnim)
                .scaleX(0.1f)
                .scaleY(0.1f)
                .translationXBy(targetLocation[0] - location[0] + counter.getWidth() / 2)
                .translationYBy(targetLocation[1] - location[1] + counter.getHeight() / 2)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        // A cancelled run hides the crown instead of leaving it partly moved.
                        crownAnim.setVisibility(View.INVISIBLE);
                    }
                })
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500)
                .withEndAction(()->resetView(crownAnim)).start();
    }

    private static void resetView(View view) {
        // Scale is restored and the view hidden, but the translation stays; shrinkCrownIntoCounter
        // resets it on its next run.
        view.setScaleX(1);
        view.setScaleY(1);
        view.setVisibility(View.INVISIBLE);
    }



}
