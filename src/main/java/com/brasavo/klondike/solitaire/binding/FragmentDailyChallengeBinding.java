/*
 * Holds typed references to the views of the fragment_daily_challenge layout and offers static
 * factories that inflate or wrap that layout. The class gives the views no behavior of its own;
 * callers set up each one, including the calendar, the progress bar and the animated image. All
 * four inflate overloads reach DataBindingUtil.inflate with R.layout.fragment_daily_challenge. The
 * shorter overloads fill in a null parent, false for attaching, or the default component. The
 * concrete subclass passes the views to the protected constructor, which stores them in final
 * fields.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.AnimatedImageView;
import de.cytatra.solitaire.views.CustomTextView;
import de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView;

/**
 * Holds the views of the fragment_daily_challenge layout, the daily challenge screen of
 * DailyChallengeActivity. The challenge anchors are the three medals: 1 bronze (img_tongPai), 2
 * silver (img_yinPai), 3 gold (img_jinPai).
 */
public abstract class FragmentDailyChallengeBinding extends ViewDataBinding {
  @NonNull
  public final TextView leaderboardButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout startButton;

  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final ImageView coinTarget;

  @NonNull
  public final ImageView coin1;

  @NonNull
  public final ImageView coin2;

  @NonNull
  public final ImageView coin3;

  @NonNull
  public final ImageView coin4;

  @NonNull
  public final ImageView coin5;

  @NonNull
  public final ImageView crownAnchor;

  @NonNull
  public final ImageView crownView;

  @NonNull
  public final ImageView challenge3Anchor;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final ImageView challenge1Anchor;

  @NonNull
  public final ImageView challenge2Anchor;

  @NonNull
  public final AnimatedImageView medalAnim;

  @NonNull
  public final RelativeLayout coinLayout;

  @NonNull
  public final RelativeLayout dayMarker;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the support-library Toolbar, so the layout must use that class; a framework Toolbar
   * is a different class and cannot be assigned here.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView monthTitle;

  @NonNull
  public final CustomTextView totalWinsText;

  @NonNull
  public final CustomTextView remainingText;

  @NonNull
  public final CustomTextView crownCountText;

  /**
   * These three views are typed as plain View. A caller can move, show or animate them, but needs
   * a cast for anything specific to a subclass.
   */
  @NonNull
  public final View rotationLightView;

  @NonNull
  public final View translateLightView;

  @NonNull
  public final View twinkleView;

  /**
   * Parameters follow the alphabetical order of the view ids, as DailyChallengeBindingImpl passes
   * them. dayMarker (ly_crown_anim) sits in a FrameLayout, since the fragment casts its layout
   * params to FrameLayout.LayoutParams.
   */
  protected FragmentDailyChallengeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView leaderboardButton, ImageView closeButton,
      FrameLayout startButton, MaterialCalendarView calendar, ImageView coinTarget,
      ImageView coin1, ImageView coin2, ImageView coin3, ImageView coin4, ImageView coin5,
      ImageView crownAnchor, ImageView crownView, ImageView challenge3Anchor,
      ImageView progressView, ImageView challenge1Anchor, ImageView challenge2Anchor,
      AnimatedImageView medalAnim, RelativeLayout coinLayout, RelativeLayout dayMarker,
      LinearLayout progressLayout, ProgressBar progressBar, Toolbar toolbar,
      CustomTextView monthTitle, CustomTextView totalWinsText, CustomTextView remainingText,
      CustomTextView crownCountText, View rotationLightView, View translateLightView,
      View twinkleView) {
    // Nothing is checked here: each field takes the reference it is given, and _localFieldCount
    // goes to the base class to size its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.leaderboardButton = leaderboardButton;
    this.closeButton = closeButton;
    this.startButton = startButton;
    this.calendar = calendar;
    this.coinTarget = coinTarget;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coin4 = coin4;
    this.coin5 = coin5;
    this.crownAnchor = crownAnchor;
    this.crownView = crownView;
    this.challenge3Anchor = challenge3Anchor;
    this.progressView = progressView;
    this.challenge1Anchor = challenge1Anchor;
    this.challenge2Anchor = challenge2Anchor;
    this.medalAnim = medalAnim;
    this.coinLayout = coinLayout;
    this.dayMarker = dayMarker;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.monthTitle = monthTitle;
    this.totalWinsText = totalWinsText;
    this.remainingText = remainingText;
    this.crownCountText = crownCountText;
    this.rotationLightView = rotationLightView;
    this.translateLightView = translateLightView;
    this.twinkleView = twinkleView;
  }

  /**
   * Default-component shortcut that inflates with no parent, so the result is detached and the XML
   * layout params of its root are not resolved.
   */
  @NonNull
  public static FragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The explicit cast only fixes the return type; the object itself comes from the runtime's
    // mapping for R.layout.fragment_daily_challenge.
    return (FragmentDailyChallengeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_daily_challenge, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent
    // was called.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent supplies the layout params for the root. The tree is added to the parent only
    // when attachToParent is true, and the binding is returned in either case.
    return (FragmentDailyChallengeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_daily_challenge, parent, attachToParent, bindingComponent);
  }

  public static FragmentDailyChallengeBinding bind(@NonNull View view) {
    // Reuses a binding already stored on the view by setRootTag; otherwise it builds one from the
    // view's layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDailyChallengeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_daily_challenge inflation.
    return (FragmentDailyChallengeBinding)bind(bindingComponent, view, R.layout.fragment_daily_challenge);
  }
}
