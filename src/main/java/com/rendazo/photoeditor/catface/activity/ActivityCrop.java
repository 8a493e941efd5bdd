/*
 * A screen that loads the first image path from its intent into a cropping view. The user can pick
 * a rectangle or oval shape, rotate the image, or fix an aspect ratio, and the crop is saved in
 * the background. Both loading and saving show the shared loading dialog, which the Glide target
 * and SaveCropTask dismiss when they finish. Oval crops are written as PNG so the corners outside
 * the oval keep their transparency, and other crops as JPEG. The file path and shape flag come
 * back as the activity result, and the close and done actions continue only in showAd's callback.
 */
package com.rendazo.photoeditor.catface.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rendazo.photoeditor.catface.LoadingDialogHelper;
import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.ToastHelper;
import com.rendazo.photoeditor.catface.glide.GlideApp;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalribex.app.libs.util.CloseableUtil;

import unnamed.AdCallback;
import unnamed.BaseRecyclerAdapter;
import unnamed.FileUtil;
import unnamed.ImageOptions;
import unnamed.NumberUtil;
import unnamed.TaskExecutor;
import unnamed.TextItemAdapter;

public class ActivityCrop extends AdActivity implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {

    private CropImageView cropView;
    private TextView rectButton, ovalButton;

    private TextItemAdapter adapter;

