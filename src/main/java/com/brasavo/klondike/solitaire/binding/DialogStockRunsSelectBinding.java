/*
 * Gives typed access to eleven views of the dialog_stock_runs_select layout: three item layouts,
 * three images, three check images, a close image and an OK text view. Bindings are created
 * through the static inflate and bindView methods. Each of these passes
 * R.layout.dialog_stock_runs_select to DataBindingUtil or to bind, and the library then builds the
 * matching concrete subclass. The fields are public and final, so callers read the views straight
 * off the binding rather than looking them up by id.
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
import android.widget.RelativeLayout;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

public abstract class DialogStockRunsSelectBinding extends ViewDataBinding {
  /**
   * The numbered fields go together by number. In DialogStockRunsSelectBindingImpl, check1, image1
   * and item1 come from btn_check1, img_1 and item_1, and the same holds for 2 and 3.
   */
  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView check3;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CustomTextView okButton;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RelativeLayout item1;

  @NonNull
  public final RelativeLayout item2;

  @NonNull
  public final RelativeLayout item3;

  /**
   * The parameters arrive in field order. A subclass that swaps two arguments of the same type
   * still compiles but wires the wrong view, so the order must match the ids.
   */
  protected DialogStockRunsSelectBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView check1, ImageView check2, ImageView check3,
      ImageView closeButton, CustomTextView okButton, ImageView image1, ImageView image2,
      ImageView image3, RelativeLayout item1, RelativeLayout item2, RelativeLayout item3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @NonNull
  public static DialogStockRunsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, DataBindingUtil.getDefaultComponent() is used, so a globally set
    // component still applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStockRunsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return DataBindingUtil.<DialogStockRunsSelectBinding>inflate(inflater, R.layout.dialog_stock_runs_select, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogStockRunsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStockRunsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed and attachToRoot is false, so the caller must attach getRoot() itself.
    return DataBindingUtil.<DialogStockRunsSelectBinding>inflate(inflater, R.layout.dialog_stock_runs_select, null, false, bindingComponent);
  }

  public static DialogStockRunsSelectBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogStockRunsSelectBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is needed because bind returns the base ViewDataBinding type.
    return (DialogStockRunsSelectBinding) bind(bindingComponent, view, R.layout.dialog_stock_runs_select);
  }
}
