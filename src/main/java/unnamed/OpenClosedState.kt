/*
 * Two-valued state: Closed has ordinal 0 and Open has ordinal 1.
 */
package unnamed

enum class OpenClosedState {
    Closed,
    Open
}
