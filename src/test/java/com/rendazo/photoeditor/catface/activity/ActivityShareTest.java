/*
 * Robolectric tests of ActivityShare, which is started with a file path under the extra
 * "KEY_FILE_PATH". The first test installs only Twitter, checks which share rows are shown, and
 * follows three taps. A Twitter tap must wrap an ACTION_SEND in a titled chooser, a Facebook tap
 * must give a not-found toast, and the home action must set RESULT_OK. The second test checks that
 * a null path or a missing file makes the activity finish at once.
 */
package com.rendazo.photoeditor.catface.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.rendazo.photoeditor.catface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityShareTest {

    /**
     * Runs the full create-start-resume setup, so the path extra has been read before any
     * assertion runs.
     */
    private static ActivityShare start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class);
        intent.putExtra("KEY_FILE_PATH", path);
        return Robolectric.buildActivity(ActivityShare.class, intent).setup().get();
    }

    @Test
    public void sharesToAnInstalledAppAndNamesAMissingOne() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.jpg");
        // Creates an empty file so the path exists, since a missing file makes the activity finish
        // straight away.
        new FileOutputStream(file).close();
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Registering the package with the shadow package manager makes Twitter count as
        // installed. Facebook is left out, so its tap takes the not-found branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(twitter);

        ActivityShare activity = start(file.getAbsolutePath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_wechat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_zalo).getVisibility());

        activity.findViewById(R.id.ll_twitter).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.label_share_image), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as EXTRA_INTENT, aimed at Twitter's package
        // and carrying the file Uri as EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.twitter.android", share.getPackage());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.ll_facebook).performClick();
        // Facebook was never installed, so the tap shows a toast formatted with the label
        // "FaceBook" instead of starting an activity.
        assertEquals(activity.getString(R.string.toast_app_not_found, "FaceBook"), ShadowToast.getTextOfLatestToast());

        // The home item is tapped through its action view, and that click must set RESULT_OK.
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_action_home).getActionView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMissingPathOrFileFinishesAtOnce() {
        // Both a null extra and a path to no file must leave the activity finishing right after
        // setup.
        assertTrue(start(null).isFinishing());
        assertTrue(start("/no/such/file.jpg").isFinishing());
    }
}
