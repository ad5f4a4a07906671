/*
 * Extends NodeProvider with one dismiss operation that implementers must supply.
 */
package unnamed

interface Dismissible : NodeProvider {
    fun dismiss()
}
