/*
 * Holds typed references to the three views with ids in dialog_mode_tip, a message text and two
 * buttons. The inflate overloads create the tree and the holder in one DataBindingUtil call. The
 * bind overloads attach a holder to a tree inflated earlier. Overloads without a
 * DataBindingComponent supply the default one and delegate.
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

/**
 * Holder for dialog_mode_tip: a message and cancel/confirm buttons.
 */
public abstract class DialogModeTipBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnCancel;

  @NonNull
  public final CustomTextView btnConfirm;

  @NonNull
  public final CustomTextView txModeDescribe;

  /**
   * The three views come in alphabetical field order, which DialogModeTipBindingImpl fills from
   * slots 2, 3, then 1.
   */
  protected DialogModeTipBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView btnCancel, CustomTextView btnConfirm,
      CustomTextView txModeDescribe) {
    // The subclass passes 0 here, since no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.txModeDescribe = txModeDescribe;
  }

  @NonNull
  public static DialogModeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogModeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<DialogModeTipBinding>inflate(inflater, R.layout.dialog_mode_tip, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and no attach, so the caller adds the returned root to a container
   * itself.
   */
  @NonNull
  public static DialogModeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogModeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogModeTipBinding>inflate(inflater, R.layout.dialog_mode_tip, null, false, bindingComponent);
  }

  /**
   * Binding a view that already has a holder returns that existing holder.
   */
  public static DialogModeTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogModeTipBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_mode_tip inflation.
    return (DialogModeTipBinding) bind(bindingComponent, view, R.layout.dialog_mode_tip);
  }
}
