/*
 * Concrete binding for the shop dialog: it finds each view once by id and hands it, already cast,
 * to DialogShopBinding. The static viewIdIndices table maps each view id to a slot of the Object
 * array that mapBindings fills while it walks the inflated tree, and the private constructor reads
 * those slots by index. The layout has no variables, so mDirtyFlags only tracks whether a rebind
 * pass is due. The constructor calls invalidateAll, requestRebind schedules executeBindings, and
 * executeBindings clears the flags so hasPendingBindings turns false.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.brasavo.klondike.solitaire.R;

public class DialogShopBindingImpl extends DialogShopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdIndices;

  static {
    // No included layouts, so mapBindings only has plain views to collect.
    includedLayouts = null;
    // Slot 0 is kept for the root view and the ids take slots 1 to 26, which is why mapBindings
    // below is sized 27. A new view needs the next free slot, a larger size and a matching
    // argument in the super call.
    viewIdIndices = new SparseIntArray();
    viewIdIndices.put(R.id.ly_magic, 1);
    viewIdIndices.put(R.id.img_magic, 2);
    viewIdIndices.put(R.id.tx_magic_num, 3);
    viewIdIndices.put(R.id.ly_coin, 4);
    viewIdIndices.put(R.id.img_coin, 5);
    viewIdIndices.put(R.id.tx_coin_num, 6);
    viewIdIndices.put(R.id.btn_purchase, 7);
    viewIdIndices.put(R.id.ly_shop, 8);
    viewIdIndices.put(R.id.ly_item_0, 9);
    viewIdIndices.put(R.id.img_magic_0, 10);
    viewIdIndices.put(R.id.tx_sign, 11);
    viewIdIndices.put(R.id.tx_reward_time, 12);
    viewIdIndices.put(R.id.ly_item_1, 13);
    viewIdIndices.put(R.id.img_magic_1, 14);
    viewIdIndices.put(R.id.img_video, 15);
    viewIdIndices.put(R.id.tx_video_num, 16);
    viewIdIndices.put(R.id.ly_item_2, 17);
    viewIdIndices.put(R.id.img_magic_2, 18);
    viewIdIndices.put(R.id.img_coin_1, 19);
    viewIdIndices.put(R.id.ly_item_3, 20);
    viewIdIndices.put(R.id.img_magic_3, 21);
    viewIdIndices.put(R.id.ly_item_4, 22);
    viewIdIndices.put(R.id.img_magic_4, 23);
    viewIdIndices.put(R.id.btn_close, 24);
    viewIdIndices.put(R.id.img_huang_dai, 25);
    viewIdIndices.put(R.id.img_magic_anim, 26);
  }

  /**
   * A value of -1 sets every bit, so a new binding counts as pending at once; any nonzero value
   * means a pass is due.
   */
  private long mDirtyFlags = -1L;

  public DialogShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings must run before super(...) can receive the views, so the array is built here and
    // passed through the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includedLayouts, viewIdIndices));
  }
  private DialogShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow DialogShopBinding's parameter order, not the slot numbers. For example,
    // R.id.btn_close was given slot 24, and bindings[24] is passed first. Each cast throws
    // ClassCastException if the view at that id has another type.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[8]
        , (de.cytatra.solitaire.views.CustomTextView) bindings[6]
        , (de.cytatra.solitaire.views.CustomTextView) bindings[3]
        , (de.cytatra.solitaire.views.CustomTextView) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (de.cytatra.solitaire.views.CustomTextView) bindings[16]
        );
    // bindings[0] is the root view. Its tag is cleared, and setRootTag then stores this binding on
    // root so DataBindingUtil.getBinding can return it later.
    this.lyRoot.setTag(null);
    setRootTag(root);
    // This must come after every view is assigned, because it schedules executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards the read and reset in executeBindings, so a set here and a clear there
    // cannot interleave across threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero means construction or invalidateAll has happened since the last executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the layout observes no fields, so no field change ever triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and reset in one locked step so a concurrent invalidateAll is not
    // half-seen; with no variables, no view is updated after the reset.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
