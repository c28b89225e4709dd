/*
 * Gives typed access to the single title view of the item_purchase_header layout. Static inflate
 * overloads create the layout and bind overloads wrap a view already inflated from it, and each
 * overload without a DataBindingComponent supplies DataBindingUtil.getDefaultComponent() and
 * forwards to its sibling.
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

public abstract class ItemPurchaseHeaderBinding extends ViewDataBinding {
  /**
   * Callers set the header text through this field.
   */
  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Receives the title view found by a subclass, and localFieldCount is passed on for the base
   * class to size its observable tracking.
   */
  protected ItemPurchaseHeaderBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CustomTextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Detached inflate with the default component.
   */
  @NonNull
  public static ItemPurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the root is returned unattached and its XML layout parameters
    // are not yet applied.
    return (ItemPurchaseHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_purchase_header, null, false, bindingComponent);
  }

  @NonNull
  public static ItemPurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Suits list adapters that pass the row's parent with attachToParent false, so the XML layout
   * parameters apply while the list adds the row itself.
   */
  @NonNull
  public static ItemPurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemPurchaseHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_purchase_header, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds an existing view with the default component.
   */
  public static ItemPurchaseHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPurchaseHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of item_purchase_header for the cast to this type to hold.
    return (ItemPurchaseHeaderBinding)bind(bindingComponent, view, R.layout.item_purchase_header);
  }
}
