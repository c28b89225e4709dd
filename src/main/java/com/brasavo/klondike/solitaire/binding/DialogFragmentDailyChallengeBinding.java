/*
 * Holds typed references to the views of the dialogfragment_daily_challenge layout and offers
 * static ways to get a binding for it. Each inflate overload ends in DataBindingUtil.inflate with
 * that layout id, using the default DataBindingComponent when none is passed. Each bind overload
 * wraps a view tree that was already inflated. A subclass finds the views and passes every one to
 * the protected constructor, which stores them in public final fields that cannot change
 * afterwards.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.cytatra.solitaire.views.AnimatedImageView;
import de.cytatra.solitaire.views.CustomTextView;
import de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView;

/**
 * Abstract, so instances come only from a subclass, in practice reached through the inflate and
 * bind methods below.
 */
public abstract class DialogFragmentDailyChallengeBinding extends ViewDataBinding {
  @NonNull
  public final TextView challengeLeaderboardButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout startButton;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final ImageView coinCollectImage1;

  @NonNull
  public final ImageView coinCollectImage2;

  @NonNull
  public final ImageView coinCollectImage3;

  @NonNull
  public final ImageView coinCollectImage4;

  @NonNull
  public final ImageView coinCollectImage5;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final ImageView crownAnimationImage;

  @NonNull
  public final ImageView jinPaiImage;

  @NonNull
  public final ImageView magicImage;

  @NonNull
  public final ImageView magicAnimImage;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final ImageView tongPaiImage;

  @NonNull
  public final ImageView yinPaiImage;

  @NonNull
  public final AnimatedImageView awardEffectView;

  @NonNull
  public final RelativeLayout coinLayout;

  @NonNull
  public final RelativeLayout crownAnimLayout;

  @NonNull
  public final RelativeLayout magicLayout;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * The root is passed in like every other view rather than looked up here, so subclasses decide
   * which slot fills it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout shopLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomTextView totalWinText;

  @NonNull
  public final CustomTextView unsolvedNumText;

  @NonNull
  public final CustomTextView coinNumText;

  @NonNull
  public final CustomTextView magicNumText;

  @NonNull
  public final View rotationLightView;

  @NonNull
  public final View translateLightView;

  @NonNull
  public final View twinkleView;

  /**
   * Subclasses must pass views in exactly this order. Fourteen ImageView parameters run in a row,
   * from coinImage to yinPaiImage, so two swapped arguments among them still compile and only show
   * up as the wrong view at runtime.
   */
  protected DialogFragmentDailyChallengeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView challengeLeaderboardButton, ImageView closeButton,
      FrameLayout startButton, MaterialCalendarView calendarView, ImageView coinImage,
      ImageView coinCollectImage1, ImageView coinCollectImage2, ImageView coinCollectImage3,
      ImageView coinCollectImage4, ImageView coinCollectImage5, ImageView crownImage,
      ImageView crownAnimationImage, ImageView jinPaiImage, ImageView magicImage,
      ImageView magicAnimImage, ImageView progressImage, ImageView tongPaiImage,
      ImageView yinPaiImage, AnimatedImageView awardEffectView, RelativeLayout coinLayout,
      RelativeLayout crownAnimLayout, RelativeLayout magicLayout, LinearLayout progressLayout,
      RelativeLayout rootLayout, RelativeLayout shopLayout, ProgressBar progressBar,
      CustomTextView dateText, CustomTextView totalWinText, CustomTextView unsolvedNumText,
      CustomTextView coinNumText, CustomTextView magicNumText, View rotationLightView,
      View translateLightView, View twinkleView) {
    // The local field count tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.challengeLeaderboardButton = challengeLeaderboardButton;
    this.closeButton = closeButton;
    this.startButton = startButton;
    this.calendarView = calendarView;
    this.coinImage = coinImage;
    this.coinCollectImage1 = coinCollectImage1;
    this.coinCollectImage2 = coinCollectImage2;
    this.coinCollectImage3 = coinCollectImage3;
    this.coinCollectImage4 = coinCollectImage4;
    this.coinCollectImage5 = coinCollectImage5;
    this.crownImage = crownImage;
    this.crownAnimationImage = crownAnimationImage;
    this.jinPaiImage = jinPaiImage;
    this.magicImage = magicImage;
    this.magicAnimImage = magicAnimImage;
    this.progressImage = progressImage;
    this.tongPaiImage = tongPaiImage;
    this.yinPaiImage = yinPaiImage;
    this.awardEffectView = awardEffectView;
    this.coinLayout = coinLayout;
    this.crownAnimLayout = crownAnimLayout;
    this.magicLayout = magicLayout;
    this.progressLayout = progressLayout;
    this.rootLayout = rootLayout;
    this.shopLayout = shopLayout;
    this.progressBar = progressBar;
    this.dateText = dateText;
    this.totalWinText = totalWinText;
    this.unsolvedNumText = unsolvedNumText;
    this.coinNumText = coinNumText;
    this.magicNumText = magicNumText;
    this.rotationLightView = rotationLightView;
    this.translateLightView = translateLightView;
    this.twinkleView = twinkleView;
  }

  /**
   * Uses whatever component was last registered through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static DialogFragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not resolved
    // against any parent, and the caller must add the returned root view to a container itself.
    return DataBindingUtil.<DialogFragmentDailyChallengeBinding>inflate(inflater, com.brasavo.klondike.solitaire.R.layout.dialogfragment_daily_challenge, null, false, bindingComponent);
  }

  @NonNull
  public static DialogFragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated tree is added to root as it is created; the type
    // argument fixes the returned binding's type.
    return DataBindingUtil.<DialogFragmentDailyChallengeBinding>inflate(inflater, com.brasavo.klondike.solitaire.R.layout.dialogfragment_daily_challenge, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static DialogFragmentDailyChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentDailyChallengeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes that the binding built for this layout id is a subclass of this type.
    return (DialogFragmentDailyChallengeBinding)bind(bindingComponent, view, com.brasavo.klondike.solitaire.R.layout.dialogfragment_daily_challenge);
  }


}
