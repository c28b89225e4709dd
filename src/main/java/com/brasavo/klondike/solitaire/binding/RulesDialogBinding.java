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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brasavo.klondike.solitaire.R;

/**
 * Holder for dialog_rules: the rule list, and the container that takes the rules page of the
 * other games as a child fragment.
 */
public abstract class RulesDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout otherRuleLayout;

  /**
   * The layout sets a vertical LinearLayoutManager; the caller sets the adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected RulesDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, FrameLayout otherRuleLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.otherRuleLayout = otherRuleLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<RulesDialogBinding>inflate(inflater, R.layout.dialog_rules, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RulesDialogBinding>inflate(inflater, R.layout.dialog_rules, null, false, bindingComponent);
  }

  public static RulesDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RulesDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_rules inflation.
    return (RulesDialogBinding) bind(bindingComponent, view, R.layout.dialog_rules);
  }
}
