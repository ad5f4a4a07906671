/*
 * Extends NodeProvider with a single refresh operation for implementers to define.
 */
package unnamed

interface Refreshable : NodeProvider {
    fun refresh()
}
