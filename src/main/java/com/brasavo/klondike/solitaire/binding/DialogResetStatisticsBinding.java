/*
 * Exposes the two buttons with ids in dialog_reset_statistics as typed fields. Its inflate
 * overloads create the view tree and the holder together through DataBindingUtil. Its bind
 * overloads attach a holder to a tree inflated earlier. Overloads that omit the
 * DataBindingComponent pass DataBindingUtil's default on.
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
 * Holder for dialog_reset_statistics: cancel and confirm buttons under a fixed question.
 */
public abstract class DialogResetStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnCancel;

  @NonNull
  public final CustomTextView btnConfirm;

  /**
   * The order is btnCancel then btnConfirm; the subclass passes slots 1 and 2 in that order.
   */
  protected DialogResetStatisticsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView btnCancel, CustomTextView btnConfirm) {
    // The subclass passes 0, as no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static DialogResetStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResetStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<DialogResetStatisticsBinding>inflate(inflater, R.layout.dialog_reset_statistics, root, attachToRoot, bindingComponent);
  }

  /**
   * With no parent given, the tree is inflated detached and the caller must add it to a container.
   */
  @NonNull
  public static DialogResetStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResetStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogResetStatisticsBinding>inflate(inflater, R.layout.dialog_reset_statistics, null, false, bindingComponent);
  }

  /**
   * A view already holding a binding gets that same binding back.
   */
  public static DialogResetStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogResetStatisticsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_reset_statistics inflation.
    return (DialogResetStatisticsBinding) bind(bindingComponent, view, R.layout.dialog_reset_statistics);
  }
}
