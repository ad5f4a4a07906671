/*
 * Declares three named modes (Inherit, SecureOn, SecureOff), with no behavior attached.
 */
package unnamed

enum class FlagSecureMode {
    Inherit,
    SecureOn,
    SecureOff
}
