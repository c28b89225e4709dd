package de.cytatra.solitaire.views.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One day cell of MaterialCalendarView: the day number over a round dot. The dot is filled blue
 * when the day is selected and amber when it is marked, today gets a green ring, and days that
 * cannot be chosen have grey text. The month grid keeps the cell square, so the dot is centred
 * with the same inset on every side.
 */
public class DayView extends TextView {

    private static final int TEXT_COLOR = Color.rgb(33, 33, 33);
    private static final int DISABLED_TEXT_COLOR = Color.rgb(170, 170, 170);
    private static final int SELECTED_COLOR = Color.rgb(21, 101, 192);
    private static final int MARKED_COLOR = Color.rgb(255, 179, 0);
    private static final int TODAY_COLOR = Color.rgb(46, 125, 50);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CalendarDay day;
    private boolean today;
    private boolean selected;
    private boolean marked;

    DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    CalendarDay getDay() {
        return day;
    }

    /**
     * Shows the given day in this cell. A day after today is shown disabled, so it cannot be
     * clicked.
     */
    void setDay(CalendarDay day, boolean today, boolean selected, boolean marked, boolean enabled) {
        this.day = day;
        this.today = today;
        this.selected = selected;
        this.marked = marked;
        setText(String.valueOf(day.getDay()));
        setEnabled(enabled);
        setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        if (selected) {
            setTextColor(Color.WHITE);
        } else if (!enabled) {
            setTextColor(DISABLED_TEXT_COLOR);
        } else if (today && !marked) {
            setTextColor(TODAY_COLOR);
        } else {
            setTextColor(TEXT_COLOR);
        }
        invalidate();
    }

    /**
     * The dot's bounds relative to this view: 80% of the cell, centred.
     */
    private Rect getLocalDotRect() {
        int size = Math.min(getWidth(), getHeight()) * 4 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * The dot's bounds on screen. Its inset from the cell's left and top edges is (width - dot
     * width) / 2 on both sides, which is how the daily screens place their medal over it.
     */
    public Rect getDotRect() {
        Rect rect = getLocalDotRect();
        int[] location = new int[2];
        getLocationOnScreen(location);
        rect.offset(location[0], location[1]);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect dot = getLocalDotRect();
        float radius = dot.width() / 2f;
        if (selected || marked) {
            fillPaint.setColor(selected ? SELECTED_COLOR : MARKED_COLOR);
            canvas.drawCircle(dot.exactCenterX(), dot.exactCenterY(), radius, fillPaint);
        }
        // A marked day that is also selected keeps an amber ring, so the mark stays visible.
        if (today || (selected && marked)) {
            ringPaint.setColor(selected && marked ? MARKED_COLOR : TODAY_COLOR);
            canvas.drawCircle(dot.exactCenterX(), dot.exactCenterY(), radius - ringPaint.getStrokeWidth() / 2, ringPaint);
        }
        super.onDraw(canvas);
    }
}
