/*
 * Gives typed access to the close image and the RecyclerView of the dialog_theme layout. Bindings
 * come from the static factories: the inflate overloads call DataBindingUtil.inflate, and the
 * bindView overloads call bind, both with R.layout.dialog_theme. The library's lookup by layout id
 * then creates the matching concrete subclass.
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

public abstract class DialogThemeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes closeButton first and recyclerView second; these final fields are set only
   * here.
   */
  protected DialogThemeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component, DataBindingUtil.getDefaultComponent() supplies one, so a globally set
    // component still applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogThemeBinding>inflate(inflater, R.layout.dialog_theme, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // There is no parent and attachToRoot is false, so the caller must add getRoot() to a dialog
    // or window itself.
    return DataBindingUtil.<DialogThemeBinding>inflate(inflater, R.layout.dialog_theme, null, false, bindingComponent);
  }

  public static DialogThemeBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogThemeBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is needed because bind returns ViewDataBinding.
    return (DialogThemeBinding) bind(bindingComponent, view, R.layout.dialog_theme);
  }
}
