// Stand-in for Facebook Audience Network's NativeAdViewAttributes: the colours of a native ad view.
package com.facebook.ads;

public class NativeAdViewAttributes {

    int backgroundColor;
    int buttonColor;
    int titleTextColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }
}
