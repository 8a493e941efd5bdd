/*
 * Called by the ad view helpers when an ad fails to load.
 */
package unnamed;

public interface AdFailListener {
    void onAdFailed();
}
