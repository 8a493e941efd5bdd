// Stand-in for Facebook Audience Network's banner, native and native banner ad views: every load
// answers "no fill" through its listener, so nothing is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener listener;

    public AdView(Context context, NativeAdViewAttributes attributes) {
        super(context);
        if (attributes != null) {
            setBackgroundColor(attributes.backgroundColor);
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports NO_FILL to the listener at once instead of requesting an ad as the SDK does.
     */
    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
