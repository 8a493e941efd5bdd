/*
 * Null-safe string equality: two nulls are equal, and null never equals a non-null string.
 */
package unnamed;

public class TextUtil {

    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
