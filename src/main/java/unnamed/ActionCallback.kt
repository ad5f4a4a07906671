/*
 * Declares a callback contract with a single no-argument execute action.
 */
package unnamed

interface ActionCallback {
    fun execute()
}
