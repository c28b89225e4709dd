package de.cytatra.solitaire.dialogs;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Base of the app's dialogs. Only one dialog shows its content at a time: GameManager hides the
 * others' content while a new one is open.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Told when the dialog is done, by the dialogs that have one.
     */
    protected FinishListener finishListener;

    public void hideContent() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    public void showContent() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    public interface FinishListener {
        void finish();
    }
}
