/*
 * Inflates the main menu layout, then asks the base class to load a banner into the parent_ad_view
 * container.
 */
package com.rendazo.photoeditor.catface.activity;

import android.os.Bundle;

import com.rendazo.photoeditor.catface.R;

/**
 * The launcher screen. Its banner path ends without the publisher banner (see AdActivity).
 */
public class ActivityMainMenu extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        loadBannerAdIn(R.id.parent_ad_view);
    }
}
