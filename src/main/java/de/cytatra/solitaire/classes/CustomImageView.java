package de.cytatra.solitaire.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ui.TypefaceCache;

/**
 * The view of one card or one stack. A card is drawn as a plain card shape: its face shows the
 * rank and suit in red or black, its back a plain colour that follows the theme. A stack is drawn
 * as the outline of an empty place, with its label (e.g. "A" on a foundation) when it has one.
 * The view id is the index into AppServices.cardSlots or AppServices.cardStacks.
 */
public class CustomImageView extends ImageView {

    public enum Kind {STACK, CARD}

    /**
     * Card back colour per theme id, 0 to 4.
     */
    private static final int[] BACK_COLORS = {0xFF1565C0, 0xFFC62828, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00};
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private static final String[] SUITS = {"\u2663", "\u2666", "\u2665", "\u2660"};

    private final Kind kind;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String label;

    public CustomImageView(Context context, View.OnTouchListener listener, Kind kind, int index) {
        super(context);
        this.kind = kind;
        setId(index);
        if (listener != null) {
            setOnTouchListener(listener);
        }
        Typeface typeface = TypefaceCache.getCardoTypeface();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    public boolean isCardView() {
        return kind == Kind.CARD;
    }

    /**
     * The text an empty stack shows, or null for none.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float r = w / 10f;
        rect.set(1, 1, w - 1, h - 1);
        paint.setTextAlign(Paint.Align.CENTER);

        if (kind == Kind.STACK) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x33FFFFFF);
            canvas.drawRoundRect(rect, r, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, w / 40f));
            paint.setColor(0x99FFFFFF);
            canvas.drawRoundRect(rect, r, r, paint);
            if (label != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(w / 2.5f);
                canvas.drawText(label, w / 2f, h / 2f + w / 7f, paint);
            }
            return;
        }

        CardSlot card = AppServices.cardSlots == null || getId() < 0 || getId() >= AppServices.cardSlots.length ? null : AppServices.cardSlots[getId()];
        if (card == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (!card.isFaceUp()) {
            paint.setColor(BACK_COLORS[Math.abs(AppServices.prefs.getTheme()) % BACK_COLORS.length]);
            canvas.drawRoundRect(rect, r, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, w / 30f));
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rect, r, r, paint);
            return;
        }
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(rect, r, r, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(card.isRed() ? 0xFFD32F2F : Color.BLACK);
        String rank = RANKS[(card.getValue() - 1) % 13];
        String suit = SUITS[card.getSuit() % 4];
        paint.setTextSize(w / 3.2f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rank, w / 12f, w / 3.2f, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(suit, w - w / 12f, w / 3.2f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(w / 1.8f);
        canvas.drawText(suit, w / 2f, h / 2f + w / 3f, paint);
    }
}
