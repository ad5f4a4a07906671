/*
 * A two-state flag that tells whether a search is currently running.
 */
package unnamed

enum class SearchStatus {
    NOT_SEARCHING,
    SEARCHING,
}
