/*
 * Declares a contract for registering and removing selectables by Long id, and for starting,
 * updating and clearing selections, which are exposed as a LongScatterMap of Selection.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

interface SelectionManager {
    fun updateSelectable(selectable: CountProvider): CountProvider
    /**
     * Positions arrive as Long values, as in startSelection; the meaning of the Boolean result is
     * left to implementations.
     */
    fun updateSelection(
        layoutCoordinates: LayoutCoordinates,
        newPosition: Long,
        previousPosition: Long,
        isStartHandle: Boolean,
        adjustment: LayoutResolver,
        isInTouchMode: Boolean
    ): Boolean

    fun startSelection(
        layoutCoordinates: LayoutCoordinates,
        startPosition: Long,
        adjustment: LayoutResolver,
        isInTouchMode: Boolean
    )

    fun removeSelectionById(selectableId: Long)
    fun removeSelectable(selectableId: Long)
    val selections: LongScatterMap<Selection>
    fun addSelectable(selectable: CountProvider)
    fun clearSelection()
    fun getSelectionId(): Long
}
