package app.config;

/**
 * Defaults: Shared constant values.
 *
 */
public final class Defaults {
    /**
     * A boxed Integer holding 8; using it as an int unboxes it.
     */
    public static final Integer defaultSize = 8;
}
