/*
 * Lets the user pick the interface language from three radio buttons and stores the choice as an
 * integer under LANGUAGE in the "MS" preferences. The dialog opens with the stored choice checked.
 * OK saves the checked button and restarts the host activity, while cancel closes the dialog
 * without saving.
 */
package com.jalroza.myhdiptv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

public class ChooseLanguageDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.fragment_choose_language_dialog, null);

        final RadioGroup languageGroup = (RadioGroup) rootView.findViewById(R.id.rgroup_language);
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MS", Context.MODE_APPEND);
        final SharedPreferences.Editor prfEditor = sharedPreferences.edit();
        // 0 = English, 1 = Arabic, 2 = Persian
        int lang = sharedPreferences.getInt("LANGUAGE", 0);
        // A stored value outside 0 to 2 leaves no button checked.
        switch (lang) {
            case 0:
                languageGroup.check(R.id.rbtn_english);
                break;
            case 1:
                languageGroup.check(R.id.rbtn_arabic);
                break;
            case 2:
                languageGroup.check(R.id.rbtn_persian);
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.txt_choose_language)
                .setView(rootView)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With nothing checked the id is -1, so no case matches and nothing is
                        // saved, but the activity still restarts.
                        switch (languageGroup.getCheckedRadioButtonId()) {
                            case R.id.rbtn_english:
                                prfEditor.putInt("LANGUAGE", 0);
                                // apply updates the in-memory preferences at once and writes to
                                // disk later, so the restarted activity already reads the new
                                // value.
                                prfEditor.apply();
                                break;
                            case R.id.rbtn_arabic:
                                prfEditor.putInt("LANGUAGE", 1);
                                prfEditor.apply();
                                break;
                            case R.id.rbtn_persian:
                                prfEditor.putInt("LANGUAGE", 2);
                                prfEditor.apply();
                                break;
                        }
                        dialogInterface.dismiss();
                        // Finishing the host and starting it again with its own launch intent
                        // rebuilds the screen, so anything it sets up from LANGUAGE on creation
                        // uses the new choice.
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        return builder.create();
    }
}
