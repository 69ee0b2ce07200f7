// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.lib;

import java.util.Collection;

/**
 * Small conversions of strings and collections.
 */
public final class HGBaseTools {

    private HGBaseTools() {
    }

    /** Returns whether the string is neither null nor blank. */
    public static boolean hasContent(String text) {
        return text != null && !text.isBlank();
    }

    /** Returns the first element of the collection, null if it is null or empty. */
    public static <T> T getFirstOrNull(Collection<T> values) {
        return (values == null || values.isEmpty()) ? null : values.iterator().next();
    }

    /** Returns the strings of the collection as an array. */
    public static String[] toStringArray(Collection<String> values) {
        return values.toArray(new String[0]);
    }

    /** Returns the number that the string holds, 0 if it is null or no whole number. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** Returns true if the string is "true", ignoring case, else false. */
    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    /** Returns the values joined by the separator. */
    public static String toStringText(String[] values, String separator) {
        return String.join(separator, values);
    }
}
