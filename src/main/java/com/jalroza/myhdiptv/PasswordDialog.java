/*
 * Prompts for the lock password in one of three modes, read from the "MODE" argument: 0 checks the
 * entered password, 1 checks the old password before a change, and 2 saves a new one. OK passes
 * the outcome to the ResultListener, so the dialog needs both the MODE argument and a listener
 * before it is shown. For any other mode value, the title and hint stay unset and the result is
 * false.
 */
package com.jalroza.myhdiptv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class PasswordDialog  extends DialogFragment {
    private EditText passwordInput;
    private ResultListener listener;
    private int mode;
    private TextView hintView;

    /**
     * Exact, case-sensitive match against the "lock_pass" meta value. If no value is stored,
     * equals with null returns false.
     */
    private boolean checkPassword(){
        boolean res = false;
        String pass = MyApplication.database.getMetaValue("lock_pass");
        if(passwordInput.getText().toString().equals(pass)){
            res = true;
        }
        return res;
    }

    private boolean validateInput(){
        boolean res = false;
        switch (mode){
            case 0://enter password
                res = checkPassword();
                break;
            case 1://old password
                res = checkPassword();
                break;
            case 2://update password
                // Saving has no check, so mode 2 always reports true, even for an empty password.
                res = savePassword();
                break;
        }
        return res;
    }

    private boolean savePassword(){
        MyApplication.database.updateMetaData("lock_pass", passwordInput.getText().toString());
        return true;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must hold "MODE"; a missing key reads as 0 and gives the enter-password
        // mode.
        mode = getArguments().getInt("MODE");
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fragment_password, null);
        passwordInput = dialogView.findViewById(R.id.txt_password);
        hintView = dialogView.findViewById(R.id.txt_hint);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                listener.onResult(validateInput());
                            }
                        });

        switch (mode){
            case 0:
                builder.setTitle(R.string.txt_enter_password);
                hintView.setText(R.string.txt_enter_lock_password);
                break;
            case 1:
                builder.setTitle(R.string.txt_change_password);
                hintView.setText(R.string.txt_enter_old_lock_password);
                break;
            case 2:
                builder.setTitle(R.string.txt_change_password);
                hintView.setText(R.string.txt_enter_new_lock_password);
                break;
        }

        return builder.create();
    }

    public interface ResultListener{
        void onResult(boolean success);
    }
}
