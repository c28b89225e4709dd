/*
 * Lets the player choose one of three spider difficulty levels, stored as 0, 1 or 2 in prefs.
 * onActivityCreated reads the stored level and marks it, and item clicks only move the mark
 * through selectSuitNum. The OK button alone writes selectedSuitNum back to prefs, calls the
 * listener and dismisses, so closing discards the choice.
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
import com.brasavo.klondike.solitaire.binding.DialogSuitNumberSelectBinding;

import de.cytatra.solitaire.AppServices;

public class SuitNumSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * show dialog
     */
    public static void showDialog(FragmentManager fragmentManager, OnSuitNumSelectedListener listener) {
        SuitNumSelectDialogFragment fragment = new SuitNumSelectDialogFragment();
        try {
            // The listener is kept in a plain field rather than the arguments bundle, so a
            // fragment recreated by the system has none. onClick checks for null.
            fragment.listener = listener;
            fragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DialogSuitNumberSelectBinding binding;
    /**
     * Holds the level read at start. selectedSuitNum below is the level currently marked, and the
     * one saved on OK.
     */
    private int storedSuitNum;
    private int selectedSuitNum;
    private OnSuitNumSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_suit_number_select, container, false);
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

        // Reading the level here, after the view exists, lets selectSuitNum update the check
        // views.
        storedSuitNum = AppServices.prefs.getSpiderDifficulty();
        selectSuitNum(storedSuitNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the binding reference once the fragment is destroyed.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;
            // Items 1 to 3 select levels 0 to 2 without saving anything.
            case R.id.item_1:
                selectSuitNum(0);
                break;
            case R.id.item_2:
                selectSuitNum(1);
                break;
            case R.id.item_3:
                selectSuitNum(2);
                break;
            case R.id.btn_ok:
                // Prefs are written before the listener runs, so its callback sees the new level.
                AppServices.prefs.setSpiderDifficulty(selectedSuitNum);
                if (listener != null) {
                    listener.onSelectedSuitNum();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    private void selectSuitNum(int suitNum) {
        selectedSuitNum = suitNum;
        // Exactly one check is selected for 0, 1 or 2. Any other value is still kept in
        // selectedSuitNum but leaves the checks unchanged.
        switch (suitNum) {
            case 0:
                binding.check1.setSelected(true);
                binding.check2.setSelected(false);
                binding.check3.setSelected(false);
                break;

            case 1:
                binding.check1.setSelected(false);
                binding.check2.setSelected(true);
                binding.check3.setSelected(false);
                break;

            case 2:
                binding.check1.setSelected(false);
                binding.check2.setSelected(false);
                binding.check3.setSelected(true);
                break;
        }

    }

    /**
     * Called with no arguments after the new level is saved; the level itself is available from
     * prefs.
     */
    public interface OnSuitNumSelectedListener {
        void onSelectedSuitNum();
    }
}
