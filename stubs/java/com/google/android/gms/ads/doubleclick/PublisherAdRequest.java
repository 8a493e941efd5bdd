// Stand-in for Google Ad Manager's PublisherAdRequest: the ad service can't be reached here.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
