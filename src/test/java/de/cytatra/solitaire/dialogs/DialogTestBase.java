package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.classes.CardSlot;

/**
 * The game screen and the dialogs over it: open them from its buttons, find the one showing and
 * click its views as a player does.
 */
public abstract class DialogTestBase extends GameTestBase {

    /**
     * Clicks a view of the dialog, which a player can only do while it shows.
     */
    protected static void clickIn(DialogFragment dialog, int id) {
        View view = dialog.getDialog().findViewById(id);
        assertTrue(view.getResources().getResourceEntryName(id) + " shows", view.isShown());
        view.performClick();
        idle();
    }

    protected static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    protected static int image(DialogFragment dialog, int id) {
        return shadowOf(((ImageView) dialog.getDialog().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The top cards of the Klondike columns, which tell one deal from another.
     */
    protected static List<CardSlot> deal() {
        List<CardSlot> tops = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            tops.add(stack(i).getTopCard());
        }
        return tops;
    }

    /**
     * Picks the random deal in the menu, as a player does, so that a new deal may be any deal
     * and not one of the few listed winning deals, which may repeat the last.
     */
    protected void randomDeal() {
        click(R.id.ly_main_menu);
        clickIn(shown(MenuDialogFramgent.class), R.id.btn_option_zero);
    }

    /**
     * Settings are saved off the main thread.
     */
    protected static void awaitStored(BooleanSupplier stored) throws InterruptedException {
        for (int i = 0; i < 200 && !stored.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }
}
