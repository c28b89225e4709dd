/*
 * Binds the game type item layout. A static id-to-slot table drives mapBindings to fill a six-slot
 * array, and the constructor passes each slot, root included, to ItemGameTypeBinding. No variable
 * or observable field is bound, so a dirty flag that invalidateAll sets and executeBindings clears
 * is the only state.
 */
package com.brasavo.klondike.solitaire.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemGameTypeBindingImpl extends ItemGameTypeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are indexes into the bindings array; slot 0, the root, needs no entry.
        // center is slot 5 yet the first view argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.game_item_background, 1);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.game_item_container_info, 2);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.game_item_btn_operate, 3);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.game_item_mask_select, 4);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.center, 5);
    }

    public ItemGameTypeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots are the five listed ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGameTypeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is the inherited field, set from slot 0 by the super call; its tag is cleared
        // before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, setting the flags to 1 and requesting a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Kept under this object's lock in every method that reads or writes it.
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
        // The variable is ignored; true comes back for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field is observed and no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags; no view is touched, so a pass only clears the pending
            // state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
