/*
 * Shows a saved image file with a preview and a row of share targets, then sends the file through
 * an ACTION_SEND chooser to whichever app the user taps. onCreate reads the file path and a saved
 * flag from the launching intent and closes at once when the path is empty or the file is missing.
 * It then routes every target view to the single onClick dispatcher. Each per-app method checks
 * that its package is installed before handing off to shareWithPackage, which builds the intent;
 * otherwise a toast names the missing app. The home menu action ends the screen with RESULT_OK,
 * and the ad base class supplies the banner and interstitial.
 */
package com.rendazo.photoeditor.catface.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.ToastHelper;
import com.rendazo.photoeditor.catface.glide.GlideApp;
import com.rendazo.photoeditor.catface.widget.ClickHelper;

import java.io.File;

import unnamed.AppUtils;
import unnamed.ImageOptions;

public class ActivityShare extends AdActivity implements View.OnClickListener {

    /**
     * Toolbar navigation is routed to onBackPressed, so it follows the activity's back handling
     * rather than setting RESULT_OK like the home menu action.
     */
    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Set once in onCreate after the existence check, and click listeners are attached only after
     * that, so every share method sees a file that existed when the screen opened.
     */
    private File shareFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get params
        String url = null;
        if (getIntent() != null) {
            url = getIntent().getStringExtra("KEY_FILE_PATH");
        }

        // Defaults to true when the extra is absent, so the path label shows unless the caller
        // passes false; with no intent at all, url stays null and the activity finishes below
        // anyway.
        boolean isSaved = false;
        if (getIntent() != null) {
            isSaved = getIntent().getBooleanExtra("KEY_SAVE", true);
        }

