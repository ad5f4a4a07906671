/*
 * Lists the hot-bet modes: occurrences, delays, or none.
 */
package unnamed

internal enum class HotBetMode {
    OCCURRENCES, DELAYS, NONE
}
