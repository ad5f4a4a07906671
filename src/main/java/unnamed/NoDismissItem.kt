/*
 * Open DismissibleModel whose isDismissible returns false unless a subclass overrides it.
 */
package unnamed

open class NoDismissItem : DismissibleModel() {
    override fun isDismissible(): Boolean {
        return false
    }
}