        // Both guards return before setContentView, so nothing is inflated and no ad is requested
        // for a bad path.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        shareFile = new File(url);
        if (!shareFile.exists()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_share);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.navigation_text_share);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_arrow_back);
        }

        toolbar.setNavigationOnClickListener(navigationClickListener);

        // Kept in locals because their visibility is swapped below depending on whether Zalo is
        // installed.
        View llWeChat = findViewById(R.id.ll_wechat);
        View llZalo = findViewById(R.id.ll_zalo);
        ClickHelper.setClickListener(findViewById(R.id.ll_facebook), this);
        ClickHelper.setClickListener(findViewById(R.id.ll_twitter), this);
        ClickHelper.setClickListener(findViewById(R.id.ll_instagram), this);
        ClickHelper.setClickListener(findViewById(R.id.ll_messenger), this);
        ClickHelper.setClickListener(llWeChat, this);
        ClickHelper.setClickListener(llZalo, this);
        ClickHelper.setClickListener(findViewById(R.id.ll_viber), this);
        ClickHelper.setClickListener(findViewById(R.id.ll_whatsapp), this);
        ClickHelper.setClickListener(findViewById(R.id.ll_more), this);
        ClickHelper.setClickListener(findViewById(R.id.btn_rate), this);

        TextView desc = findViewById(R.id.desc);
        // Example: KEY_SAVE=false hides the label, though its text is still filled from the path.
        desc.setVisibility(isSaved ? View.VISIBLE : View.GONE);
        desc.setText(getString(R.string.label_path, url));

        ImageView previewImg = findViewById(R.id.image_thumb);

        // RESOURCE disk caching stores the decoded, transformed bitmap for the preview rather than
        // the source file's data.
        GlideApp.with(this)
                .asBitmap()
                .load(shareFile)
                .apply(ImageOptions.baseOptions())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(ImageOptions.thumbOptions())
                .into(previewImg);

        // Only one of the two slots is visible at a time: Zalo takes WeChat's place when its
        // package is present.
        if (AppUtils.isAppInstalled(this, "com.zing.zalo")) {
            llZalo.setVisibility(View.VISIBLE);
            llWeChat.setVisibility(View.GONE);
        } else {
            llZalo.setVisibility(View.GONE);
            llWeChat.setVisibility(View.VISIBLE);
        }

        // Uses the banner loader that takes a container id, whose fallback chain goes through
        // bannerReloadAction rather than the native one used by loadBannerAd.
        loadBannerAdIn(R.id.parent_ad_view);

        // With bound 200 and devide 3, the draw is 0..199 and 67 of those values are multiples of
        // 3, giving a direct hit 67 times in 200, plus the forced show whenever the shared counter
        // reaches a multiple of 8.
        if (shouldShowAdRandomly(200, 3)) {
            showInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item uses a custom action view, and taps on it go to the view's own listener
        // rather than to onOptionsItemSelected, so both paths set RESULT_OK and finish.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        MenuItem mHome = menu.findItem(R.id.menu_action_home);
        View vHome = mHome.getActionView();
        vHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Super is still called after finishing so other items keep their default handling.
        if (item.getItemId() == R.id.menu_action_home) {
            setResult(RESULT_OK);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in the switch fall through with no action.
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_facebook:
                shareToFacebook();
                break;
            case R.id.ll_twitter:
                shareToTwitter();
                break;
            case R.id.ll_instagram:
                shareToInstagram();
                break;
            case R.id.ll_messenger:
                shareToMessenger();
                break;
            case R.id.ll_wechat:
                shareToWechat();
                break;
            case R.id.ll_zalo:
                shareToZalo();
                break;
            case R.id.ll_viber:
                shareToViber();
                break;
            case R.id.ll_whatsapp:
                shareToWhatsapp();
                break;
            case R.id.ll_more:
                // A null package leaves the intent unrestricted, so the chooser lists every app
                // that accepts an image.
                shareWithPackage(null);
                break;
            case R.id.btn_rate:
                AppUtils.openStorePage(this, getPackageName());
                break;
        }
    }

    /**
     * Each shareTo method checks the package first so the user gets a toast naming the app instead
     * of a chooser restricted to a package that is not there.
     */
    private void shareToFacebook() {
        if (AppUtils.isAppInstalled(this, "com.facebook.katana")) {
            shareWithPackage("com.facebook.katana");
        } else {
            showAppNotFound("FaceBook");
        }
    }

    private void shareToTwitter() {
        if (AppUtils.isAppInstalled(this, "com.twitter.android")) {
            shareWithPackage("com.twitter.android");
        } else {
            showAppNotFound("Twitter");
        }
    }

    private void shareToInstagram() {
        if (AppUtils.isAppInstalled(this, "com.instagram.android")) {
            shareWithPackage("com.instagram.android");
        } else {
            showAppNotFound("Instagram");
        }
    }

    private void shareToMessenger() {
        if (AppUtils.isAppInstalled(this, "com.facebook.orca")) {
            shareWithPackage("com.facebook.orca");
        } else {
            showAppNotFound("Messenger");
        }
    }

    private void shareToWechat() {
        if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
            shareWithPackage("com.tencent.mm");
        } else {
            showAppNotFound("Wechat");
        }
    }

    private void shareToZalo() {
        if (AppUtils.isAppInstalled(this, "com.zing.zalo")) {
            shareWithPackage("com.zing.zalo");
        } else {
            showAppNotFound("Zalo");
        }
    }

    private void shareToViber() {
        if (AppUtils.isAppInstalled(this, "com.viber.voip")) {
            shareWithPackage("com.viber.voip");
        } else {
            showAppNotFound("Viber");
        }
    }

    private void shareToWhatsapp() {
        if (AppUtils.isAppInstalled(this, "com.whatsapp")) {
            shareWithPackage("com.whatsapp");
        } else {
            showAppNotFound("Whatsapp");
        }
    }

    /**
     * A non-empty pkg restricts the intent to that app, though it still goes through a chooser.
     * Any exception while building or starting it, such as no matching activity, ends in a generic
     * error toast instead of a crash.
     */
    private void shareWithPackage(String pkg) {
        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(pkg)) {
                shareIntent.setPackage(pkg);
            }

            shareIntent.setType("image/*");

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Some text you would like to share...");
            // Grants the receiving app read and write access to the shared URI along with the
            // intent.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, getString(R.string.label_share_image)));
        } catch (Exception e) {
            ToastHelper.show(this, R.string.toast_error);
        }
    }

    private void showAppNotFound(String appName) {
        // The app name fills the format argument of the string resource, for example "Viber".
        ToastHelper.show(this, getString(R.string.toast_app_not_found, appName));
    }
}
