/*
 * Robolectric tests of AdActivity's ad logic, run through ActivityMainMenu and ActivitySticker
 * with every network's load answering no fill. They check which banner is left in parent_ad_view,
 * which interstitials each show creates, when the random draw for an interstitial says yes, and
 * that showing with nothing loaded completes the callback at once. AdConfig.enabled,
 * AdOrder.facebookFirst and AdActivity.adShowCount are static and shared across tests, so tearDown
 * puts them back after each one.
 */
package com.rendazo.photoeditor.catface.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.rendazo.photoeditor.catface.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Random;

import net.dalribex.app.libs.os.SdkPreferenceCompat;
import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.AdOrder;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @After
    public void tearDown() {
        AdConfig.enabled = true;
        AdOrder.facebookFirst = false;
        AdActivity.adShowCount = 0;
    }

    private static ActivityMainMenu mainMenu() {
        return Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
    }

    /**
     * Returns the class of the last child of parent_ad_view, which is the banner in place after
     * any fallback, or null when no banner was added.
     */
    private static Class<?> lastAdView(AdActivity activity) {
        ViewGroup container = activity.findViewById(R.id.parent_ad_view);
        return container.getChildCount() == 0 ? null : container.getChildAt(container.getChildCount() - 1).getClass();
    }

    @Test
    public void bannersFallBackAcrossNetworksAndTheMainMenuSkipsThePublisher() {
        // With every load failing, the main menu ends on Facebook's AdView, while ActivitySticker
        // ends on PublisherAdView.
        assertEquals(com.facebook.ads.AdView.class, lastAdView(mainMenu()));
        assertEquals(PublisherAdView.class, lastAdView(Robolectric.buildActivity(ActivitySticker.class).setup().get()));

        // Turning the AdMob flag off in the default preferences changes the main menu's last
        // banner to Google's AdView. commit writes synchronously, so the next activity reads the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SdkPreferenceCompat.KEY_ADMOB_ENABLE, false).commit();
        assertEquals(com.google.android.gms.ads.AdView.class, lastAdView(mainMenu()));

        AdConfig.enabled = false;
        // With ads disabled, no banner is added, and a full pause, resume and destroy cycle must
        // still complete.
        assertNull(lastAdView(Robolectric.buildActivity(ActivityMainMenu.class).setup().pause().resume().destroy().get()));
    }

    @Test
    public void interstitialsFallBackToTheOtherNetworkOnceThenToThePublisher() {
        AdActivity activity = mainMenu();
        // In the default order, the first show creates interstitialAd and facebookInterstitialAd
        // but no publisher interstitial. The second show creates the publisher one.
        activity.showInterstitialAd();
        assertNotNull(activity.interstitialAd);
        assertNotNull(activity.facebookInterstitialAd);
        assertNull(activity.publisherInterstitialAd);
        activity.showInterstitialAd();
        assertNotNull(activity.publisherInterstitialAd);

        // With Facebook first, a single show already creates the publisher interstitial.
        AdOrder.facebookFirst = true;
        activity = mainMenu();
        activity.showInterstitialAd();
        assertNotNull(activity.interstitialAd);
        assertNotNull(activity.publisherInterstitialAd);
    }

    @Test
    public void theEighthDrawAfterSevenMissesAlwaysShows() throws Exception {
        AdActivity activity = mainMenu();
        // The private random field is replaced by reflection to fix the draw. A nextInt of 1 is a
        // miss here.
        Field random = AdActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(activity, new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        });
        // With adShowCount set to 1, the loop's six calls return false and the next call returns
        // true.
        AdActivity.adShowCount = 1;
        for (int miss = 1; miss < 7; miss++) {
            assertFalse(activity.shouldShowInterstitial());
        }
        assertTrue(activity.shouldShowInterstitial());
        // A forced show leaves the count running: seven more misses, then the next show.
        for (int miss = 1; miss <= 8; miss++) {
            // Through shouldShowAdRandomly(200, 3), the first seven of eight calls miss and the
            // eighth shows.
            assertEquals(miss == 8, activity.shouldShowAdRandomly(200, 3));
        }

        random.set(activity, new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        });
        // A draw of 0 shows at once and leaves adShowCount at 1.
        assertTrue(activity.shouldShowAdRandomly(200, 3));
        assertEquals(1, AdActivity.adShowCount);
    }

    @Test
    public void aShowWithNothingLoadedCompletesAtOnce() {
        // A one-element array lets the anonymous callback count its completions.
        final int[] completed = new int[1];
        AdCallback callback = new AdCallback() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        };
        AdActivity activity = mainMenu();
        activity.adEnabled = true;
        // No interstitial ever loads, so showAd and showAdNow must each call onComplete straight
        // away.
        activity.showAd(callback);
        activity.showAdNow(callback);
        assertEquals(2, completed[0]);

        AdConfig.enabled = false;
        // With ads disabled, showAdAlways still completes the callback and leaves interstitialAd
        // null.
        activity.showAdAlways(callback, true);
        assertEquals(3, completed[0]);
        assertNull(activity.interstitialAd);

        // showAdThenFinish(0) must end with the activity finishing.
        activity.showAdThenFinish(0);
        assertTrue(activity.isFinishing());
    }
}
