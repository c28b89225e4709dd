/*
 * Shows the shop as a full-screen dialog. In it, gold coins buy magic wands, a rewarded video
 * grants wands, and a daily reward can be claimed once before a countdown to local midnight.
 * onCreateView inflates the views through data binding, onViewCreated attaches click handlers and
 * the video-ad observer, and onActivityCreated attaches the setting LiveData observers, so binding
 * already exists when initViews runs. Each purchase branch of onClick plays sounds, flies the
 * shared imgMagic image from the tapped item through animateMagicToButton, and hands the amount to
 * the setting repository. onDestroy releases both the countdown timer and the observeForever ad
 * observer.
 */
package de.cytatra.solitaire.dialogs;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ObjectsCompat;
import android.support.v4.view.ViewCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.ironsource.mediationsdk.IronSource;
import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogShopBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.LoadingState;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.helper.Sounds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * a dialog for showing the shop
 */
public class StoreDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Holds the single running countdown to midnight. startDailyCountdown starts it, and
     * resetDailyReward and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in onCreateView. Every view access in this class goes through it, so the methods that
     * use it must run after view creation.
     */
    private DialogShopBinding binding;

    /**
     * show dialog
     */
    public static void showDialog(FragmentManager fragmentManager) {
        StoreDialogFragment fragment = new StoreDialogFragment();
        // Exceptions from show, such as the IllegalStateException thrown once the host has saved
        // its state, are printed and the dialog is simply not shown.
        try {
            fragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Makes the dialog window fill the screen in both directions and applies the
        // settings-dialog animation style. Any exception is printed and the default window is
        // kept.
        try {
            super.setupDialog(dialog, style);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            if (window != null) {
                windowParams.windowAnimations = R.style.settingDialogAnim;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(windowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs an analytics event each time the fragment is created, then switches to a
        // full-screen theme with no title bar.
        Analytics.logEvent("打开商店");
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    private void initViews() {
        // show current state of the views
        if (AppServices.settingRepository.liveSettings.getMagicWand().getValue() != null) {
            // Shows the current wand count at once, because the observer below delays its update
            // by the pair's second value.
            binding.tvCoinCount.setText(String.valueOf(AppServices.settingRepository.liveSettings.getMagicWand().getValue().first));
        }

        // The observers use this fragment as their lifecycle owner, so they stop once it is
        // destroyed. The magic-wand value goes through scheduleCoinUpdate rather than straight to
        // the text.
        AppServices.settingRepository.liveSettings.getMagicWand().observe(this, pair ->
                scheduleCoinUpdate(pair));

        // Gold coins feed tvGemCount, and the remaining video count feeds tvVideoNum.
        AppServices.settingRepository.liveSettings.getGoldCoins().observe(this, this::showGemCount);

        AppServices.settingRepository.liveSettings.getVideoNumNew().observe(this, this::showVideoCount);

        AppServices.settingRepository.liveSettings.getDailyRewardReady().observe(this, this::onDailyRewardStateChanged);
    }

    /**
     * schedule the update of the coin value after the delay given in the pair
     */

    private void scheduleCoinUpdate(Pair<Integer, Long> amoutPair) {
        // Posts the text update on the view after the pair's second value in milliseconds. For
        // example, a pair of (15, 0L) sets "15" on the next pass of the message queue.
        binding.tvCoinCount.postDelayed(() -> showCoinCount(amoutPair), amoutPair.second);
    }

    /**
     * update number of coins
     */
    private void showCoinCount(Pair<Integer, Long> amoutPair) {
        // Runs later from the message queue, so an exception while setting the text is printed
        // rather than thrown.
        try {
            binding.tvCoinCount.setText(String.valueOf(amoutPair.first));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGemCount(Integer total) {
        binding.tvGemCount.setText(String.valueOf(total));
    }

    private void showVideoCount(Integer limit) {
        // Formats the video_num string with the remaining count. A count of 0 disables the video
        // item; other values leave its enabled state as it is.
        binding.tvVideoNum.setText(getString(R.string.video_num, limit));
        if (limit != null && limit == 0) {
            binding.lyItem1.setEnabled(false);
        }
    }

    private void onDailyRewardStateChanged(Boolean enabled) {

        // The observed value is not read; the stored flag decides. If the reward is unclaimed, the
        // item is reset to claimable; if claimed, the countdown to midnight is restarted.
        if (!AppServices.prefs.isDailyReward()) {
            resetDailyReward();
        } else {
            startDailyCountdown();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_store, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All five items, the close button, the root and the purchase button share onClick, which
        // tells them apart by view id.
        binding.lyItem0.setOnClickListener(this);
        binding.lyItem1.setOnClickListener(this);
        binding.lyItem2.setOnClickListener(this);
        binding.lyItem3.setOnClickListener(this);
        binding.lyItem4.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.lyRoot.setOnClickListener(this);
        binding.btnPurchase.setOnClickListener(this);
        // The video item is disabled unless a rewarded video is available and at least one video remains.
        if (!IronSource.isRewardedVideoAvailable() || AppServices.prefs.getVideoNumNew() <= 0) {
            binding.lyItem1.setEnabled(false);
        }
        // observeForever is not tied to the lifecycle, so this observer stays registered until
        // onDestroy removes it.
        LoadingState.getInstance().getVideoRewarded().observeForever(adObserver);

        // A claimed reward only disables the item and its title here. The countdown text is
        // started from onDailyRewardStateChanged.
        if (AppServices.prefs.isDailyReward()) {
            binding.lyItem0.setEnabled(false);
            binding.tvDailyRewardTitle.setEnabled(false);
        } else {
            resetDailyReward();
        }
        //当view完成一次渲染后，调整购买项ui
        scaleButtonsToWidth();
    }

    private void resetDailyReward() {
        // Cancels any running countdown so that its next tick cannot overwrite the restored
        // daily_reward label, then enables the item and its title again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.tvDailyReward.setText(getString(R.string.daily_reward));
        binding.lyItem0.setEnabled(true);
        binding.tvDailyRewardTitle.setEnabled(true);
    }

    private void scaleButtonsToWidth() {
        // Scaling waits for layout. The listener sits on the root's view tree and removes itself
        // only after a pass in which the root has a width.
        binding.lyRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Hands the scaling to DelayedRunner with zero delay instead of doing it inside
                // the pre-draw callback. Returning true lets the current frame draw unchanged.
                DelayedRunner.runDelayed(this::scaleButtons, 0);
                return true;
            }

            private void scaleButtons() {
                int originalWidth = binding.lyRoot.getWidth();
                // A width of 0 means the root is not laid out yet. Returning keeps the listener so
                // a later pre-draw tries again, and it also avoids dividing by zero.
                if (originalWidth <= 0) {
                    return;
                }
                int screenWidth = ScreenUtils.getScreenWidth();
                // Scale is the ratio of the screen width to the laid-out width. For example, 540 against 1080
                // gives 0.5 on both axes.
                float scale = (float) screenWidth / originalWidth;
                // The same factor goes to the root and to the items, header and title.
                binding.lyRoot.setScaleX(scale);
                binding.lyRoot.setScaleY(scale);
                binding.lyItems.setScaleX(scale);
                binding.lyItems.setScaleY(scale);
                binding.lyHeader.setScaleX(scale);
                binding.lyHeader.setScaleY(scale);
                binding.lyTitle.setScaleX(scale);
                binding.lyTitle.setScaleY(scale);
                // The listener is removed only after scaling has been applied, so the scale is set
                // once and not on every later frame.
                binding.lyRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here, after onViewCreated, because it writes into the bound views and
        // needs this fragment as the lifecycle owner for its observers.
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Plays the close sound whenever the view is torn down, whatever caused the dismissal.
        AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // finishListener comes from BaseDialogFragment and is called after every dismissal if it
        // is set.
        if (finishListener != null) {
            finishListener.finish();
        }
    }

    @Override
    public void onClick(final View v) {
        //ignore repeated clicks until the tag is reset after a small delay
        if (ObjectsCompat.equals(v.getTag(), 1)) {
            return;
        }
        // Tag 1 marks the view as busy. resetClickTag sets it back to 0 after 200 ms, so a second
        // tap within that window returns at the check above. ObjectsCompat.equals also copes with
        // a view that has no tag yet.
        v.setTag(1);
        v.postDelayed(() -> StoreDialogFragment.resetClickTag(v), 200L);
        switch (v.getId()) {
            // The close button and the root background both dismiss with state loss allowed, so
            // closing after the host has saved state does not throw.
            case R.id.btn_close:
                // close the dialog
                dismissAllowingStateLoss();
                break;
            case R.id.ly_root:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_purchase:
                // The purchase dialog is shown through the child fragment manager, so it belongs
                // to this dialog.
                PurchaseDialogFragment.show(getChildFragmentManager());
                break;

            case R.id.ly_item_4:
                // If spendGoldCoins returns false, the purchase dialog opens along with a
                // not-enough-coins toast.
                if (AppServices.settingRepository.spendGoldCoins(899)) {
                    // By this point the coins have already been deducted. The coin-out sound plays
                    // now and the pack sound 300 ms later; this pack costs 899 coins for 12 wands.
                    AppServices.sounds.play(Sounds.Effect.COIN_OUT);
                    new Handler().postDelayed(StoreDialogFragment::playLargePackSound, 300);
                    // The magic rank here matches the amount passed to addMagicWand: 12, 6, 1
                    // and 3 in the branches below.
                    animateMagicToButton(binding.imgItem4, 12);
                    AppServices.settingRepository.addMagicWand(12, 0L);
                } else {
                    PurchaseDialogFragment.show(getChildFragmentManager());
                    Toast.makeText(getContext(), R.string.common_not_enough_coin, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_item_3:
                // Same flow as item 4, for 6 wands at 499 coins.
                if (AppServices.settingRepository.spendGoldCoins(499)) {
                    AppServices.sounds.play(Sounds.Effect.COIN_OUT);
                    new Handler().postDelayed(StoreDialogFragment::playMediumPackSound, 300);
                    animateMagicToButton(binding.imgItem3, 6);
                    AppServices.settingRepository.addMagicWand(6, 0L);
                } else {
                    PurchaseDialogFragment.show(getChildFragmentManager());
                    Toast.makeText(getContext(), R.string.common_not_enough_coin, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_item_2:
                // Same flow again, for 1 wand at 99 coins; this is the only pack that flies the
                // magic_1 image.
                if (AppServices.settingRepository.spendGoldCoins(99)) {
                    AppServices.sounds.play(Sounds.Effect.COIN_OUT);
                    new Handler().postDelayed(StoreDialogFragment::playSmallPackSound, 300);
                    animateMagicToButton(binding.imgItem2, 1);
                    AppServices.settingRepository.addMagicWand(1, 0L);
                } else {
                    PurchaseDialogFragment.show(getChildFragmentManager());
                    Toast.makeText(getContext(), R.string.common_not_enough_coin, Toast.LENGTH_SHORT).show();
                }
                break;


//////////////视频广告///////////////////////////////////////////
            case R.id.ly_item_1:
                // The ad is shown only when IronSource reports one ready. The wand flight for the
                // reward runs from adObserver once LoadingState reports a reward, not here.
                if (IronSource.isRewardedVideoAvailable()) {
                    Analytics.logEventWithAttribute("激励视频",
                            "展示来源", "商店点击");
                    IronSource.showRewardedVideo();
                }
                break;


////////////////////////////////////每日奖励/////////////////////////////////////
            case R.id.ly_item_0:
                //play the sound and animate the daily reward
                new Handler().postDelayed(StoreDialogFragment::playDailyRewardSound, 300);
                // The daily reward grants 3 wands without spending coins. Unlike the packs, it
                // plays no coin-out sound, only the delayed magic sound.
                animateMagicToButton(binding.imgItem0, 3);
                AppServices.settingRepository.addMagicWand(3, 0L);
                // Disabling the item stops further clicks from reaching it until resetDailyReward
                // enables it. The claim flag and today's date are then stored, and the countdown
                // to local midnight starts.
                binding.lyItem0.setEnabled(false);
                binding.tvDailyRewardTitle.setEnabled(false);
                AppServices.settingRepository.setDailyRewardClaimed(true);
                AppServices.prefs.updateDate(AppServices.getToday());
                startDailyCountdown();   //开始倒计时
                break;
        }
    }

    // resets the click tag on the target item
    private static void resetClickTag(View v) {
        // Any tag other than 1 passes the guard in onClick, so the next click on v is handled.
        v.setTag(0);
    }

    /**
     * All four sound helpers play the same MAGIC effect, each posted 300 ms after its click.
     */
    private static void playDailyRewardSound() {
        AppServices.sounds.play(Sounds.Effect.MAGIC);
    }

    private static void playSmallPackSound() {
        AppServices.sounds.play(Sounds.Effect.MAGIC);
    }

    private static void playMediumPackSound() {
        AppServices.sounds.play(Sounds.Effect.MAGIC);
    }

    private static void playLargePackSound() {
        AppServices.sounds.play(Sounds.Effect.MAGIC);
    }

    // shows the magic over the target view and moves it back to its own place
    private void animateMagicToButton(View target, int rank) {
        // Both locations are in window coordinates, so their difference is the translation that
        // places imgMagic over target.
        int[] locStart = new int[2];
        int[] locRoot = new int[2];

        // A flight still under way is measured from the image's own place.
        binding.imgMagic.setTranslationX(0);
        binding.imgMagic.setTranslationY(0);
        target.getLocationInWindow(locStart);
        binding.imgMagic.getLocationInWindow(locRoot);

        // Example: a target at (100, 800) and imgMagic at (500, 200) give a translation of (-400,
        // 600). Animating the translation back to 0 then flies the image home.
        binding.imgMagic.setTranslationX(locStart[0] - locRoot[0]);
        binding.imgMagic.setTranslationY(locStart[1] - locRoot[1]);
        // Rank 1 uses magic_1, ranks 2 to 11 (3 and 6 in the callers) use magic_2, and 12 or more
        // use magic_duo.
        if (rank == 1) {
            binding.imgMagic.setImageResource(R.drawable.magic_1);
        } else if (rank < 12) {
            binding.imgMagic.setImageResource(R.drawable.magic_2);
        } else {
            binding.imgMagic.setImageResource(R.drawable.magic_duo);
        }
        // The scale is reset because the previous flight ended at 0.714.
        binding.imgMagic.setScaleX(1.0f);
        binding.imgMagic.setScaleY(1.0f);
        binding.imgMagic.setVisibility(View.VISIBLE);
        // The flight lasts 1000 ms, shrinking to 0.714 while the translation returns to 0.
        // hideMagicImage then hides the image.
        ViewCompat.animate(binding.imgMagic).scaleY(0.714f).scaleX(0.714f).translationY(0).translationX(0).setDuration(1000).withEndAction(this::hideMagicImage).start();
    }

    private void hideMagicImage() {
        // The end action can run after the view is gone, so binding is checked first.
        if (binding != null) {
            binding.imgMagic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the forever observer and cancels the countdown so that neither calls into this
        // fragment after it is destroyed.
        LoadingState.getInstance().getVideoRewarded().removeObserver(adObserver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void startDailyCountdown() {
        //Countdown
        Calendar currentTime = Calendar.getInstance();
        // Counts down to the next local midnight, using the milliseconds left in the day from
        // hour, minute and second. Example: at 18:45:30 this is 86,400,000 minus 67,530,000, which
        // is 18,870,000 ms, or 5:14:30.
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int min = currentTime.get(Calendar.MINUTE);
        int sec = currentTime.get(Calendar.SECOND);
        long totalMillis = TimeUnit.HOURS.toMillis(24) - (TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(min) + TimeUnit.SECONDS.toMillis(sec));
        // A countdown already running is stopped, so onDestroy cancels the only one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second, and each tick shows the remaining milliseconds as a clock time.
        countDownTimer = new CountDownTimer(totalMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Date date = new Date(millisUntilFinished);
                // The pattern is chosen from the starting length, not from the remaining time. A
                // countdown started at 23:30:00 (1,800,000 ms) shows mm:ss throughout, while one
                // started earlier keeps HH:mm:ss even in its last hour.
                String dateFormat = totalMillis <= TimeUnit.HOURS.toMillis(1) ? "mm:ss" : "HH:mm:ss";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
                // GMT stops the local time-zone offset from shifting the millisecond count, so
                // 3,723,000 ms shows as 01:02:03.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                binding.tvDailyReward.setText(simpleDateFormat.format(date));
            }

            @Override
            public void onFinish() {
                // onFinish can fire after the fragment is detached, when getString throws, so a
                // failure while restoring the label is printed.
                try {
                    binding.tvDailyReward.setText(getString(R.string.daily_reward));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Watches LoadingState's rewarded-video flag. A true value plays the one-wand flight from the
     * video item 500 ms later.
     */
    private Observer<Boolean> adObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isEnable) {
            onVideoRewardChanged(isEnable);
        }

        public void onVideoRewardChanged(@Nullable Boolean isEnable) {
            if (isEnable) {
                binding.lyItem1.postDelayed(() -> refreshVideoCount(), 500);
            }
        }

        private void refreshVideoCount() {
            animateMagicToButton(binding.imgItem1, 1);
        }
    };
}
