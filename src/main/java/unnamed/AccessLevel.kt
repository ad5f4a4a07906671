/*
 * Enumerates four access levels that are visible only within this module.
 */
package unnamed

internal enum class AccessLevel {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
