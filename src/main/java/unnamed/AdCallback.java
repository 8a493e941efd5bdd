/*
 * Both hooks are empty, so a subclass overrides only the one it needs.
 */
package unnamed;

/**
 * Continuation of an ad show. AdActivity runs onComplete once the ad is gone, or at once when none
 * shows.
 */
public abstract class AdCallback {

    public void onComplete() {
    }

    public void onLeftApplication() {
    }
}
