/*
 * Loads a plain AdMob AdView into the container through AdmobAdViewHelper, replacing whatever was
 * there.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class AdmobBannerHelper {

    public static void load(Activity activity, ViewGroup container, AdFailListener listener) {
        AdmobAdViewHelper.load(activity, container, listener);
    }
}
