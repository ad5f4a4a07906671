/*
 * Single-method callback taking a KinoBallItem and a ViewMode2, so it can be given as a lambda.
 */
package unnamed

fun interface ViewTypeListener {
    fun onViewTypeChanged(parity: KinoBallItem, viewType: ViewMode2)
}
