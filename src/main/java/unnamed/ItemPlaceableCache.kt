/*
 * Lets subclasses build sticky items through createItem while caching each index's measured
 * placeables, so a measured item is reused rather than measured again.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

abstract class ItemPlaceableCache<T : StickyItem> {
    private val cache = IntObjectMaps.create<List<Placeable>>()

    abstract fun createItem(
        index: Int,
        lane: Int,
        span: Int,
        constraints: Long
    ): T

    /**
     * A cache hit ignores childConstraints.
     */
    fun getItemPlaceables(
        measureScope: LazyMeasureScope,
        index: Int,
        childConstraints: Long
    ): List<Placeable> =
        cache[index] ?: with(measureScope) {
            getMeasurables(index).fastMap { it.measure(childConstraints) }
                .also { cache[index] = it }
        }
}
