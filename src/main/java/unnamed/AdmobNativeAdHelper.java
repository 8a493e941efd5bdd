/*
 * Loads an AdMob native express view through the shared AdmobAdViewHelper path, which replaces the
 * container's views and reports failures.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;

public class AdmobNativeAdHelper {

    public static void load(Activity activity, ViewGroup container, AdFailListener listener) {
        AdmobAdViewHelper.load(container, new NativeExpressAdView(activity), listener);
    }
}
