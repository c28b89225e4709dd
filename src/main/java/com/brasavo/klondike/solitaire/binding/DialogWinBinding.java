/*
 * Holds typed references to the views of the dialog_game_won layout, and offers static factories
 * that inflate that layout or attach to an already inflated one. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.dialog_game_won. The shorter overloads fill in a null
 * root, false for attaching, or DataBindingUtil.getDefaultComponent(). The concrete subclass for
 * this layout builds the instance and hands each view to the protected constructor, which stores
 * them in final fields that never change afterwards.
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
import android.widget.ImageView;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Holder for dialog_game_won: the results of the game (time, moves, score, high score), the
 * coin reward, two rotating lights and five coins that fly from coinStart to coinTarget.
 */
public abstract class DialogWinBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnContinue;

  /**
   * The five coins start invisible; the dialog places them on coinStart before it
   * animates them.
   */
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
  public final CustomTextView coinCountText;

  @NonNull
  public final ImageView coinStart;

  @NonNull
  public final ImageView coinTarget;

  @NonNull
  public final CustomTextView highScoreText;

  @NonNull
  public final ImageView lightBack;

  @NonNull
  public final ImageView lightFront;

  @NonNull
  public final CustomTextView movesText;

  @NonNull
  public final CustomTextView newHighScoreBadge;

  @NonNull
  public final CustomTextView rewardText;

  @NonNull
  public final CustomTextView scoreText;

  @NonNull
  public final CustomTextView timeText;

  /**
   * Assigns each view as passed and does no checks of its own. _bindingComponent, _root and
   * _localFieldCount go to ViewDataBinding, which sizes its table of observed fields from the
   * count; the subclass passes 0.
   */
  protected DialogWinBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView btnContinue, ImageView coin1, ImageView coin2,
      ImageView coin3, ImageView coin4, ImageView coin5, CustomTextView coinCountText,
      ImageView coinStart, ImageView coinTarget, CustomTextView highScoreText, ImageView lightBack,
      ImageView lightFront, CustomTextView movesText, CustomTextView newHighScoreBadge,
      CustomTextView rewardText, CustomTextView scoreText, CustomTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coin4 = coin4;
    this.coin5 = coin5;
    this.coinCountText = coinCountText;
    this.coinStart = coinStart;
    this.coinTarget = coinTarget;
    this.highScoreText = highScoreText;
    this.lightBack = lightBack;
    this.lightFront = lightFront;
    this.movesText = movesText;
    this.newHighScoreBadge = newHighScoreBadge;
    this.rewardText = rewardText;
    this.scoreText = scoreText;
    this.timeText = timeText;
  }

  /**
   * Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent was
   * called.
   */
  @NonNull
  public static DialogWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<DialogWinBinding>inflate(inflater, R.layout.dialog_game_won, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root comes back detached and the XML layout params of its root
   * are not resolved against any parent; the caller must add the view somewhere itself.
   */
  @NonNull
  public static DialogWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogWinBinding>inflate(inflater, R.layout.dialog_game_won, null, false, bindingComponent);
  }

  /**
   * Reuses a binding already stored on the view by setRootTag; otherwise it builds a new one from
   * the layout tag that inflation left on the view.
   */
  public static DialogWinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A view inflated from a different layout yields a binding of another class, and this cast then
   * throws ClassCastException.
   */
  public static DialogWinBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_game_won inflation.
    return (DialogWinBinding) bind(bindingComponent, view, R.layout.dialog_game_won);
  }
}
