// Stand-in for Facebook Audience Network's cache flag, under the name the app uses.
package com.facebook.ads;

public enum f {
    e
}
