/*
 * Stores an Int in a chain of snapshot state records, so reads and writes go through the snapshot
 * system. A read resolves the record that is readable in the current snapshot. A write updates an
 * overwritable record under the global lock and then reports the write. mergeRecords lets a
 * concurrent apply succeed only when both sides hold the same value.
 */
package unnamed

import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.overwritableRecord
import androidx.compose.runtime.snapshots.readable

internal open class MutableIntStateImpl(value: Int) : ReaderMaskState(),
    MutableIntState, SnapshotMutableState<Int> {

    private var stateRecord: IntStateRecord = currentSnapshot().let { snapshot ->
        IntStateRecord(snapshot.snapshotId, value).also {
            // Outside the global snapshot, also chain a record with snapshot id 1
            if (snapshot !is GlobalSnapshot) {
                it.next = IntStateRecord(1.toSnapshotId(), value)
            }
        }
    }

    override fun component1(): Int = intValue

    override val firstStateRecord: StateRecord
        get() = stateRecord

    override fun prependStateRecord(value: StateRecord) {
        stateRecord = value as IntStateRecord
    }

    override val policy: SnapshotMutationPolicy<Int>
        get() = SnapshotStateFactory.structuralEqualityPolicy()

    override var intValue: Int
        get() = stateRecord.readable(this).value
        set(value) {
            // The current record is checked first, so writing an unchanged value neither creates a
            // record nor sends a write notification.
            val currentRecord = current(stateRecord)
            if (currentRecord.value != value) {
                val next = this.stateRecord
                val snapshot: Snapshot
                // The snapshot is read inside the lock so that the record written and the snapshot
                // later passed to notifyWrite are the same one.
                synchronized(lock) {
                    snapshot = Snapshot.current
                    next.overwritableRecord(this, snapshot, currentRecord).value = value
                }
                notifyWrite(snapshot, this)
            }
        }

    /**
     * Example: if current and applied both hold 5, current is kept; if they hold 5 and 7, null is
     * returned, which marks a conflict that cannot be merged.
     */
    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? =
        if ((current as IntStateRecord).value == (applied as IntStateRecord).value) {
            current
        } else {
            null
        }

    override fun component2(): (Int) -> Unit = { intValue = it }

    override fun toString(): String =
        "MutableIntState(value=" + "${current(stateRecord).value})@" + "${hashCode()}"

    private class IntStateRecord(snapshotId: SnapshotId, value: Int) : StateRecord(snapshotId) {
        var value: Int = value

        override fun assign(value: StateRecord) {
            this.value = (value as IntStateRecord).value
        }

        /**
         * create copies this record's value under the current snapshot's id, and
         * createWithSnapshotId does the same for a given id.
         */
        override fun create(): StateRecord =
            this.createWithSnapshotId(currentSnapshot().snapshotId)

        override fun createWithSnapshotId(snapshotId: SnapshotId): StateRecord =
            IntStateRecord(snapshotId, this.value)
    }
}
