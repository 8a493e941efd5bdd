// Stand-in for Google Ad Manager's PublisherAdView: every load answers "no fill".
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public class PublisherAdView extends BaseAdView {

    public PublisherAdView(Context context) {
        super(context);
    }

    /**
     * Reports no fill at once, unlike the SDK.
     */
    public void loadAd(PublisherAdRequest request) {
        noFill();
    }
}
