/*
 * Enumerates two completion levels, FULLY_COMPLETE and SOURCE_COMPLETE.
 */
package unnamed

enum class CompletionState {
    FULLY_COMPLETE,
    SOURCE_COMPLETE
}
