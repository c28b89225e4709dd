/*
 * Locates the sixteen id-bearing views of rate_dialog_solitaire and hands them to
 * RateDialogSolitaireBinding, then tracks pending rebinds with one dirty flag. mapBindings walks
 * the tree into a 17-slot array, with the root FrameLayout in slot 0 and ids placed by
 * sViewsWithIds in layout order. The superclass wants the views in its own argument order, so the
 * private constructor picks slots out of sequence.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

public class RateDialogSolitaireBindingImpl extends RateDialogSolitaireBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order the ids appear here: later image 1, title blocks 2 to 5, star
        // containers 6 and 7, stars 8 to 12, then the result, the rate container, cancel and ok at
        // 13 to 16.
        sViewsWithIds.put(R.id.rate_dialog_later, 1);
        sViewsWithIds.put(R.id.rate_dialog_title_layout, 2);
        sViewsWithIds.put(R.id.rate_dialog_title_txt_layout, 3);
        sViewsWithIds.put(R.id.rate_dialog_title1, 4);
        sViewsWithIds.put(R.id.rate_dialog_title2, 5);
        sViewsWithIds.put(R.id.rate_dialog_star_outside_layout, 6);
        sViewsWithIds.put(R.id.rate_dialog_star_layout_solitaire, 7);
        sViewsWithIds.put(R.id.rate_dialog_star_1, 8);
        sViewsWithIds.put(R.id.rate_dialog_star_2, 9);
        sViewsWithIds.put(R.id.rate_dialog_star_3, 10);
        sViewsWithIds.put(R.id.rate_dialog_star_4, 11);
        sViewsWithIds.put(R.id.rate_dialog_star_5, 12);
        sViewsWithIds.put(R.id.ly_five_star_result, 13);
        sViewsWithIds.put(R.id.ly_rate_dialog_rate, 14);
        sViewsWithIds.put(R.id.cancle_dialog_rate, 15);
        sViewsWithIds.put(R.id.ok_dialog_rate, 16);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public RateDialogSolitaireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root slot plus sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RateDialogSolitaireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's argument order, not in slot order: cancleDialogRate
        // comes from slot 15, lyFiveStarResult from 13, lyRateDialogRate from 14 and okDialogRate
        // from 16. Each index must point at the view whose type the cast names, or construction
        // throws a ClassCastException.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[15]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (CustomTextView) bindings[16]
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[12]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            );
        // The root must be a FrameLayout, and its tag is cleared once mapping is done.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means pending, and 1 replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // sIncludes is null, so there are no child bindings and the flag alone decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id returns true and the value is discarded, since no variable field exists.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock and sets no view property.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
