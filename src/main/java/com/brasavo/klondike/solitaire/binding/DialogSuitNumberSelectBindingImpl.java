/*
 * Concrete binding for the suit-number dialog: mapBindings gathers the layout's views by id into
 * an array, and the private constructor casts each slot and passes it to
 * DialogSuitNumberSelectBinding. It keeps the root FrameLayout in a field of its own. No variables
 * are declared, so mDirtyFlags only shows whether the pass requested by invalidateAll has run.
 * executeBindings resets it to zero.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.brasavo.klondike.solitaire.R;

public class DialogSuitNumberSelectBindingImpl extends DialogSuitNumberSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdIndices;

  static {
    includedLayouts = null;
    viewIdIndices = new SparseIntArray();
    // Slot 0 belongs to the root and the ids fill slots 1 to 11, so mapBindings is sized 12. A new
    // id needs slot 12 and a size of 13.
    viewIdIndices.put(R.id.btn_close, 1);
    viewIdIndices.put(R.id.item_1, 2);
    viewIdIndices.put(R.id.img_1, 3);
    viewIdIndices.put(R.id.btn_check1, 4);
    viewIdIndices.put(R.id.item_2, 5);
    viewIdIndices.put(R.id.img_2, 6);
    viewIdIndices.put(R.id.btn_check2, 7);
    viewIdIndices.put(R.id.item_3, 8);
    viewIdIndices.put(R.id.img_3, 9);
    viewIdIndices.put(R.id.btn_check3, 10);
    viewIdIndices.put(R.id.btn_ok, 11);
  }

  /**
   * A value of -1 means the binding is pending as soon as it is created.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;

  public DialogSuitNumberSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdIndices));
  }
  private DialogSuitNumberSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not the slot numbers. For example,
    // btn_close in slot 1 is passed fourth as closeButton, and img_1 in slot 3 is passed sixth as
    // image1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (de.cytatra.solitaire.views.CustomTextView) bindings[11]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[8]
        );
    // The root comes from slot 0; the cast throws if the layout root is not a FrameLayout.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on root for DataBindingUtil.getBinding. invalidateAll comes last because
    // it schedules executeBindings.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock as in executeBindings keeps writes and resets of the flag consistent across
    // threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // No fields are observed, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared atomically. This is what lets hasPendingBindings return false
    // after the first pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
