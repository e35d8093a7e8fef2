/*
 * Rejects null arguments with a NullPointerException whose message names the argument, for example
 * "list must not be null".
 */
package checks;

/**
 * NullChecks: argument checks for the library calls.
 */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
