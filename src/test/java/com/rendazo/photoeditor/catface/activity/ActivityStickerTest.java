/*
 * Robolectric test of ActivitySticker. It is started with "KEY_INDEX" set to 1, and its
 * IndicatorStickerView must open on that sticker set. A tab click must switch the grid to another
 * set. Tapping a sticker must finish the activity with RESULT_OK and put that sticker's asset URL
 * under "KEY_DATA_RESULT".
 */
package com.rendazo.photoeditor.catface.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.tabview.IndicatorStickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseRecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ActivityStickerTest {

    @After
    public void tearDown() {
        // Glide keeps one instance for the whole process, so tearing it down stops one test's
        // image loading from leaking into the next.
        Glide.tearDown();
    }

    @Test
    public void opensAtTheGivenSetAndHandsBackTheTappedSticker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySticker.class).putExtra("KEY_INDEX", 1);
        ActivitySticker activity = Robolectric.buildActivity(ActivitySticker.class, intent).setup().get();
        // The views are reached by position. The sticker view is the first child of content_view,
        // and inside it the tab strip sits at index 0 and the RecyclerView grid at index 1.
        IndicatorStickerView stickers = (IndicatorStickerView) ((ViewGroup) activity.findViewById(R.id.content_view)).getChildAt(0);
        ViewGroup tabs = (ViewGroup) stickers.getChildAt(0);
        RecyclerView grid = (RecyclerView) stickers.getChildAt(1);
        // Index 1 selects the square set, whose first item is square/1.png and which holds three
        // stickers.
        assertEquals("file:///android_asset/stickers/square/1.png", ((BaseRecyclerAdapter) grid.getAdapter()).getItem(0));
        assertEquals(3, grid.getAdapter().getItemCount());

        // Another tab shows its own set.
        tabs.getChildAt(2).performClick();
        // Idling the main looper runs any work queued by the tab click, so the grid's first cell
        // belongs to the triangle set before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("file:///android_asset/stickers/triangle/1.png",
                shadowOf(activity).getResultIntent().getStringExtra("KEY_DATA_RESULT"));
    }
}
