/*
 * Shows win statistics for the current game. Only game -1 gets a one-card/three-card tab pair; the
 * other games get a name label instead. updateStatistics reads the values for one tab from
 * preferences, writes them into the views and records the tab in selectedTab. A confirmed reset
 * clears the statistics through the game logic and redraws that same tab.
 */
package de.cytatra.solitaire.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.StatisticsDialogBinding;

import de.cytatra.solitaire.AppServices;

import java.util.Locale;

public class StatisticsDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private StatisticsDialogBinding binding;

    /**
     * Stays -1 until onViewCreated draws tab 0.
     */
    private int selectedTab = -1;

    public static void show(FragmentManager fm) {
        StatisticsDialogFragment dialog = new StatisticsDialogFragment();
        try {
            dialog.show(fm, "");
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = StatisticsDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int gameType = AppServices.prefs.getCurrentGame();
        // Game -1 shows the tabs. Games 0 to 3 show a name, and any other value keeps the name
        // view with its layout text.
        if (gameType == -1) {
            binding.cardTab.setVisibility(View.VISIBLE);
            binding.gameNameView.setVisibility(View.GONE);
        } else {
            binding.cardTab.setVisibility(View.GONE);
            binding.gameNameView.setVisibility(View.VISIBLE);
            switch (gameType) {
                case 0:
                    binding.gameNameView.setText(R.string.games_Spider);
                    break;
                case 1:
                    binding.gameNameView.setText(R.string.games_Pyramid);
                    break;
                case 2:
                    binding.gameNameView.setText(R.string.games_TriPeaks);
                    break;
                case 3:
                    binding.gameNameView.setText(R.string.games_Freecell);
                    break;
            }
        }
        binding.tab1Card.setOnClickListener(this);
        binding.tab3Cards.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);

        // The dialog always opens on the one-card tab.
        updateStatistics(0);
    }

    private void updateStatistics(int index) {
        selectedTab = index;
        // Index 1 reads the three-card statistics; any other index reads the one-card ones.
        boolean isThree = index == 1;
        int wonCount = AppServices.prefs.getNumberWon(isThree);
        int totalCount = AppServices.prefs.getNumberPlayed(isThree);
        long bestTime = AppServices.prefs.getFastestTime(isThree);

        binding.wonNumView.setText(String.valueOf(wonCount));
        binding.playedCountView.setText(String.valueOf(totalCount));
        // Rounds the percentage; for example, 7 won of 9 played gives 77.78, which shows as 78%.
        // With 0 played and 0 won, 0/0f is NaN, and Math.round returns 0, so it shows 0%.
        binding.wonRateView.setText(String.format(Locale.getDefault(), "%d%%", Math.round(wonCount * 100f / totalCount)));
        // Minutes come from the remainder within an hour and seconds from the remainder within a
        // minute. For example, 3725 gives 125/60 = 2 and 3725 % 60 = 5, which shows as 02:05.
        binding.fastestTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d",
                bestTime % 3600 / 60,
                bestTime % 60));
        binding.festMovesView.setText(String.valueOf(AppServices.prefs.getFewestMoves(isThree)));
        binding.topScoreView.setText(String.valueOf(AppServices.prefs.getHistoryScore(isThree)));

        binding.tab1Card.setSelected(index == 0);
        binding.tab3Cards.setSelected(index == 1);
    }

    @Override
    public void onClick(View view) {
        // Blocks repeat taps for 200 ms, using a Handler on the calling thread's looper to restore
        // clickability.
        view.setClickable(false);
        new Handler().postDelayed(() -> enableClick(view), 200);
        switch (view.getId()) {
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;

            case R.id.btn_reset:
                ResetSureDialog.show(getChildFragmentManager(), this::resetStatistics);
                break;

            case R.id.tab_1_card:
                updateStatistics(0);
                break;

            case R.id.tab_3_cards:
                updateStatistics(1);
                break;
        }
    }

    private static void enableClick(View view) {
        view.setClickable(true);
    }

    private void resetStatistics() {
        // After clearing, the tab the user was viewing is redrawn so the zeroed values show at
        // once.
        AppServices.gameLogic.resetStatistics();
        updateStatistics(selectedTab);
    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showContent() {

    }
}
