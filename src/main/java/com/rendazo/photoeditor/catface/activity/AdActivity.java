/*
 * Base activity that adds banner, native and interstitial ads to its subclasses. Banner loaders
 * pick a first network from SdkPreferenceCompat and pass an AdFailListener whose onAdFailed tries
 * the other network and then a publisher banner, all into the shared adContainer.
 * showInterstitialAd loads an interstitial ahead of time, and the showAd family later shows it. It
 * stores the caller's AdCallback in pendingCallback and runs it when the ad is dismissed, or at
 * once when nothing can be shown. Random gates plus the static adShowCount decide how often
 * interstitials appear.
 */
package com.rendazo.photoeditor.catface.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.rendazo.photoeditor.catface.R;

import java.util.Random;

import net.dalribex.app.libs.os.SdkPreferenceCompat;

import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.AdFailListener;
import unnamed.AdOrder;
import unnamed.AdRequestFactory;
import unnamed.AdmobAdViewHelper;
import unnamed.AdmobBannerHelper;
import unnamed.AdmobNativeAdHelper;
import unnamed.FacebookAdHelper;
import unnamed.NetworkUtils;
import unnamed.PublisherAdHelper;
import unnamed.TextUtil;

public class AdActivity extends SuperActivity {

    /**
     * Static, so one counter is shared by every activity and by both random gates; it resets to 1
     * on each direct hit.
     */
    public static int adShowCount;
    /**
     * Set by whichever banner loader ran last and read by all fallback listeners and lifecycle
     * hooks; null until a loader runs.
     */
    protected ViewGroup adContainer;
    /**
     * Built on the first loadBannerAd call and reused after that.
     */
    private NativeAdViewAttributes facebookBannerConfig;
    protected InterstitialAd interstitialAd;
    protected com.facebook.ads.InterstitialAd facebookInterstitialAd;
    protected PublisherInterstitialAd publisherInterstitialAd;
    /**
     * Subclasses store their own gate result here, and showAd and showAdWithFlag read it.
     */
    protected boolean adEnabled;
    private Random random;
    /**
     * Limits the interstitial network switch so the first load failure switches networks once per
     * activity instance.
     */
    private boolean fallbackTried;
    /**
     * Fallback for loadBannerAd: it tries the other network's native ad, keyed on the same
     * preference flags, and on that failure fallbackBannerAction loads a publisher banner.
     */
    private AdFailListener bannerAdAction = new AdFailListener() {
        @Override
        public void onAdFailed() {
            if (SdkPreferenceCompat.isAdmobEnable(AdActivity.this)) {
                FacebookAdHelper.loadNativeAd(AdActivity.this, adContainer, facebookBannerConfig, fallbackBannerAction);
            } else if (SdkPreferenceCompat.isFacebookEnable(AdActivity.this)) {
                AdmobNativeAdHelper.load(AdActivity.this, adContainer, fallbackBannerAction);
            }
        }
    };

    private AdCallback pendingCallback;
    /**
     * Set by each show call; when true, dismissal starts loading a fresh interstitial on the same
     * network.
     */
    private boolean reloadOnClose;
    /**
     * Starts at creation time, so showAdWithDelay measures from when the screen opened until an ad
     * is first shown.
     */
    private long lastAdShownTime;
    private AdFailListener fallbackBannerAction = new AdFailListener() {
        @Override
        public void onAdFailed() {
            PublisherAdHelper.loadBanner(AdActivity.this, adContainer, null);
        }
    };

    /**
     * Fallback for loadBannerAdIn: tries the other network's banner, then hands any further
     * failure to mainMenuBannerAction.
     */
    private AdFailListener bannerReloadAction = new AdFailListener() {
        @Override
        public void onAdFailed() {
            if (SdkPreferenceCompat.isAdmobEnable(AdActivity.this)) {
                FacebookAdHelper.loadBannerAd(AdActivity.this, adContainer, mainMenuBannerAction);
            } else if (SdkPreferenceCompat.isFacebookEnable(AdActivity.this)) {
                AdmobBannerHelper.load(AdActivity.this, adContainer, mainMenuBannerAction);
            }
        }
    };

