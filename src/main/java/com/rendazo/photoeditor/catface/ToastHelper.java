/*
 * Shows short toasts; the resource overload looks up the string first and passes it to the text
 * overload.
 */
package com.rendazo.photoeditor.catface;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
