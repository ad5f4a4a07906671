/*
 * Adds to NodeProvider a callback that receives a FocusState.
 */
package unnamed

interface FocusStateListener : NodeProvider {
    fun onFocusStateChanged(focusState: FocusState)
}