    private AdFailListener mainMenuBannerAction = new AdFailListener() {
        @Override
        public void onAdFailed() {
            // no fallback banner on the main menu
            if (!TextUtil.isEqual(AdActivity.this.getClass().getName(), ActivityMainMenu.class.getName())) {
                PublisherAdHelper.loadBanner(AdActivity.this, adContainer, null);
            }
        }
    };

    /**
     * Fallback for loadNativeBannerAd, following the same pattern with native banner formats and
     * ending in a publisher banner.
     */
    private AdFailListener nativeBannerAdAction = new AdFailListener() {
        @Override
        public void onAdFailed() {
            if (SdkPreferenceCompat.isAdmobEnable(AdActivity.this)) {
                FacebookAdHelper.loadNativeBannerAd(AdActivity.this, adContainer, fallbackNativeBannerAction);
            } else if (SdkPreferenceCompat.isFacebookEnable(AdActivity.this)) {
                AdmobAdViewHelper.load(AdActivity.this, adContainer, fallbackNativeBannerAction);
            }
        }
    };

    private AdFailListener fallbackNativeBannerAction = new AdFailListener() {
        @Override
        public void onAdFailed() {
            PublisherAdHelper.loadBanner(AdActivity.this, adContainer, null);
        }
    };

    /**
     * Serialises running pendingCallback from the ad listeners.
     */
    private final Object callbackLock = new Object();
    private AdListener admobInterstitialListener = new AdListener() {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdActivity.this.onAdDismissed();
            // Reloads with a new request so the next show call has an ad ready.
            if (reloadOnClose) {
                interstitialAd.loadAd(AdRequestFactory.admobRequest(AdActivity.this));
            }

        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            onAdLeftApp();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // Trace: if AdMob loads first, its failure sets the flag and tries Facebook, and a
            // Facebook failure then stops there. If Facebook loads first, its failure sets the
            // flag and tries AdMob, and an AdMob failure then goes to the publisher interstitial.
            if (!fallbackTried) {
                fallbackTried = true;
                loadFacebookInterstitial();
            } else {
                loadPublisherInterstitial();
            }
        }
    };
    private InterstitialAdListener facebookInterstitialListener = new InterstitialAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (!fallbackTried) {
                fallbackTried = true;
                loadAdmobInterstitial();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            onAdLeftApp();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            onAdDismissed();
            if (reloadOnClose) {
                // Reloads the same Facebook ad object rather than building a new one.
                ad.loadAd();
            }
        }
    };
    private AdListener publisherAdListener = new AdListener() {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdActivity.this.onAdDismissed();
            if (reloadOnClose) {
                publisherInterstitialAd.loadAd(PublisherAdHelper.buildRequest());
            }

        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            onAdLeftApp();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Publisher failure is the end of the chain; nothing further loads.
            super.onAdFailedToLoad(errorCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        random = new Random();
        // Starting the clock here means the first showAdWithDelay can only show once delay + 10000
        // ms have passed since creation.
        lastAdShownTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        AdmobAdViewHelper.resume(adContainer);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AdmobAdViewHelper.pause(adContainer);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdmobAdViewHelper.destroy(adContainer);
        FacebookAdHelper.destroy(adContainer);
        // Releases the AdMob view, Facebook views and Facebook interstitial before the activity
        // goes.
        FacebookAdHelper.destroyInterstitial(facebookInterstitialAd);
        super.onDestroy();
    }

    public void loadBannerAd() {
        // Returns early when ads are off in AdConfig, the device is offline or a subclass disables
        // ads; the layout must contain R.id.parent_ad_view.
        if (this.isAdDisabled() || !AdConfig.enabled || !NetworkUtils.isConnected(this)) {
            return;
        }
        if (facebookBannerConfig == null) {
            facebookBannerConfig = new NativeAdViewAttributes()
                    .setButtonColor(ContextCompat.getColor(this, R.color.color_button_ad_fan))
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.color_background_ad_fan))
                    .setTitleTextColor(Color.WHITE);
        }

        // Any failure while starting the banner is logged and swallowed so the screen still opens.
        try {
            adContainer = findViewById(R.id.parent_ad_view);
            if (SdkPreferenceCompat.isAdmobEnable(AdActivity.this)) {
                AdmobNativeAdHelper.load(AdActivity.this, adContainer, bannerAdAction);
            } else if (SdkPreferenceCompat.isFacebookEnable(AdActivity.this)) {
                FacebookAdHelper.loadNativeAd(AdActivity.this, adContainer, facebookBannerConfig, bannerAdAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadBannerAd but for any container id and with standard banner formats, falling back
     * through bannerReloadAction.
     */
    protected void loadBannerAdIn(int containerId) {
        if (this.isAdDisabled() || !AdConfig.enabled || !NetworkUtils.isConnected(this)) {
            return;
        }

        try {
            adContainer = findViewById(containerId);
            if (SdkPreferenceCompat.isAdmobEnable(AdActivity.this)) {
                AdmobBannerHelper.load(AdActivity.this, adContainer, bannerReloadAction);
            } else if (SdkPreferenceCompat.isFacebookEnable(AdActivity.this)) {
                FacebookAdHelper.loadBannerAd(AdActivity.this, adContainer, bannerReloadAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Native banner variant, also placed in R.id.parent_ad_view, falling back through
     * nativeBannerAdAction.
     */
    public void loadNativeBannerAd() {
        if (this.isAdDisabled() || !AdConfig.enabled || !NetworkUtils.isConnected(this)) {
            return;
        }
        try {
            adContainer = findViewById(R.id.parent_ad_view);
            if (SdkPreferenceCompat.isAdmobEnable(AdActivity.this)) {
                AdmobAdViewHelper.load(AdActivity.this, adContainer, nativeBannerAdAction);
            } else if (SdkPreferenceCompat.isFacebookEnable(AdActivity.this)) {
                FacebookAdHelper.loadNativeBannerAd(AdActivity.this, adContainer, nativeBannerAdAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false here; a subclass can override it to turn off every banner load and the
     * interstitial calls gated by it.
     */
    protected synchronized boolean isAdDisabled() {
        return false;
    }

    /**
     * random.nextInt(200) % 4 is 0 for 50 of the 200 values, so one draw in four hits. A hit
     * resets adShowCount to 1, and a miss increments it and still returns true when the count
     * lands on a multiple of 8. Example: from 1, seven misses in a row reach 8 and force a show.
     */
    protected boolean shouldShowInterstitial() {
        int i = random.nextInt(200) % 4;
        boolean shouldShow = i == 0;
        if (!shouldShow) {
            adShowCount++;
        } else {
            adShowCount = 1;
        }
        shouldShow = shouldShow || adShowCount % 8 == 0;
        return shouldShow;
    }

    /**
     * Same rule with caller-chosen bound and devide: the direct-hit chance is the number of
     * multiples of devide in 0..bound-1 divided by bound. A non-positive bound makes nextInt
     * throw, and a zero devide makes the remainder throw.
     */
    public boolean shouldShowAdRandomly(int bound, int devide) {
        int i = random.nextInt(bound) % devide;
        boolean shouldShow = i == 0;
        if (!shouldShow) {
            adShowCount++;
        } else {
            adShowCount = 1;
        }
        shouldShow = shouldShow || adShowCount % 8 == 0;
        return shouldShow;
    }

    /**
     * Finishes the activity once the ad is closed, or at once if it is skipped.
     */
    public void showAdThenFinish(int delay) {
        showAdWithDelay(new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, delay);
    }

    /**
     * Shows only when at least delay + 10000 ms have passed since the last shown ad or since
     * creation; for example, a delay of 2000 needs 12 seconds. Otherwise, or with ads off, the
     * callback runs at once, and a shown ad does not reload on close.
     */
    protected void showAdWithDelay(AdCallback callback, int delay) {
        if (!AdConfig.enabled) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            if (lastAdShownTime > 0 && System.currentTimeMillis() - lastAdShownTime >= delay + 10000) {
                showAdAlways(callback, false);
            } else if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Only starts loading an interstitial for a later show call; AdOrder picks which network goes
     * first.
     */
    public void showInterstitialAd() {
        if (!AdConfig.enabled || this.isAdDisabled()) {
            return;
        }

        if (AdOrder.isFacebookFirst()) {
            loadFacebookInterstitial();
        } else {
            loadAdmobInterstitial();
        }
    }

    /**
     * Each call builds a new InterstitialAd, replacing the previous reference.
     */
    private void loadAdmobInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        interstitialAd.setAdListener(admobInterstitialListener);
        interstitialAd.loadAd(AdRequestFactory.admobRequest(AdActivity.this));
    }

    private void loadFacebookInterstitial() {
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, AdConfig.facebookInterstitialId);
        facebookInterstitialAd.setAdListener(facebookInterstitialListener);
        facebookInterstitialAd.loadAd(CacheFlag.ALL);
    }

    private void loadPublisherInterstitial() {
        publisherInterstitialAd = new PublisherInterstitialAd(this);
        publisherInterstitialAd.setAdUnitId(AdConfig.publisherInterstitialId);
        publisherInterstitialAd.setAdListener(publisherAdListener);
        publisherInterstitialAd.loadAd(AdRequestFactory.publisherRequest(AdActivity.this));
    }

    public void showAd(AdCallback callback) {
        showAdIfEnabled(callback, adEnabled, true);
    }

    public void showAdWithFlag(AdCallback callback, boolean reload) {
        showAdIfEnabled(callback, this.adEnabled, reload);
    }

    public void showAdAlways(AdCallback callback, boolean reload) {
        showAdIfEnabled(callback, true, reload);
    }

    /**
     * Shows the first loaded interstitial in the order AdMob, then Facebook, then publisher.
     * If none is loaded, or showing throws, the callback runs immediately, so the caller always
     * proceeds.
     */
    public void showAdIfEnabled(AdCallback callback, boolean shouldShowAd, boolean reload) {
        // Skipping still completes the callback so the caller's flow continues.
        if (!AdConfig.enabled || !shouldShowAd) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // Stored before showing so the dismissal listeners can finish this caller's flow.
        reloadOnClose = reload;
        pendingCallback = callback;
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // Recorded at show time, which is the value showAdWithDelay measures against.
                lastAdShownTime = System.currentTimeMillis();
                interstitialAd.show();
            } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                lastAdShownTime = System.currentTimeMillis();
                facebookInterstitialAd.show();
            } else if (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded()) {
                lastAdShownTime = System.currentTimeMillis();
                publisherInterstitialAd.show();
            } else if (callback != null) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Same order as showAdIfEnabled but gated by isAdDisabled instead of a flag, and it always
     * reloads on close.
     */
    protected void showAdNow(AdCallback callback) {
        if (!AdConfig.enabled || this.isAdDisabled()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        reloadOnClose = true;
        pendingCallback = callback;
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                lastAdShownTime = System.currentTimeMillis();
                interstitialAd.show();
            } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                lastAdShownTime = System.currentTimeMillis();
                facebookInterstitialAd.show();
            } else if (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded()) {
                lastAdShownTime = System.currentTimeMillis();
                publisherInterstitialAd.show();
            } else if (callback != null) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Runs the stored callback and then clears it so a later dismissal does not repeat it.
     */
    private void onAdDismissed() {
        if (pendingCallback != null) {
            synchronized (callbackLock) {
                try {
                    pendingCallback.onComplete();
                    pendingCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports leaving the app without clearing the callback, so the dismissal can still complete
     * it afterwards.
     */
    private void onAdLeftApp() {
        if (pendingCallback != null) {
            synchronized (callbackLock) {
                try {
                    pendingCallback.onLeftApplication();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
