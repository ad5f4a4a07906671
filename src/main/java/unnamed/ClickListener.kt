/*
 * A single callback with no arguments or result for clicks.
 */
package unnamed

internal interface ClickListener {
    fun onClick()
}
