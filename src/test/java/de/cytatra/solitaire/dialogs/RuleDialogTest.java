/*
 * The first Klondike start shows the rules as a list of rows, read by adapter position. The first
 * switch to type 0 also opens its rules, after which the rule button opens a page titled Spider.
 */
package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;

public class RuleDialogTest extends DialogTestBase {

    private static String rowText(RecyclerView rules, int position, int id) {
        return ((TextView) rules.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartsShowTheRulesKlondikeItsListTheOthersTheirPage() {
        startGame(-1);
        RecyclerView list = shown(DialogRuleFragment.class).getDialog().findViewById(R.id.recycler_view);
        // Only bound rows have a view holder, so the list is scrolled to row 7 before rows 5 and 7
        // are read.
        list.scrollToPosition(7);
        idle();
        assertEquals(activity.getString(R.string.rule_5_text), rowText(list, 5, R.id.tv_desc));
        assertEquals(activity.getString(R.string.rule_8_title), rowText(list, 7, R.id.tv_title));
        closeDialogs();

        // Switching to type 0 for the first time opens its rule dialog unasked, and it has to be
        // closed before the rule button is pressed.
        activity.switchGameType(0);
        idle();
        shown(DialogRuleFragment.class);
        closeDialogs();
        click(R.id.btn_rule);
        assertEquals(activity.getString(R.string.games_Spider), text(shown(DialogRuleFragment.class), R.id.tv_title));
    }
}
