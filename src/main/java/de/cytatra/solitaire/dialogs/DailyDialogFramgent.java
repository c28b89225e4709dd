/*
 * Shows a daily reward dialog that the player cannot cancel. The collect text reports the claim to
 * a listener passed in by the caller and then closes the dialog, and the close button closes it
 * without reporting. The static show method creates the fragment, stores the listener straight
 * into a field and shows the dialog, printing any exception from show instead of throwing it. The
 * listener is kept only in that field, so an instance the system recreates through the no-arg
 * constructor has none, and a claim then only dismisses. A close sound plays when the view is torn
 * down.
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
import com.brasavo.klondike.solitaire.binding.DialogDailyBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.helper.Sounds;

public class DailyDialogFramgent extends BaseDialogFragment {
    private DialogDailyBinding binding;
    private DailyRewardListener rewardListener;

    public static void showDailyDialog(FragmentManager fm, DailyRewardListener rewardListener) {
        DailyDialogFramgent dialog = new DailyDialogFramgent();
        try {
            dialog.rewardListener = rewardListener;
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDailyBinding.inflate(inflater, container, false);
        // Back presses and outside touches no longer dismiss the dialog, so the collect text and
        // the close button are the only ways out.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        try {
            if (null != dialog.getWindow()) {
                // Only the window's animation style is set here. A dialog without a window is
                // skipped, and any exception is printed rather than thrown.
                dialog.getWindow().getAttributes().windowAnimations = R.style.settingDialogAnim;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.collectText.setOnClickListener(this::onClaimClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onClaimClick(View v) {
        // The listener can be null if the caller passed null or the fragment was recreated; the
        // dialog is dismissed either way.
        if (rewardListener != null) {
            rewardListener.dailyReward();
        }
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Plays on every view teardown, whichever button closed the dialog, and before the
        // superclass teardown runs.
        AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface DailyRewardListener {
        void dailyReward();
    }
}
