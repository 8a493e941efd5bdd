// Stand-in for Google Mobile Ads' banner AdView: every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
