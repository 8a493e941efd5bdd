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
	private static final String[] STRINGS;
	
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
		while (true) {
			final int start = n3 + 1;
			final char[] charArray = s.substring(start, start + c).toCharArray();
			for (int k = 0; k < charArray.length; k++) {
				final int key;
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

	public static String getAppInstalled(final Context context) {
		final StringBuilder sb = new StringBuilder();
		final PackageManager packageManager = context.getPackageManager();
		final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(128);
		int n = 0;
		final boolean b = flag;
		if (b || n < installedApplications.size()) {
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

	public static String getAppName(final Context context, final String s) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(s, 128);
			if (packageInfo != null) {
				try {
					if (packageInfo.applicationInfo == null) {
						return null;
					}
				} catch (Exception ex) {
					throw ex;
				}
				final PackageInfo packageInfo2 = packageInfo;
				final PackageManager packageManager = context.getPackageManager();
				return packageInfo2.applicationInfo.loadLabel(packageManager).toString();
			}
			return null;
		} catch (Exception ex2) {
			return null;
		}
	}

	public static long getFirstInstallTime(final Context context, final String s) {
		return getInstallTime(context, s)[0];
	}

	public static int getIconId(final Context context, final String s) {
		final int n = 0;
		int n2 = 0;
		try {
			n2 = context.getResources().getIdentifier(s, PackageUtil.STRINGS[0],
					context.getPackageName());
			if (n2 == 0) {
				n2 = context.getResources().getIdentifier(PackageUtil.STRINGS[4],
						PackageUtil.STRINGS[16], context.getPackageName());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			n2 = n;
		}
		return n2;
	}

	public static long[] getInstallTime(final Context context, final String s) {
		final long[] array = { 0L, 0L };
		if (context != null) {
			try {
				if (TextUtils.isEmpty((CharSequence) s)) {
					return array;
				}
				final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(s,
						128);
				if (packageInfo != null) {
					return new long[] { packageInfo.firstInstallTime, packageInfo.lastUpdateTime };
				}
			} catch (Exception ex2) {
				return array;
			}
		}
		return array;
	}

	public static String getInstallerPackageName(final Context context, final String s) {
		String installerPackageName = null;
		try {
			installerPackageName = context.getPackageManager().getInstallerPackageName(s);
			return installerPackageName;
		} catch (Exception ex) {
			return installerPackageName;
		}
	}

	public static long getLastUpdateTime(final Context context, final String s) {
		return getInstallTime(context, s)[1];
	}

	public static int getVersionCode(final Context context, final String s, final int n) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(s, 128);
			if (packageInfo != null) {
				return packageInfo.versionCode;
			}
			return n;
		} catch (Exception ex) {
			ex.printStackTrace();
			return n;
		}
	}

	public static String getVersionName(final Context context, final String s, final String s2) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(s, 128);
			if (packageInfo != null) {
				return packageInfo.versionName;
			}
			return s2;
		} catch (Exception ex) {
			ex.printStackTrace();
			return s2;
		}
	}

	public static void installApp(final Context context, final String s) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[7]);
			intent.setFlags(268468224);
			intent.setDataAndType(Uri.fromFile(new File(s)),
					PackageUtil.STRINGS[17]);
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean isAppMainLaunchIntent(final Context context, final String s) {
		try {
			if (context.getPackageManager().getLaunchIntentForPackage(s) != null) {
				return true;
			} else
				return false;
		} catch (Exception ex) {
			try {
				throw ex;
			} catch (Exception ex2) {
				ex2.printStackTrace();
				return false;
			}
		}
	}

	public static boolean isCategoryGame(final Context context, final String s) {
		try {
			final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
					s, 128);
			if (applicationInfo != null) {
				try {
					return (applicationInfo.flags & 0x2000000) == 0x2000000;
				} catch (Exception ex) {
					throw ex;
				}
			}
			return false;
		} catch (Exception ex2) {
			return false;
		}
	}

	public static boolean isCategoryGame(final ApplicationInfo applicationInfo) {
		boolean b = false;
		if (applicationInfo != null) {
			if ((applicationInfo.flags & 0x2000000) == 0x2000000) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isInstalledOnDevice(final Context context, final String s) {
		try {
			PackageInfo packageInfo;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(s, 128);
				if (packageInfo != null) {
					return true;
				}
			} catch (Exception ex) {
				throw ex;
			}
			int length;
			final int n = length = 0;
			return n != length;
		} catch (Exception ex2) {
			ex2.printStackTrace();
			return false;
		}
	}

	public static boolean isSystemPackage(final Context context) {
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 128);
			if (packageInfo != null) {
				return isSystemPackage(packageInfo);
			}
		} catch (Exception ex) {
		}
		return false;
	}

	public static boolean isSystemPackage(final PackageInfo packageInfo) {
		final boolean b = false;
		boolean b2;
		if (packageInfo != null && packageInfo.applicationInfo != null) {
			if ((packageInfo.applicationInfo.flags & 0x1) != 0x0) {
				b2 = true;
			} else {
				b2 = false;
			}
		} else {
			b2 = b;
		}
		return b2;
	}

	public static boolean isUserPackage(final ApplicationInfo applicationInfo) {
		final boolean b = false;
		boolean b2;
		if (applicationInfo != null) {
			b2 = b;
			if ((applicationInfo.flags & 0x1) == 0x0) {
				b2 = true;
			}
		} else {
			b2 = b;
		}
		return b2;
	}

	public static String marketAppUrl(final String s) {
		return new StringBuilder(PackageUtil.STRINGS[1]).append(s).toString();
	}

	public static void openBrowserWithUrl(final Context context, final String s) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[9], Uri.parse(s));
			intent.setFlags(268468224);
			setBrowserClassName(context, intent);
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void openInApp(final Context context, final String s) {
		try {
			if (!context.getPackageName().equals(s)) {
				final Intent launchIntentForPackage = context.getPackageManager()
						.getLaunchIntentForPackage(s);
				if (launchIntentForPackage != null) {
					launchIntentForPackage.setFlags(268468224);
					context.startActivity(launchIntentForPackage);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean openInApp2(final Context context, final String s) {
		try {
			if (!context.getPackageName().equals(s)) {
				final Intent launchIntentForPackage = context.getPackageManager()
						.getLaunchIntentForPackage(s);
				if (launchIntentForPackage != null) {
					launchIntentForPackage.setFlags(268468224);
					context.startActivity(launchIntentForPackage);
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static void openMarketWithPackage(final Context context, final String s) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[9], Uri.parse(marketAppUrl(s)));
			intent.setFlags(268468224);
			context.startActivity(intent);
		} catch (Exception ex) {
			openMarketWithUrl(context, webAppUrl(s));
		}
	}

	public static void openMarketWithUrl(final Context context, final String s) {
		try {
			final Intent intent = new Intent(PackageUtil.STRINGS[9], Uri.parse(s));
			intent.setFlags(268468224);
			context.startActivity(intent);
		} catch (Exception ex) {
			openBrowserWithUrl(context, s);
		}
	}

	public static void setBrowserClassName(final Context context, final Intent intent) {
		try {
			final PackageManager packageManager = context.getPackageManager();
			final String[] strings = PackageUtil.STRINGS;
			packageManager.getPackageInfo(strings[6], 1);
			intent.setClassName(strings[11], strings[2]);
		} catch (Exception ex3) {
			try {
				final PackageManager packageManager2 = context.getPackageManager();
				final String[] strings2 = PackageUtil.STRINGS;
				packageManager2.getPackageInfo(strings2[12], 1);
				intent.setClassName(strings2[8], strings2[10]);
				intent.putExtra(strings2[18], strings2[8]);
			} catch (Exception ex2) {
				setDefaultBrowserClassName(context, intent);
			}
		}
	}

	public static void setDefaultBrowserClassName(final Context context, final Intent intent) {
		try {
			final Intent intent2 = new Intent(PackageUtil.STRINGS[14]);
			intent2.addCategory(PackageUtil.STRINGS[5]);
		
			final Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent2,65536).iterator();
			if (flag || iterator.hasNext()) {
				do {
					final ResolveInfo resolveInfo = iterator.next();
					if (resolveInfo != null) {
						intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name));
						if (!flag) {
							return;
						}
					}
				} while (iterator.hasNext());
			}
		} catch (Exception ex) {
		}
	}


	public static void uninstallIt(Context context, String str) {
		try {
			Intent intent = new Intent(STRINGS[19], Uri.parse(STRINGS[13] + str));
			intent.setFlags(268468224);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static String webAppUrl(final String s) {
		return new StringBuilder(PackageUtil.STRINGS[15]).append(s).toString();
	}
	
}
