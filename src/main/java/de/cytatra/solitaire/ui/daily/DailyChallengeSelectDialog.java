/*
 * Dialog for choosing one of three daily challenges, reporting the choice through a listener.
 * showChallengeSelect puts the listener and the win flags straight into fields of a new instance,
 * not into arguments, and does nothing while a dialog with the same tag is added. Buttons of won
 * challenges (entries equal to 1) show as selected. A play button reports index 0, 1 or 2 and then
 * dismisses; the close button only dismisses.
 */
package de.cytatra.solitaire.ui.daily;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogDailyChallengeBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.dialogs.BaseDialogFragment;
import de.cytatra.solitaire.helper.Sounds;

public class DailyChallengeSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    private ChallengeSelectListener listener;
    private DialogDailyChallengeBinding binding;
    private Integer[] challengeWins;

    /**
     * creates and shows a new instance of this Dialog
     *
     * @param manager the FragmentManager
     */
    public static void showChallengeSelect(final FragmentManager manager, Integer[] wins, ChallengeSelectListener listener) {
        // The tag lookup keeps a second dialog from opening, for example when a date change and
        // the start button both ask for one.
        Fragment fragment = manager.findFragmentByTag("dailySelelct");
        if (fragment != null) {
            try {
                if (fragment.isAdded()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppServices.sounds != null) {
            AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
        }

        DailyChallengeSelectDialog dialog = new DailyChallengeSelectDialog();
        dialog.listener = listener;
        dialog.challengeWins = wins;
        try {
            // Any exception from show is printed and swallowed.
            dialog.show(manager, "dailySelelct");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_daily_challenge, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.closeButton.setOnClickListener(this);
        binding.play1Button.setOnClickListener(this);
        binding.play2Button.setOnClickListener(this);
        binding.play3Button.setOnClickListener(this);
        // Marks the buttons only when there are exactly three entries; the switch maps index i to
        // button i + 1.
        if (challengeWins != null && challengeWins.length == 3) {
            for (int i = 0; i < 3; i++) {
                switch (i) {
                    case 0:
                        binding.play1Button.setSelected(challengeWins[i] == 1);
                        break;
                    case 1:
                        binding.play2Button.setSelected(challengeWins[i] == 1);
                        break;
                    case 2:
                        binding.play3Button.setSelected(challengeWins[i] == 1);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Disables the clicked view for 200 ms so a quick double tap is ignored.
        view.setClickable(false);
        new Handler().postDelayed(() -> restoreClickable(view), 200);

        switch (view.getId()) {
            case R.id.btn_play_1:
                if (AppServices.sounds != null) {
                    AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                }
                if (listener != null) {
                    // The listener runs before the dismiss; buttons 1 to 3 report indexes 0 to 2.
                    listener.onSelectChallenge(0);
                }
                // Dismissing with state loss allowed does not throw after the host's state has
                // been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_play_2:
                if (AppServices.sounds != null) {
                    AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                }
                if (listener != null) {
                    listener.onSelectChallenge(1);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_play_3:
                if (AppServices.sounds != null) {
                    AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
                }
                if (listener != null) {
                    listener.onSelectChallenge(2);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_close:
                if (AppServices.sounds != null) {
                    AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    private static void restoreClickable(View view) {
        view.setClickable(true);
    }

    /**
     * mode receives the challenge index, 0 to 2.
     */
    public interface ChallengeSelectListener {
        void onSelectChallenge(int mode);
    }
}
