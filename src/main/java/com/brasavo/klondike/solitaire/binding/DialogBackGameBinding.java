/*
 * Gives typed access to the two text buttons of the dialog_back_game layout and builds that
 * binding in one of two ways: by inflating the layout or by wrapping a view that is already
 * inflated. Every inflate overload ends in DataBindingUtil.inflate with R.layout.dialog_back_game,
 * and both bindView overloads end in bind with the same layout id. The library's lookup by layout
 * id then decides which concrete subclass is created.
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

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

public abstract class DialogBackGameBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView confirmButton;

  @NonNull
  public final CustomTextView cancelButton;

  /**
   * Subclasses pass in the two views they found in the inflated layout. Both fields are final, so
   * they stay fixed for the life of the binding.
   */
  protected DialogBackGameBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView confirmButton, CustomTextView cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static DialogBackGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent(), so a component set
    // globally still applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBackGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogBackGameBinding>inflate(inflater, R.layout.dialog_back_game, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogBackGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBackGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // This overload has no parent and passes attachToRoot as false, so the caller must add
    // getRoot() to a dialog or window itself.
    return DataBindingUtil.<DialogBackGameBinding>inflate(inflater, R.layout.dialog_back_game, null, false, bindingComponent);
  }

  public static DialogBackGameBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogBackGameBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is needed because bind returns the base ViewDataBinding type.
    return (DialogBackGameBinding) bind(bindingComponent, view, R.layout.dialog_back_game);
  }
}
