// Stand-in for Facebook Audience Network's Ad: loadAd() loads, destroy() releases.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
