package com.calsalin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialog helpers shared by the screens.
 */
public class Methods {

    public Methods(Context context, Activity activity) {
    }

    /**
     * Shows a message with an OK-style button. A null title or negative text leaves that part
     * out. Either button just closes the dialog. context must be an activity.
     */
    public void showAlertDialogGeneral(Context context, String title, String positive, String negative, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message).setPositiveButton(positive, null);
        if (negative != null) {
            builder.setNegativeButton(negative, null);
        }
        builder.show();
    }
}
