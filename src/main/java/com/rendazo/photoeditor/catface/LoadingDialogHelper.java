/*
 * Keeps one process-wide helper that holds at most one progress dialog. showLoading and
 * showDownloading build a dialog only when none exists, so the first caller's context and style
 * stay in place until dismiss clears them. Callers chain show, dismiss or updateProgress on the
 * returned instance.
 */
package com.rendazo.photoeditor.catface;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogHelper {

    private CustomProgressDialog dialog;
    /**
     * Created lazily inside the synchronized factories, which lock on the class.
     */
    private static volatile LoadingDialogHelper instance;

    public static synchronized LoadingDialogHelper showLoading(Context context) {
        if (instance == null) instance = new LoadingDialogHelper();
        instance.initLoading(context);
        return instance;
    }

    public static synchronized LoadingDialogHelper showDownloading(Context context) {
        if (instance == null) instance = new LoadingDialogHelper();
        instance.initDownloading(context);
        return instance;
    }

    private void initLoading(Context context) {
        // When a dialog already exists, the new context is ignored and the existing dialog is
        // reused, even one built for downloading.
        if (dialog == null && context != null) {
            dialog = new CustomProgressDialog(context);
            dialog.setTitle("");
            dialog.setMessage(context.getString(R.string.label_loading));
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
        }
    }

    private void initDownloading(Context context) {
        if (dialog == null && context != null) {
            dialog = new CustomProgressDialog(context);
            dialog.setTitle(null);
            // Set before show so that onCreate inflates the horizontal layout with percent text.
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage(context.getString(R.string.label_downloading));
            // The dialog stays indeterminate until the first updateProgress call.
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
    }

    public void show() {
        try {
            // Exceptions from show, for example when the activity's window is gone, are printed
            // rather than thrown.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Cleared even if dismiss threw, so the next factory call builds a fresh dialog with the
        // new context.
        dialog = null;
    }

    public void updateProgress(int percent) {
        // Ignored when no dialog is showing. Otherwise the dialog switches to determinate and the
        // value becomes the bar's progress.
        if (dialog != null && dialog.isShowing()) {
            dialog.setIndeterminate(false);
            dialog.setProgress(percent);
        }
    }
}
