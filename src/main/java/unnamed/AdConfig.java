/*
 * Mutable static ad settings: a global on switch and one interstitial id per network.
 */
package unnamed;

public class AdConfig {
    public static boolean enabled = true;
    public static String admobInterstitialId = "admob-interstitial";
    public static String facebookInterstitialId = "facebook-interstitial";
    public static String publisherInterstitialId = "publisher-interstitial";
}
