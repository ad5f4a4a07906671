/*
 * Debug flag lookup that always reports debug mode as disabled.
 */
package unnamed;

final class FeatureFlags2 {

    public static boolean isDebugEnabled() {
        return false;
    }
}
