/*
 * Concrete binding for the theme dialog. mapBindings fills a three-slot array: the root sits in
 * slot 0, btn_close in slot 1 and recycler_view in slot 2. The private constructor casts those
 * slots for DialogThemeBinding and keeps the root FrameLayout in a field. No variables are bound,
 * so mDirtyFlags only records whether the pass scheduled by invalidateAll has run.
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

public class DialogThemeBindingImpl extends DialogThemeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdIndices;

  static {
    includedLayouts = null;
    viewIdIndices = new SparseIntArray();
    // These slot numbers must match the bindings indices read in the private constructor below.
    viewIdIndices.put(R.id.btn_close, 1);
    viewIdIndices.put(R.id.recycler_view, 2);
  }

  /**
   * A value of -1 marks a new binding as pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;

  public DialogThemeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdIndices));
  }
  private DialogThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if the view at that id changes type in the layout.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.support.v7.widget.RecyclerView) bindings[2]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on root so DataBindingUtil.getBinding can find it. Only after that does
    // invalidateAll schedule the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock that invalidateAll also uses, so
    // hasPendingBindings then returns false.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
