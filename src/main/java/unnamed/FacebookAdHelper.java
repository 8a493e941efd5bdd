/*
 * The three public loaders all go through load. The banner and native-banner variants are the same
 * call with null attributes. Only errors are passed on; the other callbacks are empty. destroy and
 * destroyInterstitial release views and interstitials and accept null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdViewAttributes;

/**
 * Puts a Facebook ad view into a container and loads it; a failed load calls the AdFailListener.
 */
public class FacebookAdHelper {

    public static void loadNativeAd(Activity activity, ViewGroup container, NativeAdViewAttributes attributes, AdFailListener listener) {
        load(activity, container, attributes, listener);
    }

    public static void loadBannerAd(Activity activity, ViewGroup container, AdFailListener listener) {
        load(activity, container, null, listener);
    }

    public static void loadNativeBannerAd(Activity activity, ViewGroup container, AdFailListener listener) {
        load(activity, container, null, listener);
    }

    private static void load(Activity activity, ViewGroup container, NativeAdViewAttributes attributes, final AdFailListener listener) {
        AdView adView = new AdView(activity, attributes);
        // Clearing first leaves only this ad view in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            // The Facebook AdListener is an interface, so these empty methods are required even
            // though nothing reacts to them.
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    public static void destroy(ViewGroup container) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Destroys each Facebook AdView child but leaves it attached to the container.
                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                }
            }
        }
    }

    public static void destroyInterstitial(InterstitialAd interstitialAd) {
        // A null interstitial, as when none was created, is skipped.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
