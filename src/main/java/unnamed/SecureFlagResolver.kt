/*
 * Turns a secure-flag mode into a boolean; Inherit copies the parent's flag, the others are fixed.
 */
package unnamed

object SecureFlagResolver {
    fun resolveSecureFlag(mode: FlagSecureMode, isSecureFlagSetOnParent: Boolean): Boolean {
        return when(mode) {
            FlagSecureMode.SecureOff -> false
            FlagSecureMode.SecureOn -> true
            FlagSecureMode.Inherit -> isSecureFlagSetOnParent
        }
    }
}
