// Stand-in for Facebook Audience Network's native-ad view colours, under the name the app uses:
// a(int) background, b(int) button, c(int) text.
package com.facebook.ads;

public class p {

    int backgroundColor;
    int buttonColor;
    int textColor;

    public p a(int color) {
        backgroundColor = color;
        return this;
    }

    public p b(int color) {
        buttonColor = color;
        return this;
    }

    public p c(int color) {
        textColor = color;
        return this;
    }
}
