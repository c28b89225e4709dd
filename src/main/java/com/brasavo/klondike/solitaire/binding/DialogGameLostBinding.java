/*
 * Presents the dialog_game_lost layout as a binding with one ImageView and three CustomTextView
 * fields. Static inflate overloads create the layout, with or without a parent, and bind overloads
 * wrap a view already inflated from it; each omits-component form fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its sibling.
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

public abstract class DialogGameLostBinding extends ViewDataBinding {
  /**
   * The only ImageView in this binding, and all the others are CustomTextView.
   */
  @NonNull
  public final ImageView image;

  /**
   * mainTextFirst and mainTextSecond are two separate views, so each text is set on its own field.
   */
  @NonNull
  public final CustomTextView mainTextFirst;

  @NonNull
  public final CustomTextView mainTextSecond;

  /**
   * Third text view, kept apart from the two main texts.
   */
  @NonNull
  public final CustomTextView secundaryText;

  /**
   * A subclass passes image, mainTextFirst, mainTextSecond and secundaryText in this order, and
   * since three share a type the compiler cannot catch a swap among them.
   */
  protected DialogGameLostBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView image, CustomTextView mainTextFirst,
      CustomTextView mainTextSecond, CustomTextView secundaryText) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.mainTextFirst = mainTextFirst;
    this.mainTextSecond = mainTextSecond;
    this.secundaryText = secundaryText;
  }

  /**
   * Shorthand for a detached inflate with the default component.
   */
  @NonNull
  public static DialogGameLostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGameLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with no attach returns a root whose XML layout parameters are not yet applied.
    return (DialogGameLostBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_game_lost, null, false, bindingComponent);
  }

  @NonNull
  public static DialogGameLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A parent lets the XML layout parameters apply, and attachToParent true also adds the root to
   * it.
   */
  @NonNull
  public static DialogGameLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogGameLostBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_game_lost, parent, attachToParent, bindingComponent);
  }

  /**
   * Uses the default component to bind a view that is already inflated.
   */
  public static DialogGameLostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGameLostBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of dialog_game_lost, and the result is cast to this type.
    return (DialogGameLostBinding)bind(bindingComponent, view, R.layout.dialog_game_lost);
  }
}
