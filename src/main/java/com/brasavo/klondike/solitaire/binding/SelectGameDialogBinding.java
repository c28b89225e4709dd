/*
 * Holds typed references to the dialog_select_game layout, a close button and a RecyclerView, and
 * offers static factories for that layout. Each inflate overload ends in DataBindingUtil.inflate
 * with R.layout.dialog_select_game. The shorter overloads supply a null root, false for attaching,
 * or DataBindingUtil.getDefaultComponent(). The concrete subclass hands the two views to the
 * protected constructor, which keeps them in final fields.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasavo.klondike.solitaire.R;

/**
 * Holder for dialog_select_game: a close button and the list of games.
 */
public abstract class SelectGameDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  /**
   * The layout sets a vertical LinearLayoutManager; the caller sets the adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected SelectGameDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, RecyclerView recyclerView) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SelectGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<SelectGameDialogBinding>inflate(inflater, R.layout.dialog_select_game, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SelectGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its XML layout params are not
    // resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SelectGameDialogBinding>inflate(inflater, R.layout.dialog_select_game, null, false, bindingComponent);
  }

  public static SelectGameDialogBinding bind(@NonNull View view) {
    // Reuses a binding already stored on the view by setRootTag; otherwise it builds one from the
    // view's layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SelectGameDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_select_game inflation.
    return (SelectGameDialogBinding) bind(bindingComponent, view, R.layout.dialog_select_game);
  }
}
