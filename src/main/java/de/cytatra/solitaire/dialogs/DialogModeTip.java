/*
 * Shows a confirmation dialog with a message, a cancel button and a confirm button. Cancel just
 * dismisses, and confirm calls the listener and then dismisses. The static show method puts the
 * message and listener into fields before calling show, and onViewCreated copies the message into
 * the text view, so both must be set before the view is built.
 */
package de.cytatra.solitaire.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.binding.DialogModeTipBinding;

public class DialogModeTip extends BaseDialogFragment {
    private ConfirmListener confirmListener;
    private DialogModeTipBinding binding;
    private String message;

    public interface ConfirmListener{
        void onConfirmClick();
    }


    public static void showModeTip(FragmentManager fm,String message, ConfirmListener confirmListener){
        DialogModeTip dialog=new DialogModeTip();
        try {
            dialog.confirmListener=confirmListener;
            dialog.message=message;
            dialog.show(fm, "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DialogModeTipBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the field set by showModeTip; an instance the system recreates has no message
        // here.
        binding.txModeDescribe.setText(message);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnConfirm.setOnClickListener(this::onOkClick);

    }

    private void onCancelClick(View v){
        dismissAllowingStateLoss();
    }


    private void onOkClick(View v){
        try {
            // If the listener throws, the exception is printed and the dismiss on the next line is
            // skipped, so the dialog stays open.
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
            }
            dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
