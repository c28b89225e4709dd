/*
 * Concrete binding for the stock-runs dialog: it collects the layout's views by id into an array,
 * casts each one and passes it to DialogStockRunsSelectBinding. It also keeps the root FrameLayout
 * for itself. viewIdIndices chooses each view's array slot, and the private constructor reads
 * those slots. The layout has no variables, so mDirtyFlags only records whether the pass scheduled
 * by invalidateAll is still pending. executeBindings clears that record.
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

public class DialogStockRunsSelectBindingImpl extends DialogStockRunsSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdIndices;

  static {
    includedLayouts = null;
    viewIdIndices = new SparseIntArray();
    // Slot 0 is the root and the ids use slots 1 to 11, so mapBindings below is sized 12.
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
   * A value of -1 marks the binding as pending from the start; any nonzero value means a pass is
   * due.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;

  public DialogStockRunsSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdIndices));
  }
  private DialogStockRunsSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order. For example, btn_check1 sits in slot 4
    // and is passed first as check1, and btn_ok in slot 11 is passed fifth as okButton.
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
    // The cast throws if the layout's root is no longer a FrameLayout.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on root so DataBindingUtil.getBinding can find it. invalidateAll comes
    // last, after every view is set.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This lock pairs with the one in executeBindings, so setting and clearing the flag never
    // interleave.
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
    // The layout observes no fields, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and zeroed in one locked step. After this, hasPendingBindings reports
    // false until invalidateAll runs again.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
