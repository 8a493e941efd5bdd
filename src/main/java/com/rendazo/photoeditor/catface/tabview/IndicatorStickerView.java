/*
 * Builds a tab row over a four-column sticker grid in code, with no layout file. The constructor
 * adds one equal-width tab per entry of sticker_sets and then selects the requested one. Each tab
 * tap calls selectSet, which repaints the tab backgrounds, lists that set's asset folder and puts
 * a fresh adapter on the grid. A tap on a grid cell comes back through onItemClick, which reads
 * the path from the adapter field, so that field must always hold the adapter attached to the
 * grid.
 */
package com.rendazo.photoeditor.catface.tabview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.glide.GlideApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseRecyclerAdapter;

/**
 * A row of sticker-set tabs, the selected one marked, over a grid of that set's stickers. The sets
 * are the folders under assets/stickers named in R.array.sticker_sets. A tapped sticker ends the screen with its path as
 * KEY_DATA_RESULT.
 */
public class IndicatorStickerView extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {

    private static final String STICKER_DIR = "stickers";
    /**
     * Stickers are handed to Glide as URIs built on this prefix, so the path returned as the
     * result is a URI string, not a file path.
     */
    private static final String ASSET_URI = "file:///android_asset/";

    private final LinearLayout tabs;
    private final RecyclerView grid;
    private final String[] sets;
    private StickerAdapter adapter;

    public IndicatorStickerView(Context context, int selectedIndex) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        // Zero height with weight 1 makes the grid take all the height left below the tab row.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        sets = getResources().getStringArray(R.array.sticker_sets);
        for (int i = 0; i < sets.length; i++) {
            // The click listener needs a value that does not change, so it captures this final
            // copy of the loop index.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(sets[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectSet(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // An out-of-range index makes selectSet return early, leaving no tab highlighted and no
        // adapter on the grid.
        selectSet(selectedIndex);
    }

    /**
     * Sorts the asset names so the grid order does not depend on how the asset manager lists them;
     * an IOException gives an empty array and so an empty grid.
     */
    private String[] list(String dir) {
        try {
            String[] names = getContext().getAssets().list(dir);
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    private void selectSet(int index) {
        if (index < 0 || index >= sets.length) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackgroundColor(i == index
                    ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.TRANSPARENT);
        }
        String dir = STICKER_DIR + "/" + sets[index];
        List<String> paths = new ArrayList<>();
        for (String name : list(dir)) {
            paths.add(ASSET_URI + dir + "/" + name);
        }
        adapter = new StickerAdapter(getContext(), paths);
        adapter.setOnItemClickListener(this);
        grid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The context must be an Activity, because it receives the result and is finished.
        Activity activity = (Activity) getContext();
        Intent intent = new Intent();
        intent.putExtra("KEY_DATA_RESULT", adapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private static class StickerAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {

        StickerAdapter(Context context, List<String> paths) {
            // No position equals -1, so no sticker is ever bound as selected.
            super(context, paths, -1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 160));
            imageView.setPadding(16, 16, 16, 16);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; no
            // fields are needed because the item view itself is the ImageView.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        protected void onBindItem(RecyclerView.ViewHolder holder, String path, boolean selected) {
            GlideApp.with(context).load(Uri.parse(path)).into((ImageView) holder.itemView);
        }
    }
}
