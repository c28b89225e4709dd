/*
 * Exposes the views of the rate_dialog_solitaire layout as public final fields: five star
 * CustomTextViews, two title texts, the cancleDialogRate and okDialogRate texts, a rateDialogLater
 * image, and the LinearLayout and RelativeLayout containers around them. Static inflate overloads
 * create the layout and bind overloads wrap a view already inflated from it, with component-less
 * forms using DataBindingUtil.getDefaultComponent() and forwarding to their siblings.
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
import android.widget.RelativeLayout;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

public abstract class RateDialogSolitaireBinding extends ViewDataBinding {
  /**
   * A CustomTextView rather than a Button, so clicks are set through a listener on the text view.
   */
  @NonNull
  public final CustomTextView cancleDialogRate;

  /**
   * A LinearLayout held apart from the star container, so callers can show or hide it on its own.
   */
  @NonNull
  public final LinearLayout lyFiveStarResult;

  /**
   * Container of the cancleDialogRate and okDialogRate texts in the dialog_rate layout.
   */
  @NonNull
  public final RelativeLayout lyRateDialogRate;

  @NonNull
  public final CustomTextView okDialogRate;

  /**
   * The single ImageView in this binding.
   */
  @NonNull
  public final ImageView rateDialogLater;

  /**
   * Stars 1 to 5 are separate fields, so code that walks them in order has to list all five
   * itself.
   */
  @NonNull
  public final CustomTextView rateDialogStar1;

  @NonNull
  public final CustomTextView rateDialogStar2;

  @NonNull
  public final CustomTextView rateDialogStar3;

  @NonNull
  public final CustomTextView rateDialogStar4;

  @NonNull
  public final CustomTextView rateDialogStar5;

  /**
   * Inner LinearLayout that holds the five star views.
   */
  @NonNull
  public final LinearLayout rateDialogStarLayoutSolitaire;

  /**
   * Outer RelativeLayout around the star container.
   */
  @NonNull
  public final RelativeLayout rateDialogStarOutsideLayout;

  /**
   * Two title text fields, each set on its own.
   */
  @NonNull
  public final CustomTextView rateDialogTitle1;

  @NonNull
  public final CustomTextView rateDialogTitle2;

  /**
   * rateDialogTitleLayout is a LinearLayout and rateDialogTitleTxtLayout a RelativeLayout, and the
   * types must match the views in the XML.
   */
  @NonNull
  public final LinearLayout rateDialogTitleLayout;

  @NonNull
  public final RelativeLayout rateDialogTitleTxtLayout;

  /**
   * Sixteen views follow localFieldCount in this fixed order, mostly sorted by name. Many share a
   * type, such as the nine CustomTextView arguments, so a subclass that swaps two of them compiles
   * and wires the wrong views.
   */
  protected RateDialogSolitaireBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CustomTextView cancleDialogRate, LinearLayout lyFiveStarResult,
      RelativeLayout lyRateDialogRate, CustomTextView okDialogRate, ImageView rateDialogLater,
      CustomTextView rateDialogStar1, CustomTextView rateDialogStar2,
      CustomTextView rateDialogStar3, CustomTextView rateDialogStar4, CustomTextView rateDialogStar5,
      LinearLayout rateDialogStarLayoutSolitaire, RelativeLayout rateDialogStarOutsideLayout,
      CustomTextView rateDialogTitle1, CustomTextView rateDialogTitle2,
      LinearLayout rateDialogTitleLayout, RelativeLayout rateDialogTitleTxtLayout) {
    super(bindingComponent, root, localFieldCount);
    this.cancleDialogRate = cancleDialogRate;
    this.lyFiveStarResult = lyFiveStarResult;
    this.lyRateDialogRate = lyRateDialogRate;
    this.okDialogRate = okDialogRate;
    this.rateDialogLater = rateDialogLater;
    this.rateDialogStar1 = rateDialogStar1;
    this.rateDialogStar2 = rateDialogStar2;
    this.rateDialogStar3 = rateDialogStar3;
    this.rateDialogStar4 = rateDialogStar4;
    this.rateDialogStar5 = rateDialogStar5;
    this.rateDialogStarLayoutSolitaire = rateDialogStarLayoutSolitaire;
    this.rateDialogStarOutsideLayout = rateDialogStarOutsideLayout;
    this.rateDialogTitle1 = rateDialogTitle1;
    this.rateDialogTitle2 = rateDialogTitle2;
    this.rateDialogTitleLayout = rateDialogTitleLayout;
    this.rateDialogTitleTxtLayout = rateDialogTitleTxtLayout;
  }

  @NonNull
  public static RateDialogSolitaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RateDialogSolitaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the root is returned loose, without its XML layout parameters.
    return (RateDialogSolitaireBinding)DataBindingUtil.inflate(inflater, R.layout.rate_dialog_solitaire, null, false, bindingComponent);
  }

  @NonNull
  public static RateDialogSolitaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RateDialogSolitaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent supplies layout parameters, and attachToParent true also inserts the root into
    // it.
    return (RateDialogSolitaireBinding)DataBindingUtil.inflate(inflater, R.layout.rate_dialog_solitaire, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds an already inflated view with the default component.
   */
  public static RateDialogSolitaireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RateDialogSolitaireBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of rate_dialog_solitaire, and the returned binding is cast to this
    // type.
    return (RateDialogSolitaireBinding)bind(bindingComponent, view, R.layout.rate_dialog_solitaire);
  }
}
