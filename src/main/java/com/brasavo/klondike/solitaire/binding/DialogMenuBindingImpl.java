/*
 * Creates the dialog_menu holder from an inflated tree. The public constructor has mapBindings
 * collect the root and the views listed in sViewsWithIds into a 13-slot array, and the private one
 * casts each slot and hands it to DialogMenuBinding. It then tags the root and calls
 * invalidateAll, which sets the one dirty bit and requests a rebind for executeBindings to answer.
 * mDirtyFlags is the only mutable state, and each method that reads or writes it holds the
 * instance lock.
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

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.views.CustomTextView;

/**
 * Binds dialog_menu. The layout has no variables, so a rebind only clears the dirty flag.
 */
public class DialogMenuBindingImpl extends DialogMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids take slots 1 to 12 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_container, 1);
        sViewsWithIds.put(R.id.btn_quit, 2);
        sViewsWithIds.put(R.id.btn_option_zero, 3);
        sViewsWithIds.put(R.id.btn_option_one, 4);
        sViewsWithIds.put(R.id.btn_home, 5);
        sViewsWithIds.put(R.id.btn_new_game, 6);
        sViewsWithIds.put(R.id.extra_option, 7);
        sViewsWithIds.put(R.id.btn_daily_challenge, 8);
        sViewsWithIds.put(R.id.btn_statistics_link, 9);
        sViewsWithIds.put(R.id.alternate_view, 10);
        sViewsWithIds.put(R.id.btn_statistics, 11);
        sViewsWithIds.put(R.id.btn_leaderboard, 12);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public DialogMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve ids. Adding an id to the layout needs both a new
        // sViewsWithIds entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[10]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , (ImageView) bindings[2]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[9]
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[1]
            );
        // Slot 0 is the layout root, so the root must be a FrameLayout or this cast throws
        // ClassCastException.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called once every field is set; from here until executeBindings runs, hasPendingBindings
        // returns true.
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
            // Example: after construction mDirtyFlags is 1, so this is true; after executeBindings
            // it is 0 and the method returns false.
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
        // This always returns false, so a field change never requests a rebind; none is
        // registered, as 0 local fields were declared.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and resetting in one locked block means an invalidateAll on another thread
            // lands either before or after this reset, not between the two steps.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
