/*
 * Computes an item's distance from its snapped position: its current offset minus the offset
 * SnapAlignment gives for it.
 */
package unnamed

internal fun calculateSnapOffset(
    mainAxisViewPortSize: Int,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    itemSize: Int,
    itemOffset: Int,
    itemIndex: Int,
    snapPosition: SnapAlignment,
    itemCount: Int
): Float {
    // offset at which the item counts as snapped
    val snapOffset = snapPosition.calculateOffset(
        mainAxisViewPortSize = mainAxisViewPortSize,
        itemSize = itemSize,
        beforeContentPadding = beforeContentPadding,
        afterContentPadding = afterContentPadding,
        itemIndex = itemIndex,
        itemCount = itemCount
    )
    // Zero means the item is snapped, and the sign gives the direction. For example, offset 120
    // against a snap offset of 100 returns 20.
    return (itemOffset.toFloat() - snapOffset)
}
