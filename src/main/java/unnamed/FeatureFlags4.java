/*
 * Reports a feature as enabled; isEnabled returns true on every call.
 */
package unnamed;

public final class FeatureFlags4 {

    public static boolean isEnabled() {
        return true;
    }
}
