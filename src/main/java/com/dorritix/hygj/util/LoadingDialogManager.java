/*
 * Keeps a single shared, non-cancelable loading dialog. The first show creates it with its context
 * and message, and later shows reuse it and ignore their message. A dismiss drops the reference,
 * so the next show builds a fresh dialog.
 */
package com.dorritix.hygj.util;

import android.content.Context;

import app.express.api.AppLogger;

import com.dorritix.hygj.util.view.LoadingDialog;

public class LoadingDialogManager {

    private static LoadingDialog dialog = null;

    private static long lastShownTime = 0;

    public static void dismiss() {
        dismissDialog(false);
    }

    public static void dismissDialog(boolean fromActivity) {
        try {
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
            dialog = null;

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e);
        }
    }

    public static void showLoading(Context context) {
        showLoadingWithMessage(context, "");
    }

    public static void showLoadingWithMessage(Context context, String message) {
        try {
            if (dialog == null) {
                dialog = LoadingDialog.show(context);
                dialog.setMessage(message);
                dialog.setCancelable(false);
            }

            lastShownTime = System.currentTimeMillis();

            // Errors while creating or showing the dialog are only printed, so the caller sees no
            // exception.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
