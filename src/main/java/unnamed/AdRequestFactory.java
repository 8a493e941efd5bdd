/*
 * Builds ad requests for AdMob and publisher views; the context is unused, and the publisher
 * request comes from PublisherAdHelper.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class AdRequestFactory {

    public static AdRequest admobRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static PublisherAdRequest publisherRequest(Context context) {
        return PublisherAdHelper.buildRequest();
    }
}
