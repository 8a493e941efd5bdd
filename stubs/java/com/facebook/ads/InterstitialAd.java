// Stand-in for Facebook Audience Network's InterstitialAd:
// every load answers "no fill" through its listener, so it is never loaded.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers NO_FILL at once, unlike the SDK, so isAdLoaded and show always give false.
     */
    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public void loadAd() {
        loadAd(CacheFlag.ALL);
    }

    @Override
    public void destroy() {
        listener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
