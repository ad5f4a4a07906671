/*
 * Declares a single no-argument action that implementers run through perform.
 */
package unnamed

interface Callback {
    fun perform()
}
