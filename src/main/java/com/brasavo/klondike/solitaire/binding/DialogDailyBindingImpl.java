/*
 * Finds the dialog_daily views by id and hands them to DialogDailyBinding, then keeps a dirty flag
 * that says whether a rebind is pending. mapBindings fills a three-slot array with the root in
 * slot 0, and the private constructor casts slots 1 and 2 into the superclass fields.
 * invalidateAll, hasPendingBindings and executeBindings share that flag, and each touches it only
 * under the instance lock.
 */
package com.brasavo.klondike.solitaire.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

public class DialogDailyBindingImpl extends DialogDailyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes the private constructor reads: btn_close gives slot
        // 1 and tx_daily_collect gives slot 2.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tx_daily_collect, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public DialogDailyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogDailyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to closeButton and slot 2 to collectText, and if a slot's view is not of the
        // cast type a ClassCastException ends construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's view tag once mapBindings has used it, and setRootTag then links the
        // root back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until that
        // rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 1 overwrites the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Without included layouts there are no child bindings to check, so the flag alone
            // decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and discards the value, as no field stores a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notice never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only resets the flags to 0 under the lock, and no view property is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
