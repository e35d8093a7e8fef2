/*
 * Starts a StringBuilder with the given text already in it.
 */
package text;

/**
 * StringUtils: string building helpers.
 */
public final class StringUtils {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
