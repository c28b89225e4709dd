package de.cytatra.solitaire.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import de.cytatra.solitaire.classes.CardSlot;

/**
 * A row of red dots laid over a card, marking it (the hint shows it on the card to play).
 */
public class DotsViewRed extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsViewRed(Context context) {
        super(context);
        paint.setColor(0xFFE53935);
    }

    /**
     * Shows the dots over the card.
     */
    public void showOn(CardSlot cardSlot) {
        CardSlot.place(this, cardSlot.getX(), cardSlot.getY());
        bringToFront();
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float radius = w / 14f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(w * (i + 1) / 4f, getHeight() - radius * 2, radius, paint);
        }
    }
}
