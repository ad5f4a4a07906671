/*
 * Utility with one static method that returns true on every call and keeps no state.
 */
package unnamed;

public final class AlwaysTrueHelper {
    public static boolean alwaysTrue() {
        return true;
    }
}
