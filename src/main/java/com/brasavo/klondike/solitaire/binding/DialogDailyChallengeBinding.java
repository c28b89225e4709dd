/*
 * Holds typed references to the dialog_daily_challenge layout: a close ImageView and three
 * challenge rows, each made of a RelativeLayout, an image, a text, a play TextView and a crown
 * image. Static inflate and bind overloads build or attach the binding for that layout, and those
 * without a DataBindingComponent use DataBindingUtil.getDefaultComponent(). The numbers 1 to 3 in
 * the field names keep the rows apart, so code that treats the rows alike has to pick the matching
 * fields by that suffix.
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
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

public abstract class DialogDailyChallengeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  /**
   * The play fields are TextView, not Button, so callers use click listeners on a TextView.
   */
  @NonNull
  public final TextView play1Button;

  @NonNull
  public final TextView play2Button;

  @NonNull
  public final TextView play3Button;

  /**
   * img1 to img3 belong to rows 1 to 3 in the same order as the other numbered fields.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  /**
   * Crown images are separate from img1 to img3, and each row has one of both.
   */
  @NonNull
  public final ImageView imgCrown1;

  @NonNull
  public final ImageView imgCrown2;

  @NonNull
  public final ImageView imgCrown3;

  /**
   * Container of each row, whose visibility or listener covers all the views of that row.
   */
  @NonNull
  public final RelativeLayout lyChallenge1;

  @NonNull
  public final RelativeLayout lyChallenge2;

  @NonNull
  public final RelativeLayout lyChallenge3;

  @NonNull
  public final TextView tvChallenge1;

  @NonNull
  public final TextView tvChallenge2;

  @NonNull
  public final TextView tvChallenge3;

  /**
   * Sixteen views follow localFieldCount in a fixed order: close, the three play views, the three
   * images, the three crowns, the three row layouts, then the three texts. A subclass must pass
   * them in exactly this order, since the types alone cannot tell play1Button from tvChallenge1.
   */
  protected DialogDailyChallengeBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView closeButton, TextView play1Button, TextView play2Button,
      TextView play3Button, ImageView img1, ImageView img2, ImageView img3, ImageView imgCrown1,
      ImageView imgCrown2, ImageView imgCrown3, RelativeLayout lyChallenge1,
      RelativeLayout lyChallenge2, RelativeLayout lyChallenge3, TextView tvChallenge1,
      TextView tvChallenge2, TextView tvChallenge3) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.play1Button = play1Button;
    this.play2Button = play2Button;
    this.play3Button = play3Button;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgCrown1 = imgCrown1;
    this.imgCrown2 = imgCrown2;
    this.imgCrown3 = imgCrown3;
    this.lyChallenge1 = lyChallenge1;
    this.lyChallenge2 = lyChallenge2;
    this.lyChallenge3 = lyChallenge3;
    this.tvChallenge1 = tvChallenge1;
    this.tvChallenge2 = tvChallenge2;
    this.tvChallenge3 = tvChallenge3;
  }

  @NonNull
  public static DialogDailyChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, then to the no-parent inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's XML layout parameters are not applied until it is placed in a
    // container.
    return (DialogDailyChallengeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_daily_challenge, null, false, bindingComponent);
  }

  @NonNull
  public static DialogDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToParent true adds the root to parent during inflation, and false only borrows
    // parent's layout parameters.
    return (DialogDailyChallengeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_daily_challenge, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds to a view already inflated from dialog_daily_challenge, using the default component.
   */
  public static DialogDailyChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDailyChallengeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of dialog_daily_challenge for a binding of this type to come back.
    return (DialogDailyChallengeBinding)bind(bindingComponent, view, R.layout.dialog_daily_challenge);
  }
}
