/*
 * Gives the dialog_menu layout a typed holder whose final fields point at its twelve views with
 * ids, so menu code reaches each button without findViewById. The inflate overloads build the view
 * tree and the holder in one step through DataBindingUtil. The bind overloads wrap a tree already
 * inflated from the same layout. Overloads without a DataBindingComponent fetch the default one
 * and delegate, so every path ends in a single DataBindingUtil call. The class is abstract, so the
 * object returned is a concrete subclass that fills all fields once in its constructor.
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

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Holder for dialog_menu: the menu buttons inside menuContainer, whose height the dialog sets.
 */
public abstract class DialogMenuBinding extends ViewDataBinding {
  /**
   * Row with the statistics and leaderboard buttons, shown in place of
   * btnStatisticsLink.
   */
  @NonNull
  public final LinearLayout alternateView;

  @NonNull
  public final CustomTextView btnDailyChallenge;

  @NonNull
  public final CustomTextView btnHome;

  @NonNull
  public final CustomTextView btnLeaderboard;

  @NonNull
  public final CustomTextView btnNewGame;

  @NonNull
  public final CustomTextView btnOptionOne;

  @NonNull
  public final CustomTextView btnOptionZero;

  @NonNull
  public final ImageView btnQuit;

  @NonNull
  public final CustomTextView btnStatistics;

  @NonNull
  public final CustomTextView btnStatisticsLink;

  /**
   * Holds the daily challenge button.
   */
  @NonNull
  public final FrameLayout extraOption;

  @NonNull
  public final LinearLayout menuContainer;

  /**
   * Views follow the alphabetical order of the field names. A subclass that passes two views of
   * the same type in swapped places still compiles but binds the wrong buttons.
   */
  protected DialogMenuBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout alternateView, CustomTextView btnDailyChallenge,
      CustomTextView btnHome, CustomTextView btnLeaderboard, CustomTextView btnNewGame,
      CustomTextView btnOptionOne, CustomTextView btnOptionZero, ImageView btnQuit,
      CustomTextView btnStatistics, CustomTextView btnStatisticsLink, FrameLayout extraOption,
      LinearLayout menuContainer) {
    // _localFieldCount counts the observable fields this binding listens to; DialogMenuBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.alternateView = alternateView;
    this.btnDailyChallenge = btnDailyChallenge;
    this.btnHome = btnHome;
    this.btnLeaderboard = btnLeaderboard;
    this.btnNewGame = btnNewGame;
    this.btnOptionOne = btnOptionOne;
    this.btnOptionZero = btnOptionZero;
    this.btnQuit = btnQuit;
    this.btnStatistics = btnStatistics;
    this.btnStatisticsLink = btnStatisticsLink;
    this.extraOption = extraOption;
    this.menuContainer = menuContainer;
  }

  /**
   * Takes the default component from DataBindingUtil, which stays null until setDefaultComponent
   * is called.
   */
  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<DialogMenuBinding>inflate(inflater, R.layout.dialog_menu, root, attachToRoot, bindingComponent);
  }

  /**
   * Builds the tree with no parent and leaves it unattached, so the caller must add the returned
   * root to a container itself.
   */
  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogMenuBinding>inflate(inflater, R.layout.dialog_menu, null, false, bindingComponent);
  }

  /**
   * If view already carries a binding, DataBindingUtil.bind returns that one instead of making
   * another.
   */
  public static DialogMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogMenuBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_menu inflation.
    return (DialogMenuBinding) bind(bindingComponent, view, R.layout.dialog_menu);
  }
}
