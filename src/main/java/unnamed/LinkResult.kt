/*
 * A closed set of link outcomes: newly linked or already linked.
 */
package unnamed

sealed class LinkResult {
    data object Success : LinkResult()
    data object AlreadyLinked : LinkResult()
}
