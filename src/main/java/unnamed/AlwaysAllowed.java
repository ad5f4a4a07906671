/*
 * Answers an allowance check with a constant: isAllowed always returns true.
 */
package unnamed;

public final class AlwaysAllowed {
    public static boolean isAllowed() {
        return true;
    }
}
