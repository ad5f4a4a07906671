/*
 * Provides a static method whose result is true on every call.
 */
package unnamed;

public final class TrueProvider {
    public static boolean alwaysTrue() {
        return true;
    }
}
