/*
 * Modifier element with one callback method that receives ViewState focus changes.
 */
package unnamed

import androidx.compose.ui.Modifier

@LocalAnnotation
fun interface FocusChangeListener : Modifier.Element {
    fun onFocusStateChanged(focusState: ViewState)
}
