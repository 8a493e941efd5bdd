/*
 * Shared AdMob view plumbing for the banner, native and publisher helpers. load swaps any earlier
 * view in the container for the new one, attaches a listener that only reports load failures, and
 * requests an ad. The lifecycle methods scan the container's direct children for BaseAdView
 * instances, so they reach whichever view load left there.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts an AdMob ad view into a container and loads it. resume, pause and destroy act on the AdMob
 * views in a container, which may be null.
 */
public class AdmobAdViewHelper {

    public static void load(Activity activity, ViewGroup container, AdFailListener listener) {
        load(container, new AdView(activity), listener);
    }

    /**
     * Package-level so AdmobNativeAdHelper can pass its own view type; removeAllViews keeps one ad
     * view per container.
     */
    static void load(ViewGroup container, BaseAdView adView, AdFailListener listener) {
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(failListener(listener));
        adView.loadAd(AdRequestFactory.admobRequest(adView.getContext()));
    }

    /**
     * The error code is dropped, and a null listener means failures are ignored.
     */
    static AdListener failListener(final AdFailListener listener) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        };
    }

    public static void resume(ViewGroup container) {
        for (BaseAdView adView : adViews(container)) {
            adView.resume();
        }
    }

    public static void pause(ViewGroup container) {
        for (BaseAdView adView : adViews(container)) {
            adView.pause();
        }
    }

    public static void destroy(ViewGroup container) {
        for (BaseAdView adView : adViews(container)) {
            adView.destroy();
        }
    }

    /**
     * A null container yields an empty list, so the lifecycle calls then do nothing.
     */
    private static List<BaseAdView> adViews(ViewGroup container) {
        List<BaseAdView> adViews = new ArrayList<>();
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BaseAdView) {
                    adViews.add((BaseAdView) child);
                }
            }
        }
        return adViews;
    }
}
