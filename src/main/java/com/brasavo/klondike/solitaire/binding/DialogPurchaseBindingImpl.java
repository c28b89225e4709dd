/*
 * Builds the dialog_purchase holder from an inflated tree. mapBindings places the root in slot 0
 * and the ten ids in slots 1 to 10, and the private constructor casts those slots into the
 * superclass fields. Construction ends by tagging the root and calling invalidateAll, which sets
 * the one dirty bit and requests a rebind. hasPendingBindings reports that bit and executeBindings
 * resets it to 0, both under the instance lock.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Concrete binding for dialog_purchase. The layout has no variables, so a rebind only clears the
 * dirty flag.
 */
public class DialogPurchaseBindingImpl extends DialogPurchaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the views' order in the layout; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_coin, 1);
        sViewsWithIds.put(R.id.tx_coin_num, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.img_coin_collect_1, 6);
        sViewsWithIds.put(R.id.img_coin_collect_2, 7);
        sViewsWithIds.put(R.id.img_coin_collect_3, 8);
        sViewsWithIds.put(R.id.img_coin_collect_4, 9);
        sViewsWithIds.put(R.id.img_coin_collect_5, 10);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus 10 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ProgressBar) bindings[5]
            , (RecyclerView) bindings[4]
            , (CustomTextView) bindings[2]
            );
        // The layout root must be a RelativeLayout.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this holder to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after every field is set; the dirty bit then stays 1 until executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since no variables or observed fields need their own flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: 1 after construction gives true; 0 after executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and the object ignored, since the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock means an invalidateAll on another thread lands either
            // before this reset or after it, never between the read and the write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
