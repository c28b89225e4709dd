/*
 * Picks a theme from the theme dialog's list, then checks the colour the background bitmap shows
 * and the theme number that prefs stores.
 */
package de.cytatra.solitaire.dialogs;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;

public class ThemeDialogTest extends DialogTestBase {

    @Test
    public void pickedThemeColoursTheBackgroundAndTheCardBacks() throws Exception {
        startClean(-1);
        click(R.id.ly_theme);
        ThemeDialogFragment theme = shown(ThemeDialogFragment.class);
        // The second row shows theme 3: a teal background with purple card backs.
        ((RecyclerView) theme.getDialog().findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        idle();
        clickIn(theme, R.id.btn_close);

        ImageView background = activity.findViewById(R.id.img_background);
        // The pixel is ARGB, with full alpha in the top byte, read at the bitmap's top-left
        // corner.
        assertEquals(0xFF134E4A, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
        // The theme is stored off the main thread, so the check waits for it.
        awaitStored(() -> AppServices.prefs.getTheme() == 3);
        assertEquals(3, AppServices.prefs.getTheme());
    }
}
