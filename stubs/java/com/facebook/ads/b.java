// Stand-in for Facebook Audience Network's ad error, under the name the app uses.
package com.facebook.ads;

public class b {

    public static final b NO_FILL = new b(1001, "No fill");

    public final int code;
    public final String message;

    public b(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
