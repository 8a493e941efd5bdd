// Stand-in for Facebook Audience Network's CacheFlag: the app only loads with ALL.
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    /**
     * Declares no constants, unlike the SDK's CacheFlag, so ALL is an empty set.
     */
    ;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
