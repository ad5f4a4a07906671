package unnamed

/**
 * Resolves whether `FLAG_SECURE` applies under this mode, given whether the parent has it set.
 */
fun FlagSecureMode.resolveSecureFlag(
    isSecureFlagSetOnParent: Boolean,
): Boolean {
    // Only Inherit depends on the parent; the other modes ignore it.
    return when (this) {
        FlagSecureMode.SecureOn -> true
        FlagSecureMode.SecureOff -> false
        FlagSecureMode.Inherit -> isSecureFlagSetOnParent
    }
}
