/*
 * Binds the dialog layout for the daily challenge. A static table gives each view id a slot,
 * mapBindings fills a 34-slot array from the view tree, and the constructor passes every slot,
 * root included, to DialogFragmentDailyChallengeBinding in the order its constructor declares. No
 * variable or observable field exists, so after construction the only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.brasavo.klondike.solitaire.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogFragmentDailyChallengeBindingImpl extends DialogFragmentDailyChallengeBinding  {

    /**
     * Null means nothing is merged in from included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its index in the bindings array. For example ly_magic maps to 1, so
        // bindings[1] is cast to RelativeLayout and becomes magicLayout, the 22nd view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_magic, 1);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_magic, 2);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tx_magic_num, 3);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_coin, 4);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin, 5);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tx_coin_num, 6);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_shop, 7);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.calendar_view, 8);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_date, 9);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_total_win, 10);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_crown, 11);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.progress_bar, 12);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_progress, 13);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_progress, 14);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_tongPai, 15);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_yinPai, 16);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_jinPai, 17);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_start, 18);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_challenge_leadboard, 19);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_unsoleved_num, 20);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_close, 21);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_crown_animation, 22);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_magic_anim, 23);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_crown_anim, 24);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.view_translate_light, 25);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.view_rotation_light, 26);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.view_twinkle, 27);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.jiangpaiXiaoguo, 28);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_1, 29);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_2, 30);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_3, 31);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_4, 32);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_5, 33);
    }

    public DialogFragmentDailyChallengeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots are the 33 listed ids plus the root in slot 0; a new id needs a slot below 34
        // or this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private DialogFragmentDailyChallengeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Which slot feeds each argument comes from the id table, not the argument position.
        // btn_close is slot 21 but the second argument, and the root in slot 0 is the 24th
        // argument, rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[18]
            , (de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (de.cytatra.solitaire.views.AnimatedImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[12]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[9]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[10]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[20]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[6]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[3]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            );
        // rootLayout is the inherited field, already set from slot 0 by the super call. Clearing
        // its tag and then calling setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set all bits, narrowing the flags to 1 and asking
        // for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set here; nonzero means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is checked or stored; true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field was registered (the count passed up is 0), so nothing reacts to
        // field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock; no view is updated afterwards, so a pass
            // only ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
