/*
 * Stateless switch whose isEnabled check unconditionally returns true.
 */
package unnamed;

public final class EnabledCheck {

    public static boolean isEnabled() {
        return true;
    }
}
