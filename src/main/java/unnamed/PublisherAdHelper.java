/*
 * Loads a publisher banner the same way as the AdMob helper. It replaces the container's views,
 * reports failures through the shared AdMob fail listener and loads with a plain publisher
 * request. buildRequest is also what AdRequestFactory returns.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PublisherAdHelper {

    public static void loadBanner(Activity activity, ViewGroup container, AdFailListener listener) {
        PublisherAdView adView = new PublisherAdView(activity);
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(AdmobAdViewHelper.failListener(listener));
        adView.loadAd(buildRequest());
    }

    public static PublisherAdRequest buildRequest() {
        return new PublisherAdRequest.Builder().build();
    }
}
