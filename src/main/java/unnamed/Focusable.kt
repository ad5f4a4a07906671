/*
 * Declares a single query for whether an implementer currently has focus.
 */
package unnamed

interface Focusable {
    fun isFocused(): Boolean
}
