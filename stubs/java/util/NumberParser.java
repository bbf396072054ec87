// Stand-in for the framework's number parser.
package util;

public class NumberParser {

    /** The number in text, or def when text is missing or not a number. */
    public static int parseInt(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A count that can't be negative: negatives become their size. */
    public static int normalize(int value) {
        return Math.abs(value);
    }
}
