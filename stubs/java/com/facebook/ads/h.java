// Stand-in for Facebook Audience Network's interstitial, under the name the app uses:
// every load answers "no fill" through its listener, so it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class h implements a {

    private j listener;

    public h(Context context, String placementId) {
    }

    public void a(j listener) {
        this.listener = listener;
    }

    public void a(f cacheFlag) {
        if (listener != null) {
            listener.a(this, b.NO_FILL);
        }
    }

    @Override
    public void a() {
        a(f.e);
    }

    @Override
    public void b() {
        listener = null;
    }

    public boolean c() {
        return false;
    }

    public boolean d() {
        return false;
    }
}
