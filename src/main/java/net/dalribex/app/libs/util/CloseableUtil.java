/*
 * Closes a resource quietly: null is skipped, and an IOException is printed, not thrown.
 */
package net.dalribex.app.libs.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseableUtil {

	public static void close(final Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
