/*
 * Builds an AlertDialog with two buttons. Give up reports a lost game to the GameManager hosting
 * it, and undo asks undoHelper to take back the last move. Each way the dialog closes tells
 * movabilityHelper.
 */
package de.cytatra.solitaire.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Tells the player that no move is left. Undo takes the last move back; giving up ends the game
 * as lost.
 */
public class DialogEnsureMovability extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back and a tap outside do nothing and the player must choose a
        // button.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.no_more_moves)
                .setPositiveButton(R.string.give_up, (dialog, which) -> giveUp())
                .setNegativeButton(R.string.undo, (dialog, which) -> AppServices.undoHelper.undo(false))
                .create();
    }

    private void giveUp() {
        // Only a GameManager host can end the game; under any other activity, give up just closes
        // the dialog.
        if (getActivity() instanceof GameManager) {
            ((GameManager) getActivity()).onGameLost();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after either button as well, since both close the dialog.
        AppServices.movabilityHelper.onDialogClosed();
    }
}
