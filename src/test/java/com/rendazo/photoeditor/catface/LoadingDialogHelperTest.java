/*
 * Robolectric tests of the loading and downloading dialogs and of CustomProgressDialog, reading
 * the shown dialog's views by id. Each test starts from a fresh activity with AppTheme. The tests
 * check that progress values are rendered, that a dismissed helper stops updating, and that values
 * set before show appear once the dialog is built.
 */
package com.rendazo.photoeditor.catface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogHelperTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Reads a TextView's text inside a dialog; an id missing from the dialog makes this throw a
     * NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadingShowsTheProgressNumberAndPercent() {
        LoadingDialogHelper helper = LoadingDialogHelper.showDownloading(activity);
        helper.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = dialog.findViewById(R.id.progress);
        assertTrue(bar.isIndeterminate());

        helper.updateProgress(30);
        // The checks run only after the main looper is idled, so updates posted to it have reached
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isIndeterminate());
        assertEquals(30, bar.getProgress());
        // 30 of the default maximum of 100 reads as 30/100 and 30%.
        assertEquals("30/100", text(dialog, R.id.progress_number));
        assertEquals("30%", text(dialog, R.id.progress_percent));

        helper.dismiss();
        assertFalse(dialog.isShowing());
        helper.updateProgress(60);
        // After dismiss, updateProgress(60) must leave the bar at 30.
        assertEquals(30, bar.getProgress());
    }

    @Test
    public void loadingShowsItsMessageAndIsBuiltAnewAfterDismiss() {
        LoadingDialogHelper.showLoading(activity).show();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.label_loading), text(first, R.id.message));
        LoadingDialogHelper.showLoading(activity).dismiss();
        assertFalse(first.isShowing());

        LoadingDialogHelper.showLoading(activity).show();
        // A dismissed loading dialog is not reused; the next show builds a new one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        LoadingDialogHelper.showLoading(activity).dismiss();
    }

    @Test
    public void valuesSetBeforeCreationShowOnceCreated() {
        CustomProgressDialog dialog = new CustomProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(200);
        dialog.incrementProgressBy(5);
        // Increments add up before creation: 5 plus 15 gives 20, shown as 20/200 and as 10 percent
        // of 200.
        dialog.incrementProgressBy(15);
        dialog.setMessage("waiting");
        dialog.setIndeterminate(false);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ProgressBar bar = dialog.findViewById(R.id.progress);
        assertEquals(200, bar.getMax());
        assertEquals(20, bar.getProgress());
        assertEquals("20/200", text(dialog, R.id.progress_number));
        assertEquals("10%", text(dialog, R.id.progress_percent));
        assertEquals("waiting", text(dialog, android.R.id.message));
        dialog.dismiss();
    }
}
