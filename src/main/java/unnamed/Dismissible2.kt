/*
 * Contract for an object that reports whether it can be dismissed and can dismiss itself.
 */
package unnamed

interface Dismissible2 {
    fun isDismissible(): Boolean
    fun dismiss()
}
