/*
 * Declares a contract for items exposing ConnectorEnd endpoints, visibility, index, orientation,
 * selection, two sizes, a child visitor and a comparison.
 */
package unnamed

interface Placeable {
    fun getStart(): ConnectorEnd

    fun getEnd(): ConnectorEnd

    val isVisible: Boolean

    fun forEachChild(block: (ConnectorEnd) -> Unit)

    val index: Int

    val orientation: CrossingMode

    val selection: Selection

    fun getWidth(): ConnectorEnd

    fun getCurrent(): ConnectorEnd

    val height: Int

    val size: Int

    fun sameAs(other: Placeable): Boolean
}
