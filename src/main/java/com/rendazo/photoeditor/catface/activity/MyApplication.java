/*
 * Application class that installs MultiDex while the base context is attached, then calls
 * NativeLoader.native_setup with the application in onCreate.
 */
package com.rendazo.photoeditor.catface.activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.rendazo.photoeditor.catface.NativeLoader;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NativeLoader.native_setup(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before later code needs them.
        MultiDex.install(base);
    }
}
