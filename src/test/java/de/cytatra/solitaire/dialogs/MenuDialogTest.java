/*
 * Opens the main menu from the game screen and presses each button. The random-deal button sets
 * mode 0 and redeals, and the winning-deal button changes the mode text. Leaderboard without
 * sign-in only shows a toast and leaves the menu up, and daily challenge opens its dialog.
 */
package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;

public class MenuDialogTest extends DialogTestBase {

    @Test
    public void modeButtonsDealInTheirModeAndTheOtherButtonsOpenTheirScreens() {
        startClean(-1);
        TextView mode = activity.findViewById(R.id.tv_mode);
        List<CardSlot> dealt = deal();

        randomDeal();
        assertEquals(activity.getString(R.string.play_action_random_deal), mode.getText().toString());
        // Mode 0 is the random deal.
        assertEquals(0, AppServices.prefs.getMode());
        assertNotEquals(dealt, deal());

        click(R.id.ly_main_menu);
        clickIn(shown(MenuDialogFramgent.class), R.id.btn_option_one);
        assertEquals(activity.getString(R.string.play_action_winning_deal), mode.getText().toString());

        click(R.id.ly_main_menu);
        clickIn(shown(MenuDialogFramgent.class), R.id.btn_leaderboard);
        // Without sign-in, the toast is all that happens, so the menu is still shown for the next
        // click.
        assertEquals(activity.getString(R.string.leaderboard_sign_in_needed), ShadowToast.getTextOfLatestToast());
        clickIn(shown(MenuDialogFramgent.class), R.id.btn_daily_challenge);
        assertNotNull(shown(DailyChallengeDialogFragment.class));
    }
}
