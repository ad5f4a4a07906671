package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot

/**
 * A store for undo and redo operations with support for staging undo operations.
 * This class manages the undo and redo stacks and allows for operations to be undone or redone.
 * It also supports merging operations and committing changes to the undo history.
 */
class StagingUndoStore(
    initialStagingUndo: UndoOperation? = null,
    private val undoManager: UndoHistory<UndoOperation> = UndoHistory(maxDepth = 100)
) {
    /**
     * Staging is held in Compose state so readers of canUndo and canRedo are notified when it
     * changes.
     */
    private val stagingState = mutableStateOf(initialStagingUndo)
    private var stagingUndo: UndoOperation? by stagingState

    companion object {
        object StateSaver : SaverConverter<StagingUndoStore, Any> {
            private val undoSaver: SaverConverter<UndoHistory<UndoOperation>, Any>
            init {
                val itemSaver = UndoOperation.saver
                // Saved as [maxDepth, undo count, redo count, undo items..., redo items...]
                undoSaver = object : SaverConverter<UndoHistory<UndoOperation>, Any> {
                    override fun restore(saved: Any): UndoHistory<UndoOperation> {
                        // Layout is [maxDepth, undoSize, redoSize, undo items, redo items]. For
                        // example, [100, 2, 1, u0, u1, r0] gives undo items from subList(3, 5) and
                        // redo items from subList(5, 6).
                        val savedList = saved as List<Any>
                        val maxDepth = savedList[0] as Int
                        val undoSize = savedList[1] as Int
                        val redoSize = savedList[2] as Int
                        var start = 3
                        val undoStack = savedList
                            .subList(start, start + undoSize)
                            .map { itemSaved -> itemSaver.restore(itemSaved)!! }
                            .toList()
                        start += undoSize
                        val redoStack = savedList
                            .subList(start, start + redoSize)
                            .map { itemSaved -> itemSaver.restore(itemSaved)!! }
                            .toList()
                        // Stack order is kept as saved, so the restored history matches the saved
                        // one item for item.
                        return  UndoHistory(undoStack, redoStack, maxDepth)
                    }

                    override fun SaverScope.save(value: UndoHistory<UndoOperation>): Any {
                        val savedList = mutableListOf<Any?>()
                        savedList += value.maxDepth
                        savedList += value.undoStack.size
                        savedList += value.redoStack.size
                        value.undoStack.forEach { item -> savedList += with(itemSaver) { save(item) } }
                        value.redoStack.forEach { item -> savedList += with(itemSaver) { save(item) } }
                        return savedList.toList()
                    }

                }
            }
            override fun restore(saved: Any): StagingUndoStore? {
                val savedList = saved as List<*>
                // Element 0 is null when nothing was staged at save time.
                val stagingUndo: UndoOperation? = savedList[0]?.let {
                    with(UndoOperation.saver) {
                        restore(it)
                    }
                }
                // Element 1 always holds the history list, so it must be present.
                val undoManager = undoSaver.restore(savedList[1]!!)!!
                return StagingUndoStore(stagingUndo, undoManager)
            }

            override fun SaverScope.save(value: StagingUndoStore): Any {
                val stagingUndo = value.stagingUndo?.let {
                    with(UndoOperation.saver) {
                        save(it)
                    }
                }
                // Saved as [staging item or null, history list], the shape restore reads back.
                return listOf(
                    stagingUndo,
                    with(undoSaver) { save(value.undoManager) }
                )
            }
        }
    }

    /**
     * Function that commits the staging undo operation to the undo history.
     * If there is a staging undo operation, it adds it to the undo manager and clears the staging undo.
     */
    private fun commitStaging() {
        // Read without observation so committing does not make the calling scope depend on the
        // staging state.
        val stagingUndo = Snapshot.withoutReadObservation { this.stagingUndo }
        if (stagingUndo != null) {
            undoManager.record(stagingUndo)
        }
        // Staging is cleared even when it was already null.
        this.stagingUndo = null
    }

    /**
     * Resets the undo store to its initial state.
     * Also clears the staging undo.
     */
    fun reset() {
        stagingUndo = null
        undoManager.clearHistory()
    }

    /**
     * Checks if an undo operation can be performed.
     * An undo operation can be performed if the undo manager allows it
     * or if there is a staging undo operation.
     *
     * @return True if an undo operation can be performed, false otherwise.
     */
    fun canUndo() = undoManager.canUndo() || stagingUndo != null

    /**
     * Checks if a redo operation can be performed.
     * A redo operation can be performed if the undo manager allows it
     * and there is no staging undo operation.
     *
     * @return True if a redo operation can be performed, false otherwise.
     */
    fun canRedo() = undoManager.canRedo() && stagingUndo == null

    /**
     * Adds an operation to the undo store.
     * If there is a staging undo operation, it attempts to merge the new operation with it.
     * If merging is not possible, it commits the staging undo and adds the new operation.
     *
     * @param op The operation to be added.
     */
    fun addOperation(op: UndoOperation) {
        val stagingUndo = Snapshot.withoutReadObservation { this.stagingUndo }
        if (stagingUndo == null) {
            this.stagingUndo = op
        } else {
            // A null result means the two operations cannot be combined.
            val merged = UndoOperationMerger.merge(stagingUndo, op)
            if (merged != null) {
                this.stagingUndo = merged
            } else {
                // The old staged operation goes into history before the new one starts a fresh
                // staging slot.
                commitStaging()
                this.stagingUndo = op
            }
        }
    }

    /**
     * Performs an undo operation.
     * Commits the staging undo operation to the undo history first, then applies
     * the next operation taken from the undo manager to the given state,
     * if an undo operation can be performed.
     *
     * @param state The current state to be undone.
     */
    fun undo(state: EditState) {
        if (!canUndo()) return
        // Staging is committed first so the latest edit is the operation undo takes.
        commitStaging()
        UndoStateUtils.applyUndo(state, undoManager.undo())
    }

    /**
     * Performs a redo operation.
     * Applies the next operation taken from the undo manager to the given state,
     * if a redo operation can be performed.
     *
     * @param state The current state to be redone.
     */
    fun redo(state: EditState) {
        if (!canRedo()) return
        // Nothing is staged here, as canRedo holds only then, so committing leaves the history as it is.
        commitStaging()
        UndoStateUtils.applyRedo(state, undoManager.redo())
    }
}
