/*
 * Turns the change between two list snapshots into ListUpdateCallback calls without comparing any
 * items. Each snapshot is described only by headerCount, count and lastIndex. First, the overlap
 * of the two item ranges is removed and inserted again. Next, item positions on either side of
 * that overlap are reported as changed, with a payload giving the direction. Last, the difference
 * in lastIndex is reported as an insertion or removal at the tail.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback
import kotlin.math.max
import kotlin.math.min

object PagedListDiffer {
    fun <T> dispatchDiff(
        callback: ListUpdateCallback,
        oldList: ItemProvider<T>,
        newList: ItemProvider<T>,
    ) {
        // Overlap of the item ranges [headerCount, headerCount + count) in both snapshots. For
        // example, old header 2 with count 5 gives [2,7), and new header 4 with count 5 gives
        // [4,9), so the overlap is 4 to 7, covering 3 positions.
        val phStart = max(oldList.headerCount, newList.headerCount)
        val phEnd = min(
            oldList.headerCount + oldList.count,
            newList.headerCount + newList.count,
        )

        val placeholdersChanged = phEnd - phStart
        if (placeholdersChanged > 0) {
            // the overlapping range is removed and inserted again
            callback.onRemoved(phStart, placeholdersChanged)
            callback.onInserted(phStart, placeholdersChanged)
        }

        // When the ranges do not overlap, phEnd is below phStart. For example, old [0,3) and new
        // [5,8) give phStart 5 and phEnd 3. Ordering them yields a gap from 3 to 5 that both calls
        // below treat as the excluded middle.
        val phLowerStart = minOf(phStart, phEnd)
        val phHigherStart = maxOf(phStart, phEnd)

        // Old item positions, clamped to the new list's size, that lie outside the middle range.
        // In the earlier example, old items 2 to 7 against the middle 4 to 7 report onChanged(2,
        // 2, ITEM_TO_PLACEHOLDER).
        dispatchChangedRange(
            callback = callback,
            changeStart = phLowerStart,
            changeEnd = phHigherStart,
            itemInsertStart = oldList.headerCount.coerceAtMost(newList.lastIndex + 1),
            itemInsertEnd = (oldList.headerCount + oldList.count).coerceAtMost(newList.lastIndex + 1),
            changePayload = ChangePayload.ITEM_TO_PLACEHOLDER,
        )
        // The same check in the other direction. If the old lastIndex is 9, new items 4 to 9
        // against the middle 4 to 7 report onChanged(7, 2, PLACEHOLDER_TO_ITEM).
        dispatchChangedRange(
            callback = callback,
            changeStart = phLowerStart,
            changeEnd = phHigherStart,
            itemInsertStart = newList.headerCount.coerceAtMost(oldList.lastIndex + 1),
            itemInsertEnd = (newList.headerCount + newList.count).coerceAtMost(oldList.lastIndex + 1),
            changePayload = ChangePayload.PLACEHOLDER_TO_ITEM,
        )

        // Size change at the tail. For example, lastIndex 9 becoming 12 inserts 3 at 10, and 12
        // becoming 9 removes 3 at 10.
        val lettersRemoved = newList.lastIndex - oldList.lastIndex
        if (lettersRemoved > 0) {
            callback.onInserted(oldList.lastIndex + 1, lettersRemoved)
        } else if (lettersRemoved < 0) {
            // The start, oldList.lastIndex + 1 + lettersRemoved, equals newList.lastIndex + 1.
            callback.onRemoved(oldList.lastIndex + 1 + lettersRemoved, -lettersRemoved)
        }
    }

    private fun dispatchChangedRange(
        callback: ListUpdateCallback,
        changeStart: Int,
        changeEnd: Int,
        itemInsertStart: Int,
        itemInsertEnd: Int,
        changePayload: Any,
    ) {
        // Lengths of zero or less skip the call, so ranges that sit entirely inside the middle
        // report nothing.
        val changeBelow = changeStart - itemInsertStart
        if (changeBelow > 0) {
            callback.onChanged(itemInsertStart, changeBelow, changePayload)
        }
        val changeAbove = itemInsertEnd - changeEnd
        if (changeAbove > 0) {
            callback.onChanged(changeEnd, changeAbove, changePayload)
        }
    }
}
