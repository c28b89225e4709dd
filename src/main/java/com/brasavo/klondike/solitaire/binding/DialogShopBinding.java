/*
 * Gives the dialog_store shop layout a typed holder with 27 final fields: item rows and images,
 * header and title rows, counters, and the close and purchase buttons. The inflate overloads
 * create the tree and the holder in one DataBindingUtil call. The bind overloads wrap a tree
 * inflated earlier from the same layout. Overloads without a DataBindingComponent fetch
 * DataBindingUtil's default and delegate, so each path ends in one DataBindingUtil call. The class
 * is abstract, and each factory returns a concrete subclass that assigns every field once in its
 * constructor.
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

/**
 * Typed handle on dialog_store, the shop. Items 0 to 4 are the daily gift, the rewarded video and
 * the three magic packs bought with coins. tvCoinCount (tx_magic_num) shows the magic count and
 * tvGemCount (tx_coin_num) the coin balance; imgMagic (img_magic_anim) is the wand that flies from
 * a bought item to the magic count.
 */
public abstract class DialogShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPurchase;

  @NonNull
  public final ImageView imgCoin;

  /**
   * imgCoin1 is bound to img_coin_1, and imgCoin to img_coin.
   */
  @NonNull
  public final ImageView imgCoin1;

  @NonNull
  public final ImageView imgHuangDai;

  /**
   * Bound to the view with id img_magic.
   */
  @NonNull
  public final ImageView imgMagicIcon;

  /**
   * imgItem0 to imgItem4 are bound to img_magic_0 to img_magic_4, and lyItem0 to lyItem4 to
   * ly_item_0 to ly_item_4.
   */
  @NonNull
  public final ImageView imgItem0;

  @NonNull
  public final ImageView imgItem1;

  @NonNull
  public final ImageView imgItem2;

  @NonNull
  public final ImageView imgItem3;

  @NonNull
  public final ImageView imgItem4;

  @NonNull
  public final ImageView imgMagic;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final RelativeLayout lyHeader;

  @NonNull
  public final RelativeLayout lyItem0;

  @NonNull
  public final RelativeLayout lyItem1;

  @NonNull
  public final RelativeLayout lyItem2;

  @NonNull
  public final RelativeLayout lyItem3;

  @NonNull
  public final RelativeLayout lyItem4;

  @NonNull
  public final RelativeLayout lyTitle;

  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final RelativeLayout lyItems;

  @NonNull
  public final CustomTextView tvGemCount;

  @NonNull
  public final CustomTextView tvCoinCount;

  /**
   * Bound to tx_reward_time.
   */
  @NonNull
  public final CustomTextView tvDailyReward;

  /**
   * Typed as an ImageView and bound to tx_sign, so use it as an image, not as text.
   */
  @NonNull
  public final ImageView tvDailyRewardTitle;

  /**
   * Bound to tx_video_num.
   */
  @NonNull
  public final CustomTextView tvVideoNum;

  /**
   * Parameters follow the alphabetical order of the view ids, as DialogShopBindingImpl passes them:
   * btn_close, btn_purchase, img_coin, img_coin_1, img_huang_dai, img_magic, img_magic_0 to 4,
   * img_magic_anim, img_video, ly_coin (lyHeader), ly_item_0 to 4, ly_magic (lyTitle), ly_root,
   * ly_shop (lyItems), tx_coin_num, tx_magic_num, tx_reward_time, tx_sign, tx_video_num.
   */
  protected DialogShopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView btnClose, ImageView btnPurchase, ImageView imgCoin, ImageView imgCoin1,
      ImageView imgHuangDai, ImageView imgMagicIcon, ImageView imgItem0, ImageView imgItem1,
      ImageView imgItem2, ImageView imgItem3, ImageView imgItem4, ImageView imgMagic,
      ImageView imgVideo, RelativeLayout lyHeader, RelativeLayout lyItem0, RelativeLayout lyItem1,
      RelativeLayout lyItem2, RelativeLayout lyItem3, RelativeLayout lyItem4,
      RelativeLayout lyTitle, RelativeLayout lyRoot, RelativeLayout lyItems,
      CustomTextView tvGemCount, CustomTextView tvCoinCount, CustomTextView tvDailyReward,
      ImageView tvDailyRewardTitle, CustomTextView tvVideoNum) {
    // localFieldCount is the number of observable fields this binding tracks.
    super(bindingComponent, root, localFieldCount);
    this.btnClose = btnClose;
    this.btnPurchase = btnPurchase;
    this.imgCoin = imgCoin;
    this.imgCoin1 = imgCoin1;
    this.imgHuangDai = imgHuangDai;
    this.imgMagicIcon = imgMagicIcon;
    this.imgItem0 = imgItem0;
    this.imgItem1 = imgItem1;
    this.imgItem2 = imgItem2;
    this.imgItem3 = imgItem3;
    this.imgItem4 = imgItem4;
    this.imgMagic = imgMagic;
    this.imgVideo = imgVideo;
    this.lyHeader = lyHeader;
    this.lyItem0 = lyItem0;
    this.lyItem1 = lyItem1;
    this.lyItem2 = lyItem2;
    this.lyItem3 = lyItem3;
    this.lyItem4 = lyItem4;
    this.lyTitle = lyTitle;
    this.lyRoot = lyRoot;
    this.lyItems = lyItems;
    this.tvGemCount = tvGemCount;
    this.tvCoinCount = tvCoinCount;
    this.tvDailyReward = tvDailyReward;
    this.tvDailyRewardTitle = tvDailyRewardTitle;
    this.tvVideoNum = tvVideoNum;
  }

  @NonNull
  public static DialogShopBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null until DataBindingUtil.setDefaultComponent is called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attach, the shop tree is built detached for the caller to place.
    return (DialogShopBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_store, null, false, bindingComponent);
  }

  @NonNull
  public static DialogShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root even when attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToParent true and a non-null parent, the root is added to parent before this
    // returns.
    return (DialogShopBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_store, parent, attachToParent, bindingComponent);
  }

  public static DialogShopBinding bind(@NonNull View view) {
    // A view that is already bound returns its existing holder rather than a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogShopBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_store inflation.
    return (DialogShopBinding)bind(bindingComponent, view, R.layout.dialog_store);
  }
}
