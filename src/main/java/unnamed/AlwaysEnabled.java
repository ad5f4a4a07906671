/*
 * Supplies a fixed check: enabled() returns true on every call.
 */
package unnamed;

public final class AlwaysEnabled {
    public static boolean enabled() { return true; }
}
