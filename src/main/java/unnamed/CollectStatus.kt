/*
 * Collected-or-not flag; MyBetsModel holds it as nullable, defaulting to null.
 */
package unnamed

enum class CollectStatus {
    COLLECTED,
    NOT_COLLECTED
}
