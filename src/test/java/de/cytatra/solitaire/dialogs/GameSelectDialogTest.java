package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.logic.KlondikeLogic;
import de.cytatra.solitaire.logic.PlayTestBase;
import de.cytatra.solitaire.logic.PyramidLogic;

/**
 * The other games from the game-select dialog: a picked game is dealt and shows its rules, the
 * back button leads to Klondike and takes the game's views along, and the game comes back as it
 * was left.
 */
public class GameSelectDialogTest extends PlayTestBase {

    /**
     * Presses the play button of the dialog's row.
     */
    private void pick(int row) {
        click(R.id.ly_more_game);
        RecyclerView games = shown(GameSelectFragmentDialog.class).getDialog().findViewById(R.id.recycler_view);
        games.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.game_item_btn_operate).performClick();
        idle();
        closeDialogs();
    }

    @Test
    public void aPickedGameIsDealtWithItsRulesAndBackLeadsToKlondike() {
        startClean(-1);
        pick(3);
        assertTrue(AppServices.gameLogic instanceof PyramidLogic);
        assertEquals(24, stack(PyramidLogic.STOCK).getCardCount());
        click(R.id.btn_rule);
        TextView title = shown(DialogRuleFragment.class).getDialog().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.games_Pyramid), title.getText().toString());
        closeDialogs();
        click(R.id.btn_draw);
        int drawn = stack(PyramidLogic.WASTE).getTopCard().getId();
        View held = AppServices.gameLogic.heldStack.view;

        click(R.id.ly_exit_other_game);
        shown(BackGameDialog.class).getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(AppServices.gameLogic instanceof KlondikeLogic);
        assertEquals(24, stack(KlondikeLogic.STOCK).getCardCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_exit_other_game).getVisibility());
        assertNull(held.getParent());

        pick(3);
        assertEquals(drawn, stack(PyramidLogic.WASTE).getTopCard().getId());
        assertEquals(23, stack(PyramidLogic.STOCK).getCardCount());
    }
}
