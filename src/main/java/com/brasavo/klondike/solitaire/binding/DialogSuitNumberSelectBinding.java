/*
 * Gives typed access to eleven views of the dialog_suit_number_select layout: three item layouts,
 * three images, three check images, a close image and an OK text view. The static inflate
 * overloads route to DataBindingUtil.inflate and the bindView overloads route to bind. Both pass
 * R.layout.dialog_suit_number_select, so the library creates the concrete subclass that matches
 * the layout. Callers read the views from the public final fields instead of searching by id.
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

public abstract class DialogSuitNumberSelectBinding extends ViewDataBinding {
  /**
   * Fields with the same number belong together. In DialogSuitNumberSelectBindingImpl, check2,
   * image2 and item2 come from btn_check2, img_2 and item_2, and likewise for 1 and 3.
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
   * Many parameters share a type, so the compiler cannot catch swapped arguments. A subclass must
   * pass each view in exactly this order.
   */
  protected DialogSuitNumberSelectBinding(DataBindingComponent _bindingComponent, View _root,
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
  public static DialogSuitNumberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component, DataBindingUtil.getDefaultComponent() is used, so a component set
    // globally is still honoured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSuitNumberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds
    // getRoot() itself.
    return DataBindingUtil.<DialogSuitNumberSelectBinding>inflate(inflater, R.layout.dialog_suit_number_select, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogSuitNumberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSuitNumberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned root is not yet in any view
    // hierarchy.
    return DataBindingUtil.<DialogSuitNumberSelectBinding>inflate(inflater, R.layout.dialog_suit_number_select, null, false, bindingComponent);
  }

  public static DialogSuitNumberSelectBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSuitNumberSelectBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is needed because bind returns the base ViewDataBinding.
    return (DialogSuitNumberSelectBinding) bind(bindingComponent, view, R.layout.dialog_suit_number_select);
  }
}
