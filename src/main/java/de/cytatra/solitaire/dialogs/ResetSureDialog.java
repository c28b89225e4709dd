/*
 * Shows a two-button confirmation dialog: cancel just closes it, while confirm runs the caller's
 * callback and then closes it.
 */
package de.cytatra.solitaire.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.binding.DialogResetStatisticsBinding;

public class ResetSureDialog extends BaseDialogFragment {

    private DialogResetStatisticsBinding binding;
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirmClick();
    }

    /**
     * The listener lives only in this field, which is why confirm checks it for null; any
     * exception from show is printed and swallowed.
     */
    public static void show(FragmentManager fm, OnConfirmListener listener) {
        ResetSureDialog fragment = new ResetSureDialog();
        try {
            fragment.listener = listener;
            fragment.show(fm, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogResetStatisticsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmButtonClick);
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * The callback runs before dismissal, so if it throws, the exception is printed and the dialog
     * stays open.
     */
    private void onConfirmButtonClick(View v) {
        try {
            if (listener != null) {
                listener.onConfirmClick();
            }
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
