/*
 * Shows a server-sent message with a reply box; the caller sets the public message field before
 * showing. OK clears MyApplication.osdDialogShowing and posts the reply with mode "osd", the
 * activation code id and read set to 1. The response is ignored and errors are only logged. Uses
 * the framework DialogFragment and AlertDialog, not the support versions.
 */
package com.jalroza.myhdiptv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.androidnetworking.error.ANError;

import org.json.JSONException;
import org.json.JSONObject;

public class OsdMessageDialog extends DialogFragment{

    /**
     * Read once, in onCreateDialog; changes after the dialog is built are not shown.
     */
    public String message;
    private EditText replyInput;
    private RequestQueue requestQueue;
    private RequestManager manager;
    AppConfig helper = new AppConfig();

    /**
     * Sends whatever is in the reply box, including empty text, and runs only from the OK button.
     */
    private void sendReply(){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "osd");
            data.put("code_id", ActivationInfo.getInstance().codeId);
            data.put("read", 1);
            data.put("reply", replyInput.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestObject(data, new ApiClient.ObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(ANError error) {
                Log.i("OSD Error: ", error.getErrorDetail()+"");
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        manager = RequestManager.getInstance();
        requestQueue = manager.getRequestQueue();
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_osd_message_dialog, null);
        TextView text = view.findViewById(R.id.txt_message);
        text.setText(message);
        replyInput = view.findViewById(R.id.txt_reply);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Message")
                .setView(view)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The flag is cleared before the request, so it is cleared even
                                // when the send fails.
                                MyApplication.osdDialogShowing = false;
                                sendReply();
                            }
                        });

        return builder.create();
    }
}