    /**
     * Shared by the toolbar navigation and the close button, so both leave the screen only after
     * the ad callback completes.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAd(new AdCallback() {
                @Override
                public void onComplete() {
                    onBackPressed();
                }
            });
        }
    };

    /**
     * Kept as a field so the same target receives the decoded bitmap. The loading dialog is
     * dismissed on both success and failure.
     */
    private final SimpleTarget<Bitmap> cropTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            cropView.setImageBitmap(resource);
            // Here showLoading just fetches the shared helper, and dismiss closes whatever dialog
            // it currently holds.
            LoadingDialogHelper.showLoading(ActivityCrop.this).dismiss();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            LoadingDialogHelper.showLoading(ActivityCrop.this).dismiss();
            ToastHelper.show(ActivityCrop.this, R.string.toast_error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Without an intent or at least one path there is nothing to crop, so the screen finishes
        // before any layout is set.
        if (intent == null) {
            finish();
            return;
        }

        int index = intent.getIntExtra("KEY_ACTIVITY_INDEX", 8);
        ArrayList<String> data = intent.getStringArrayListExtra("KEY_DATA_RESULT");
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_crop);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_arrow_back);
        }
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationOnClickListener(closeListener);

        rectButton = findViewById(R.id.navigation_crop_rect);
        ovalButton = findViewById(R.id.navigation_crop_oval);
        cropView = findViewById(R.id.crop_image_view);
        rectButton.setOnClickListener(this);
        ovalButton.setOnClickListener(this);
        findViewById(R.id.navigation_close).setOnClickListener(this);
        findViewById(R.id.navigation_rotate).setOnClickListener(this);

        // "Original" has no colon, so onItemClick splits it into a single part and treats it as a
        // free aspect ratio.
        List<String> ratios = Arrays.asList("1:1", "4:3", "Original", "16:9", "3:2", "5:4", "7:5", "3:4", "9:16", "2:3", "4:5", "5:7");
        adapter = new TextItemAdapter(this, new ArrayList<String>(ratios), 0);
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        LoadingDialogHelper.showLoading(this).show();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The image is decoded to the screen width, and both caches are bypassed, so each open
        // reads the file afresh.
        GlideApp.with(this).asBitmap()
                .load(data.get(0))
                .apply(ImageOptions.defaultOptions())
                .override(metrics.widthPixels)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(cropTarget);

        loadNativeBannerAd();

        // Decides whether this screen shows an interstitial.
        adEnabled = shouldShowAdRandomly(120, index);
        if (adEnabled) {
            showInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // A pending load or save no longer dismisses the shared dialog once the screen is gone.
        LoadingDialogHelper.showLoading(this).dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // A menu item with an action view does not deliver its clicks to onOptionsItemSelected, so
        // the view gets its own listener. That listener starts the same save.
        menu.findItem(R.id.menu_action_done).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAd(new AdCallback() {
                    @Override
                    public void onComplete() {
                        LoadingDialogHelper.showLoading(ActivityCrop.this).show();
                        // The dialog is shown before the task starts, and the task's deliverResult
                        // dismisses it.
                        TaskExecutor.execute(new SaveCropTask(ActivityCrop.this), new Void[0]);
                    }
                });
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            showAd(new AdCallback() {
                @Override
                public void onComplete() {
                    LoadingDialogHelper.showLoading(ActivityCrop.this).show();
                    TaskExecutor.execute(new SaveCropTask(ActivityCrop.this), new Void[0]);
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_close:
                closeListener.onClick(view);
                break;
            case R.id.navigation_rotate:
                // Each tap turns the image by another 90 degrees.
                cropView.rotateImage(90);
                break;
            case R.id.navigation_crop_rect:
                // The chosen shape's button is tinted with the primary color and the other is
                // reset to white.
                cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
                rectButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                ovalButton.setTextColor(Color.WHITE);
                break;
            case R.id.navigation_crop_oval:
                cropView.setCropShape(CropImageView.CropShape.OVAL);
                ovalButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                rectButton.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            String ratio = adapter.getItem(position);
            if (!TextUtils.isEmpty(ratio)) {
                adapter.setSelectedPosition(position);
                // For example "16:9" splits into 16 and 9, which fixes the crop ratio. A part that
                // fails to parse becomes 0, so the current ratio stays unchanged.
                String[] ratios = ratio.split(":");
                if (ratios.length == 1) {
                    // Original
                    cropView.setFixedAspectRatio(false);
                } else {
                    int ratio1 = NumberUtil.parseInt(ratios[0], 0);
                    int ratio2 = NumberUtil.parseInt(ratios[1], 0);
                    if (ratio1 > 0 && ratio2 > 0) {
                        cropView.setAspectRatio(ratio1, ratio2);
                    }
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Holds the activity only weakly, so a running save does not keep a closed screen alive.
     */
    private static class SaveCropTask extends AsyncTask<Void, Void, File> {

        private WeakReference<ActivityCrop> activityRef;
        /**
         * Written in the background and read in onPostExecute, which AsyncTask runs after
         * doInBackground completes.
         */
        private boolean oval;

        SaveCropTask(ActivityCrop activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected File doInBackground(Void... param) {
            File croped = null;
            FileOutputStream out = null;
            ActivityCrop activity = activityRef.get();

            // Returns null without saving when the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                try {
                    Bitmap bitmap = activity.cropView.getCroppedImage();
                    if (bitmap != null) {
                        oval = activity.cropView.getCropShape() == CropImageView.CropShape.OVAL;
                        if (oval) {
                            bitmap = CropImage.toOvalBitmap(bitmap);
                        }
                        // Fixed file names in the output directory mean each save replaces the
                        // previous crop of the same shape. The old file is deleted first.
                        croped = new File(FileUtil.getOutputDir(activity), oval ? "croped.png" : "croped.jpg");
                        if (croped.exists()) {
                            croped.delete();
                        }
                        out = new FileOutputStream(croped);
                        // Quality 100 applies to JPEG, and PNG ignores the quality value.
                        bitmap.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    }
                } catch (Exception e) {
                    // Any failure yields null, which deliverResult reports as RESULT_CANCELED.
                    croped = null;
                    e.printStackTrace();
                } finally {
                    CloseableUtil.close(out);
                }
            }
            return croped;
        }

        @Override
        protected void onPostExecute(File croped) {
            deliverResult(croped);
        }

        protected void deliverResult(File croped) {
            ActivityCrop activity = activityRef.get();
            // When the activity is gone, nothing is delivered.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            LoadingDialogHelper.showLoading(activity).dismiss();

            // On success the absolute path goes under KEY_DATA_RESULT and the oval flag under
            // KEY_CROP_TYPE. A null or missing file cancels, and the screen finishes either way.
            if (croped != null && croped.exists()) {
                final Intent intent = new Intent();
                intent.putExtra("KEY_DATA_RESULT", croped.getAbsolutePath());
                intent.putExtra("KEY_CROP_TYPE", oval);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
        }
    }

}
