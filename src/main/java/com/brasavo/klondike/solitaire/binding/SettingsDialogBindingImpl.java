/*
 * Maps the settings dialog's inflated view tree onto the typed view fields of
 * SettingDialogBinding. The public constructor has mapBindings collect the root and 22 views with
 * ids into a 23-slot array. The private constructor casts each slot, hands it to the superclass
 * and marks everything dirty. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the instance lock. There are no variables or observable fields, so
 * executeBindings only takes and clears that flag.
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
 * Binds dialog_setting_new to SettingDialogBinding. The layout has no variables, so a rebind
 * only clears the dirty flag.
 */
public class SettingsDialogBindingImpl extends SettingDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids take slots 1 to 22 in layout order.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id; for example, switch_sound goes to bindings[2], which the private constructor then
        // casts to ImageView.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.switch_sound, 2);
        sViewsWithIds.put(R.id.switch_background_music, 3);
        sViewsWithIds.put(R.id.switch_tap_move, 4);
        sViewsWithIds.put(R.id.switch_time_move, 5);
        sViewsWithIds.put(R.id.switch_screen, 6);
        sViewsWithIds.put(R.id.switch_left_hand, 7);
        sViewsWithIds.put(R.id.ly_klondike_options, 8);
        sViewsWithIds.put(R.id.switch_card, 9);
        sViewsWithIds.put(R.id.switch_auto_hint, 10);
        sViewsWithIds.put(R.id.ly_menu_options, 11);
        sViewsWithIds.put(R.id.switch_lock_orientation, 12);
        sViewsWithIds.put(R.id.ly_suit_number, 13);
        sViewsWithIds.put(R.id.img_suit_number, 14);
        sViewsWithIds.put(R.id.ly_stock_runs, 15);
        sViewsWithIds.put(R.id.img_stock_runs, 16);
        sViewsWithIds.put(R.id.fl_statistics, 17);
        sViewsWithIds.put(R.id.fl_help, 18);
        sViewsWithIds.put(R.id.fl_rate, 19);
        sViewsWithIds.put(R.id.fl_privacy_policy, 20);
        sViewsWithIds.put(R.id.fl_shop, 21);
        sViewsWithIds.put(R.id.btn_exit, 22);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public SettingsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 23 is the root's slot 0 plus slots 1 to 22. It must stay one past the
        // highest slot in sViewsWithIds when an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SettingsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[22]
            , (CustomTextView) bindings[18]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[11]
            , (CustomTextView) bindings[20]
            , (CustomTextView) bindings[19]
            , (ImageView) bindings[6]
            , (CustomTextView) bindings[21]
            , (ImageView) bindings[2]
            , (CustomTextView) bindings[17]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[15]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            );
        // Slot 0 is the root, and this cast requires the layout's root to be a FrameLayout; any
        // other root makes construction fail with a ClassCastException.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings has already read. setRootTag then records
        // this binding on the root, so the binding can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer left the flag at all ones; this sets it to 1 and requests the
        // first rebind.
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
        // The superclass was given 0 local fields, so no observable field is registered and none
        // can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and zeroed in one locked step, so an invalidateAll from another thread
        // is either seen now or left set for the next pass. The copied value goes no further
        // because there is nothing to bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
