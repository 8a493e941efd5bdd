/*
 * Checks that Robolectric creates the application as MyApplication, and that ActivityMainMenu sets
 * up fully with its parent_ad_view ad container present.
 */
package com.rendazo.photoeditor.catface.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rendazo.photoeditor.catface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheMainMenu() {
        // MyApplication.onCreate has run native_setup through the stand-in library.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ActivityMainMenu activity = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        assertNotNull(activity.findViewById(R.id.parent_ad_view));
    }
}
