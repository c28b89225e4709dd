package de.cytatra.solitaire.views.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A plain month calendar: a title with buttons for the previous and next month over a grid of
 * DayViews. One day is selected at a time. Days after today cannot be chosen, so the next button
 * stops at today's month.
 */
public class MaterialCalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
    }

    public interface OnMonthChangedListener {
        /**
         * date is the first day of the month now shown.
         */
        void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
    }

    private static final int TEXT_COLOR = Color.rgb(33, 33, 33);
    private static final int DISABLED_TEXT_COLOR = Color.rgb(170, 170, 170);

    private final TextView titleView;
    private final TextView previousButton;
    private final TextView nextButton;
    private final MonthGrid grid;
    private final Set<CalendarDay> markedDays = new HashSet<>();
    private CalendarDay selectedDate;
    private int shownYear;
    private int shownMonth;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = makeHeaderText(context, "<");
        previousButton.setOnClickListener(v -> showMonth(shownYear, shownMonth - 1));
        titleView = makeHeaderText(context, "");
        nextButton = makeHeaderText(context, ">");
        nextButton.setOnClickListener(v -> showMonth(shownYear, shownMonth + 1));
        header.addView(previousButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new MonthGrid(context);
        for (View cell : grid.dayViews) {
            cell.setOnClickListener(v -> onDayClicked((DayView) v));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        CalendarDay today = CalendarDay.today();
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        refresh();
    }

    private static TextView makeHeaderText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /**
     * Selects the day and shows its month. The date listener is told only of days the user taps.
     */
    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        goToDate(day);
        refresh();
    }

    /**
     * Shows the month that holds the day, leaving the selection as it is.
     */
    public void goToDate(CalendarDay day) {
        if (day != null) {
            showMonth(day.getYear(), day.getMonth());
        }
    }

    /**
     * Marks the day, e.g. a day with a new win; marks are kept while the view lives.
     */
    public void markDay(CalendarDay day) {
        if (day != null) {
            markedDays.add(day);
            refresh();
        }
    }

    /**
     * The cell of the day, or null when the day is not in the month shown.
     */
    public DayView getDayView(CalendarDay day) {
        for (DayView cell : grid.dayViews) {
            if (cell.getVisibility() == VISIBLE && cell.getDay().equals(day)) {
                return cell;
            }
        }
        return null;
    }

    private void onDayClicked(DayView cell) {
        // Days after today are disabled and cannot be chosen.
        if (!cell.isEnabled()) {
            return;
        }
        CalendarDay day = cell.getDay();
        selectedDate = day;
        refresh();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    /**
     * month may run one past either end of the year; it is carried into the year. The month
     * listener is told when the month shown changes.
     */
    private void showMonth(int year, int month) {
        if (month < 1) {
            year--;
            month = 12;
        } else if (month > 12) {
            year++;
            month = 1;
        }
        if (year == shownYear && month == shownMonth) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        refresh();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(year, month, 1));
        }
    }

    private void refresh() {
        CalendarDay today = CalendarDay.today();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, shownMonth - 1, 1);
        titleView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));

        boolean canGoForward = shownYear < today.getYear() || (shownYear == today.getYear() && shownMonth < today.getMonth());
        nextButton.setEnabled(canGoForward);
        nextButton.setTextColor(canGoForward ? TEXT_COLOR : DISABLED_TEXT_COLOR);

        // Cells before the first of the month and after its last day stay empty.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - grid.firstDayOfWeek + 7) % 7;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < grid.dayViews.length; i++) {
            DayView cell = grid.dayViews[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                cell.setVisibility(INVISIBLE);
                continue;
            }
            CalendarDay day = CalendarDay.from(shownYear, shownMonth, dayOfMonth);
            cell.setDay(day, day.equals(today), day.equals(selectedDate), markedDays.contains(day), !day.isAfter(today));
            cell.setVisibility(VISIBLE);
        }
    }

    /**
     * A row of weekday names over six rows of seven square day cells. Cells are placed here
     * whatever their layout params say, and the grid is centred when the height allowed makes
     * the cells narrower than a seventh of the width.
     */
    private static class MonthGrid extends ViewGroup {
        final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        final TextView[] weekdayViews = new TextView[7];
        final DayView[] dayViews = new DayView[42];
        private int cellSize;

        MonthGrid(Context context) {
            super(context);
            String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(DISABLED_TEXT_COLOR);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Calendar.SUNDAY is 1 and SATURDAY 7, the indices of getShortWeekdays.
                label.setText(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
                weekdayViews[i] = label;
                addView(label);
            }
            for (int i = 0; i < dayViews.length; i++) {
                dayViews[i] = new DayView(context);
                addView(dayViews[i]);
            }
        }

        private int labelHeight() {
            return cellSize / 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            cellSize = width / 7;
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                // Half a row of labels and six rows of days: 6.5 cells in all.
                cellSize = Math.min(cellSize, height * 2 / 13);
            }
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            int labelSpec = MeasureSpec.makeMeasureSpec(labelHeight(), MeasureSpec.EXACTLY);
            for (TextView label : weekdayViews) {
                label.measure(cellSpec, labelSpec);
            }
            for (DayView cell : dayViews) {
                cell.measure(cellSpec, cellSpec);
            }
            int wanted = labelHeight() + 6 * cellSize;
            setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? height : wanted);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int left = (r - l - 7 * cellSize) / 2;
            for (int i = 0; i < 7; i++) {
                int x = left + i * cellSize;
                weekdayViews[i].layout(x, 0, x + cellSize, labelHeight());
            }
            for (int i = 0; i < dayViews.length; i++) {
                int x = left + (i % 7) * cellSize;
                int y = labelHeight() + (i / 7) * cellSize;
                dayViews[i].layout(x, y, x + cellSize, y + cellSize);
            }
        }
    }
}
