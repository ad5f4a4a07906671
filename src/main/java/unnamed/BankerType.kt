/*
 * Enumerates three banker states: BANKER, STAKE, or NONE for neither.
 */
package unnamed

internal enum class BankerType {
    BANKER, STAKE, NONE
}
