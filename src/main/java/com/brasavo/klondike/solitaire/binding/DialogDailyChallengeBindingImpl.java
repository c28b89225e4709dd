/*
 * Locates the sixteen id-bearing views of dialog_daily_challenge and passes them to
 * DialogDailyChallengeBinding, then tracks pending rebinds with one dirty flag. mapBindings walks
 * the tree into a 17-slot array, and slot 0 is the root FrameLayout. Slots are numbered in the
 * order the ids are registered, but the superclass wants the views grouped by kind, so the private
 * constructor reads the slots out of sequence.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;

public class DialogDailyChallengeBindingImpl extends DialogDailyChallengeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each row takes five consecutive slots in the order layout, image, text, play, crown: row
        // 1 uses 2 to 6, row 2 uses 7 to 11, and row 3 uses 12 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.ly_challenge_1, 2);
        sViewsWithIds.put(R.id.img_1, 3);
        sViewsWithIds.put(R.id.tv_challenge_1, 4);
        sViewsWithIds.put(R.id.btn_play_1, 5);
        sViewsWithIds.put(R.id.img_crown_1, 6);
        sViewsWithIds.put(R.id.ly_challenge_2, 7);
        sViewsWithIds.put(R.id.img_2, 8);
        sViewsWithIds.put(R.id.tv_challenge_2, 9);
        sViewsWithIds.put(R.id.btn_play_2, 10);
        sViewsWithIds.put(R.id.img_crown_2, 11);
        sViewsWithIds.put(R.id.ly_challenge_3, 12);
        sViewsWithIds.put(R.id.img_3, 13);
        sViewsWithIds.put(R.id.tv_challenge_3, 14);
        sViewsWithIds.put(R.id.btn_play_3, 15);
        sViewsWithIds.put(R.id.img_crown_3, 16);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public DialogDailyChallengeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one root slot plus the sixteen mapped ids, and a larger id map would need this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogDailyChallengeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Gathers by kind from the row blocks: play1Button is slot 5 (btn_play_1), play2Button
        // slot 10 and play3Button slot 15, while img1 is slot 3, imgCrown1 slot 6 and tvChallenge1
        // slot 4. Changing a slot in the map above means changing its index here too.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (ImageView) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[13]
            , (ImageView) bindings[6]
            , (ImageView) bindings[11]
            , (ImageView) bindings[16]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            );
        // The root cast needs a FrameLayout as the layout's top view, and its tag is then cleared
        // once mapping is done.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags a pending rebind right after the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means pending, and 1 replaces the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With sIncludes null there are no child bindings, so the flag is the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id returns true and the value is dropped, because no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot of the flags is taken and zeroed under the lock, and nothing is pushed
            // to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
