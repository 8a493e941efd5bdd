/*
 * Sets a view's click listener, replacing any listener set before.
 */
package com.rendazo.photoeditor.catface.widget;

import android.view.View;

public class ClickHelper {

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
