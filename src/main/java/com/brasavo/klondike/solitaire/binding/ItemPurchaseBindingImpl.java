/*
 * Binds the purchase item layout. A static table assigns seven view ids to slots, mapBindings
 * fills an eight-slot array from the view tree, and the constructor passes slots 1 to 7 to
 * ItemPurchaseBinding while keeping slot 0, the root, in a private field. No variable or
 * observable field is bound, so the dirty flag only records whether a rebind pass is still
 * pending.
 */
package com.brasavo.klondike.solitaire.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemPurchaseBindingImpl extends ItemPurchaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each number is an index into the bindings array. For example btn_buy maps to 6, and
        // bindings[6] becomes buyButton, the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_corins, 1);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin, 2);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_corin_num, 3);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_remove_ads, 4);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coins, 5);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_buy, 6);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_discount, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemPurchaseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the seven listed ids plus the root in slot 0; a new id needs a slot below 8
        // or this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPurchaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[3]
            );
        // Slot 0 is the inflated root; the cast throws ClassCastException if the layout's root is
        // not a RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, and setRootTag then attaches this binding to the root view so it
        // can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flags go from all ones to 1 and a first rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set; the flags are changed only under this object's lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value counts as pending until executeBindings zeroes it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is neither checked nor stored; true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; no view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
