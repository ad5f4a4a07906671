/*
 * Feature check whose isEnabled returns true unconditionally.
 */
package unnamed;

public final class AlwaysTrue {

    public static boolean isEnabled() {
        return true;
    }

}
