/*
 * Gives typed access to the six views of the item_game_type layout. Static inflate overloads
 * create a new view tree through DataBindingUtil, and bind overloads wrap an existing one, each
 * using the default DataBindingComponent when none is given. A subclass finds the views and hands
 * them to the protected constructor, which stores them in public final fields.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class ItemGameTypeBinding extends ViewDataBinding {
  @NonNull
  public final View center;

  @NonNull
  public final ImageView gameItemBackground;

  @NonNull
  public final Button gameItemBtnOperate;

  @NonNull
  public final LinearLayout gameItemContainerInfo;

  @NonNull
  public final RelativeLayout gameItemMaskSelect;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Subclasses must follow this parameter order. center comes first and is typed only as View, and
   * the mask and root RelativeLayouts sit next to each other, so swapping those two still
   * compiles.
   */
  protected ItemGameTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View center, ImageView gameItemBackground, Button gameItemBtnOperate,
      LinearLayout gameItemContainerInfo, RelativeLayout gameItemMaskSelect,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.center = center;
    this.gameItemBackground = gameItemBackground;
    this.gameItemBtnOperate = gameItemBtnOperate;
    this.gameItemContainerInfo = gameItemContainerInfo;
    this.gameItemMaskSelect = gameItemMaskSelect;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes whatever component was last set as DataBindingUtil's default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the root's layout_ attributes are not resolved and the caller
    // adds the view to a container itself.
    return DataBindingUtil.<ItemGameTypeBinding>inflate(inflater, com.brasavo.klondike.solitaire.R.layout.item_game_type, null, false, bindingComponent);
  }

  @NonNull
  public static ItemGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root while inflating.
    return DataBindingUtil.<ItemGameTypeBinding>inflate(inflater, com.brasavo.klondike.solitaire.R.layout.item_game_type, root, attachToRoot, bindingComponent);
  }

  public static ItemGameTypeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_game_type instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemGameTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the binding built for this layout id is a subclass of this type.
    return (ItemGameTypeBinding)bind(bindingComponent, view, com.brasavo.klondike.solitaire.R.layout.item_game_type);
  }
}
