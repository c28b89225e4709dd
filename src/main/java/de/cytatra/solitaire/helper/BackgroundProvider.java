package de.cytatra.solitaire.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import de.cytatra.solitaire.AppServices;

/**
 * The game screen's background: one plain colour per theme id, chosen to stand apart from that
 * theme's card backs. The bitmap is small but has the screen's shape, so the image view fills the
 * screen with it.
 */
public class BackgroundProvider {

    /**
     * Index is the theme id, 0 to 4: green, navy, wine, teal, indigo.
     */
    private static final int[] COLORS = {0xFF14532D, 0xFF1E3A5F, 0xFF5B1A1A, 0xFF134E4A, 0xFF3B2F5C};

    /**
     * The theme is read through SettingRepository, whose cached value is already the new one while
     * its save to preferences may still be pending.
     */
    public Bitmap getBitmap(boolean landscape) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(1, Math.max(metrics.widthPixels, metrics.heightPixels) / 8);
        int shortSide = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels) / 8);
        Bitmap bitmap = landscape
                ? Bitmap.createBitmap(longSide, shortSide, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(shortSide, longSide, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[Math.abs(AppServices.settingRepository.getTheme()) % COLORS.length]);
        return bitmap;
    }
}
