/*
 * Hosts the sticker picker by building an IndicatorStickerView at the index passed in the intent
 * and adding it to the layout's content container. It then loads a banner and may show an
 * interstitial.
 */
package com.rendazo.photoeditor.catface.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.tabview.IndicatorStickerView;

public class ActivitySticker extends AdActivity {

    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitmap_sticker);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.navigation_text_sticker);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_arrow_back);
        }

        toolbar.setNavigationOnClickListener(navigationClickListener);

        // Falls back to the first index, 0, when either the extra or the intent is missing.
        int selectedIndex = (getIntent() != null) ?
                getIntent().getIntExtra("KEY_INDEX", 0) : 0;

        LinearLayout contentView = findViewById(R.id.content_view);
        IndicatorStickerView indicatorStickerView = new IndicatorStickerView(this, selectedIndex);
        contentView.addView(indicatorStickerView);

        loadBannerAd();

        // Stores the draw in adEnabled so later showAd calls in the base class reuse this same
        // decision; shouldShowInterstitial hits directly one time in four.
        adEnabled = shouldShowInterstitial();
        if (adEnabled) {
            showInterstitialAd();
        }
    }
}
