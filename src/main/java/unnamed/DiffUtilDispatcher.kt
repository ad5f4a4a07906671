/*
 * Converts a DiffUtil result between two lists with leading and trailing placeholder counts into
 * ListUpdateCallback events on the full, padded list. dispatchDiff replays the diff's updates
 * through ListUpdateBatcher. The batcher shifts each position by the current leading placeholder
 * count and, where it can, turns inserts or removes at either end into changes of placeholders.
 * Afterwards dispatchAll inserts or removes placeholders so their counts match newList, and marks
 * surviving placeholders whose positions moved. The batcher's offset, count and state fields
 * change with every update, so updates must arrive in DiffUtil's dispatch order.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback

object DiffUtilDispatcher {

    fun <T> dispatchDiff(
        oldList: ItemProvider<T>,
        newList: ItemProvider<T>,
        callback: ListUpdateCallback,
        diffResult: PaddedDiffResult
    ) {
        val listUpdateBatcher = ListUpdateBatcher(oldList, newList, callback)
        // DiffUtil reports positions within the stored items only; the batcher maps them onto the
        // padded list.
        diffResult.diff.dispatchUpdatesTo(listUpdateBatcher)
        // Must run after the replay, because it sizes the placeholder runs from the offsets the
        // replay left behind.
        listUpdateBatcher.dispatchAll()
    }

    /**
     * Forwards updates to [callback] shifted past the leading placeholders, and reports
     * placeholders that turn into items (or items that turn into placeholders) as changes.
     */
    private class ListUpdateBatcher<T>(
        private val oldList: ItemProvider<T>,
        private val newList: ItemProvider<T>,
        private val callback: ListUpdateCallback
    ) : ListUpdateCallback {

        /**
         * Leading placeholders currently shown; every storage position is shifted by this.
         * trailingCount is the trailing placeholders shown, and oldIndex is the stored item count
         * as updates are applied.
         */
        private var oldOffset = oldList.headerCount
        private var trailingCount = oldList.footerCount
        private var oldIndex = oldList.count

        /**
         * Once one end has converted placeholders in one direction, the opposite conversion at
         * that end is refused and the update falls through to a plain insert or remove.
         */
        private var headState = STATE_UNUSED

        private var tailState = STATE_UNUSED

        override fun onInserted(position: Int, count: Int) {
            // The tail is tried first, so with empty storage (oldIndex 0) an insert at 0 consumes
            // trailing placeholders rather than leading ones.
            if (!tryResolvePlaceholdersAfter(position, count) &&
                !tryResolvePlaceholdersBefore(position, count)
            ) {
                callback.onInserted(position + oldOffset, count)
            }
            oldIndex += count
        }

        override fun onRemoved(position: Int, count: Int) {
            if (!tryItemToPlaceholderAfter(position, count) &&
                !tryItemToPlaceholderBefore(position, count)
            ) {
                callback.onRemoved(position + oldOffset, count)
            }
            oldIndex -= count
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            callback.onChanged(position + oldOffset, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            callback.onMoved(fromPosition + oldOffset, toPosition + oldOffset)
        }

        fun dispatchAll() {
            dispatchStartMoves()
            dispatchEndMoves()
        }

        /**
         * Handles inserts at or past the end of storage. Example: with oldOffset 2, oldIndex 5 and
         * trailingCount 3, onInserted(5, 4) sends onChanged(7, 3) with PLACEHOLDER_TO_ITEM, drops
         * trailingCount to 0, then sends onInserted(10, 1).
         */
        private fun tryResolvePlaceholdersAfter(position: Int, count: Int): Boolean {
            if (position < oldIndex) {
                return false
            }
            if (tailState == STATE_ITEM_TO_PLACEHOLDER) {
                return false
            }
            val numChanged = Math.min(count, trailingCount)
            if (numChanged > 0) {
                tailState = STATE_PLACEHOLDER_TO_ITEM
                callback.onChanged(
                    position + oldOffset,
                    numChanged,
                    PlaceholderPayload.PLACEHOLDER_TO_ITEM
                )
                trailingCount -= numChanged
            }
            val numInserted = count - numChanged
            if (numInserted > 0) {
                callback.onInserted(position + numChanged + oldOffset, numInserted)
            }
            return true
        }

        /**
         * Handles inserts at storage position 0 by consuming the leading placeholders nearest the
         * items. With oldOffset 2, onInserted(0, 3) sends onChanged(0, 2), sets oldOffset to 0,
         * then sends onInserted(0, 1).
         */
        private fun tryResolvePlaceholdersBefore(position: Int, count: Int): Boolean {
            if (position > 0) {
                return false
            }
            if (headState == STATE_ITEM_TO_PLACEHOLDER) {
                return false
            }
            val numChanged = Math.min(count, oldOffset)
            if (numChanged > 0) {
                headState = STATE_PLACEHOLDER_TO_ITEM
                callback.onChanged(
                    oldOffset - numChanged,
                    numChanged,
                    PlaceholderPayload.PLACEHOLDER_TO_ITEM
                )
                oldOffset -= numChanged
            }
            val numInserted = count - numChanged
            if (numInserted > 0) {
                callback.onInserted(oldOffset, numInserted)
            }
            return true
        }

        /**
         * Applies when the removed range reaches the end of storage. Up to newList.footerCount
         * minus trailingCount removed items, clamped at zero, become trailing placeholders; the
         * rest are removed after them.
         */
        private fun tryItemToPlaceholderAfter(position: Int, count: Int): Boolean {
            if (position + count < oldIndex) {
                return false
            }
            if (tailState == STATE_PLACEHOLDER_TO_ITEM) {
                return false
            }
            val numChanged = Math.min(
                newList.footerCount - trailingCount,
                count
            ).coerceAtLeast(0)
            val numRemoved = count - numChanged
            if (numChanged > 0) {
                tailState = STATE_ITEM_TO_PLACEHOLDER
                callback.onChanged(
                    position + oldOffset,
                    numChanged,
                    PlaceholderPayload.ITEM_TO_PLACEHOLDER
                )
                trailingCount += numChanged
            }
            if (numRemoved > 0) {
                callback.onRemoved(position + numChanged + oldOffset, numRemoved)
            }
            return true
        }

        /**
         * Removals at position 0 delete first, so the rest of the removed range then sits at
         * oldOffset when it is marked as placeholders and joins the leading run.
         */
        private fun tryItemToPlaceholderBefore(position: Int, count: Int): Boolean {
            if (position > 0) {
                return false
            }
            if (headState == STATE_PLACEHOLDER_TO_ITEM) {
                return false
            }
            val numChanged = Math.min(
                newList.headerCount - oldOffset,
                count
            ).coerceAtLeast(0)
            val numRemoved = count - numChanged
            if (numRemoved > 0) {
                callback.onRemoved(oldOffset, numRemoved)
            }
            if (numChanged > 0) {
                headState = STATE_ITEM_TO_PLACEHOLDER
                callback.onChanged(
                    oldOffset,
                    numChanged,
                    PlaceholderPayload.ITEM_TO_PLACEHOLDER
                )
                oldOffset += numChanged
            }
            return true
        }

        private fun dispatchStartMoves() {
            // Leading placeholders that survived from oldList and so already exist on screen.
            val numFrontFrames = Math.min(oldList.headerCount, oldOffset)
            val frontDiff = newList.headerCount - oldOffset
            // Growing the head shifts the existing placeholders, so they are marked changed before
            // the insert. Shrinking removes from index 0 and marks only those that remain.
            if (frontDiff > 0) {
                if (numFrontFrames > 0) {
                    callback.onChanged(
                        0,
                        numFrontFrames,
                        PlaceholderPayload.PLACEHOLDER_POSITION_CHANGE
                    )
                }
                callback.onInserted(0, frontDiff)
            } else if (frontDiff < 0) {
                callback.onRemoved(0, -frontDiff)
                val numRestoredFrames = numFrontFrames + frontDiff
                if (numRestoredFrames > 0) {
                    callback.onChanged(
                        0,
                        numRestoredFrames,
                        PlaceholderPayload.PLACEHOLDER_POSITION_CHANGE
                    )
                }
            }
            // dispatchEndMoves reads oldOffset, so the head must be settled first.
            oldOffset = newList.headerCount
        }

        private fun dispatchEndMoves() {
            var numFrames = Math.min(oldList.footerCount, trailingCount)
            val endDiff = newList.footerCount - trailingCount
            // Current padded size after all updates; for example 2 + 6 + 1 = 9.
            val totalItemCount = oldOffset + oldIndex + trailingCount
            val changeStart = totalItemCount - numFrames
            // Surviving trailing placeholders are marked changed only when their start index
            // differs from where they began in oldList.
            val shouldChange = changeStart != oldList.totalCount - numFrames
            if (endDiff > 0) {
                callback.onInserted(totalItemCount, endDiff)
            } else if (endDiff < 0) {
                callback.onRemoved(totalItemCount + endDiff, -endDiff)
                // Removed placeholders no longer need a position change.
                numFrames += endDiff
            }
            if (numFrames > 0 && shouldChange) {
                callback.onChanged(
                    changeStart,
                    numFrames,
                    PlaceholderPayload.PLACEHOLDER_POSITION_CHANGE
                )
            }
            trailingCount = newList.footerCount
        }

        companion object {
            // Direction in which placeholders at one end of the list have been converted.
            private const val STATE_UNUSED = 1
            private const val STATE_ITEM_TO_PLACEHOLDER = 2
            private const val STATE_PLACEHOLDER_TO_ITEM = 3
        }
    }
}
