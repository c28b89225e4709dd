/*
 * Shows a game-lost dialog that the player cannot cancel and that plays the lose sound as its view
 * is inflated. The image and both main texts send clicks to onClick. onClick schedules the clicked
 * view to be disabled after 200 ms. Then, by view id, it clears the lost flag in the game logic,
 * starts a new game or a replay, and dismisses.
 */
package de.cytatra.solitaire.dialogs;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogGameLostBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.helper.Sounds;

public class GameLostDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private DialogGameLostBinding binding;

    public static void showGameLostDialog(FragmentManager fm) {
        GameLostDialogFragment fragment = new GameLostDialogFragment();
        try {
            fragment.show(fm, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_game_lost, container, false);
        // Plays on each view creation, so a recreated view plays the sound again.
        AppServices.sounds.play(Sounds.Effect.GAME_LOSE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With cancelling off, only the click handling below can close the dialog.
        setCancelable(false);
        binding.image.setOnClickListener(this);
        binding.mainTextFirst.setOnClickListener(this);
        binding.mainTextSecond.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private static void disableView(View v){
        v.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The view is disabled 200 ms later, not at once, so further clicks inside that window
        // still reach this method.
        DelayedRunner.runDelayed(()-> disableView(v),200L);
        // Only views whose ids are btn_new_game, btn_replay or btn_close change the game and
        // dismiss; any other clicked view is only disabled.
        switch (v.getId()) {
            case R.id.btn_new_game:
                // The lost flag is cleared before the new game starts, in every branch.
                AppServices.gameLogic.setGameLost(false);
                AppServices.gameLogic.newGame();
                dismissAllowingStateLoss();
                break;
            case R.id.btn_replay:
                AppServices.gameLogic.setGameLost(false);
                AppServices.gameLogic.replay(false);
                dismissAllowingStateLoss();
                break;
            case R.id.btn_close:
                // Closing acts like the new game branch: it clears the flag and deals a new game.
                AppServices.gameLogic.setGameLost(false);
                AppServices.gameLogic.newGame();
                dismissAllowingStateLoss();
                break;
        }
    }


}
