/*
 * Lets the user choose between two video players, stored as DEFAULT_PLAYER in the "diptv"
 * preferences that ChannelsFragment reads when a channel is tapped. The stored value, 1 when
 * absent, preselects a button and is copied into MyApplication.playerType. Each later change of
 * button is saved at once.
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

public class ChoosePlayerDialog extends DialogFragment {

    SharedPreferences preferences;
    RadioGroup playerRadioGroup;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        preferences = getActivity().getSharedPreferences("diptv", Context.MODE_APPEND);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.fragment_change_player, null);
        playerRadioGroup = (RadioGroup) rootView.findViewById(R.id.player_radio_group);
        // 0 = Exo player, 1 = VLC player
        switch (preferences.getInt("DEFAULT_PLAYER", 1)) {
            case 1:
                playerRadioGroup.check(R.id.rbtn_vlc_player);
                // playerType follows the stored value only when the dialog opens; a later pick
                // updates the preference but not this field.
                MyApplication.playerType=1;
                break;
            case 0:
                playerRadioGroup.check(R.id.rbtn_exo_player);
                MyApplication.playerType=0;
                break;
        }

        // Registered after the initial check, so preselecting a button does not write the
        // preference back.
        playerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_exo_player:
                        preferences.edit().putInt("DEFAULT_PLAYER", 0).apply();
                        break;
                    case R.id.rbtn_vlc_player:
                        preferences.edit().putInt("DEFAULT_PLAYER", 1).apply();
                        break;
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Player")
                .setView(rootView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK has no action of its own: the choice is already saved, and the button
                    // only closes the dialog, as does leaving it any other way.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }
}
