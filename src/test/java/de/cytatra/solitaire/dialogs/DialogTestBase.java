package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;

/**
 * The game screen and the dialogs over it: open them from its buttons, find the one showing and
 * click its views as a player does.
 */
public abstract class DialogTestBase extends GameTestBase {

    /**
     * Starts the game and closes what a first start opens (the rules, the daily gift).
     */
    protected void startClean(int gameType) {
        startGame(gameType);
        dismissAll();
    }

    protected void dismissAll() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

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
     * The dialog of this type that is open, also among the dialogs a dialog opened.
     */
    protected <T extends DialogFragment> T shown(Class<T> type) {
        T dialog = find(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is open", dialog);
        return dialog;
    }

    private static <T> T find(FragmentManager fragmentManager, Class<T> type) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isAdded()) {
                T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
     * Lays the Klondike cards out King to Ace on the first four columns and lets auto-complete
     * finish the game.
     */
    protected void win() {
        for (int value = 13; value >= 1; value--) {
            for (int suit = 0; suit < 4; suit++) {
                CardSlot card = AppServices.cardSlots[suit * 13 + value - 1];
                stack(suit).addCard(card);
                card.setFaceUp(true);
            }
        }
        for (CardStack cardStack : AppServices.cardStacks) {
            cardStack.updatePositions(false);
        }
        AppServices.gameActionHandler.refreshButtons();
        click(R.id.btn_auto_complete);
        for (int i = 0; i < 6 && !AppServices.gameOver; i++) {
            idle();
        }
        idle();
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
