/*
 * Builds a rating dialog in code: a title, a row of five star glyphs and two buttons, all wired to
 * one RateListener. Tapping star n switches stars 1 to n to the other glyph, reports n and
 * dismisses; the two buttons only call the listener and leave the dialog open.
 */
package com.fiverate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for a five-star rating dialog library: a plain Dialog built in code with a title, five
 * tappable stars, "No thanks" and "Later". Tapping star n fills the stars up to n, calls
 * {@code listener.onRated(n)} and dismisses; "No thanks" calls {@code listener.onNoThanks()},
 * "Later" calls {@code listener.onLater()}.
 */
public class RateImeDialog extends Dialog {

  /** What the player chose. */
  public interface RateListener {
    /** A star was tapped: the rating, 1 to 5. */
    void onRated(int stars);

    void onNoThanks();

    void onLater();
  }

  private final RateListener listener;

  private RateImeDialog(Context context, RateListener listener) {
    super(context);
    this.listener = listener;
  }

  public static RateImeDialog create(Context context, RateListener listener) {
    return new RateImeDialog(context, listener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = getContext();
    int padding = dp(16);

    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER_HORIZONTAL);
    root.setBackgroundColor(Color.WHITE);
    root.setPadding(padding, padding, padding, padding);

    TextView title = new TextView(context);
    title.setText("Enjoying the game? Rate it!");
    title.setTextColor(Color.BLACK);
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    title.setGravity(Gravity.CENTER);
    root.addView(title);

    LinearLayout starRow = new LinearLayout(context);
    starRow.setGravity(Gravity.CENTER);
    TextView[] stars = new TextView[5];
    for (int n = 1; n <= stars.length; n++) {
      final int rating = n;
      TextView star = new TextView(context);
      star.setText("\u2606");
      star.setTextColor(Color.rgb(0xE0, 0x9A, 0x00));
      star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
      star.setPadding(dp(4), padding, dp(4), padding);
      star.setOnClickListener(view -> {
        for (int s = 0; s < stars.length; s++) {
          stars[s].setText(s < rating ? "\u2605" : "\u2606");
        }
        listener.onRated(rating);
        dismiss();
      });
      stars[n - 1] = star;
      starRow.addView(star);
    }
    root.addView(starRow);

    LinearLayout buttonRow = new LinearLayout(context);
    buttonRow.setGravity(Gravity.CENTER);
    Button noThanks = new Button(context);
    noThanks.setText("No thanks");
    noThanks.setOnClickListener(view -> listener.onNoThanks());
    buttonRow.addView(noThanks);
    Button later = new Button(context);
    later.setText("Later");
    later.setOnClickListener(view -> listener.onLater());
    buttonRow.addView(later);
    root.addView(buttonRow);

    setContentView(root);
  }

  private int dp(int value) {
    return Math.round(value * getContext().getResources().getDisplayMetrics().density);
  }
}
