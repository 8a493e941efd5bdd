/*
 * Wraps PackageManager queries and activity-starting intents for listing, inspecting, launching,
 * installing and uninstalling apps, and for opening store or browser pages. Action strings, URL
 * prefixes and component names come from STRINGS by index, so every such method depends on that
 * table's layout. Most methods catch exceptions and return null, false, zero or a caller default,
 * or hand off to another method. The store helpers form a chain: openMarketWithPackage falls back
 * to openMarketWithUrl, then to openBrowserWithUrl, which picks a browser through
 * setBrowserClassName and then setDefaultBrowserClassName.
 */
package net.dalribex.app.libs.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class PackageUtil {
	/**
	 * Sized for twenty entries and read only by position, so reordering the table changes what
	 * every caller uses.
	 */
	private static final String[] STRINGS;
	
	/**
	 * Not assigned in this class. When true, getAppInstalled enters its loop without checking the
	 * list size first, and setDefaultBrowserClassName keeps iterating instead of taking the first
	 * match.
	 */
	public static boolean flag;

	// Decodes the XOR-obfuscated string table, which is stored in two length-prefixed parts.
	static {
		final String[] array = new String[20];
		String s = "";
		int n = s.length();
		char c = '\b';
		int n2 = 0;
		int n3 = -1;
		boolean secondPart = false;
		// When the first part runs out, the second part is loaded with its own starting length and
		// reset position. Its entries are appended after those of the first part, and the loop
		// ends only once the second part is exhausted.
		while (true) {
			final int start = n3 + 1;
			final char[] charArray = s.substring(start, start + c).toCharArray();
			for (int k = 0; k < charArray.length; k++) {
				final int key;
				// The key repeats every 7 positions, and positions 0 and 1 use the same key.
				switch (k % 7) {
					case 0:
					case 1: {
						key = 47;
						break;
					}
					case 2: {
						key = 101;
						break;
					}
					case 3: {
						key = 57;
						break;
					}
					case 4: {
						key = 34;
						break;
					}
					case 5: {
						key = 102;
						break;
					}
					default: {
						key = 14;
						break;
					}
				}
				charArray[k] = (char) (charArray[k] ^ key);
			}
			array[n2++] = new String(charArray).intern();
			n3 = start + c;
			if (n3 < n) {
				c = s.charAt(n3);
			} else if (!secondPart) {
				s = "";
				n = s.length();
				n3 = -1;
				c = '"';
				secondPart = true;
			} else {
				break;
			}
		}
		STRINGS = array;
	}

	/**
	 * Builds one record for each non-system app: its label, then 1 if it is flagged as a game or 0
	 * otherwise, then its package name, with STRINGS[3] closing each record. Null entries and
	 * system apps are skipped, so the result can be empty.
	 */
	public static String getAppInstalled(final Context context) {
		final StringBuilder sb = new StringBuilder();
		final PackageManager packageManager = context.getPackageManager();
		final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		int n = 0;
		if (flag || n < installedApplications.size()) {
			do {
				final ApplicationInfo applicationInfo = installedApplications.get(n);
				if (applicationInfo != null && isUserPackage(applicationInfo)) {
					sb.append(applicationInfo.loadLabel(packageManager));
					sb.append("");
					sb.append(isCategoryGame(applicationInfo) ? 1 : 0);
					sb.append("");
					sb.append(applicationInfo.packageName);
					sb.append(PackageUtil.STRINGS[3]);
				}
			} while (++n < installedApplications.size());
		}
		return sb.toString();
	}

	/**
	 * Returns null when the package is unknown, has no application info, or the lookup throws.
	 */
	public static String getAppName(final Context context, final String packageName) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				if (packageInfo.applicationInfo == null) {
					return null;
				}
				return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
			}
			return null;
		} catch (Exception ex2) {
			return null;
		}
	}

	public static long getFirstInstallTime(final Context context, final String packageName) {
		return getInstallTime(context, packageName)[0];
	}

	/**
	 * Looks the name up as a resource of type STRINGS[0] in this app's package. getIdentifier
	 * returns 0 when nothing matches, which triggers a second lookup of the fixed name STRINGS[4]
	 * with type STRINGS[16]. Returns 0 if both lookups miss or either one throws.
	 */
	public static int getIconId(final Context context, final String iconName) {
		int iconId = 0;
		try {
			iconId = context.getResources().getIdentifier(iconName, PackageUtil.STRINGS[0],
					context.getPackageName());
			if (iconId == 0) {
				iconId = context.getResources().getIdentifier(PackageUtil.STRINGS[4],
						PackageUtil.STRINGS[16], context.getPackageName());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			iconId = 0;
		}
		return iconId;
	}

	/**
	 * Returns the first install time and the last update time. Both are 0 when the context is
	 * null, the name is empty or the package cannot be found.
	 */
	public static long[] getInstallTime(final Context context, final String packageName) {
		final long[] array = { 0L, 0L };
		if (context != null) {
			try {
				if (TextUtils.isEmpty(packageName)) {
					return array;
				}
				final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
						PackageManager.GET_META_DATA);
				if (packageInfo != null) {
					return new long[] { packageInfo.firstInstallTime, packageInfo.lastUpdateTime };
				}
			} catch (Exception ex2) {
				return array;
			}
		}
		return array;
	}

	/**
	 * Null when the package manager throws, as it does for an unknown package.
	 */
	public static String getInstallerPackageName(final Context context, final String packageName) {
		String installerPackageName = null;
		try {
			installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
			return installerPackageName;
		} catch (Exception ex) {
			return installerPackageName;
		}
	}

	public static long getLastUpdateTime(final Context context, final String packageName) {
		return getInstallTime(context, packageName)[1];
	}

	/**
	 * Falls back to the caller's default because getPackageInfo throws for unknown names.
	 */
	public static int getVersionCode(final Context context, final String packageName, final int defaultVersionCode) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				return packageInfo.versionCode;
			}
			return defaultVersionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			return defaultVersionCode;
		}
	}

	public static String getVersionName(final Context context, final String packageName, final String defaultVersionName) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				return packageInfo.versionName;
			}
			return defaultVersionName;
		} catch (Exception ex) {
			ex.printStackTrace();
			return defaultVersionName;
		}
	}

	public static void installApp(final Context context, final String filePath) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[7]);
			// NEW_TASK allows starting from a non-activity context, and CLEAR_TASK clears any
			// existing task of the target. The same pair is used by every launch in this class.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Uses a file URI for the given path with MIME type STRINGS[17]. On failure nothing is
			// started and only the stack trace is printed.
			intent.setDataAndType(Uri.fromFile(new File(filePath)),
					PackageUtil.STRINGS[17]);
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True only when the package exposes a launcher intent; an unknown package gives null and so
	 * false.
	 */
	public static boolean isAppMainLaunchIntent(final Context context, final String packageName) {
		try {
			return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public static boolean isCategoryGame(final Context context, final String packageName) {
		try {
			final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				// Unknown packages make getApplicationInfo throw, which is reported as not a game.
				return (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME;
			}
			return false;
		} catch (Exception ex2) {
			return false;
		}
	}

	public static boolean isCategoryGame(final ApplicationInfo applicationInfo) {
		boolean isGame = false;
		if (applicationInfo != null) {
			if ((applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME) {
				isGame = true;
			}
		}
		return isGame;
	}

	public static boolean isInstalledOnDevice(final Context context, final String packageName) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks the calling app itself, not another package.
	 */
	public static boolean isSystemPackage(final Context context) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				return isSystemPackage(packageInfo);
			}
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Tests the FLAG_SYSTEM bit; a missing PackageInfo or missing application info counts as not
	 * system.
	 */
	public static boolean isSystemPackage(final PackageInfo packageInfo) {
		boolean isSystem;
		if (packageInfo != null && packageInfo.applicationInfo != null) {
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				isSystem = true;
			} else {
				isSystem = false;
			}
		} else {
			isSystem = false;
		}
		return isSystem;
	}

	/**
	 * Inverse of the FLAG_SYSTEM test, except that a null argument returns false here as well.
	 */
	public static boolean isUserPackage(final ApplicationInfo applicationInfo) {
		boolean isUser;
		if (applicationInfo != null) {
			isUser = false;
			if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				isUser = true;
			}
		} else {
			isUser = false;
		}
		return isUser;
	}

	/**
	 * Prefixes the package name with STRINGS[1], without escaping it.
	 */
	public static String marketAppUrl(final String packageName) {
		return new StringBuilder(PackageUtil.STRINGS[1]).append(packageName).toString();
	}

	public static void openBrowserWithUrl(final Context context, final String url) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[9], Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Tries to pin a specific browser component before starting. If none gets set, the
			// system resolves the intent.
			setBrowserClassName(context, intent);
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing when asked to open this app itself or when the package has no launcher intent.
	 */
	public static void openInApp(final Context context, final String packageName) {
		try {
			if (!context.getPackageName().equals(packageName)) {
				final Intent launchIntentForPackage = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (launchIntentForPackage != null) {
					launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(launchIntentForPackage);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same as openInApp, but returns true only after startActivity returned without throwing.
	 */
	public static boolean openInApp2(final Context context, final String packageName) {
		try {
			if (!context.getPackageName().equals(packageName)) {
				final Intent launchIntentForPackage = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (launchIntentForPackage != null) {
					launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(launchIntentForPackage);
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static void openMarketWithPackage(final Context context, final String packageName) {
		try {
			// Tries the STRINGS[1] market URI first. If starting it throws, it retries with the
			// STRINGS[15] web URL through openMarketWithUrl.
			final Intent intent = new Intent(PackageUtil.STRINGS[9], Uri.parse(marketAppUrl(packageName)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception ex) {
			openMarketWithUrl(context, webAppUrl(packageName));
		}
	}

	public static void openMarketWithUrl(final Context context, final String url) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[9], Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception ex) {
			// Retries the same URL through openBrowserWithUrl, which also selects a browser
			// component.
			openBrowserWithUrl(context, url);
		}
	}

	/**
	 * Probes installed packages in order. If STRINGS[6] exists, the intent targets STRINGS[11] and
	 * STRINGS[2]. Otherwise, if STRINGS[12] exists, it targets STRINGS[8] and STRINGS[10] and adds
	 * the extra STRINGS[18]. getPackageInfo throws NameNotFoundException for a missing package,
	 * and that exception moves each step down to setDefaultBrowserClassName.
	 */
	public static void setBrowserClassName(final Context context, final Intent intent) {
		try {
			context.getPackageManager().getPackageInfo(PackageUtil.STRINGS[6], PackageManager.GET_ACTIVITIES);
			intent.setClassName(PackageUtil.STRINGS[11], PackageUtil.STRINGS[2]);
		} catch (Exception ex) {
			try {
				context.getPackageManager().getPackageInfo(PackageUtil.STRINGS[12], PackageManager.GET_ACTIVITIES);
				intent.setClassName(PackageUtil.STRINGS[8], PackageUtil.STRINGS[10]);
				intent.putExtra(PackageUtil.STRINGS[18], PackageUtil.STRINGS[8]);
			} catch (Exception ex2) {
				setDefaultBrowserClassName(context, intent);
			}
		}
	}

	/**
	 * Queries default-matching activities for action STRINGS[14] with category STRINGS[5] and
	 * copies a result's component into the intent. Any exception is swallowed and leaves the
	 * intent unchanged.
	 */
	public static void setDefaultBrowserClassName(final Context context, final Intent intent) {
		try {
			final Intent browserQuery = new Intent(PackageUtil.STRINGS[14]);
			browserQuery.addCategory(PackageUtil.STRINGS[5]);
		
			final Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(browserQuery, PackageManager.MATCH_DEFAULT_ONLY).iterator();
			if (flag || iterator.hasNext()) {
				do {
					final ResolveInfo resolveInfo = iterator.next();
					if (resolveInfo != null) {
						intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name));
						// Without flag the first non-null match wins. With flag each non-null
						// match overwrites the previous one, so the last match is used.
						if (!flag) {
							return;
						}
					}
				} while (iterator.hasNext());
			}
		} catch (Exception ex) {
		}
	}


	/**
	 * Starts action STRINGS[19] with the data URI STRINGS[13] followed by the package name.
	 * Failures are ignored without any trace.
	 */
	public static void uninstallIt(Context context, String packageName) {
		try {
			Intent intent = new Intent(STRINGS[19], Uri.parse(STRINGS[13] + packageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Web counterpart of marketAppUrl, used as the fallback target in openMarketWithPackage.
	 */
	public static String webAppUrl(final String packageName) {
		return new StringBuilder(PackageUtil.STRINGS[15]).append(packageName).toString();
	}
	
}
