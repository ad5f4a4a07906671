/*
 * A single-method callback for viewport hints, so a lambda can implement it.
 */
package unnamed

fun interface ViewportHintListener {
    fun onViewportHint(viewportHint: ViewportHint)
}
