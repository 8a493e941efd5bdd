package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.a;
import com.facebook.ads.b;
import com.facebook.ads.h;
import com.facebook.ads.j;
import com.facebook.ads.p;

/**
 * Puts a Facebook ad view into a container and loads it; a failed load calls the AdFailListener.
 */
public class FacebookAdHelper {

    public static void loadNativeAd(Activity activity, ViewGroup container, p attributes, AdFailListener listener) {
        load(activity, container, attributes, listener);
    }

    public static void loadBannerAd(Activity activity, ViewGroup container, AdFailListener listener) {
        load(activity, container, null, listener);
    }

    public static void loadNativeBannerAd(Activity activity, ViewGroup container, AdFailListener listener) {
        load(activity, container, null, listener);
    }

    private static void load(Activity activity, ViewGroup container, p attributes, final AdFailListener listener) {
        AdView adView = new AdView(activity, attributes);
        container.removeAllViews();
        container.addView(adView);
        adView.a(new j() {
            @Override
            public void a(a ad) {
            }

            @Override
            public void a(a ad, b error) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void b(a ad) {
            }

            @Override
            public void c(a ad) {
            }

            @Override
            public void d(a ad) {
            }

            @Override
            public void e(a ad) {
            }
        });
        adView.a();
    }

    public static void destroy(ViewGroup container) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof AdView) {
                    ((AdView) child).b();
                }
            }
        }
    }

    public static void destroyInterstitial(h interstitialAd) {
        if (interstitialAd != null) {
            interstitialAd.b();
        }
    }
}
