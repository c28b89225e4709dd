/*
 * Exposes ten views of the dialog_purchase layout as final typed fields and offers the same
 * inflate and bind factories as the other dialog holders. Each factory ends in a DataBindingUtil
 * call with R.layout.dialog_purchase. The no-parent inflate passes null and false, so the tree is
 * built detached, while the parent overload lets the caller choose. Because this class is
 * abstract, each factory returns a concrete subclass that assigns the fields once in its
 * constructor.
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
import android.widget.ProgressBar;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Typed handle on dialog_purchase, the list of coin packs for sale. The five collect coins rest at
 * the root's top-left corner and fly to imgCoin after a purchase.
 */
public abstract class DialogPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imgCoin;

  @NonNull
  public final ImageView imgCoinCollect1;

  @NonNull
  public final ImageView imgCoinCollect2;

  @NonNull
  public final ImageView imgCoinCollect3;

  @NonNull
  public final ImageView imgCoinCollect4;

  @NonNull
  public final ImageView imgCoinCollect5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView txCoinNum;

  /**
   * Views arrive in alphabetical field order; DialogPurchaseBindingImpl supplies slots 3, 1, 6 to
   * 10, 5, 4 and 2 in that order.
   */
  protected DialogPurchaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView btnClose, ImageView imgCoin, ImageView imgCoinCollect1,
      ImageView imgCoinCollect2, ImageView imgCoinCollect3, ImageView imgCoinCollect4,
      ImageView imgCoinCollect5, ProgressBar progressBar, RecyclerView recyclerView,
      CustomTextView txCoinNum) {
    // The subclass passes 0 for localFieldCount, as no observable fields exist.
    super(bindingComponent, root, localFieldCount);
    this.btnClose = btnClose;
    this.imgCoin = imgCoin;
    this.imgCoinCollect1 = imgCoinCollect1;
    this.imgCoinCollect2 = imgCoinCollect2;
    this.imgCoinCollect3 = imgCoinCollect3;
    this.imgCoinCollect4 = imgCoinCollect4;
    this.imgCoinCollect5 = imgCoinCollect5;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.txCoinNum = txCoinNum;
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null until DataBindingUtil.setDefaultComponent sets one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With parent null and attach false, the tree is built detached and the caller places it.
    return (DialogPurchaseBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_purchase, null, false, bindingComponent);
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToParent is true and parent is non-null, the root is added to parent; a null
    // parent leaves nothing to attach to.
    return (DialogPurchaseBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_purchase, parent, attachToParent, bindingComponent);
  }

  public static DialogPurchaseBinding bind(@NonNull View view) {
    // An already bound view yields its existing holder from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPurchaseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_purchase inflation.
    return (DialogPurchaseBinding)bind(bindingComponent, view, R.layout.dialog_purchase);
  }
}
