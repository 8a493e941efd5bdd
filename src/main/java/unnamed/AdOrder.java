/*
 * Process-wide static flag, false by default, read through isFacebookFirst.
 */
package unnamed;

public class AdOrder {
    /**
     * AdMob's interstitial is loaded first unless this is set.
     */
    public static boolean facebookFirst;

    public static boolean isFacebookFirst() {
        return facebookFirst;
    }
}
