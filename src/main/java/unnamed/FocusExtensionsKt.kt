/*
 * Adds a requestFocus extension that passes the listener to its owner's focusOwner.
 */
package unnamed

internal fun FocusStateListener.requestFocus() {
    requireOwner().focusOwner.d(this)
}
