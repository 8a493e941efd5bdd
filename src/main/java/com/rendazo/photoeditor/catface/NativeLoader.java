/*
 * Loads the image-filter native library when the class is initialized and declares its native
 * setup entry point.
 */
package com.rendazo.photoeditor.catface;

import android.content.Context;

public class NativeLoader {
    public native static void native_setup(Context context);

    static {
        System.loadLibrary("image-filter");
    }
}
