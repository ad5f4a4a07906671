/*
 * A fun interface Modifier element, usable as a lambda, that receives a size as a Long.
 */
package unnamed

internal fun interface SizeChangeListener2 : androidx.compose.ui.Modifier.Element {
    fun onSizeChanged(size: Long)
}
