package de.cytatra.solitaire.classes;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class CustomAppCompatActivity extends AppCompatActivity {

    /**
     * True while one of this activity's dialogs is on screen.
     */
    public boolean isDialogShowing() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }
}
