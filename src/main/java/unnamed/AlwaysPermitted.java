/*
 * Answers a permission check with a constant: isPermitted always returns true.
 */
package unnamed;

public final class AlwaysPermitted {
    public static boolean isPermitted() {
        return true;
    }
}
