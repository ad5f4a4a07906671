/*
 * Answers an availability check with a constant: isAvailable always returns true.
 */
package unnamed;

public final class AlwaysAvailable {
    public static boolean isAvailable() {
        return true;
    }
}
