/*
 * Reads each network's ad switch from the default shared preferences on every call, so a value
 * written under these keys takes effect on the next check.
 */
package net.dalribex.app.libs.os;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Which ad network is on, read from the app's preferences. Both are on by default.
 */
public class SdkPreferenceCompat {
	/**
	 * Public so the same keys can be written where the switches are changed.
	 */
	public static final String KEY_ADMOB_ENABLE = "admob_enable";
	public static final String KEY_FACEBOOK_ENABLE = "facebook_enable";

	public static boolean isAdmobEnable(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_ADMOB_ENABLE, true);
	}

	public static boolean isFacebookEnable(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_FACEBOOK_ENABLE, true);
	}
}
