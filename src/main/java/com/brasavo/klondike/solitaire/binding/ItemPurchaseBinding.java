/*
 * Gives typed access to seven views of the item_purchase layout; the root view itself is not among
 * them. Static inflate overloads build a new view tree through DataBindingUtil, and bind overloads
 * wrap an existing one, each using the default DataBindingComponent unless one is passed. A
 * subclass finds the views and passes them to the protected constructor, which stores them in
 * public final fields.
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
import android.widget.TextView;

import de.cytatra.solitaire.views.CustomTextView;

public abstract class ItemPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final ImageView coinsImage;

  @NonNull
  public final ImageView discountImage;

  @NonNull
  public final ImageView removeAdsImage;

  @NonNull
  public final LinearLayout coinsLayout;

  @NonNull
  public final CustomTextView coinNumText;

  /**
   * Subclasses must follow this order. Four ImageView parameters run in a row, coinImage,
   * coinsImage, discountImage and removeAdsImage, so a swap among them compiles and only shows at
   * runtime.
   */
  protected ItemPurchaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView buyButton, ImageView coinImage, ImageView coinsImage, ImageView discountImage,
      ImageView removeAdsImage, LinearLayout coinsLayout, CustomTextView coinNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.coinImage = coinImage;
    this.coinsImage = coinsImage;
    this.discountImage = discountImage;
    this.removeAdsImage = removeAdsImage;
    this.coinsLayout = coinsLayout;
    this.coinNumText = coinNumText;
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes whatever component was last set as DataBindingUtil's default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attaching, the root's layout_ attributes are left unresolved and
    // the caller must add the view to a container itself.
    return DataBindingUtil.<ItemPurchaseBinding>inflate(inflater, com.brasavo.klondike.solitaire.R.layout.item_purchase, null, false, bindingComponent);
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root while inflating.
    return DataBindingUtil.<ItemPurchaseBinding>inflate(inflater, com.brasavo.klondike.solitaire.R.layout.item_purchase, root, attachToRoot, bindingComponent);
  }

  public static ItemPurchaseBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_purchase instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPurchaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the binding built for this layout id is a subclass of this type.
    return (ItemPurchaseBinding)bind(bindingComponent, view, com.brasavo.klondike.solitaire.R.layout.item_purchase);
  }
}
