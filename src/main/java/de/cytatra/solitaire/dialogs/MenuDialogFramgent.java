/*
 * Shows the pause and main menu as a non-cancelable dialog whose layout depends on the current
 * game type. When opened from a running game it pauses the game timer, and each action that goes
 * back to play unpauses it, unlocks the game logic and then restarts it, starts a new game or
 * changes its mode. Other buttons open the statistics or daily challenge dialogs, or post a
 * leaderboard event through EventBus. On close it plays a sound and, in one case, resumes the
 * timer.
 */
package de.cytatra.solitaire.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogMenuBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.helper.DateUtil;
import de.cytatra.solitaire.helper.Sounds;

public class MenuDialogFramgent extends BaseDialogFragment {

    private DialogMenuBinding binding;
    /**
     * Set only by show as a plain field, so a dialog rebuilt by the framework treats itself as not
     * opened from a game.
     */
    private boolean fromGame;

    /**
     * Cleared only by quit; onDestroyView reads it to decide whether to resume the timer.
     */
    private boolean active = true;


    public static void show(FragmentManager fragmentManager, boolean fromGame) {
        MenuDialogFramgent myDialogFragment = new MenuDialogFramgent();
        try {
            myDialogFragment.fromGame = fromGame;
            myDialogFragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogMenuBinding.inflate(inflater, container, false);

        setCancelable(false);

        // The timer is paused here and unpaused by whichever game action is picked.
        if (fromGame) {
            AppServices.gameTimer.setPaused(true);
        }

        return binding.getRoot();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        try {
            if (dialog.getWindow() != null) {
                // Only sets the window's enter and exit animation style; a missing window is
                // skipped.
                dialog.getWindow().getAttributes().windowAnimations = R.style.settingDialogAnim;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHeightDp(int height) {
        ViewGroup.LayoutParams layoutParams = binding.menuContainer.getLayoutParams();
        // Converts the dp value to pixels for the current display, for example 300 dp at density
        // 2.0 gives 600 px.
        layoutParams.height = DateUtil.toPixels(getContext(), height);
        binding.menuContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // game type -1 shows the two mode options instead of the home button
        if (AppServices.prefs.getCurrentGame() == -1) {
            // The mode variant needs two more buttons, so it uses 380 dp rather than 300 dp.
            binding.btnOptionZero.setVisibility(View.VISIBLE);
            binding.btnOptionOne.setVisibility(View.VISIBLE);
            binding.btnHome.setVisibility(View.GONE);
            setHeightDp(380);
        } else {
            binding.btnOptionZero.setVisibility(View.GONE);
            binding.btnOptionOne.setVisibility(View.GONE);
            binding.btnHome.setVisibility(View.VISIBLE);
            setHeightDp(300);
        }

        if (DateUtil.isAlternateMenu()) {
            binding.btnStatisticsLink.setVisibility(View.GONE);
            binding.alternateView.setVisibility(View.VISIBLE);
        } else {
            binding.btnStatisticsLink.setVisibility(View.VISIBLE);
            binding.alternateView.setVisibility(View.GONE);
        }

        binding.btnQuit.setOnClickListener(this::onQuitClicked);
        binding.btnHome.setOnClickListener(this::onHomeClicked);
        binding.btnOptionOne.setOnClickListener(this::onOptionOneClicked);
        binding.btnOptionZero.setOnClickListener(this::onOptionZeroClicked);
        binding.btnNewGame.setOnClickListener(this::onNewGameClicked);
        binding.btnDailyChallenge.setOnClickListener(this::onChallengeClicked);
        binding.btnStatistics.setOnClickListener(this::onStatisticsClicked);
        binding.btnStatisticsLink.setOnClickListener(this::onStatisticsLinkClicked);
        binding.btnLeaderboard.setOnClickListener(this::onLeaderboardClicked);
    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showContent() {

    }

    private void onQuitClicked(View view) {
        active = false;
        if (fromGame) {
            AppServices.gameTimer.setPaused(false);
            // Unlocking comes before restarting, in every handler here, so the restart runs on an
            // unlocked game.
            AppServices.gameLogic.setLocked(false);
            AppServices.gameLogic.restartGame();
        }
        dismissAllowingStateLoss();
    }

    private void onHomeClicked(View view) {
        // Unlike the other handlers, home does not unpause the timer.
        AppServices.gameLogic.setLocked(false);
        AppServices.gameLogic.restartGame();
        dismissAllowingStateLoss();
    }

    private void onOptionOneClicked(View view) {
        if (fromGame) {
            AppServices.gameTimer.setPaused(false);
        }
        // The mode is set both on the live game logic and in the stored settings, so the choice
        // lasts beyond this game.
        AppServices.gameLogic.setMode(1);
        AppServices.settingRepository.setMode(1);
        AppServices.gameLogic.setLocked(false);
        AppServices.gameLogic.restartGame();
        dismissAllowingStateLoss();
    }

    private void onOptionZeroClicked(View view) {
        if (fromGame) {
            AppServices.gameTimer.setPaused(false);
        }
        AppServices.gameLogic.setMode(0);
        AppServices.settingRepository.setMode(0);
        AppServices.gameLogic.setLocked(false);
        AppServices.gameLogic.restartGame();
        dismissAllowingStateLoss();
    }

    private void onNewGameClicked(View view) {
        if (fromGame) {
            AppServices.gameTimer.setPaused(false);
        }
        AppServices.gameLogic.setLocked(false);
        // Starts a fresh deal instead of restarting the current one.
        AppServices.gameLogic.newGame(false);
        dismissAllowingStateLoss();
    }

    private void onChallengeClicked(View view) {
        // This menu closes once the challenge dialog is opened; the statistics buttons leave it
        // open.
        DailyChallengeDialogFragment.show(getFragmentManager(), null, false, false);
        dismissAllowingStateLoss();
    }

    private void onStatisticsClicked(View view) {
        StatisticsDialogFragment.show(getFragmentManager());
    }

    private void onStatisticsLinkClicked(View view) {
        StatisticsDialogFragment.show(getFragmentManager());
    }

    private void onLeaderboardClicked(View view) {
        String id = null;
        // Only game types 0 to 3 map to a leaderboard; for any other value, including -1, a null
        // id is still posted with message type 0.
        switch (AppServices.prefs.getCurrentGame()) {
            case 0:
                id = getString(R.string.leaderboard_spider_score);
                break;
            case 1:
                id = getString(R.string.leaderboard_pyramid_score);
                break;
            case 2:
                id = getString(R.string.leaderboard_tripeaks_score);
                break;
            case 3:
                id = getString(R.string.leaderboard_freecell_score);
                break;
        }

        EventBus.getInstance().post(new EventMessage(0, id));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The extra option row is tied to the same game type -1 as the mode buttons.
        binding.extraOption.setVisibility(AppServices.prefs.getCurrentGame() == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Resumes only after quit in a menu not opened from a game; quit from a game has already
        // unpaused the timer.
        if (!active && !fromGame)
            AppServices.gameTimer.resume();
        // The close sound plays however the dialog is dismissed.
        AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
