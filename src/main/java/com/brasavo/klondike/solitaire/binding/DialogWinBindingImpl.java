/*
 * Concrete binding for dialog_game_won. The constructor collects the root and the 17 views with
 * ids into an 18-slot array, passes the 17 views to the base class and keeps the root. It then
 * tags the root with itself and marks itself dirty. The layout has no variables and no observed
 * fields, so mDirtyFlags is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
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

/**
 * Binds dialog_game_won. The layout has no variables, so a rebind only clears the dirty flag.
 */
public class DialogWinBindingImpl extends DialogWinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; a view whose id is
     * missing from this map is not captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids take slots 1 to 17 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.light_back, 1);
        sViewsWithIds.put(R.id.light_front, 2);
        sViewsWithIds.put(R.id.new_high_score_badge, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.moves_text, 5);
        sViewsWithIds.put(R.id.score_text, 6);
        sViewsWithIds.put(R.id.high_score_text, 7);
        sViewsWithIds.put(R.id.coin_start, 8);
        sViewsWithIds.put(R.id.reward_text, 9);
        sViewsWithIds.put(R.id.coin_target, 10);
        sViewsWithIds.put(R.id.coin_count_text, 11);
        sViewsWithIds.put(R.id.btn_continue, 12);
        sViewsWithIds.put(R.id.coin_1, 13);
        sViewsWithIds.put(R.id.coin_2, 14);
        sViewsWithIds.put(R.id.coin_3, 15);
        sViewsWithIds.put(R.id.coin_4, 16);
        sViewsWithIds.put(R.id.coin_5, 17);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public DialogWinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the array: slot 0 for the root plus the 17 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Example: R.id.coin_start maps to slot 8, so bindings[8] is cast to ImageView and becomes
     * coinStart, the eighth view argument. A layout whose view at a slot has another type fails
     * here with ClassCastException.
     */
    private DialogWinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (CustomTextView) bindings[11]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (CustomTextView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the layout tag that inflation left on the root. setRootTag then stores this
        // binding on the root, so a later bind(view) returns this binding instead of mapping the
        // views again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first frame after construction runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever value was there, including the all-ones start value, with the
                // single bit this layout uses.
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
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no observable is registered, so no change can ever ask for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under one lock. An invalidateAll that arrives after the
            // reset sets the flag again and schedules a new rebind, so that request is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
