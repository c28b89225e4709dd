/*
 * Declares the typed view references for the statistics dialog and the factory methods that
 * produce them. The constructor only stores the twelve views it is given; a subclass supplies them
 * in this parameter order from its mapped slots. The inflate overloads differ only in whether a
 * parent and a binding component are given, and they fall back to DataBindingUtil's default
 * component when none is named. bind wraps a view tree that is already inflated.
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
import android.widget.LinearLayout;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Holder for dialog_statistics: the one-card/three-card tabs (or the game name in their place),
 * six figures and the reset button.
 */
public abstract class StatisticsDialogBinding extends ViewDataBinding {
  /**
   * All these fields are final and set once in the constructor, so each view reference is fixed
   * for the life of the binding.
   */
  @NonNull
  public final LinearLayout cardTab;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CustomTextView fastestTimeView;

  @NonNull
  public final CustomTextView festMovesView;

  @NonNull
  public final CustomTextView gameNameView;

  @NonNull
  public final CustomTextView playedCountView;

  @NonNull
  public final CustomTextView resetButton;

  @NonNull
  public final CustomTextView tab1Card;

  @NonNull
  public final CustomTextView tab3Cards;

  @NonNull
  public final CustomTextView topScoreView;

  @NonNull
  public final CustomTextView wonNumView;

  @NonNull
  public final CustomTextView wonRateView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, passed straight to
   * ViewDataBinding; StatisticsDialogBindingImpl passes 0. The views must arrive in exactly this
   * order; for example, cardTab is the view with id ly_card_tab, which the subclass takes from
   * slot 2.
   */
  protected StatisticsDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardTab, ImageView closeButton,
      CustomTextView fastestTimeView, CustomTextView festMovesView, CustomTextView gameNameView,
      CustomTextView playedCountView, CustomTextView resetButton, CustomTextView tab1Card,
      CustomTextView tab3Cards, CustomTextView topScoreView, CustomTextView wonNumView,
      CustomTextView wonRateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTab = cardTab;
    this.closeButton = closeButton;
    this.fastestTimeView = fastestTimeView;
    this.festMovesView = festMovesView;
    this.gameNameView = gameNameView;
    this.playedCountView = playedCountView;
    this.resetButton = resetButton;
    this.tab1Card = tab1Card;
    this.tab3Cards = tab3Cards;
    this.topScoreView = topScoreView;
    this.wonNumView = wonNumView;
    this.wonRateView = wonRateView;
  }

  @NonNull
  public static StatisticsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing getDefaultComponent keeps any component set app-wide in effect when the caller names
    // none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatisticsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<StatisticsDialogBinding>inflate(inflater, R.layout.dialog_statistics, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static StatisticsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatisticsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, so the caller
    // must supply layout params when adding the view to a container.
    return DataBindingUtil.<StatisticsDialogBinding>inflate(inflater, R.layout.dialog_statistics, null, false, bindingComponent);
  }

  /**
   * Uses the default component, like the inflate overloads that take no component.
   */
  public static StatisticsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static StatisticsDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_statistics inflation.
    return (StatisticsDialogBinding) bind(bindingComponent, view, R.layout.dialog_statistics);
  }
}
