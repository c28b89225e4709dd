/*
 * Loads typefaces from the fonts/ asset folder and caches each one by file name in a static map,
 * so a font is built once per process. Lookups hold the map's lock. A failure, such as a missing
 * asset, returns null and caches nothing, so the next call tries again.
 */
package de.cytatra.solitaire.browser;

import android.graphics.Typeface;

import de.cytatra.solitaire.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static final Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname) {
        try {
            synchronized (fontCache) {
                if (!fontCache.containsKey(fontname)) {
                    Typeface tf = Typeface.createFromAsset(MainApplication.instance.getAssets(), "fonts/" + fontname);
                    fontCache.put(fontname, tf);
                }
                return fontCache.get(fontname);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    public static Typeface getDefaultTypeface() {
        return getTypeface("Corki-Regular.otf");
    }
}
