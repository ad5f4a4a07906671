/*
 * One measured lazy-grid line: its main-axis size comes from its largest item, and position places
 * items across the line's slots.
 */
package unnamed

internal class GridMeasuredLine(
		val index: Int,
		val items: Array<GridMeasuredItem>,
		private val slots: GridSlots,
		private val spans: List<GridItemSpan>,
		private val isVertical: Boolean,
		private val mainAxisSpacing: Int,
) {
		/**
		 * 0 for an empty line; items of 40 and 60 give 60.
		 */
		val mainAxisSize: Int =
				run {
						var currentMainAxis = 0
						items.forEach { currentMainAxis = maxOf(currentMainAxis, it.mainAxisSize) }
						currentMainAxis
				}

		/**
		 * Never below 0: 60 with spacing -80 gives 0, not -20.
		 */
		val mainAxisSizeWithSpacing: Int =
				(mainAxisSize + mainAxisSpacing).coerceAtLeast(0)

		val isEmpty: Boolean get() = items.isEmpty()

		fun position(
				mainAxisOffset: Int,
				layoutWidth: Int,
				layoutHeight: Int,
		): Array<GridMeasuredItem> {
				// Slot index of the current item; advances by each item's span
				var usedSpan = 0
				items.forEachIndexed { i, item ->
						val subLineIndex = spans[i].currentLineSpan
						val crossAxis = slots.positions[usedSpan]
						item.position(
								mainAxisOffset,
								crossAxis,
								layoutWidth,
								layoutHeight,
								if (isVertical) index else usedSpan,
								if (isVertical) usedSpan else index,
						)
						// Spans of 2 then 1 put the items at slots 0 and 2.
						usedSpan += subLineIndex
				}
				return items
		}
}
