/*
 * Builds a dialog for the screen background with a custom title view and two buttons. Browse opens
 * the system image picker and closes the dialog. Default stores the bg setting as the text "null"
 * and resets the host's activityBG image to the bundled bg drawable. Cancel only closes it.
 */
package com.jalroza.myhdiptv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


public class ChooseBackgroundDialog extends DialogFragment {

    private Button browseButton;
    private Button defaultButton;



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the builder's setView attaches it to the dialog.
        final View dialogView = inflater.inflate(R.layout.dialog_choose_background, null);
        View titleView = inflater.inflate(R.layout.alert_title, null);
        TextView txtTitle = (TextView) titleView.findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.txt_background);
        browseButton = (Button) dialogView.findViewById(R.id.btn_browse);
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Started from the host activity, not this fragment, so the picked image comes
                // back to the activity's onActivityResult with request code 1; the dialog closes
                // without waiting for it.
                getActivity().startActivityForResult(intent, 1);
                dismiss();
            }
        });

        defaultButton = (Button) dialogView.findViewById(R.id.btn_default);
        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string "null" is stored, not a Java null.
                MyApplication.database.updateMetaData("bg", "null");
                ImageView bg = (ImageView) getActivity().findViewById(R.id.activityBG);
                // If the host has no activityBG view, only the stored setting changes.
                if(bg!=null) {
                    bg.setImageResource(R.drawable.bg);
                }
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(titleView);
        builder.setView(dialogView)
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                });

        return builder.create();
    }
}
