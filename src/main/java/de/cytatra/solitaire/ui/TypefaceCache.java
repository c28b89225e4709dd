/*
 * Loads typefaces from the app's assets once per path and keeps them in a static map. Lookups hold
 * the map's lock, so concurrent callers share one instance per font.
 */
package de.cytatra.solitaire.ui;

import android.graphics.Typeface;

import de.cytatra.solitaire.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * If createFromAsset throws, nothing is stored and null is returned, so the next call tries
     * the load again.
     */
    private static Typeface loadTypeface(String fontPath) {
        try {
            synchronized (typefaces) {
                if (!typefaces.containsKey(fontPath)) {
                    Typeface typeface = Typeface.createFromAsset(MainApplication.instance.getAssets(), fontPath);
                    typefaces.put(fontPath, typeface);
                }

                return typefaces.get(fontPath);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getCardoTypeface() {
        return loadTypeface("fonts/Cardo-Regular.ttf");
    }

}
