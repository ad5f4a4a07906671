/*
 * Adds an onDetach callback to BaseNode for implementers to handle.
 */
package unnamed

interface Detachable : BaseNode {
    fun onDetach()
}
