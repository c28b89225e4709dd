/*
 * Lets the player choose one of three values for the stored pyramid difficulty, marking the choice
 * with check views and saving only on OK. onActivityCreated loads the stored value and marks it.
 * Item taps only change selectedIndex through selectItem. OK writes selectedIndex, notifies the
 * listener and dismisses. Items map in reverse: item_1 selects 2 and item_3 selects 0.
 */
package de.cytatra.solitaire.dialogs;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogStockRunsSelectBinding;

import de.cytatra.solitaire.AppServices;

public class StockRunsSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private DialogStockRunsSelectBinding binding;

    /**
     * Set by show() before the dialog is shown and kept only in this field; null means OK saves
     * without notifying anyone.
     */
    private OnSuitNumSelectedListener listener;

    /**
     * The value read from preferences when the dialog opens.
     */
    private int savedValue;
    /**
     * The value OK will save; selectItem sets it on every call.
     */
    private int selectedIndex;

    public static void show(FragmentManager fm, OnSuitNumSelectedListener listener) {
        StockRunsSelectDialogFragment dialog = new StockRunsSelectDialogFragment();
        try {
            dialog.listener = listener;
            dialog.show(fm, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_stock_runs_select, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.item1.setOnClickListener(this);
        binding.item2.setOnClickListener(this);
        binding.item3.setOnClickListener(this);

        binding.closeButton.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so binding exists when selectItem updates the check views.
        savedValue = AppServices.prefs.getPyramidDifficulty();
        selectItem(savedValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_1:
                selectItem(2);
                break;
            case R.id.item_2:
                selectItem(1);
                break;
            case R.id.item_3:
                selectItem(0);
                break;
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                // The save happens before the listener runs, so the listener's callback runs after
                // the new value is stored.
                AppServices.prefs.setPyramidDifficulty(selectedIndex);
                if (listener != null) {
                    listener.onSelectedSuitNum();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Index 0 checks check3, 1 checks check2 and 2 checks check1. Any other value still becomes
     * selectedIndex but leaves the checks unchanged. For example, a stored 0 shows the third item
     * checked, and OK saves 0.
     */
    private void selectItem(int index) {
        selectedIndex = index;
        switch (index) {
            case 0:
                binding.check1.setSelected(false);
                binding.check2.setSelected(false);
                binding.check3.setSelected(true);
                break;
            case 1:
                binding.check1.setSelected(false);
                binding.check2.setSelected(true);
                binding.check3.setSelected(false);
                break;
            case 2:
                binding.check1.setSelected(true);
                binding.check2.setSelected(false);
                binding.check3.setSelected(false);
                break;
        }
    }

    public interface OnSuitNumSelectedListener {
        void onSelectedSuitNum();
    }
}
