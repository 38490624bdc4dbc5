/*
 * Shows a cancelable AlertDialog with a message and an optional title and buttons, built and
 * displayed in one static call.
 */
package com.peltarix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlertUtils {

    public static void showAppAlertDialog(Context context, String title, String message,
                                         String positiveButtonText, String negativeButtonText,
                                         DialogInterface.OnClickListener positiveButtonClickListener,
                                         DialogInterface.OnClickListener negativeButtonClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message).setCancelable(true);
        // A null or empty title leaves the dialog without one.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        // A button is added only when its listener is non-null; a null or empty label falls back
        // to the platform's Cancel string, and the positive button below falls back to OK.
        if (negativeButtonClickListener != null)
            builder.setNegativeButton(TextUtils.isEmpty(negativeButtonText) ? context.getResources().getString(android.R.string.cancel) : negativeButtonText, negativeButtonClickListener);
        if (positiveButtonClickListener != null)
            builder.setPositiveButton(TextUtils.isEmpty(positiveButtonText) ? context.getResources().getString(android.R.string.ok) : positiveButtonText, positiveButtonClickListener);
        builder.create().show();
    }
}
