package de.cytatra.solitaire.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.cytatra.solitaire.browser.FontCache;

/**
 * TextView in the app's default font. Keeps the font it has when the default one cannot be loaded,
 * and keeps the style (bold, italic) set in the layout.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyDefaultFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultFont();
    }

    private void applyDefaultFont() {
        Typeface typeface = FontCache.getDefaultTypeface();
        if (typeface == null) {
            return;
        }
        Typeface current = getTypeface();
        setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
