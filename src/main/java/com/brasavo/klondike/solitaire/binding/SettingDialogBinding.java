/*
 * Holds typed references to the dialog_setting_new layout, made up of ImageViews, CustomTextViews
 * and LinearLayouts, and offers static factories that inflate or wrap that layout. The class gives
 * the views no behavior of its own, so images, visibility and listeners are all set by whoever
 * holds the binding. Every inflate overload reaches DataBindingUtil.inflate with
 * R.layout.dialog_setting_new. The shorter overloads fill in a null root, false for attaching, or
 * the default component. The concrete subclass passes the 22 views to the protected constructor,
 * which stores them in final fields.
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

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Holder for dialog_setting_new: the switches (ImageViews showing setting_btn_on or
 * setting_btn_off), the option groups the dialog shows per game, and the buttons.
 */
public abstract class SettingDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView autoHintSwitch;

  @NonNull
  public final ImageView backgroundMusicSwitch;

  @NonNull
  public final ImageView cardSwitch;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CustomTextView exitButton;

  @NonNull
  public final CustomTextView helpButton;

  /**
   * This field and menuOptionsLayout are containers, so hiding or showing one hides or shows every
   * option inside it.
   */
  @NonNull
  public final LinearLayout klondikeOptionsLayout;

  @NonNull
  public final ImageView leftHandSwitch;

  @NonNull
  public final ImageView lockOrientationSwitch;

  @NonNull
  public final LinearLayout menuOptionsLayout;

  @NonNull
  public final CustomTextView privacyPolicyButton;

  @NonNull
  public final CustomTextView rateButton;

  @NonNull
  public final ImageView screenSwitch;

  @NonNull
  public final CustomTextView shopButton;

  /**
   * Each switch is an ImageView; the dialog sets its on/off image.
   */
  @NonNull
  public final ImageView soundSwitch;

  @NonNull
  public final CustomTextView statisticsButton;

  /**
   * This is a plain ImageView like the switches, so it shows whatever drawable the caller last set
   * on it.
   */
  @NonNull
  public final ImageView stockRunsImage;

  @NonNull
  public final LinearLayout stockRunsLayout;

  @NonNull
  public final ImageView suitNumberImage;

  @NonNull
  public final LinearLayout suitNumberLayout;

  @NonNull
  public final ImageView tapMoveSwitch;

  @NonNull
  public final ImageView timeMoveSwitch;

  /**
   * Parameters run in the same order as the fields are declared. Many neighbouring parameters
   * share a type, so two swapped ImageViews would still compile but land in the wrong fields. Keep
   * this order and the subclass's argument order in step when adding a view.
   */
  protected SettingDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView autoHintSwitch, ImageView backgroundMusicSwitch,
      ImageView cardSwitch, ImageView closeButton, CustomTextView exitButton,
      CustomTextView helpButton, LinearLayout klondikeOptionsLayout, ImageView leftHandSwitch,
      ImageView lockOrientationSwitch, LinearLayout menuOptionsLayout,
      CustomTextView privacyPolicyButton, CustomTextView rateButton, ImageView screenSwitch,
      CustomTextView shopButton, ImageView soundSwitch, CustomTextView statisticsButton,
      ImageView stockRunsImage, LinearLayout stockRunsLayout, ImageView suitNumberImage,
      LinearLayout suitNumberLayout, ImageView tapMoveSwitch, ImageView timeMoveSwitch) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoHintSwitch = autoHintSwitch;
    this.backgroundMusicSwitch = backgroundMusicSwitch;
    this.cardSwitch = cardSwitch;
    this.closeButton = closeButton;
    this.exitButton = exitButton;
    this.helpButton = helpButton;
    this.klondikeOptionsLayout = klondikeOptionsLayout;
    this.leftHandSwitch = leftHandSwitch;
    this.lockOrientationSwitch = lockOrientationSwitch;
    this.menuOptionsLayout = menuOptionsLayout;
    this.privacyPolicyButton = privacyPolicyButton;
    this.rateButton = rateButton;
    this.screenSwitch = screenSwitch;
    this.shopButton = shopButton;
    this.soundSwitch = soundSwitch;
    this.statisticsButton = statisticsButton;
    this.stockRunsImage = stockRunsImage;
    this.stockRunsLayout = stockRunsLayout;
    this.suitNumberImage = suitNumberImage;
    this.suitNumberLayout = suitNumberLayout;
    this.tapMoveSwitch = tapMoveSwitch;
    this.timeMoveSwitch = timeMoveSwitch;
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent
    // was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root supplies the layout params for the inflated root view. The tree is added to the root
   * only when attachToRoot is true, and the binding is returned in either case.
   */
  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; it receives the inflated tree only when attachToRoot is true.
    return DataBindingUtil.<SettingDialogBinding>inflate(inflater, R.layout.dialog_setting_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and the caller must add it, for
    // example as a dialog's content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingDialogBinding>inflate(inflater, R.layout.dialog_setting_new, null, false, bindingComponent);
  }

  public static SettingDialogBinding bind(@NonNull View view) {
    // Reuses a binding already stored on the view by setRootTag; otherwise it builds one from the
    // view's layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A view inflated from another layout yields a binding of a different class, and the cast then
   * throws ClassCastException.
   */
  public static SettingDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_setting_new inflation.
    return (SettingDialogBinding) bind(bindingComponent, view, R.layout.dialog_setting_new);
  }
}
