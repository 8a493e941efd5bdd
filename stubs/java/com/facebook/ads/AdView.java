// Stand-in for Facebook Audience Network's banner, native and native banner ad views: every load
// answers "no fill" through its listener, so nothing is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements a {

    private j listener;

    public AdView(Context context, p attributes) {
        super(context);
        if (attributes != null) {
            setBackgroundColor(attributes.backgroundColor);
        }
    }

    public void a(j listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        if (listener != null) {
            listener.a(this, b.NO_FILL);
        }
    }

    @Override
    public void b() {
        listener = null;
    }
}
