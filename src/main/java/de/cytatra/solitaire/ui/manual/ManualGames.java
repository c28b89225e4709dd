/*
 * Shows the rules page for the game type stored in the preferences. It inflates a layout, then
 * fills its title and body text views from a table of string resources indexed by that type. A
 * type outside the table leaves the layout's own texts unchanged. The type is read each time the
 * view is created, so a recreated page follows the game chosen since.
 */
package de.cytatra.solitaire.ui.manual;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppServices;

/**
 * The rules page of the current game, for every game but Klondike: its name and its rules as
 * plain text.
 */
public class ManualGames extends Fragment {

    /**
     * Title and rules per game type: 0 Spider, 1 Pyramid, 2 TriPeaks, 3 FreeCell.
     */
    private static final int[][] PAGES = {
            {R.string.games_Spider, R.string.manual_rules_spider},
            {R.string.games_Pyramid, R.string.manual_rules_pyramid},
            {R.string.games_TriPeaks, R.string.manual_rules_tripeaks},
            {R.string.games_Freecell, R.string.manual_rules_freecell}
    };

    public static ManualGames newInstance() {
        return new ManualGames();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the container to the fragment machinery.
        return inflater.inflate(R.layout.fragment_manual_games, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int game = AppServices.prefs.getCurrentGame();
        // Without this check a type such as 4 or -1 would index past PAGES and throw.
        if (game < 0 || game >= PAGES.length) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(PAGES[game][0]);
        ((TextView) view.findViewById(R.id.tv_body)).setText(PAGES[game][1]);
    }
}
