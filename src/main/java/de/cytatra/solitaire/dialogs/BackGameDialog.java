/*
 * display builds the dialog, keeps the listener in a plain field and shows it. onCreateView wires
 * both buttons: cancel only closes the dialog, and confirm closes it and then calls the listener.
 * The null check lets a dialog with no listener close without acting.
 */
package de.cytatra.solitaire.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.binding.DialogBackGameBinding;

/**
 * Asks the player to confirm leaving; the action runs only on confirm.
 */
public class BackGameDialog extends BaseDialogFragment {

    private ConfirmListener listener;

    public static void display(FragmentManager fragmentManager, ConfirmListener listener) {
        BackGameDialog dialog = new BackGameDialog();
        dialog.listener = listener;
        // show can throw, for example IllegalStateException once the activity has saved its state;
        // the error is printed and no dialog appears.
        try {
            dialog.show(fragmentManager, "BackGameDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogBackGameBinding binding = DialogBackGameBinding.inflate(inflater, container, false);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        // dismissAllowingStateLoss still closes the dialog when the activity has already saved its
        // state.
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    private void onConfirmClick(View view) {
        // Dismisses first, so the dialog is gone before the listener's action runs.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
