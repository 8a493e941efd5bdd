/*
 * Drives the crop screen end to end in Robolectric. A test writes an image into the cache
 * directory and starts the activity with its path in a KEY_DATA_RESULT string list. It waits for
 * the crop view to show the image, then presses Done and waits for the screen to finish. Results
 * are read from the activity's result intent, and the saved file is decoded to check its shape,
 * pixels and extension. Other tests cover missing or broken input and leaving while the save runs.
 */
package com.rendazo.photoeditor.catface.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendazo.photoeditor.catface.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCropTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton so each test starts with a fresh image loader.
        Glide.tearDown();
    }

    /**
     * Polls for up to ten seconds, idling the main looper every 10 ms so results posted from
     * background threads get delivered. On timeout it returns without failing, and the caller's
     * asserts report the problem. The final idle runs whatever was posted on the last pass.
     */
    static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File writeFile(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static File writePng() throws IOException {
        // A solid red 300 by 300 PNG, so any crop of it is red inside.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return writeFile("in.png", png.toByteArray());
    }

    private static ActivityController<ActivityCrop> setup(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCrop.class);
        ArrayList<String> data = new ArrayList<>();
        Collections.addAll(data, paths);
        intent.putStringArrayListExtra("KEY_DATA_RESULT", data);
        return Robolectric.buildActivity(ActivityCrop.class, intent).setup();
    }

    private static ActivityCrop start(String... paths) {
        return setup(paths).get();
    }

    /** Starts on a decoded PNG, makes the choice, then presses Done through the menu's action view. */
    private static ActivityCrop startAndSave(Consumer<ActivityCrop> choice) throws Exception {
        final ActivityCrop activity = start(writePng().getAbsolutePath());
        final CropImageView cropView = activity.findViewById(R.id.crop_image_view);
        idleMainUntil(() -> cropView.getDrawable() != null);
        choice.accept(activity);
        // The click goes to the Done item's action view, the view a user would tap.
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_action_done).getActionView().performClick();
        idleMainUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void cropsAt16To9AndHandsBackTheJpeg() throws Exception {
        ActivityCrop activity = startAndSave(crop -> {
            RecyclerView ratios = crop.findViewById(R.id.recycler_view);
            // Row 3 of the ratio list is expected to be 16:9, and this is checked before it is
            // tapped.
            TextView row = (TextView) ratios.getChildAt(3);
            assertEquals("16:9", row.getText().toString());
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the tap, only the chosen row is drawn in colorPrimary; row 0 is back to white.
            assertEquals(crop.getResources().getColor(R.color.colorPrimary),
                    ((TextView) ratios.getChildAt(3)).getCurrentTextColor());
            assertEquals(Color.WHITE, ((TextView) ratios.getChildAt(0)).getCurrentTextColor());
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getStringExtra("KEY_DATA_RESULT").endsWith("croped.jpg"));
        // The default is true, so this passes only when the extra is present and false; the oval
        // test mirrors it with a default of false.
        assertFalse(result.getBooleanExtra("KEY_CROP_TYPE", true));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("KEY_DATA_RESULT"));
        // Allows for rounding: a 300-wide crop at 16:9 is 168.75 high, and a height of 168 gives
        // |2688 - 2700| = 12, within 16.
        assertTrue(saved.getWidth() + "x" + saved.getHeight(), Math.abs(16 * saved.getHeight() - 9 * saved.getWidth()) <= 16);
    }

    @Test
    public void ovalCropIsAPngWithTransparentCorners() throws Exception {
        ActivityCrop activity = startAndSave(crop -> crop.findViewById(R.id.navigation_crop_oval).performClick());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("KEY_CROP_TYPE", false));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("KEY_DATA_RESULT"));
        assertTrue(result.getStringExtra("KEY_DATA_RESULT").endsWith("croped.png"));
        // The oval leaves the top-left corner fully transparent, which a PNG can hold and a JPEG
        // cannot, while the centre stays red.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void noDataOrAnUndecodableFileEndsWithoutACrop() throws Exception {
        // An empty path list finishes the activity at once.
        assertTrue(start().isFinishing());

        ActivityCrop activity = start(writeFile("broken.png", "not an image".getBytes()).getAbsolutePath());
        idleMainUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
        // The message is passed as the checked value, so a failure names the still-showing dialog.
        assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "dialog still shows" : null);
    }

    @Test
    public void leavingDuringTheSaveLetsTheNextVisitShowItsOwnDialog() throws Exception {
        String path = writePng().getAbsolutePath();
        ActivityController<ActivityCrop> left = setup(path);
        ActivityCrop activity = left.get();
        final CropImageView cropView = activity.findViewById(R.id.crop_image_view);
        idleMainUntil(() -> cropView.getDrawable() != null);
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_action_done).getActionView().performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        activity.finish();
        left.pause().stop().destroy();
        // Tearing the first screen down must close its saving dialog.
        assertFalse(saving.isShowing());

        start(path);
        // The next visit shows a different dialog, not the one left from the destroyed activity.
        assertNotSame(saving, ShadowDialog.getLatestDialog());
    }
}
