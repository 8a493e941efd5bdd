/*
 * Parses a decimal int, returning the default for null, non-numeric or out-of-range input such as
 * 3000000000.
 */
package unnamed;

public class NumberUtil {

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
