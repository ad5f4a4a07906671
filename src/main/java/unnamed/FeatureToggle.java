/*
 * Holds a fixed switch: isEnabled returns true on every call.
 */
package unnamed;

public final class FeatureToggle {

    public static boolean isEnabled() {
        return true;
    }
}
