/*
 * Lists the states that a set of selections can be in.
 */
package unnamed

enum class SelectionStatus {
    NOT_ENOUGH_SELECTIONS,
    CLEAN,
    NON_COMBINABLE,
    EVENT_STARTED
}
