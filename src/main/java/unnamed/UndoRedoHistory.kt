/*
 * Keeps undo and redo stacks of BetSlipConfig values as singly linked lists with the newest at the
 * head. recordIfDue throttles snapshots by SAVE_DELAY unless forceRecordNext was called.
 * recordValue replaces the head when the text is unchanged and otherwise pushes a node and clears
 * redo. undo moves the head onto the redo stack and redo pushes it back, with storedLength adding
 * or removing the text length.
 */
package unnamed

internal class UndoRedoHistory(
    private val maxStoredCharacters: Int = 100_000
) {

    private class HistoryNode(
        var next: HistoryNode?,
        var value: BetSlipConfig
    )

    private var undoHead: HistoryNode? = null
    private var redoHead: HistoryNode? = null

    private var storedLength: Int = 0

    private var lastRecordTime: Long? = null

    private var forceNextRecord = false

    fun recordIfDue(
        value: BetSlipConfig,
        now: Long = timeNowMillis()
    ) {
        // Skips unless forced or more than SAVE_DELAY past the last record time, taken as 0 before
        // the first record.
        if (!forceNextRecord && now <= (lastRecordTime ?: 0) + SAVE_DELAY) return
        lastRecordTime = now
        recordValue(value)
    }

    fun forceRecordNext() {
        forceNextRecord = true
    }


    fun recordValue(value: BetSlipConfig) {
        forceNextRecord = false

        // An identical value is ignored; only the flag reset above takes effect.
        if (value == undoHead?.value) {
            return
        }

        // Same text as the head: the head is overwritten in place, so no new undo step is made and
        // redo is kept.
        if (value.text == undoHead?.value?.text) {
            undoHead?.apply {
                this.value = value
            }
        } else {
            undoHead = HistoryNode(
                next = undoHead,
                value = value
            )
            redoHead = null
            storedLength += value.text.length

            // Each record over the limit drops at most one oldest entry.
            if (storedLength > maxStoredCharacters) {
                trimOldest()
            }
        }
    }

    // Drops the oldest entry from the undo chain.
    private fun trimOldest() {
        // Walks to the second-to-last node and cuts its link; a chain of a single node is left
        // untouched.
        var current = undoHead
        if (current?.next != null) {
            while (current?.next?.next != null) {
                current = current.next
            }
            current?.next = null
        }
    }

    fun undo(): BetSlipConfig? {
        val current = undoHead ?: return null
        // Undo needs at least two entries. E.g. chain C→B→A: undo returns B, and redo then holds
        // C.
        val previous = current.next ?: return null

        undoHead = previous
        storedLength -= current.value.text.length
        redoHead = HistoryNode(
            next = redoHead,
            value = current.value
        )

        return previous.value
    }

    fun redo(): BetSlipConfig? {
        val redoNode = redoHead ?: return null
        redoHead = redoNode.next

        // The restored value is pushed back onto the undo chain.
        return redoNode.value.also { restoredValue ->
            undoHead = HistoryNode(
                next = undoHead,
                value = restoredValue
            )
            storedLength += restoredValue.text.length
        }
    }
}
