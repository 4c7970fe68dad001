/*
 * Shows AlertDialogs in the AppCompat light dialog theme. One kind has only a Cancel button; the
 * other offers OK and Cancel with listeners supplied by the caller. Both methods catch any
 * exception while building or showing the dialog, log its message under the tag "APPLICATION_UTIL"
 * and return normally. The caller therefore gets no signal when a dialog fails to appear.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class DialogUtils {

    /**
     * The single negative button only dismisses the dialog. The "Cancel" label is a literal here,
     * unlike the string resource used in showConfirmDialog().
     */
    public static void showMessageDialog(Context context, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                    R.style.Theme_AppCompat_Light_Dialog);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception ex) {
            Log.e("APPLICATION_UTIL", "" + ex.getMessage());
        }

    }

    /**
     * Button labels come from the string resources txt_ok and txt_cancel. Either listener may be
     * null, in which case pressing that button just dismisses the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                    R.style.Theme_AppCompat_Light_Dialog);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.txt_cancel, negativeListener)
                    .setPositiveButton(R.string.txt_ok, positiveListener);
            builder.create().show();
        } catch (Exception ex) {
            Log.e("APPLICATION_UTIL", "" + ex.getMessage());
        }
    }
}
