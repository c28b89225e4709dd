/*
 * Binds the daily challenge screen's views once, when the object is built. A static table gives
 * each view id a slot, mapBindings walks the view tree into a 30-slot array, and the constructor
 * passes those slots to the superclass as typed views while keeping slot 0 as its own root
 * reference. No variable or observable field is bound. The only state after construction is a
 * dirty flag: invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings
 * clears it.
 */
package com.brasavo.klondike.solitaire.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DailyChallengeBindingImpl extends FragmentDailyChallengeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array; slot 0 is not listed because it
        // holds the root view. For example btn_close maps to 2, so bindings[2] becomes the
        // ImageView passed as the second view argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.toolbar, 1);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_close, 2);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_coin, 3);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin, 4);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tx_coin_num, 5);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.calendar_view, 6);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_date, 7);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_total_win, 8);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_crown, 9);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.progress_bar, 10);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_progress, 11);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_progress, 12);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_tongPai, 13);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_yinPai, 14);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_jinPai, 15);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_start, 16);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.btn_challenge_leadboard, 17);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.tv_unsoleved_num, 18);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_crown_animation, 19);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.ly_crown_anim, 20);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.view_translate_light, 21);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.view_rotation_light, 22);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.view_twinkle, 23);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.jiangpaiXiaoguo, 24);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_1, 25);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_2, 26);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_3, 27);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_4, 28);
        sViewsWithIds.put(com.brasavo.klondike.solitaire.R.id.img_coin_collect_5, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * The slot count 30 is the 29 id slots (1 to 29) plus the root in slot 0, so a new id needs a
     * slot below 30 or this count raised with it.
     */
    public DailyChallengeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Separating this constructor lets the public one build the bindings array once and use it for
     * both the super call and the root field.
     */
    private DailyChallengeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the base class constructor's parameters, not slot order. Slot 1
        // is cast to the support Toolbar, so the layout must use that class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (de.cytatra.solitaire.views.materialcalendarview.MaterialCalendarView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (de.cytatra.solitaire.views.AnimatedImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[10]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[7]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[8]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[18]
            , (de.cytatra.solitaire.views.CustomTextView) bindings[5]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            );
        // Slot 0 is the inflated root, kept privately here; the cast throws ClassCastException if
        // the layout's root is not a RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's existing tag, and setRootTag then attaches this binding to the root
        // view so the binding can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 1 here and a
        // first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only while holding this object's lock, in every method
        // that touches them.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind defers executeBindings instead of running it now, so hasPendingBindings
        // keeps reporting true until that pass happens.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; only executeBindings puts the value back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is neither checked nor stored; true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no field is observed and no change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock; no view is written afterwards, so a pass
            // only clears the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
