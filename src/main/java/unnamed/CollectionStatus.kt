/*
 * Enumerates the two collection states, each carrying its name as value.
 */
package unnamed

enum class CollectionStatus(val value: String) {
    COLLECTED("COLLECTED"),
    NOT_COLLECTED("NOT_COLLECTED")
}
