/*
 * Feature switch that is hard-wired on: isEnabled always returns true.
 */
package unnamed;

public final class FeatureFlags {

    public static boolean isEnabled(){
        return true;
    }
}
