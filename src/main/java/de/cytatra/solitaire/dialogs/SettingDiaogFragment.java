/*
 * Builds the settings dialog and shows or hides its sections by the current game mode. It mirrors
 * stored settings onto on/off switch images and sends each tap either to a repository toggle or to
 * another dialog. show() puts the daily-challenge flag into the arguments, onCreate reads it back,
 * and onCreateView combines it with the saved current game to pick which sections appear. Switch
 * taps only toggle the repository and never set images themselves; the observers registered in
 * onActivityCreated repaint the switches. Choices that change the game mode open a tip dialog, and
 * its confirm callback dismisses this dialog and starts a new game.
 */
package de.cytatra.solitaire.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.SettingDialogBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.IntentUtils;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.ui.FiveRateTipDialogFragment;

public class SettingDiaogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The argument holds a boolean: whether the dialog was opened for a daily challenge.
     */
    private static final String KEY_GAME_MODE_ARG = "KEY_GAME_MODE";

    private static final String MARKET_URL_PREFIX = "market://details?id=";

    private SettingDialogBinding binding;

    /**
     * Stays -1 until onCreateView loads the current game. Values -1 to 4 each choose a layout set
     * below; any other value leaves the sections as the layout file declares them.
     */
    private int selectedMode = -1;

    private boolean dailyChallenge;

    /**
     * Opens the dialog outside a daily challenge.
     */
    public static void show(FragmentManager fm) {
        show(fm, false);
    }

    /**
     * The flag is stored in the arguments bundle rather than a field, so the framework restores it
     * if the fragment is recreated. Any exception from show(), such as one thrown after the host
     * has saved its state, is printed and the dialog simply does not appear.
     */
    public static void show(FragmentManager fm, boolean dailyChallenge) {
        SettingDiaogFragment fragment = new SettingDiaogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_GAME_MODE_ARG, dailyChallenge);
        fragment.setArguments(args);
        try {
            fragment.show(fm, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment was built without show(). In that case
        // dailyChallenge stays false.
        if ((getArguments() != null))
            dailyChallenge = getArguments().getBoolean(KEY_GAME_MODE_ARG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.setCancelable(true);
        selectedMode = AppServices.prefs.getCurrentGame();

        // Klondike (-1) in a daily challenge uses its own layout variant (4)
        if (dailyChallenge && selectedMode == -1) selectedMode = 4;

        binding = SettingDialogBinding.inflate(inflater, container, false);
        if (binding != null) {
            switch (selectedMode) {
                // Full menu: general options, Klondike options and shop; the suit and stock-run
                // rows are hidden.
                case -1:
                    binding.menuOptionsLayout.setVisibility(View.VISIBLE);
                    binding.suitNumberLayout.setVisibility(View.GONE);
                    binding.stockRunsLayout.setVisibility(View.GONE);
                    binding.klondikeOptionsLayout.setVisibility(View.VISIBLE);
                    binding.shopButton.setVisibility(View.VISIBLE);
                    break;

                // Only the suit-number row is shown, and its image comes from the game logic. The
                // statistics dialog labels game 0 as Spider.
                case 0:
                    binding.menuOptionsLayout.setVisibility(View.GONE);
                    binding.suitNumberLayout.setVisibility(View.VISIBLE);
                    binding.stockRunsLayout.setVisibility(View.GONE);
                    binding.klondikeOptionsLayout.setVisibility(View.GONE);
                    binding.shopButton.setVisibility(View.GONE);
                    binding.suitNumberImage.setImageResource(AppServices.gameLogic.getSuitNumImage());
                    break;

                // Only the stock-runs row is shown. The statistics dialog labels game 1 as
                // Pyramid, and the row opens the dialog that saves the pyramid difficulty.
                case 1:
                    binding.menuOptionsLayout.setVisibility(View.GONE);
                    binding.suitNumberLayout.setVisibility(View.GONE);
                    binding.stockRunsLayout.setVisibility(View.VISIBLE);
                    binding.klondikeOptionsLayout.setVisibility(View.GONE);
                    binding.shopButton.setVisibility(View.GONE);
                    binding.shopButton.setVisibility(View.GONE);
                    binding.stockRunsImage.setImageResource(AppServices.gameLogic.getStockRunsImage());
                    break;

                // Every optional section is hidden, leaving only the always-visible controls.
                case 2:
                    binding.menuOptionsLayout.setVisibility(View.GONE);
                    binding.suitNumberLayout.setVisibility(View.GONE);
                    binding.stockRunsLayout.setVisibility(View.GONE);
                    binding.klondikeOptionsLayout.setVisibility(View.GONE);
                    binding.shopButton.setVisibility(View.GONE);
                    break;

                // Unlike the other modes, this one also hides the screen switch, while the shop
                // stays visible.
                case 3:
                    binding.klondikeOptionsLayout.setVisibility(View.GONE);
                    binding.menuOptionsLayout.setVisibility(View.GONE);
                    binding.suitNumberLayout.setVisibility(View.GONE);
                    binding.stockRunsLayout.setVisibility(View.GONE);
                    binding.screenSwitch.setVisibility(View.GONE);
                    binding.shopButton.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    binding.menuOptionsLayout.setVisibility(View.GONE);
                    binding.suitNumberLayout.setVisibility(View.GONE);
                    binding.stockRunsLayout.setVisibility(View.GONE);
                    binding.klondikeOptionsLayout.setVisibility(View.VISIBLE);
                    binding.shopButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return binding.getRoot();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        try {
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.settingDialogAnim;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every control below is wired to the single onClick, which dispatches on the view id.
        binding.closeButton.setOnClickListener(this);

        binding.soundSwitch.setOnClickListener(this);
        binding.backgroundMusicSwitch.setOnClickListener(this);
        binding.tapMoveSwitch.setOnClickListener(this);
        binding.autoHintSwitch.setOnClickListener(this);
        binding.cardSwitch.setOnClickListener(this);
        binding.lockOrientationSwitch.setOnClickListener(this);
        binding.timeMoveSwitch.setOnClickListener(this);
        binding.screenSwitch.setOnClickListener(this);

        binding.helpButton.setOnClickListener(this);
        binding.privacyPolicyButton.setOnClickListener(this);
        binding.statisticsButton.setOnClickListener(this);
        binding.rateButton.setOnClickListener(this);
        binding.exitButton.setOnClickListener(this);
        binding.shopButton.setOnClickListener(this);
        binding.leftHandSwitch.setOnClickListener(this);
        // The suit and stock-run rows are clickable as whole layouts, and each opens its own
        // selection dialog.
        binding.suitNumberLayout.setOnClickListener(this);
        binding.stockRunsLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Runs every time the dialog is destroyed, even when no setting was touched.
        AppServices.settingRepository.markOptionsChanged();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are tied to this fragment's lifecycle. This runs after onViewCreated, so
        // binding is already set when values arrive, and each arriving value repaints the matching
        // switch.
        SettingRepository.SettingLiveData liveData = SettingRepository.getInstance(getContext()).liveSettings;
        liveData.getSoundEnabled().observe(this, this::bindSoundSwitch);
        liveData.getBackgroundMusic().observe(this, this::bindBackgroundMusicSwitch);
        liveData.getTapToSelect().observe(this, this::bindTapMoveSwitch);
        liveData.getShowTimeAndMovement().observe(this, this::bindTimeMoveSwitch);
        liveData.getAutoHint().observe(this, this::bindAutoHintSwitch);
        liveData.getPortraitLocked().observe(this, this::bindScreenSwitch);
        liveData.getLeftHandedMode().observe(this, this::bindLeftHandSwitch);
        liveData.getThreeCardDeal().observe(this, value -> binding.cardSwitch.setImageResource(value ? R.drawable.setting_btn_on : R.drawable.setting_btn_off));
    }

    /**
     * All bind methods map true to the on drawable and false to the off drawable. A null value
     * would fail when the Boolean is unboxed.
     */
    private void bindSoundSwitch(Boolean on) {
        binding.soundSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    private void bindBackgroundMusicSwitch(Boolean on) {
        binding.backgroundMusicSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    private void bindTapMoveSwitch(Boolean on) {
        binding.tapMoveSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    private void bindTimeMoveSwitch(Boolean on) {
        binding.timeMoveSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    private void bindAutoHintSwitch(Boolean on) {
        binding.autoHintSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    private void bindScreenSwitch(Boolean on) {
        binding.screenSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    private void bindLeftHandSwitch(Boolean on) {
        binding.leftHandSwitch.setImageResource(on ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
    }

    @Override
    public void onClick(View view) {
        // The tapped view is disabled for 200 ms to absorb double taps; the runnable posted on the
        // same view re-enables it.
        view.setEnabled(false);
        view.postDelayed(() -> enableView(view), 200);

        switch (view.getId()) {
            case R.id.btn_exit:
                // Exit goes through a confirmation dialog, and only its callback finishes the host
                // activity.
                BackGameDialog.display(getFragmentManager(), () -> finishActivity());
                break;

            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;

            case R.id.fl_statistics:
                StatisticsDialogFragment.show(getFragmentManager());
                break;

            case R.id.fl_privacy_policy:
                openPrivacyPolicy();
                break;

            case R.id.fl_help:
                DialogRuleFragment.showRuleDialog(getFragmentManager());
                break;

            case R.id.fl_rate:
                FiveRateTipDialogFragment.showDialog(getFragmentManager(), null);
                break;

            case R.id.fl_shop:
                StoreDialogFragment.showDialog(getFragmentManager());
                break;

            case R.id.switch_sound:
                AppServices.settingRepository.toggleSoundEnabled();
                break;
            case R.id.switch_background_music:
                AppServices.settingRepository.toggleBackgroundMusic();

                // Called after the toggle, so the music update runs with the new setting already
                // stored.
                AppServices.backgroundMusic.update();
                break;
            case R.id.switch_tap_move:
                AppServices.settingRepository.toggleTapToSelect();
                break;

            case R.id.switch_time_move:
                AppServices.settingRepository.toggleShowTimeAndMovement();
                break;

            case R.id.switch_auto_hint:

            case R.id.switch_lock_orientation:
                break;

            case R.id.switch_screen:
                AppServices.settingRepository.togglePortraitLocked();
                break;

            // Left-hand mode is toggled through SettingRepository.getInstance, the same object as
            // AppServices.settingRepository.
            case R.id.switch_left_hand: {
                SettingRepository.getInstance(getContext()).toggleLeftHandedMode();
            }
            break;

            case R.id.switch_card:
                // The toggle runs before the preference is read, so the title matches the new
                // mode. For example, switching three-card deal on picks dialog_mode_tip.
                AppServices.settingRepository.toggleThreeCardDeal();

                String title;

                if (AppServices.prefs.isThreeCardDeal())
                    title = getString(R.string.dialog_mode_tip);
                else
                    title = getString(R.string.dialog_one_mode_tip);

                // The tip goes on the child fragment manager, so it belongs to this dialog.
                // Confirming it calls resetGame.
                DialogModeTip.showModeTip(getChildFragmentManager(), title, () -> resetGame());
                break;

            case R.id.ly_suit_number:
                // The selection dialog calls showChangeSuitTip after saving, which refreshes the
                // row image and then asks for confirmation.
                SuitNumSelectDialogFragment.showDialog(getChildFragmentManager(), this::showChangeSuitTip);
                break;

            case R.id.ly_stock_runs:
                StockRunsSelectDialogFragment.show(getChildFragmentManager(), this::showChangeStockRunTip);
                break;
        }
    }

    /**
     * Static, so the delayed runnable keeps a reference to the view only, not to the fragment.
     */
    private static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Dismisses this dialog first, then starts a new game with the settings already saved.
     */
    private void resetGame() {
        dismissAllowingStateLoss();
        AppServices.gameLogic.newGame();
    }


    private void finishActivity() {
        getActivity().finish();
    }

    private void showChangeSuitTip() {
        // Repaints the row with the newly saved choice before the tip asks whether to restart.
        binding.suitNumberImage.setImageResource(AppServices.gameLogic.getSuitNumImage());
        DialogModeTip.showModeTip(getChildFragmentManager(),
                getString(R.string.change_suit_tip), this::confirmSuitChange);
    }

    private void confirmSuitChange() {
        dismissAllowingStateLoss();
        AppServices.gameLogic.newGame();
    }

    private void showChangeStockRunTip() {
        // Same order as the suit flow: repaint the stock-runs image, then ask for confirmation,
        // and start a new game only on confirm.
        binding.stockRunsImage.setImageResource(AppServices.gameLogic.getStockRunsImage());
        DialogModeTip.showModeTip(getChildFragmentManager(),
                getString(R.string.change_stock_run_tip), this::confirmStockRunChange);
    }

    private void confirmStockRunChange() {
        dismissAllowingStateLoss();
        AppServices.gameLogic.newGame();
    }

    public static boolean openMarket(Context context, String name) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(MARKET_URL_PREFIX + name));
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
            } else {
                flags |= Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
            }
            flags |= Intent.FLAG_ACTIVITY_NO_HISTORY;
            rateIntent.addFlags(flags);
            context.startActivity(rateIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void openPrivacyPolicy() {
        // Uses a Custom Tab in the app's primary colors when one is available; otherwise it falls
        // back to a plain URL open of the same address.
        if (IntentUtils.isChromeCustomTabsAvailable(getContext())) {
            new CustomTabsIntent.Builder()
                    .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                    .setSecondaryToolbarColor(getResources().getColor(R.color.colorPrimaryDark))
                    .build()
                    .launchUrl(getContext(), Uri.parse("https://privacy.example/privacy-policy/"));
        } else {
            IntentUtils.openUrl(getContext(), "https://privacy.example/privacy-policy/");
        }
    }

    @Override
    public void onDestroyView() {
        // The close sound plays each time the view is torn down, before the base class runs.
        AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);
        super.onDestroyView();
    }
}
