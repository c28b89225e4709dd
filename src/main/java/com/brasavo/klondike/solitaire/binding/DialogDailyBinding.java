/*
 * Exposes the dialog_daily layout's close ImageView and collect CustomTextView as public final
 * fields, and offers static factories that either inflate that layout or bind to a view already
 * inflated from it. Each overload without a DataBindingComponent forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(), and each result is cast to this type.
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

public abstract class DialogDailyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CustomTextView collectText;

  /**
   * Receives views that a subclass has already found in the tree, and localFieldCount tells the
   * base class how many observable fields to track.
   */
  protected DialogDailyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView closeButton, CustomTextView collectText) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.collectText = collectText;
  }

  @NonNull
  public static DialogDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing the default component, with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToParent false leaves the root detached, and LayoutInflater does
    // not apply the XML layout parameters of the root until it is added to a parent.
    return (DialogDailyBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_daily, null, false, bindingComponent);
  }

  @NonNull
  public static DialogDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // With a parent and attachToParent false, the parent only supplies layout parameters, and the
    // caller still has to add the root.
    return (DialogDailyBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_daily, parent, attachToParent, bindingComponent);
  }

  /**
   * For a view that was inflated from dialog_daily without these factories, and the view passed in
   * must be that layout's root.
   */
  public static DialogDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDailyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the binding library which binding class to build for the view.
    return (DialogDailyBinding)bind(bindingComponent, view, R.layout.dialog_daily);
  }
}
